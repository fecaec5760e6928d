/*
 * Gson fills this sign-in summary from the JSON keys SignInDaysTotal, SignInRemainDays and
 * SignedIn. Both constructors and the setters only store values and do no checks.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

public class SignInfo {

    @SerializedName("SignInDaysTotal")
    private int signInDaysTotal;
    @SerializedName("SignInRemainDays")
    private int signInRemainDays;
    @SerializedName("SignedIn")
    private boolean signedIn;

    /**
     * A missing JSON key leaves its field at the Java default, 0 or false.
     */
    public SignInfo() {
    }

    public SignInfo(int signInDaysTotal, int signInRemainDays, boolean signedIn) {
        this.signInDaysTotal = signInDaysTotal;
        this.signInRemainDays = signInRemainDays;
        this.signedIn = signedIn;
    }

    public int getSignInDaysTotal() {
        return signInDaysTotal;
    }

    public void setSignInDaysTotal(int signInDaysTotal) {
        this.signInDaysTotal = signInDaysTotal;
    }

    public int getSignInRemainDays() {
        return signInRemainDays;
    }

    public void setSignInRemainDays(int signInRemainDays) {
        this.signInRemainDays = signInRemainDays;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }
}
