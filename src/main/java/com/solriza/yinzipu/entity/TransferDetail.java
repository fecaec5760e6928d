/*
 * Holds the detail of one transfer record together with its two nested lists, as decoded by Gson
 * from a JSON object whose capitalised keys are bound to fields through @SerializedName. The class
 * and both nested bean types implement Android's Parcelable so the whole tree can be flattened
 * into a Parcel and rebuilt. The writer is writeToParcel, and the reader is the protected Parcel
 * constructor reached through each type's CREATOR. Parcel data carries no field names, so each
 * type's constructor must read its fields in exactly the order and width its writeToParcel writes
 * them.
 */
package com.solriza.yinzipu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson binds values by the key strings in the annotations, not by the Java field names, so a field
 * can be renamed freely. If a key string is changed and no longer matches the JSON, that value is
 * skipped and the field keeps its default of 0, false or null.
 */
public class TransferDetail implements Parcelable {

    /**
     * A float keeps about seven significant digits, so an amount of 1234567.89 in the JSON is held
     * as 1234567.875; the other float amounts in this class have the same limit.
     */
    @SerializedName("Amount")
    private float amount;
    @SerializedName("BorrowDays")
    private int borrowDays;
    @SerializedName("BorrowEndDate")
    private String borrowEndDate;
    @SerializedName("BorrowMonth")
    private int borrowMonth;
    @SerializedName("BorrowStartDate")
    private String borrowStartDate;
    /**
     * Stays false when the JSON omits the key, because Gson leaves unmatched primitive fields at
     * their defaults.
     */
    @SerializedName("CanInvestment")
    private boolean canInvestment;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("CrowdfundingNo")
    private String crowdfundingNo;
    @SerializedName("CrowdfundingStatusID")
    private int crowdfundingStatusID;
    @SerializedName("CrowdfundingStatusName")
    private String crowdfundingStatusName;
    @SerializedName("CurrentRemainingDays")
    private int currentRemainingDays;
    @SerializedName("CurrentRepaymentTime")
    private String currentRepaymentTime;
    @SerializedName("ExpectBorrowingEndTime")
    private String expectBorrowingEndTime;
    @SerializedName("FinishTime")
    private String finishTime;
    @SerializedName("InterestAmount")
    private float interestAmount;
    @SerializedName("InvalidationTime")
    private String invalidationTime;
    @SerializedName("InvestmentErrorMessage")
    private String investmentErrorMessage;
    @SerializedName("MemberID")
    private int memberID;
    /**
     * Gson matches keys case-sensitively, so this key must keep its lowercase "ofperiods" spelling
     * to match the JSON.
     */
    @SerializedName("Numberofperiods")
    private int numberofperiods;
    @SerializedName("RemainingTotalDays")
    private int remainingTotalDays;
    @SerializedName("ResidueAmount")
    private float residueAmount;
    @SerializedName("Title")
    private String title;
    @SerializedName("TransferOfClaimID")
    private int transferOfClaimID;
    @SerializedName("TransferOfClaimNo")
    private String transferOfClaimNo;
    @SerializedName("TransferOfClaimStatusID")
    private int transferOfClaimStatusID;
    @SerializedName("TransferOfClaimStatusName")
    private String transferOfClaimStatusName;
    @SerializedName("YearEarnings")
    private float yearEarnings;
    /**
     * Both lists stay null when their keys are absent from the JSON. writeTypedList and
     * createTypedArrayList carry that null through a Parcel round trip as null, not as an empty
     * list.
     */
    @SerializedName("InvestmentRecords")
    private List<InvestmentRecordsBean> investmentRecords;
    @SerializedName("InvestmentSubsets")
    private List<InvestmentSubsetsBean> investmentSubsets;

    /**
     * Reads fields in the same sequence writeToParcel writes them. Reading one field out of place,
     * or with the wrong width, shifts every later read and gives garbage values rather than an
     * error.
     */
    protected TransferDetail(Parcel in) {
        amount = in.readFloat();
        borrowDays = in.readInt();
        borrowEndDate = in.readString();
        borrowMonth = in.readInt();
        borrowStartDate = in.readString();
        // The boolean travels as one byte; any non-zero byte decodes as true, matching the 1 or 0
        // that writeToParcel emits.
        canInvestment = in.readByte() != 0;
        createTime = in.readString();
        crowdfundingNo = in.readString();
        crowdfundingStatusID = in.readInt();
        crowdfundingStatusName = in.readString();
        currentRemainingDays = in.readInt();
        currentRepaymentTime = in.readString();
        expectBorrowingEndTime = in.readString();
        finishTime = in.readString();
        interestAmount = in.readFloat();
        invalidationTime = in.readString();
        investmentErrorMessage = in.readString();
        memberID = in.readInt();
        numberofperiods = in.readInt();
        remainingTotalDays = in.readInt();
        residueAmount = in.readFloat();
        title = in.readString();
        transferOfClaimID = in.readInt();
        transferOfClaimNo = in.readString();
        transferOfClaimStatusID = in.readInt();
        transferOfClaimStatusName = in.readString();
        yearEarnings = in.readFloat();
        // Each element is rebuilt by the nested type's own CREATOR, so the nested constructors
        // must also mirror their writers.
        investmentRecords = in.createTypedArrayList(InvestmentRecordsBean.CREATOR);
        investmentSubsets = in.createTypedArrayList(InvestmentSubsetsBean.CREATOR);
    }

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

    public boolean isCanInvestment() {
        return canInvestment;
    }

    public void setCanInvestment(boolean canInvestment) {
        this.canInvestment = canInvestment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCrowdfundingNo() {
        return crowdfundingNo;
    }

    public void setCrowdfundingNo(String crowdfundingNo) {
        this.crowdfundingNo = crowdfundingNo;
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

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public float getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(float interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getInvalidationTime() {
        return invalidationTime;
    }

    public void setInvalidationTime(String invalidationTime) {
        this.invalidationTime = invalidationTime;
    }

    public String getInvestmentErrorMessage() {
        return investmentErrorMessage;
    }

    public void setInvestmentErrorMessage(String investmentErrorMessage) {
        this.investmentErrorMessage = investmentErrorMessage;
    }

    public int getMemberID() {
        return memberID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public int getNumberofperiods() {
        return numberofperiods;
    }

    public void setNumberofperiods(int numberofperiods) {
        this.numberofperiods = numberofperiods;
    }

    public int getRemainingTotalDays() {
        return remainingTotalDays;
    }

    public void setRemainingTotalDays(int remainingTotalDays) {
        this.remainingTotalDays = remainingTotalDays;
    }

    public float getResidueAmount() {
        return residueAmount;
    }

    public void setResidueAmount(float residueAmount) {
        this.residueAmount = residueAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTransferOfClaimID() {
        return transferOfClaimID;
    }

    public void setTransferOfClaimID(int transferOfClaimID) {
        this.transferOfClaimID = transferOfClaimID;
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

    public String getTransferOfClaimStatusName() {
        return transferOfClaimStatusName;
    }

    public void setTransferOfClaimStatusName(String transferOfClaimStatusName) {
        this.transferOfClaimStatusName = transferOfClaimStatusName;
    }

    public float getYearEarnings() {
        return yearEarnings;
    }

    public void setYearEarnings(float yearEarnings) {
        this.yearEarnings = yearEarnings;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
     * this object and by anything that later parcels it.
     */
    public List<InvestmentRecordsBean> getInvestmentRecords() {
        return investmentRecords;
    }

    public void setInvestmentRecords(List<InvestmentRecordsBean> investmentRecords) {
        this.investmentRecords = investmentRecords;
    }

    public List<InvestmentSubsetsBean> getInvestmentSubsets() {
        return investmentSubsets;
    }

    public void setInvestmentSubsets(List<InvestmentSubsetsBean> investmentSubsets) {
        this.investmentSubsets = investmentSubsets;
    }

    /**
     * Android looks up a public static field with exactly the name CREATOR when it unparcels a
     * Parcelable, so this field must keep that name.
     */
    public static final Creator<TransferDetail> CREATOR = new Creator<TransferDetail>() {
        @Override
        public TransferDetail createFromParcel(Parcel in) {
            return new TransferDetail(in);
        }

        @Override
        public TransferDetail[] newArray(int size) {
            // The array comes back filled with nulls; the platform fills in the slots itself.
            return new TransferDetail[size];
        }
    };

    /**
     * Zero means none of the parcelled content holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used here. A new field must be written and read at the same
     * position in both this method and the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        dest.writeInt(borrowDays);
        dest.writeString(borrowEndDate);
        dest.writeInt(borrowMonth);
        dest.writeString(borrowStartDate);
        // Encodes true as 1 and false as 0, the pair the constructor decodes with != 0.
        dest.writeByte((byte) (canInvestment ? 1 : 0));
        dest.writeString(createTime);
        dest.writeString(crowdfundingNo);
        dest.writeInt(crowdfundingStatusID);
        dest.writeString(crowdfundingStatusName);
        dest.writeInt(currentRemainingDays);
        dest.writeString(currentRepaymentTime);
        dest.writeString(expectBorrowingEndTime);
        dest.writeString(finishTime);
        dest.writeFloat(interestAmount);
        dest.writeString(invalidationTime);
        dest.writeString(investmentErrorMessage);
        dest.writeInt(memberID);
        dest.writeInt(numberofperiods);
        dest.writeInt(remainingTotalDays);
        dest.writeFloat(residueAmount);
        dest.writeString(title);
        dest.writeInt(transferOfClaimID);
        dest.writeString(transferOfClaimNo);
        dest.writeInt(transferOfClaimStatusID);
        dest.writeString(transferOfClaimStatusName);
        dest.writeFloat(yearEarnings);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel; a null list is written as -1 so the reader gets null back.
        dest.writeTypedList(investmentRecords);
        dest.writeTypedList(investmentSubsets);
    }

    /**
     * One element of the InvestmentRecords array: an amount, a time string and a user name. Each
     * element is parcelled on its own inside the parent's list.
     */
    public static class InvestmentRecordsBean implements Parcelable {

        @SerializedName("InvestmentAmount")
        private float investmentAmount;
        @SerializedName("InvestmentTime")
        private String investmentTime;
        @SerializedName("MemberUserName")
        private String memberUserName;

        /**
         * Must read float, string, string, in the order writeToParcel below writes them.
         */
        protected InvestmentRecordsBean(Parcel in) {
            investmentAmount = in.readFloat();
            investmentTime = in.readString();
            memberUserName = in.readString();
        }

        public float getInvestmentAmount() {
            return investmentAmount;
        }

        public void setInvestmentAmount(float investmentAmount) {
            this.investmentAmount = investmentAmount;
        }

        public String getInvestmentTime() {
            return investmentTime;
        }

        public void setInvestmentTime(String investmentTime) {
            this.investmentTime = investmentTime;
        }

        public String getMemberUserName() {
            return memberUserName;
        }

        public void setMemberUserName(String memberUserName) {
            this.memberUserName = memberUserName;
        }

        /**
         * Used by the parent's createTypedArrayList to rebuild each list element.
         */
        public static final Creator<InvestmentRecordsBean> CREATOR = new Creator<InvestmentRecordsBean>() {
            @Override
            public InvestmentRecordsBean createFromParcel(Parcel in) {
                return new InvestmentRecordsBean(in);
            }

            @Override
            public InvestmentRecordsBean[] newArray(int size) {
                return new InvestmentRecordsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the contract the constructor above depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(investmentAmount);
            dest.writeString(investmentTime);
            dest.writeString(memberUserName);
        }
    }

    /**
     * One element of the InvestmentSubsets array. interestAmount is a double here, while principle
     * stays a float, so each needs its own read and write width.
     */
    public static class InvestmentSubsetsBean implements Parcelable {

        @SerializedName("ExpectBorrowingEndTime")
        private String expectBorrowingEndTime;
        /**
         * A double is 8 bytes in a Parcel against 4 for a float, so readDouble and writeDouble
         * must stay paired for this field.
         */
        @SerializedName("InterestAmount")
        private double interestAmount;
        @SerializedName("Principle")
        private float principle;
        @SerializedName("StatusName")
        private String statusName;

        /**
         * Reads string, double, float, string; this mirrors the write order below, including the
         * double width of interestAmount.
         */
        protected InvestmentSubsetsBean(Parcel in) {
            expectBorrowingEndTime = in.readString();
            interestAmount = in.readDouble();
            principle = in.readFloat();
            statusName = in.readString();
        }

        public String getExpectBorrowingEndTime() {
            return expectBorrowingEndTime;
        }

        public void setExpectBorrowingEndTime(String expectBorrowingEndTime) {
            this.expectBorrowingEndTime = expectBorrowingEndTime;
        }

        public double getInterestAmount() {
            return interestAmount;
        }

        public void setInterestAmount(double interestAmount) {
            this.interestAmount = interestAmount;
        }

        public float getPrinciple() {
            return principle;
        }

        public void setPrinciple(float principle) {
            this.principle = principle;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public static final Creator<InvestmentSubsetsBean> CREATOR = new Creator<InvestmentSubsetsBean>() {
            @Override
            public InvestmentSubsetsBean createFromParcel(Parcel in) {
                // Invoked once per element when the parent's investmentSubsets list is rebuilt.
                return new InvestmentSubsetsBean(in);
            }

            @Override
            public InvestmentSubsetsBean[] newArray(int size) {
                return new InvestmentSubsetsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Changing the order or a width here requires the same change in the constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(expectBorrowingEndTime);
            dest.writeDouble(interestAmount);
            dest.writeFloat(principle);
            dest.writeString(statusName);
        }
    }
}
