/*
 * Gson maps the capitalised JSON keys Name, QuantityStock, ScoreProductID, SignInDays and
 * Subheading onto these fields. The Java field names can change freely, but editing an annotation
 * string changes which JSON key gets read.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreProducts {

    @SerializedName("Name")
    private String name;
    /**
     * If a key is missing from the JSON, Gson leaves the int fields at 0 and the Strings null.
     */
    @SerializedName("QuantityStock")
    private int quantityStock;
    @SerializedName("ScoreProductID")
    private int scoreProductID;
    @SerializedName("SignInDays")
    private int signInDays;
    @SerializedName("Subheading")
    private String subheading;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantityStock() {
        return quantityStock;
    }

    public void setQuantityStock(int quantityStock) {
        this.quantityStock = quantityStock;
    }

    public int getScoreProductID() {
        return scoreProductID;
    }

    public void setScoreProductID(int scoreProductID) {
        this.scoreProductID = scoreProductID;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }
}
