/*
 * Holds one project record as it arrives in JSON and carries it between Android components. Gson
 * fills the private fields by the keys named in @SerializedName. The getters and setters read and
 * replace single fields. The Parcel constructor and writeToParcel copy the record into and out of
 * a Parcel. Those two methods must move the same fields in the same order with the same types,
 * because a Parcel stores no field names. icoData, investmentLimit and typeName are left out of
 * both, so they are null on any copy rebuilt from a Parcel.
 */
package com.solriza.yinzipu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implementing Parcelable lets a Project travel inside an Intent or Bundle; the framework finds
 * the static CREATOR field by name to rebuild it. The class has no no-argument constructor, so
 * Gson creates instances without running any constructor, and keys missing from the JSON leave
 * fields at Java defaults: null, 0 or false.
 */
public class Project implements Parcelable {

    /**
     * Stored as plain text: whatever string the JSON holds under this key is kept as is, not
     * parsed into further fields. It is also the first value written to and read from a Parcel.
     */
    @SerializedName("DataJsonString")
    @Expose
    private String dataJsonString;

    @SerializedName("Amount")
    @Expose
    private double amount;

    @SerializedName("AuditTime")
    @Expose
    private String auditTime;

    @SerializedName("AvailableBalance")
    @Expose
    private double availableBalance;

    /**
     * Gson needs an integral JSON number for int fields such as this one; a fractional value like
     * 3.5 makes parsing fail, while a missing key leaves 0.
     */
    @SerializedName("BorrowDays")
    @Expose
    private int borrowDays;

    @SerializedName("BorrowEndDate")
    @Expose
    private String borrowEndDate;

    @SerializedName("BorrowMonth")
    @Expose
    private int borrowMonth;

    @SerializedName("BorrowStartDate")
    @Expose
    private String borrowStartDate;

    @SerializedName("CanInvestment")
    @Expose
    private boolean canInvestment;

    @SerializedName("CornerMarkFillColor")
    @Expose
    private String cornerMarkFillColor;

    @SerializedName("CornerMarkTextColor")
    @Expose
    private String cornerMarkTextColor;

    @SerializedName("CornerMarkText")
    @Expose
    private String cornerMarkText;

    @SerializedName("CrowdfundID")
    @Expose
    private int crowdfundID;

    @SerializedName("CrowdfundingNO")
    @Expose
    private String crowdfundingNO;

    @SerializedName("CrowdfundingStatusID")
    @Expose
    private int crowdfundingStatusID;

    @SerializedName("CrowdfundingTypeID")
    @Expose
    private int crowdfundingTypeID;

    @SerializedName("ExpectRepaymentTime")
    @Expose
    private String expectRepaymentTime;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("Gender")
    @Expose
    private String gender;

    @SerializedName("HaveEarnings")
    @Expose
    private double haveEarnings;

    @SerializedName("IDCode")
    @Expose
    private String iDCode;

    /**
     * Gson builds the ProjectIcon elements from the list's declared element type. The accessors
     * are getProjectIcon and setProjectIcon rather than names matching the field. The list is not
     * written to a Parcel, so it is lost whenever the object crosses one.
     */
    @SerializedName("IcoData")
    @Expose
    private List<ProjectIcon> icoData = null;

    @SerializedName("Introduce")
    @Expose
    private String introduce;

    @SerializedName("InvestmentAmountTotal")
    @Expose
    private int investmentAmountTotal;

    @SerializedName("InvestmentErrorMessage")
    @Expose
    private String investmentErrorMessage;

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a number becomes a Double,
     * text a String, a JSON object a map and null stays null. Callers must check the type before
     * casting. Like icoData, this value is not parcelled.
     */
    @SerializedName("InvestmentLimit")
    @Expose
    private Object investmentLimit;

    @SerializedName("IsJackeroo")
    @Expose
    private boolean isJackeroo;

    @SerializedName("IsOwn")
    @Expose
    private boolean isOwn;

    @SerializedName("ItemPaymentTypeID")
    @Expose
    private int itemPaymentTypeID;

    @SerializedName("MarketPrice")
    @Expose
    private int marketPrice;

    @SerializedName("MemberIDVerify")
    @Expose
    private boolean memberIDVerify;

    @SerializedName("MemberMobile")
    @Expose
    private String memberMobile;

    @SerializedName("MemberRealName")
    @Expose
    private String memberRealName;

    @SerializedName("MinInvestementAmount")
    @Expose
    private double minInvestementAmount;

    @SerializedName("MortgageCheckMsg")
    @Expose
    private String mortgageCheckMsg;

    @SerializedName("MortgageName")
    @Expose
    private String mortgageName;

    @SerializedName("MortgageStorageLocation")
    @Expose
    private String mortgageStorageLocation;

    @SerializedName("OriginalYearEarnings")
    @Expose
    private double originalYearEarnings;

    @SerializedName("PercentageCompletion")
    @Expose
    private double percentageCompletion;

    @SerializedName("PersonTotal")
    @Expose
    private int personTotal;

    @SerializedName("Repayment")
    @Expose
    private String repayment;

    @SerializedName("ResidueAmount")
    @Expose
    private int residueAmount;

    @SerializedName("SubsidyYearEarnings")
    @Expose
    private double subsidyYearEarnings;

    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * Same Object handling as investmentLimit, and likewise absent from the Parcel form.
     */
    @SerializedName("TypeName")
    @Expose
    private Object typeName;

    @SerializedName("UseCornerMark")
    @Expose
    private boolean useCornerMark;

    @SerializedName("YearEarnings")
    @Expose
    private double yearEarnings;

    public String getDataJsonString() {
        return dataJsonString;
    }

    public void setDataJsonString(String dataJsonString) {
        this.dataJsonString = dataJsonString;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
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

    public String getCornerMarkText() {
        return cornerMarkText;
    }

    public void setCornerMarkText(String cornerMarkText) {
        this.cornerMarkText = cornerMarkText;
    }

    public int getCrowdfundID() {
        return crowdfundID;
    }

    public void setCrowdfundID(int crowdfundID) {
        this.crowdfundID = crowdfundID;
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

    public String getExpectRepaymentTime() {
        return expectRepaymentTime;
    }

    public void setExpectRepaymentTime(String expectRepaymentTime) {
        this.expectRepaymentTime = expectRepaymentTime;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double getHaveEarnings() {
        return haveEarnings;
    }

    public void setHaveEarnings(double haveEarnings) {
        this.haveEarnings = haveEarnings;
    }

    public String getIDCode() {
        return iDCode;
    }

    public void setIDCode(String iDCode) {
        this.iDCode = iDCode;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this Project. The
     * result is null when the JSON had no IcoData or after a Parcel round trip.
     */
    public List<ProjectIcon> getProjectIcon() {
        return icoData;
    }

    public void setProjectIcon(List<ProjectIcon> icoData) {
        this.icoData = icoData;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getInvestmentAmountTotal() {
        return investmentAmountTotal;
    }

    public void setInvestmentAmountTotal(int investmentAmountTotal) {
        this.investmentAmountTotal = investmentAmountTotal;
    }

    public String getInvestmentErrorMessage() {
        return investmentErrorMessage;
    }

    public void setInvestmentErrorMessage(String investmentErrorMessage) {
        this.investmentErrorMessage = investmentErrorMessage;
    }

    public Object getInvestmentLimit() {
        return investmentLimit;
    }

    public void setInvestmentLimit(Object investmentLimit) {
        this.investmentLimit = investmentLimit;
    }

    /**
     * Gson reads and writes fields directly, so getter names such as this one have no effect on
     * the JSON keys.
     */
    public boolean isIsJackeroo() {
        return isJackeroo;
    }

    public void setIsJackeroo(boolean isJackeroo) {
        this.isJackeroo = isJackeroo;
    }

    public boolean isIsOwn() {
        return isOwn;
    }

    public void setIsOwn(boolean isOwn) {
        this.isOwn = isOwn;
    }

    public int getItemPaymentTypeID() {
        return itemPaymentTypeID;
    }

    public void setItemPaymentTypeID(int itemPaymentTypeID) {
        this.itemPaymentTypeID = itemPaymentTypeID;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public boolean isMemberIDVerify() {
        return memberIDVerify;
    }

    public void setMemberIDVerify(boolean memberIDVerify) {
        this.memberIDVerify = memberIDVerify;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public String getMemberRealName() {
        return memberRealName;
    }

    public void setMemberRealName(String memberRealName) {
        this.memberRealName = memberRealName;
    }

    public double getMinInvestementAmount() {
        return minInvestementAmount;
    }

    public void setMinInvestementAmount(double minInvestementAmount) {
        this.minInvestementAmount = minInvestementAmount;
    }

    public String getMortgageCheckMsg() {
        return mortgageCheckMsg;
    }

    public void setMortgageCheckMsg(String mortgageCheckMsg) {
        this.mortgageCheckMsg = mortgageCheckMsg;
    }

    public String getMortgageName() {
        return mortgageName;
    }

    public void setMortgageName(String mortgageName) {
        this.mortgageName = mortgageName;
    }

    public String getMortgageStorageLocation() {
        return mortgageStorageLocation;
    }

    public void setMortgageStorageLocation(String mortgageStorageLocation) {
        this.mortgageStorageLocation = mortgageStorageLocation;
    }

    public double getOriginalYearEarnings() {
        return originalYearEarnings;
    }

    public void setOriginalYearEarnings(double originalYearEarnings) {
        this.originalYearEarnings = originalYearEarnings;
    }

    public double getPercentageCompletion() {
        return percentageCompletion;
    }

    public void setPercentageCompletion(double percentageCompletion) {
        this.percentageCompletion = percentageCompletion;
    }

    public int getPersonTotal() {
        return personTotal;
    }

    public void setPersonTotal(int personTotal) {
        this.personTotal = personTotal;
    }

    public String getRepayment() {
        return repayment;
    }

    public void setRepayment(String repayment) {
        this.repayment = repayment;
    }

    public int getResidueAmount() {
        return residueAmount;
    }

    public void setResidueAmount(int residueAmount) {
        this.residueAmount = residueAmount;
    }

    public double getSubsidyYearEarnings() {
        return subsidyYearEarnings;
    }

    public void setSubsidyYearEarnings(double subsidyYearEarnings) {
        this.subsidyYearEarnings = subsidyYearEarnings;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTypeName() {
        return typeName;
    }

    public void setTypeName(Object typeName) {
        this.typeName = typeName;
    }

    public boolean getUseCornerMark() {
        return useCornerMark;
    }

    public void setUseCornerMark(boolean useCornerMark) {
        this.useCornerMark = useCornerMark;
    }

    public double getYearEarnings() {
        return yearEarnings;
    }

    public void setYearEarnings(double yearEarnings) {
        this.yearEarnings = yearEarnings;
    }


    /**
     * Rebuilds a Project from a Parcel filled by writeToParcel, reading each value in exactly the
     * order it was written. Adding, removing or swapping a read here without the matching change
     * there shifts every later value into the wrong field. CREATOR is the caller that uses this
     * constructor.
     */
    protected Project(Parcel in) {
        dataJsonString = in.readString();
        amount = in.readDouble();
        auditTime = in.readString();
        availableBalance = in.readDouble();
        borrowDays = in.readInt();
        borrowEndDate = in.readString();
        borrowMonth = in.readInt();
        borrowStartDate = in.readString();
        // A byte of 0 means false and any other byte means true, matching the 1 or 0 that
        // writeToParcel writes for booleans.
        canInvestment = in.readByte() != 0;
        cornerMarkFillColor = in.readString();
        // cornerMarkText is read before cornerMarkTextColor, which differs from the field
        // declarations. This still matches because writeToParcel writes them in the same order.
        cornerMarkText = in.readString();
        cornerMarkTextColor = in.readString();
        crowdfundID = in.readInt();
        crowdfundingNO = in.readString();
        crowdfundingStatusID = in.readInt();
        crowdfundingTypeID = in.readInt();
        expectRepaymentTime = in.readString();
        firstName = in.readString();
        gender = in.readString();
        haveEarnings = in.readDouble();
        iDCode = in.readString();
        introduce = in.readString();
        investmentAmountTotal = in.readInt();
        investmentErrorMessage = in.readString();
        // The consecutive isJackeroo and isOwn bytes must stay in this order; both are booleans,
        // so a swap would not fail but would silently exchange the two values.
        isJackeroo = in.readByte() != 0;
        isOwn = in.readByte() != 0;
        itemPaymentTypeID = in.readInt();
        marketPrice = in.readInt();
        memberIDVerify = in.readByte() != 0;
        memberMobile = in.readString();
        memberRealName = in.readString();
        minInvestementAmount = in.readDouble();
        mortgageCheckMsg = in.readString();
        mortgageName = in.readString();
        mortgageStorageLocation = in.readString();
        originalYearEarnings = in.readDouble();
        percentageCompletion = in.readDouble();
        personTotal = in.readInt();
        repayment = in.readString();
        residueAmount = in.readInt();
        subsidyYearEarnings = in.readDouble();
        title = in.readString();
        useCornerMark = in.readByte() != 0;
        yearEarnings = in.readDouble();
    }

    /**
     * Entry point the framework uses for unparcelling. createFromParcel hands the Parcel to the
     * constructor above. newArray returns an array of the requested size with every slot null, for
     * use when arrays of Project are unparcelled.
     */
    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no parcelled value is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so absent strings survive
        // the round trip.
        dest.writeString(dataJsonString);
        dest.writeDouble(amount);
        dest.writeString(auditTime);
        dest.writeDouble(availableBalance);
        dest.writeInt(borrowDays);
        dest.writeString(borrowEndDate);
        dest.writeInt(borrowMonth);
        dest.writeString(borrowStartDate);
        // Booleans go out as a single byte, 1 for true and 0 for false, because values are written
        // here with writeByte.
        dest.writeByte((byte) (canInvestment ? 1 : 0));
        // cornerMarkText is written before cornerMarkTextColor here, and the constructor reads
        // them in that same order.
        dest.writeString(cornerMarkFillColor);
        dest.writeString(cornerMarkText);
        dest.writeString(cornerMarkTextColor);
        dest.writeInt(crowdfundID);
        dest.writeString(crowdfundingNO);
        dest.writeInt(crowdfundingStatusID);
        dest.writeInt(crowdfundingTypeID);
        dest.writeString(expectRepaymentTime);
        dest.writeString(firstName);
        dest.writeString(gender);
        dest.writeDouble(haveEarnings);
        dest.writeString(iDCode);
        dest.writeString(introduce);
        dest.writeInt(investmentAmountTotal);
        dest.writeString(investmentErrorMessage);
        dest.writeByte((byte) (isJackeroo ? 1 : 0));
        dest.writeByte((byte) (isOwn ? 1 : 0));
        dest.writeInt(itemPaymentTypeID);
        dest.writeInt(marketPrice);
        dest.writeByte((byte) (memberIDVerify ? 1 : 0));
        dest.writeString(memberMobile);
        dest.writeString(memberRealName);
        dest.writeDouble(minInvestementAmount);
        dest.writeString(mortgageCheckMsg);
        dest.writeString(mortgageName);
        dest.writeString(mortgageStorageLocation);
        dest.writeDouble(originalYearEarnings);
        dest.writeDouble(percentageCompletion);
        dest.writeInt(personTotal);
        dest.writeString(repayment);
        dest.writeInt(residueAmount);
        dest.writeDouble(subsidyYearEarnings);
        // useCornerMark and yearEarnings are the final two values. A new field appended here needs
        // its read appended at the end of the constructor as well.
        dest.writeString(title);
        dest.writeByte((byte) (useCornerMark ? 1 : 0));
        dest.writeDouble(yearEarnings);
    }
}
