/*
 * Holds one entry of a transfer listing as decoded by Gson, with every JSON key bound to a field
 * through @SerializedName. Alongside the amounts, day counts and status IDs, it carries optional
 * corner-mark text and colours governed by a flag, and a list of icons. It is a plain holder that
 * is not Parcelable, so it is only populated by Gson or through its setters.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no explicit constructor, so Gson builds instances through the implicit no-argument
 * constructor, and field initializers such as the one on projectIcon run first.
 */
public class TransferItem {

    @SerializedName("Amount")
    private double amount;
    @SerializedName("BorrowDays")
    private int borrowDays;
    @SerializedName("BorrowMonth")
    private int borrowMonth;
    @SerializedName("CornerMarkFillColor")
    private String cornerMarkFillColor;
    @SerializedName("CornerMarkText")
    private String cornerMarkText;
    @SerializedName("CornerMarkTextColor")
    private String cornerMarkTextColor;
    @SerializedName("CrowdfundingStatusID")
    private int crowdfundingStatusID;
    @SerializedName("CrowdfundingTypeName")
    private String crowdfundingTypeName;
    @SerializedName("CurrentRemainingDays")
    private int currentRemainingDays;
    @SerializedName("CurrentRepaymentTime")
    private String currentRepaymentTime;
    @SerializedName("ExpectBorrowingEndTime")
    private String expectBorrowingEndTime;
    /**
     * Declared as a String while the other day counts are ints. Gson reads a JSON number under
     * this key as its text, so 3 becomes "3".
     */
    @SerializedName("OverdueDays")
    private String overdueDays;
    @SerializedName("PercentageCompletion")
    private double percentageCompletion;
    @SerializedName("RemainingTotalDays")
    private int remainingTotalDays;
    @SerializedName("ResidueAmount")
    private double residueAmount;
    @SerializedName("Title")
    private String title;
    @SerializedName("TransferOfClaimNo")
    private String transferOfClaimNo;
    @SerializedName("TransferOfClaimStatusID")
    private int transferOfClaimStatusID;
    /**
     * Decoded alongside the three corner-mark strings; when the JSON omits the key it stays false.
     */
    @SerializedName("UseCornerMark")
    private boolean useCornerMark;
    @SerializedName("WastTime")
    private String wastTime;
    /**
     * The monetary and rate fields here are doubles, whereas TransferDetail holds the same keys as
     * floats, so the same value can carry more digits in this class.
     */
    @SerializedName("YearEarnings")
    private double yearEarnings;

    @Expose
    @SerializedName("IcoData")
    private List<ProjectIcon> projectIcon = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers that modify it change this item.
     */
    public List<ProjectIcon> getProjectIcon() {
        return projectIcon;
    }

    public void setProjectIcon(List<ProjectIcon> projectIcon) {
        this.projectIcon = projectIcon;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getBorrowDays() {
        return borrowDays;
    }

    public void setBorrowDays(int borrowDays) {
        this.borrowDays = borrowDays;
    }

    public int getBorrowMonth() {
        return borrowMonth;
    }

    public void setBorrowMonth(int borrowMonth) {
        this.borrowMonth = borrowMonth;
    }

    public String getCornerMarkFillColor() {
        return cornerMarkFillColor;
    }

    public void setCornerMarkFillColor(String cornerMarkFillColor) {
        this.cornerMarkFillColor = cornerMarkFillColor;
    }

    public String getCornerMarkTextColor() {
        return cornerMarkTextColor;
    }

    public void setCornerMarkTextColor(String cornerMarkTextColor) {
        this.cornerMarkTextColor = cornerMarkTextColor;
    }

    public int getCrowdfundingStatusID() {
        return crowdfundingStatusID;
    }

    public void setCrowdfundingStatusID(int crowdfundingStatusID) {
        this.crowdfundingStatusID = crowdfundingStatusID;
    }

    public String getCrowdfundingTypeName() {
        return crowdfundingTypeName;
    }

    public void setCrowdfundingTypeName(String crowdfundingTypeName) {
        this.crowdfundingTypeName = crowdfundingTypeName;
    }

    public int getCurrentRemainingDays() {
        return currentRemainingDays;
    }

    public void setCurrentRemainingDays(int currentRemainingDays) {
        this.currentRemainingDays = currentRemainingDays;
    }

    public String getCurrentRepaymentTime() {
        return currentRepaymentTime;
    }

    public void setCurrentRepaymentTime(String currentRepaymentTime) {
        this.currentRepaymentTime = currentRepaymentTime;
    }

    public String getExpectBorrowingEndTime() {
        return expectBorrowingEndTime;
    }

    public void setExpectBorrowingEndTime(String expectBorrowingEndTime) {
        this.expectBorrowingEndTime = expectBorrowingEndTime;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public double getPercentageCompletion() {
        return percentageCompletion;
    }

    public void setPercentageCompletion(double percentageCompletion) {
        this.percentageCompletion = percentageCompletion;
    }

    public int getRemainingTotalDays() {
        return remainingTotalDays;
    }

    public void setRemainingTotalDays(int remainingTotalDays) {
        this.remainingTotalDays = remainingTotalDays;
    }

    public double getResidueAmount() {
        return residueAmount;
    }

    public void setResidueAmount(double residueAmount) {
        this.residueAmount = residueAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransferOfClaimNo() {
        return transferOfClaimNo;
    }

    public void setTransferOfClaimNo(String transferOfClaimNo) {
        this.transferOfClaimNo = transferOfClaimNo;
    }

    public int getTransferOfClaimStatusID() {
        return transferOfClaimStatusID;
    }

    public void setTransferOfClaimStatusID(int transferOfClaimStatusID) {
        this.transferOfClaimStatusID = transferOfClaimStatusID;
    }

    public boolean isUseCornerMark() {
        return useCornerMark;
    }

    public void setUseCornerMark(boolean useCornerMark) {
        this.useCornerMark = useCornerMark;
    }

    public String getWastTime() {
        return wastTime;
    }

    public void setWastTime(String wastTime) {
        this.wastTime = wastTime;
    }

    public double getYearEarnings() {
        return yearEarnings;
    }

    public void setYearEarnings(double yearEarnings) {
        this.yearEarnings = yearEarnings;
    }

    public String getCornerMarkText() {
        return cornerMarkText;
    }

    public void setCornerMarkText(String cornerMarkText) {
        this.cornerMarkText = cornerMarkText;
    }
}
