/*
 * Describes an app release read from JSON by Gson: the version text under key NO, beta and
 * mandatory-update flags, a Url string and a submit time. The accessors follow the JSON key names
 * rather than the field names, hence getNO for the number field and isIsBeta for the isBeta flag.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {

    @Expose
    @SerializedName("NO")
    private String number;
    @Expose
    @SerializedName("IsBeta")
    private boolean isBeta;
    @Expose
    @SerializedName("Url")
    private String url;
    @Expose
    @SerializedName("SubmitTime")
    private String submitTime;
    @Expose
    @SerializedName("MustUpdate")
    private boolean mustUpdate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIsBeta() {
        return isBeta;
    }

    public void setIsBeta(boolean isBeta) {
        this.isBeta = isBeta;
    }

    /**
     * A missing MustUpdate key reads as false.
     */
    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    /**
     * @return The number
     */
    public String getNO() {
        return number;
    }

    /**
     * @param number The NO
     */
    public void setNO(String number) {
        this.number = number;
    }

}
