/*
 * Holds the signed-in member's profile as Gson decodes it from JSON: name fields, flags, counters,
 * a token string, and an untyped Interior value. A UserFinance object hangs off it as well and is
 * set separately through setFinace.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("Awaked")
    @Expose
    private boolean awaked;
    @SerializedName("IDCode")
    @Expose
    private String iDCode;
    /**
     * Because the declared type is Object, Gson picks the runtime type from the JSON: a map for an
     * object, a list for an array, a Double for a number, or a String, Boolean or null.
     */
    @SerializedName("Interior")
    @Expose
    private Object interior;
    @SerializedName("HasActivity")
    @Expose
    private boolean hasActivity;
    @SerializedName("NeedUpgradeMemberBank")
    @Expose
    private boolean needUpgradeMemberBank;
    @SerializedName("InvestIdentity")
    @Expose
    private int investIdentity;
    @SerializedName("LastLoginTime")
    @Expose
    private String lastLoginTime;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("LotteryChances")
    @Expose
    private int lotteryChances;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("RealName")
    @Expose
    private String realName;
    @SerializedName("RecordID")
    @Expose
    private String recordID;
    private UserFinance finace;

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public boolean isNeedUpgradeMemberBank() {
        return needUpgradeMemberBank;
    }

    public void setNeedUpgradeMemberBank(boolean needUpgradeMemberBank) {
        this.needUpgradeMemberBank = needUpgradeMemberBank;
    }

    public int getInvestIdentity() {
        return investIdentity;
    }

    public void setInvestIdentity(int investIdentity) {
        this.investIdentity = investIdentity;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLotteryChances() {
        return lotteryChances;
    }

    public void setLotteryChances(int lotteryChances) {
        this.lotteryChances = lotteryChances;
    }

    public boolean isAwaked() {
        return awaked;
    }

    public void setAwaked(boolean awaked) {
        this.awaked = awaked;
    }

    /**
     * Gson binds iDCode by field and key, so the accessor spelling has no effect on decoding.
     */
    public String getIDCode() {
        return iDCode;
    }

    public void setIDCode(String iDCode) {
        this.iDCode = iDCode;
    }

    /**
     * Callers must check the runtime type before casting, since it depends on the JSON shape of
     * Interior.
     */
    public Object getInterior() {
        return interior;
    }

    public void setInterior(Object interior) {
        this.interior = interior;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public UserFinance getFinace() {
        return finace;
    }

    public void setFinace(UserFinance finace) {
        this.finace = finace;
    }
}
