/*
 * Holds one transfer-of-claim record as the server sends it, with Gson filling each field from the
 * JSON key named in its SerializedName annotation and Android moving the record between components
 * as a Parcelable. Gson writes the fields directly and the getters and setters only read and write
 * them, so the same state serves both routes. writeToParcel and the Parcel constructor must visit
 * the fields in exactly the same order and with matching types, because a Parcel holds no field
 * names. One field, crowdfundingTypeName, is filled by Gson but never parcelled.
 */
package com.solriza.yinzipu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes a Parcel, so Gson has no no-argument constructor to call and creates
 * instances without running a constructor; any key missing from the JSON leaves its field at the
 * Java default of 0, false or null.
 */
public class MyTransfer implements Parcelable{

    /**
     * Gson matches these keys case-sensitively, so a server key of "amount" instead of "Amount"
     * would leave the field at 0.0 without any error.
     */
    @SerializedName("Amount")
    private float amount;
    @SerializedName("BorrowDays")
    private int borrowDays;
    @SerializedName("BorrowMonth")
    private int borrowMonth;
    @SerializedName("CornerMarkFillColor")
    private String cornerMarkFillColor;
    @SerializedName("CornerMarkTextColor")
    private String cornerMarkTextColor;
    @SerializedName("CreatDate")
    private String creatDate;
    @SerializedName("CrowdfundingID")
    private int crowdfundingID;
    @SerializedName("CrowdfundingNo")
    private String crowdfundingNo;
    @SerializedName("CrowdfundingStatusID")
    private int crowdfundingStatusID;
    @SerializedName("CrowdfundingStatusName")
    private String crowdfundingStatusName;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string becomes a String, a
     * number a Double, an object a map, and JSON null gives null.
     */
    @SerializedName("CrowdfundingTypeName")
    private Object crowdfundingTypeName;
    @SerializedName("CurrentRemainingDays")
    private int currentRemainingDays;
    @SerializedName("CurrentRepaymentTime")
    private String currentRepaymentTime;
    @SerializedName("ExpectBorrowingEndTime")
    private String expectBorrowingEndTime;
    @SerializedName("InterestAmount")
    private float interestAmount;
    @SerializedName("InvalidationTime")
    private String invalidationTime;
    @SerializedName("InvestAmount")
    private float investAmount;
    /**
     * Kept as a String while the other day counts are ints, so it holds the server text as is and
     * callers must parse it before doing arithmetic.
     */
    @SerializedName("OverdueDays")
    private String overdueDays;
    @SerializedName("PercentageCompletion")
    private float percentageCompletion;
    @SerializedName("PrimitiveInvestAmount")
    private float primitiveInvestAmount;
    @SerializedName("ResidueAmount")
    private float residueAmount;
    /**
     * The only double field; it is written with writeDouble and read with readDouble, and mixing
     * this with a float call would shift every later value by four bytes.
     */
    @SerializedName("ServiceFee")
    private double serviceFee;
    @SerializedName("Title")
    private String title;
    @SerializedName("TransferOfClaimNo")
    private String transferOfClaimNo;
    @SerializedName("TransferOfClaimStatusID")
    private int transferOfClaimStatusID;
    @SerializedName("TransferOfClaimStatusName")
    private String transferOfClaimStatusName;
    @SerializedName("UseCornerMark")
    private boolean useCornerMark;
    @SerializedName("WastTime")
    private String wastTime;
    @SerializedName("YearEarnings")
    private float yearEarnings;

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

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public int getCrowdfundingID() {
        return crowdfundingID;
    }

    public void setCrowdfundingID(int crowdfundingID) {
        this.crowdfundingID = crowdfundingID;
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

    /**
     * Callers get a raw Object and must check its runtime type before casting, since the JSON
     * decides whether it is a String, a Double or something else.
     */
    public Object getCrowdfundingTypeName() {
        return crowdfundingTypeName;
    }

    public void setCrowdfundingTypeName(Object crowdfundingTypeName) {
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

    public float getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(float investAmount) {
        this.investAmount = investAmount;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public float getPercentageCompletion() {
        return percentageCompletion;
    }

    public void setPercentageCompletion(float percentageCompletion) {
        this.percentageCompletion = percentageCompletion;
    }

    public float getPrimitiveInvestAmount() {
        return primitiveInvestAmount;
    }

    public void setPrimitiveInvestAmount(float primitiveInvestAmount) {
        this.primitiveInvestAmount = primitiveInvestAmount;
    }

    public float getResidueAmount() {
        return residueAmount;
    }

    public void setResidueAmount(float residueAmount) {
        this.residueAmount = residueAmount;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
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

    public String getTransferOfClaimStatusName() {
        return transferOfClaimStatusName;
    }

    public void setTransferOfClaimStatusName(String transferOfClaimStatusName) {
        this.transferOfClaimStatusName = transferOfClaimStatusName;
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

    public float getYearEarnings() {
        return yearEarnings;
    }

    public void setYearEarnings(float yearEarnings) {
        this.yearEarnings = yearEarnings;
    }

    /**
     * The three fields behind these accessors are declared below the accessors, but they are
     * parcelled like the others, as the last three values in the stream.
     */
    public int getRemainingTotalDays() {
        return remainingTotalDays;
    }

    public void setRemainingTotalDays(int remainingTotalDays) {
        this.remainingTotalDays = remainingTotalDays;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCrowdFundingInvestmentID() {
        return crowdFundingInvestmentID;
    }

    public void setCrowdFundingInvestmentID(String crowdFundingInvestmentID) {
        this.crowdFundingInvestmentID = crowdFundingInvestmentID;
    }

    /**
     * Adding a field here also needs a write at the end of writeToParcel and a read at the end of
     * the Parcel constructor, or the new value is lost on every Parcel round trip.
     */
    @SerializedName("RemainingTotalDays")
    private int remainingTotalDays;
    @SerializedName("FinishTime")
    private String finishTime;
    @SerializedName("CrowdfundingInvestmentID")
    private String crowdFundingInvestmentID;

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case where Android
     * expects a flag here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 31 values in declaration order except for crowdfundingTypeName, which is skipped, so
     * after a round trip that field is null. For example, if an int were written after amount but
     * never read back, borrowDays would receive that int and every later read would shift along
     * with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.amount);
        dest.writeInt(this.borrowDays);
        dest.writeInt(this.borrowMonth);
        // writeString accepts null and readString returns null for it, so a null colour or date
        // survives the round trip as null rather than as an empty string.
        dest.writeString(this.cornerMarkFillColor);
        dest.writeString(this.cornerMarkTextColor);
        dest.writeString(this.creatDate);
        dest.writeInt(this.crowdfundingID);
        dest.writeString(this.crowdfundingNo);
        dest.writeInt(this.crowdfundingStatusID);
        dest.writeString(this.crowdfundingStatusName);
        dest.writeInt(this.currentRemainingDays);
        dest.writeString(this.currentRepaymentTime);
        dest.writeString(this.expectBorrowingEndTime);
        dest.writeFloat(this.interestAmount);
        dest.writeString(this.invalidationTime);
        dest.writeFloat(this.investAmount);
        dest.writeString(this.overdueDays);
        dest.writeFloat(this.percentageCompletion);
        dest.writeFloat(this.primitiveInvestAmount);
        dest.writeFloat(this.residueAmount);
        dest.writeDouble(this.serviceFee);
        dest.writeString(this.title);
        dest.writeString(this.transferOfClaimNo);
        dest.writeInt(this.transferOfClaimStatusID);
        dest.writeString(this.transferOfClaimStatusName);
        // Parcel has no boolean write here, so true is stored as byte 1 and false as byte 0; the
        // constructor turns any nonzero byte back into true.
        dest.writeByte(this.useCornerMark ? (byte) 1 : (byte) 0);
        dest.writeString(this.wastTime);
        dest.writeFloat(this.yearEarnings);
        dest.writeInt(this.remainingTotalDays);
        dest.writeString(this.finishTime);
        dest.writeString(this.crowdFundingInvestmentID);
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them, and each read type must
     * match its write: readFloat for writeFloat, readInt for writeInt and so on. Being protected,
     * it is reachable from CREATOR and from subclasses but not from unrelated callers.
     */
    protected MyTransfer(Parcel in) {
        this.amount = in.readFloat();
        this.borrowDays = in.readInt();
        this.borrowMonth = in.readInt();
        this.cornerMarkFillColor = in.readString();
        this.cornerMarkTextColor = in.readString();
        this.creatDate = in.readString();
        this.crowdfundingID = in.readInt();
        this.crowdfundingNo = in.readString();
        this.crowdfundingStatusID = in.readInt();
        this.crowdfundingStatusName = in.readString();
        this.currentRemainingDays = in.readInt();
        this.currentRepaymentTime = in.readString();
        this.expectBorrowingEndTime = in.readString();
        this.interestAmount = in.readFloat();
        this.invalidationTime = in.readString();
        this.investAmount = in.readFloat();
        this.overdueDays = in.readString();
        this.percentageCompletion = in.readFloat();
        this.primitiveInvestAmount = in.readFloat();
        this.residueAmount = in.readFloat();
        // serviceFee is read as a double between residueAmount and title, matching its position in
        // writeToParcel.
        this.serviceFee = in.readDouble();
        this.title = in.readString();
        this.transferOfClaimNo = in.readString();
        this.transferOfClaimStatusID = in.readInt();
        this.transferOfClaimStatusName = in.readString();
        // Decodes the byte written for useCornerMark: 1 gives true, 0 gives false.
        this.useCornerMark = in.readByte() != 0;
        this.wastTime = in.readString();
        this.yearEarnings = in.readFloat();
        this.remainingTotalDays = in.readInt();
        this.finishTime = in.readString();
        // The last read must pair with the last write, crowdFundingInvestmentID; reading further
        // would run past the data this object wrote.
        this.crowdFundingInvestmentID = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR when it rebuilds the object
     * from a Parcel, so renaming it or making it non-static breaks unparcelling for every
     * component that receives a MyTransfer.
     */
    public static final Parcelable.Creator<MyTransfer> CREATOR = new Parcelable.Creator<MyTransfer>() {
        @Override
        public MyTransfer createFromParcel(Parcel source) {
            // Each call builds a new instance that reads from the Parcel's current position, which
            // is why the read order in the constructor matters.
            return new MyTransfer(source);
        }

        @Override
        public MyTransfer[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Android fills the slots
            // itself when it unparcels an array of these records.
            return new MyTransfer[size];
        }
    };
}
