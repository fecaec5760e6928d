/*
 * Holds one user's account figures read from a JSON object whose PascalCase keys are bound to
 * fields by Gson's @SerializedName, with a getter and setter per field and a reflection-based
 * toString for logging. Gson sets the fields directly by reflection, so parsing does not go
 * through the setters. A key missing from the JSON leaves its field at the Java default: 0, 0.0,
 * false or null. Money and interest figures are doubles, while the two counts, the day figure and
 * three of the amounts are ints.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create the instance before
 * filling its fields.
 */
public class UserFinance {

    /**
     * Typed Object, so Gson picks the runtime type from the JSON value: null stays null, a number
     * becomes a Double, a string a String, an object a map and an array a list. Callers must check
     * with instanceof before casting.
     */
    @Expose
    @SerializedName("ActivityRedEnvelope")
    private Object activityRedEnvelope;
    /**
     * Declared int, so a JSON value such as 100 or 100.0 parses, but a fractional one such as
     * 100.5 makes Gson throw during parsing rather than truncate it.
     */
    @Expose
    @SerializedName("CurrentDepositRetentionAmount")
    private int currentDepositRetentionAmount;
    /**
     * A double like the other money fields, so a value such as 1234.56 keeps its fraction. Sums of
     * these values follow binary floating-point rounding.
     */
    @Expose
    @SerializedName("CanWithdrawAmount")
    private double canWithdrawAmount;
    @Expose
    @SerializedName("TotalAmount")
    private double totalAmount;
    /**
     * A count, so it is an int and follows the same whole-number rule as
     * CurrentDepositRetentionAmount.
     */
    @Expose
    @SerializedName("InvestingCount")
    private int investingCount;
    /**
     * An int amount, unlike most money fields here, so a fractional coupon value in the JSON fails
     * parsing instead of being rounded.
     */
    @Expose
    @SerializedName("CouponAmount")
    private int couponAmount;
    /**
     * A missing key and an explicit JSON false both give false, so the two cases cannot be told
     * apart after parsing.
     */
    @Expose
    @SerializedName("ShiftToCurrentDepositRemind")
    private boolean shiftToCurrentDepositRemind;
    @Expose
    @SerializedName("WaitingReceivedInterest")
    private double waitingReceivedInterest;
    @Expose
    @SerializedName("InvestingAmountTotal")
    private double investingAmountTotal;
    /**
     * An int, and a missing key reads as 0, which looks the same as a real value of zero.
     */
    @Expose
    @SerializedName("DistanceDay")
    private int distanceDay;
    /**
     * Typed Object like ActivityRedEnvelope. A numeric JSON id such as 7 arrives as the Double
     * 7.0, not as an Integer.
     */
    @Expose
    @SerializedName("PayWayID")
    private Object payWayID;
    /**
     * Another int amount, held to the same whole-number rule as CouponAmount.
     */
    @Expose
    @SerializedName("ExperienceAmount")
    private int experienceAmount;
    @Expose
    @SerializedName("DividendPaymentInterest")
    private double dividendPaymentInterest;
    /**
     * A double despite its boolean-style name, read through a get-prefixed getter rather than an
     * is-prefixed one.
     */
    @Expose
    @SerializedName("HasBeenReceivedCurrentDepositInterest")
    private double hasBeenReceivedCurrentDepositInterest;
    @Expose
    @SerializedName("InterestTotal")
    private double interestTotal;
    @Expose
    @SerializedName("TotalAssets")
    private double totalAssets;
    @Expose
    @SerializedName("WaitingReceivedCommissionTotal")
    private double waitingReceivedCommissionTotal;
    @Expose
    @SerializedName("AvailableBalance")
    private double availableBalance;
    /**
     * Kept as raw text. A JSON number here is accepted and stored as its text, but a nested object
     * or array makes Gson throw instead of turning it into a string.
     */
    @Expose
    @SerializedName("DataJsonString")
    private String dataJsonString;
    @Expose
    @SerializedName("TodayRansomAmount")
    private double todayRansomAmount;

    public String getDataJsonString() {
        return dataJsonString;
    }

    /**
     * Replaces the stored text only. No other field is derived from it, so the parsed figures stay
     * as they were.
     */
    public void setDataJsonString(String dataJsonString) {
        this.dataJsonString = dataJsonString;
    }

    @Override
    public String toString() {
        // reflectionToString walks the declared fields and gives output like
        // com.solriza.yinzipu.entity.UserFinance@1a2b3c[activityRedEnvelope=<null>,currentDepositRetentionAmount=0,...].
        // Fields added later appear without changing this method.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * @return The activityRedEnvelope
     */
    public Object getActivityRedEnvelope() {
        // Returns the value as parsed, so its concrete type varies as described on the field.
        return activityRedEnvelope;
    }

    /**
     * @param activityRedEnvelope The ActivityRedEnvelope
     */
    public void setActivityRedEnvelope(Object activityRedEnvelope) {
        this.activityRedEnvelope = activityRedEnvelope;
    }

    /**
     * @return The currentDepositRetentionAmount
     */
    public int getCurrentDepositRetentionAmount() {
        return currentDepositRetentionAmount;
    }

    /**
     * @param currentDepositRetentionAmount The CurrentDepositRetentionAmount
     */
    public void setCurrentDepositRetentionAmount(int currentDepositRetentionAmount) {
        this.currentDepositRetentionAmount = currentDepositRetentionAmount;
    }

    /**
     * @return The canWithdrawAmount
     */
    public double getCanWithdrawAmount() {
        return canWithdrawAmount;
    }

    /**
     * @param canWithdrawAmount The CanWithdrawAmount
     */
    public void setCanWithdrawAmount(double canWithdrawAmount) {
        this.canWithdrawAmount = canWithdrawAmount;
    }

    /**
     * @return The totalAmount
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount The TotalAmount
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return The investingCount
     */
    public int getInvestingCount() {
        return investingCount;
    }

    /**
     * @param investingCount The InvestingCount
     */
    public void setInvestingCount(int investingCount) {
        this.investingCount = investingCount;
    }

    /**
     * @return The couponAmount
     */
    public int getCouponAmount() {
        return couponAmount;
    }

    /**
     * @param couponAmount The CouponAmount
     */
    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * @return The shiftToCurrentDepositRemind
     */
    public boolean isShiftToCurrentDepositRemind() {
        return shiftToCurrentDepositRemind;
    }

    /**
     * @param shiftToCurrentDepositRemind The ShiftToCurrentDepositRemind
     */
    public void setShiftToCurrentDepositRemind(boolean shiftToCurrentDepositRemind) {
        this.shiftToCurrentDepositRemind = shiftToCurrentDepositRemind;
    }

    /**
     * @return The waitingReceivedInterest
     */
    public double getWaitingReceivedInterest() {
        return waitingReceivedInterest;
    }

    /**
     * @param waitingReceivedInterest The WaitingReceivedInterest
     */
    public void setWaitingReceivedInterest(double waitingReceivedInterest) {
        this.waitingReceivedInterest = waitingReceivedInterest;
    }

    /**
     * @return The investingAmountTotal
     */
    public double getInvestingAmountTotal() {
        return investingAmountTotal;
    }

    /**
     * @param investingAmountTotal The InvestingAmountTotal
     */
    public void setInvestingAmountTotal(double investingAmountTotal) {
        this.investingAmountTotal = investingAmountTotal;
    }

    /**
     * @return The distanceDay
     */
    public int getDistanceDay() {
        return distanceDay;
    }

    /**
     * @param distanceDay The DistanceDay
     */
    public void setDistanceDay(int distanceDay) {
        this.distanceDay = distanceDay;
    }

    /**
     * @return The payWayID
     */
    public Object getPayWayID() {
        // Comparing the result with an Integer through equals gives false, because a parsed number
        // is a Double.
        return payWayID;
    }

    /**
     * @param payWayID The PayWayID
     */
    public void setPayWayID(Object payWayID) {
        this.payWayID = payWayID;
    }

    /**
     * @return The experienceAmount
     */
    public int getExperienceAmount() {
        return experienceAmount;
    }

    /**
     * @param experienceAmount The ExperienceAmount
     */
    public void setExperienceAmount(int experienceAmount) {
        this.experienceAmount = experienceAmount;
    }

    /**
     * @return The dividendPaymentInterest
     */
    public double getDividendPaymentInterest() {
        return dividendPaymentInterest;
    }

    /**
     * @param dividendPaymentInterest The DividendPaymentInterest
     */
    public void setDividendPaymentInterest(double dividendPaymentInterest) {
        this.dividendPaymentInterest = dividendPaymentInterest;
    }

    /**
     * @return The hasBeenReceivedCurrentDepositInterest
     */
    public double getHasBeenReceivedCurrentDepositInterest() {
        // Returns the stored amount. A missing key gives 0.0.
        return hasBeenReceivedCurrentDepositInterest;
    }

    /**
     * @param hasBeenReceivedCurrentDepositInterest The HasBeenReceivedCurrentDepositInterest
     */
    public void setHasBeenReceivedCurrentDepositInterest(double hasBeenReceivedCurrentDepositInterest) {
        this.hasBeenReceivedCurrentDepositInterest = hasBeenReceivedCurrentDepositInterest;
    }

    /**
     * @return The interestTotal
     */
    public double getInterestTotal() {
        return interestTotal;
    }

    /**
     * @param interestTotal The InterestTotal
     */
    public void setInterestTotal(double interestTotal) {
        this.interestTotal = interestTotal;
    }

    /**
     * @return The totalAssets
     */
    public double getTotalAssets() {
        return totalAssets;
    }

    /**
     * @param totalAssets The TotalAssets
     */
    public void setTotalAssets(double totalAssets) {
        this.totalAssets = totalAssets;
    }

    /**
     * @return The waitingReceivedCommissionTotal
     */
    public double getWaitingReceivedCommissionTotal() {
        return waitingReceivedCommissionTotal;
    }

    /**
     * @param waitingReceivedCommissionTotal The WaitingReceivedCommissionTotal
     */
    public void setWaitingReceivedCommissionTotal(double waitingReceivedCommissionTotal) {
        this.waitingReceivedCommissionTotal = waitingReceivedCommissionTotal;
    }

    /**
     * @return The availableBalance
     */
    public double getAvailableBalance() {
        return availableBalance;
    }

    /**
     * @param availableBalance The AvailableBalance
     */
    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * @return The todayRansomAmount
     */
    public double getTodayRansomAmount() {
        return todayRansomAmount;
    }

    /**
     * @param todayRansomAmount The TodayRansomAmount
     */
    public void setTodayRansomAmount(double todayRansomAmount) {
        // Like every setter in this class, it stores the value without range checks, so a negative
        // amount is kept as given.
        this.todayRansomAmount = todayRansomAmount;
    }

}
