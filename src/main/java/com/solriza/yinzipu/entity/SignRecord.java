/*
 * Gson fills one sign-in order record through the SerializedName keys: IDs, a product name, a
 * creation time, a quantity and a day count. Both constructors and the setters only store values
 * and do no validation.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

public class SignRecord {

    @SerializedName("ScoreOrderItemID")
    private int scoreOrderItemID;
    @SerializedName("ScoreProductID")
    private int scoreProductID;
    @SerializedName("ScoreProductName")
    private String scoreProductName;
    /**
     * The creation time stays the raw JSON string, and nothing here parses or formats it, so any
     * date handling has to happen in the caller.
     */
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("Quantity")
    private int quantity;
    @SerializedName("SignInDays")
    private int signInDays;

    /**
     * The no-argument constructor leaves the numbers at 0 and the strings null until Gson or the
     * setters assign them.
     */
    public SignRecord() {
    }

    /**
     * The parameter order matches the field order, so IDs come first, then the name, the time, the
     * quantity and the day count.
     */
    public SignRecord(int scoreOrderItemID, int scoreProductID, String scoreProductName, String createTime, int quantity, int signInDays) {
        this.scoreOrderItemID = scoreOrderItemID;
        this.scoreProductID = scoreProductID;
        this.scoreProductName = scoreProductName;
        this.createTime = createTime;
        this.quantity = quantity;
        this.signInDays = signInDays;
    }

    public int getScoreOrderItemID() {
        return scoreOrderItemID;
    }

    public void setScoreOrderItemID(int scoreOrderItemID) {
        this.scoreOrderItemID = scoreOrderItemID;
    }

    public int getScoreProductID() {
        return scoreProductID;
    }

    public void setScoreProductID(int scoreProductID) {
        this.scoreProductID = scoreProductID;
    }

    public String getScoreProductName() {
        return scoreProductName;
    }

    public void setScoreProductName(String scoreProductName) {
        this.scoreProductName = scoreProductName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }
}
