/*
 * Maps one JSON object onto typed fields through Gson. Each field is bound to an exact,
 * case-sensitive key by @SerializedName, and every field has a plain getter and setter that
 * neither checks nor converts. Gson fills the fields reflectively, so neither the accessors nor
 * their order in the class affect parsing. A nested list of RepaymentSchedulesBean entries carries
 * per-entry times, principal, interest, count, memo and status. Nothing is derived or validated
 * here: related values such as borrowDays and borrowMonth, or a status ID and its name, are stored
 * independently as received.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 智投项目详情实体
 */

public class MyProjectDetails {

    /**
     * A float keeps about seven significant digits, so larger amounts round on parsing. For
     * example, 123456.78 is stored as 123456.78125, because float values at that size are spaced
     * 0.0078125 apart. This applies to every float field here and in the nested bean.
     */
    @SerializedName("Amount")
    private float amount;
    @SerializedName("AuditTime")
    private String auditTime;
    @SerializedName("BorrowDays")
    private int borrowDays;
    @SerializedName("BorrowEndDate")
    private String borrowEndDate;
    /**
     * Stored independently of borrowDays. Nothing in this class computes one from the other or
     * keeps them consistent.
     */
    @SerializedName("BorrowMonth")
    private int borrowMonth;
    @SerializedName("BorrowStartDate")
    private String borrowStartDate;
    @SerializedName("CouponName")
    private String couponName;
    @SerializedName("CreateTime")
    private String createTime;
    /**
     * A different key from CrowdfundingInvestmentID, and each is filled only from its own key. A
     * missing key leaves the value at 0.
     */
    @SerializedName("CrowdfundingID")
    private int crowdfundingID;
    @SerializedName("CrowdfundingInvestmentID")
    private int crowdfundingInvestmentID;
    @SerializedName("CrowdfundingNO")
    private String crowdfundingNO;
    @SerializedName("CrowdfundingStatusID")
    private int crowdfundingStatusID;
    /**
     * Set separately from crowdfundingStatusID, so the two can disagree if the JSON sends
     * mismatched values. This class does not reconcile them.
     */
    @SerializedName("CrowdfundingStatusName")
    private String crowdfundingStatusName;
    @SerializedName("CrowdfundingTypeID")
    private int crowdfundingTypeID;
    @SerializedName("CrowdfundingTypeName")
    private String crowdfundingTypeName;
    @SerializedName("ExpectBorrowingEndTime")
    private String expectBorrowingEndTime;
    @SerializedName("GiveBackDate")
    private String giveBackDate;
    @SerializedName("InvestAmount")
    private float investAmount;
    /**
     * Kept as the raw JSON string, like the other time and date fields. Parsing and format checks
     * are left to the caller.
     */
    @SerializedName("InvestCreate")
    private String investCreate;
    @SerializedName("InterestAmount")
    private float interestAmount;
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
     * Text rather than a number, so a caller must parse it and handle null or non-numeric values
     * before doing arithmetic.
     */
    @SerializedName("OverdueDays")
    private String overdueDays;
    /**
     * Filled only from "PrincipalAmount". It is unrelated to the nested bean's "Principle" key,
     * and nothing sums the schedule entries into this value.
     */
    @SerializedName("PrincipalAmount")
    private float principalAmount;
    /**
     * If the key is missing or JSON null, Gson leaves this primitive at 0.
     */
    @SerializedName("ProductTokensID")
    private int productTokensID;
    @SerializedName("RealName")
    private String realName;
    @SerializedName("StatusID")
    private int statusID;
    @SerializedName("Title")
    private String title;
    @SerializedName("YearEarnings")
    private float yearEarnings;
    /**
     * The explicit key lets the lowercase field name map to the capitalised JSON key. Renaming the
     * field is therefore harmless, but editing the annotation string changes what is read and
     * written.
     */
    @SerializedName("RepaymentSchedules")
    private List<RepaymentSchedulesBean> repaymentSchedules;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public int getBorrowDays() {
        return borrowDays;
    }

    public void setBorrowDays(int borrowDays) {
        this.borrowDays = borrowDays;
    }

    public String getBorrowEndDate() {
        return borrowEndDate;
    }

    public void setBorrowEndDate(String borrowEndDate) {
        this.borrowEndDate = borrowEndDate;
    }

    public int getBorrowMonth() {
        return borrowMonth;
    }

    public void setBorrowMonth(int borrowMonth) {
        this.borrowMonth = borrowMonth;
    }

    public String getBorrowStartDate() {
        return borrowStartDate;
    }

    public void setBorrowStartDate(String borrowStartDate) {
        this.borrowStartDate = borrowStartDate;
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

    public int getCrowdfundingID() {
        return crowdfundingID;
    }

    public void setCrowdfundingID(int crowdfundingID) {
        this.crowdfundingID = crowdfundingID;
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

    public String getCrowdfundingStatusName() {
        return crowdfundingStatusName;
    }

    public void setCrowdfundingStatusName(String crowdfundingStatusName) {
        this.crowdfundingStatusName = crowdfundingStatusName;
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

    public String getInvestCreate() {
        return investCreate;
    }

    public void setInvestCreate(String investCreate) {
        this.investCreate = investCreate;
    }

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

    public float getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(float principalAmount) {
        this.principalAmount = principalAmount;
    }

    public int getProductTokensID() {
        return productTokensID;
    }

    public void setProductTokensID(int productTokensID) {
        this.productTokensID = productTokensID;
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
     * Returns the stored list reference, or null when the JSON lacked the key. Changes made
     * through the returned list affect this object.
     */
    public List<RepaymentSchedulesBean> getRepaymentSchedules() {
        return repaymentSchedules;
    }

    /**
     * Keeps the caller's list reference without copying, so the caller and this object share one
     * list.
     */
    public void setRepaymentSchedules(List<RepaymentSchedulesBean> repaymentSchedules) {
        this.repaymentSchedules = repaymentSchedules;
    }

    /**
     * Where these accessors sit in the class does not matter, because Gson binds the field through
     * its annotation.
     */
    public float getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(float investAmount) {
        this.investAmount = investAmount;
    }

    public float getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(float interestAmount) {
        this.interestAmount = interestAmount;
    }

    /**
     * Static, so Gson can instantiate it without an enclosing MyProjectDetails. It is a distinct
     * type from MyProject.RepaymentSchedulesBean, which has only an end time and a status.
     */
    public static class RepaymentSchedulesBean {

        /**
         * Null when the key is absent, so callers must handle a missing actual end time separately
         * from the expected one.
         */
        @SerializedName("ActualBorrowingEndTime")
        private String actualBorrowingEndTime;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        @SerializedName("BorrowCount")
        private int borrowCount;
        @SerializedName("ExpectBorrowingEndTime")
        private String expectBorrowingEndTime;
        @SerializedName("InterestAmount")
        private float interestAmount;
        @SerializedName("Memo")
        private String memo;
        /**
         * Bound to the exact key "Principle". A JSON key with any other spelling or case leaves
         * this at 0.
         */
        @SerializedName("Principle")
        private float principle;
        /**
         * An integer code taken as received. Its meaning is not defined in this class.
         */
        @SerializedName("Status")
        private int status;

        public String getActualBorrowingEndTime() {
            return actualBorrowingEndTime;
        }

        public void setActualBorrowingEndTime(String actualBorrowingEndTime) {
            this.actualBorrowingEndTime = actualBorrowingEndTime;
        }

        public String getExpectBorrowingEndTime() {
            return expectBorrowingEndTime;
        }

        public void setExpectBorrowingEndTime(String expectBorrowingEndTime) {
            this.expectBorrowingEndTime = expectBorrowingEndTime;
        }

        /**
         * Free text from the JSON, or null when the key is absent.
         */
        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public float getPrinciple() {
            return principle;
        }

        public void setPrinciple(float principle) {
            this.principle = principle;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBorrowCount() {
            return borrowCount;
        }

        public void setBorrowCount(int borrowCount) {
            this.borrowCount = borrowCount;
        }

        public float getInterestAmount() {
            return interestAmount;
        }

        public void setInterestAmount(float interestAmount) {
            this.interestAmount = interestAmount;
        }
    }
}
