/*
 * Maps one JSON object onto typed fields through Gson. Each @SerializedName gives the exact,
 * case-sensitive key that a field is read from and written to. Gson sets and reads the fields
 * directly by reflection, so the getters and setters play no part in parsing. They only pass
 * values through, without checks or conversion. A nested list of RepaymentSchedulesBean entries
 * carries an end time and a status code per entry. No method depends on another, so calls may come
 * in any order.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProject {

    /**
     * A float keeps about seven significant digits, so large amounts are rounded on parsing. For
     * example, 123456.78 has a float spacing of 0.0078125 at that size, so it is stored as
     * 123456.78125. The same holds for every float field in this class.
     */
    @SerializedName("Amount")
    private float amount;
    @SerializedName("BorrowDays")
    private int borrowDays;
    @SerializedName("CouponName")
    private String couponName;
    /**
     * Kept as the raw JSON string. No date parsing happens here, so any format checks or
     * conversion belong to the caller. An absent key leaves the field null.
     */
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("CrowdfundingAmount")
    private float crowdfundingAmount;
    @SerializedName("CrowdfundingBorrowEndDate")
    private String crowdfundingBorrowEndDate;
    @SerializedName("CrowdfundingInvestmentID")
    private int crowdfundingInvestmentID;
    @SerializedName("CrowdfundingNO")
    private String crowdfundingNO;
    /**
     * If the key is absent or its value is JSON null, Gson leaves this primitive at 0. A stored 0
     * therefore cannot be told apart from a missing value by this field alone.
     */
    @SerializedName("CrowdfundingStatusID")
    private int crowdfundingStatusID;
    @SerializedName("CrowdfundingTypeID")
    private int crowdfundingTypeID;
    @SerializedName("CrowdfundingTypeName")
    private String crowdfundingTypeName;
    @SerializedName("ExpectBorrowingEndTime")
    private String expectBorrowingEndTime;
    @SerializedName("GiveBackDate")
    private String giveBackDate;
    @SerializedName("InterestAmount")
    private float interestAmount;
    @SerializedName("InvestAmount")
    private float investAmount;
    /**
     * Bound by the "IsActivityRedEnvelope" key, not by the Java field name. A missing or null
     * value leaves it false.
     */
    @SerializedName("IsActivityRedEnvelope")
    private boolean isActivityRedEnvelope;
    @SerializedName("IsCoupon")
    private boolean isCoupon;
    @SerializedName("ItemPaymentTypeID")
    private int itemPaymentTypeID;
    @SerializedName("ItemPaymentTypeName")
    private String itemPaymentTypeName;
    @SerializedName("MemberUserName")
    private String memberUserName;
    @SerializedName("NextRepaymentTime")
    private String nextRepaymentTime;
    /**
     * Held as text, unlike the integer borrowDays. A caller that needs a number must parse it and
     * handle null or non-numeric content itself.
     */
    @SerializedName("OverdueDays")
    private String overdueDays;
    /**
     * The only double in the class. In arithmetic with the float fields, those floats are widened
     * to double but keep their earlier float rounding.
     */
    @SerializedName("PaidInterest")
    private double paidInterest;
    @SerializedName("RateHikeRatio")
    private int rateHikeRatio;
    @SerializedName("RealName")
    private String realName;
    @SerializedName("StatusID")
    private int statusID;
    @SerializedName("Title")
    private String title;
    @SerializedName("YearEarnings")
    private float yearEarnings;
    private List<RepaymentSchedulesBean> RepaymentSchedules;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getBorrowDays() {
        return borrowDays;
    }

    public void setBorrowDays(int borrowDays) {
        this.borrowDays = borrowDays;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getCrowdfundingAmount() {
        return crowdfundingAmount;
    }

    public void setCrowdfundingAmount(float crowdfundingAmount) {
        this.crowdfundingAmount = crowdfundingAmount;
    }

    public String getCrowdfundingBorrowEndDate() {
        return crowdfundingBorrowEndDate;
    }

    public void setCrowdfundingBorrowEndDate(String crowdfundingBorrowEndDate) {
        this.crowdfundingBorrowEndDate = crowdfundingBorrowEndDate;
    }

    public int getCrowdfundingInvestmentID() {
        return crowdfundingInvestmentID;
    }

    public void setCrowdfundingInvestmentID(int crowdfundingInvestmentID) {
        this.crowdfundingInvestmentID = crowdfundingInvestmentID;
    }

    public String getCrowdfundingNO() {
        return crowdfundingNO;
    }

    public void setCrowdfundingNO(String crowdfundingNO) {
        this.crowdfundingNO = crowdfundingNO;
    }

    public int getCrowdfundingStatusID() {
        return crowdfundingStatusID;
    }

    public void setCrowdfundingStatusID(int crowdfundingStatusID) {
        this.crowdfundingStatusID = crowdfundingStatusID;
    }

    public int getCrowdfundingTypeID() {
        return crowdfundingTypeID;
    }

    public void setCrowdfundingTypeID(int crowdfundingTypeID) {
        this.crowdfundingTypeID = crowdfundingTypeID;
    }

    public String getCrowdfundingTypeName() {
        return crowdfundingTypeName;
    }

    public void setCrowdfundingTypeName(String crowdfundingTypeName) {
        this.crowdfundingTypeName = crowdfundingTypeName;
    }

    public String getExpectBorrowingEndTime() {
        return expectBorrowingEndTime;
    }

    public void setExpectBorrowingEndTime(String expectBorrowingEndTime) {
        this.expectBorrowingEndTime = expectBorrowingEndTime;
    }

    public String getGiveBackDate() {
        return giveBackDate;
    }

    public void setGiveBackDate(String giveBackDate) {
        this.giveBackDate = giveBackDate;
    }

    public float getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(float interestAmount) {
        this.interestAmount = interestAmount;
    }

    public float getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(float investAmount) {
        this.investAmount = investAmount;
    }

    /**
     * Accessor names have no effect on the JSON mapping, because Gson works on the field directly.
     */
    public boolean isIsActivityRedEnvelope() {
        return isActivityRedEnvelope;
    }

    public void setIsActivityRedEnvelope(boolean isActivityRedEnvelope) {
        this.isActivityRedEnvelope = isActivityRedEnvelope;
    }

    public boolean isIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(boolean isCoupon) {
        this.isCoupon = isCoupon;
    }

    public int getItemPaymentTypeID() {
        return itemPaymentTypeID;
    }

    public void setItemPaymentTypeID(int itemPaymentTypeID) {
        this.itemPaymentTypeID = itemPaymentTypeID;
    }

    public String getItemPaymentTypeName() {
        return itemPaymentTypeName;
    }

    public void setItemPaymentTypeName(String itemPaymentTypeName) {
        this.itemPaymentTypeName = itemPaymentTypeName;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }

    public String getNextRepaymentTime() {
        return nextRepaymentTime;
    }

    public void setNextRepaymentTime(String nextRepaymentTime) {
        this.nextRepaymentTime = nextRepaymentTime;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public double getPaidInterest() {
        return paidInterest;
    }

    public void setPaidInterest(double paidInterest) {
        this.paidInterest = paidInterest;
    }

    public int getRateHikeRatio() {
        return rateHikeRatio;
    }

    public void setRateHikeRatio(int rateHikeRatio) {
        this.rateHikeRatio = rateHikeRatio;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getYearEarnings() {
        return yearEarnings;
    }

    public void setYearEarnings(float yearEarnings) {
        this.yearEarnings = yearEarnings;
    }

    /**
     * Returns the stored reference, which is null when the JSON lacked the key. Changes made to
     * the returned list show up in this object.
     */
    public List<RepaymentSchedulesBean> getRepaymentSchedules() {
        return RepaymentSchedules;
    }

    /**
     * Stores the given list reference as is, so later changes to that list by the caller remain
     * visible here.
     */
    public void setRepaymentSchedules(List<RepaymentSchedulesBean> repaymentSchedules) {
        RepaymentSchedules = repaymentSchedules;
    }

    /**
     * Static, so Gson can create instances without an enclosing MyProject. It is a separate type
     * from MyProjectDetails.RepaymentSchedulesBean, despite the same simple name, so the two
     * cannot be assigned to each other.
     */
    public static class RepaymentSchedulesBean {

        @SerializedName("ExpectBorrowingEndTime")
        private String expectBorrowingEndTime;
        /**
         * An integer code taken as received. Its meaning is not defined in this class, and a
         * missing value reads as 0.
         */
        @SerializedName("Status")
        private int status;

        public String getExpectBorrowingEndTime() {
            return expectBorrowingEndTime;
        }

        public void setExpectBorrowingEndTime(String expectBorrowingEndTime) {
            this.expectBorrowingEndTime = expectBorrowingEndTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
