/*
 * Represents one bank card bound to the member, as Gson fills it from JSON; each field is marked
 * @Expose and named by its key. It travels between Android components as a Parcelable:
 * writeToParcel writes all eighteen fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, with CREATOR as the entry point Android uses. Setters change single
 * fields and getters return them unchanged, while toString prints the object by reflection.
 */
package com.solriza.yinzipu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

public class MyCard implements Parcelable {

	@Expose
	@SerializedName("MobilePhone")
	private String	mobilePhone;
	@Expose
	@SerializedName("MemberBankID")
	private int			memberBankID;
	/**
	 * The field iDCode maps to the JSON key IDCode, and its accessors are named getIDCode and
	 * setIDCode.
	 */
	@Expose
	@SerializedName("IDCode")
	private String	iDCode;
	@Expose
	@SerializedName("RealName")
	private String	realName;
	@Expose
	@SerializedName("BankID")
	private int			bankID;
	@Expose
	@SerializedName("BankName")
	private String	bankName;
	@Expose
	@SerializedName("BankPic")
	private String	bankPic;
	@Expose
	@SerializedName("BankPic80")
	private String	bankPic80;
	@Expose
	@SerializedName("CardNO")
	private String	cardNO;
	@Expose
	@SerializedName("IsWithdrawCashCard")
	private boolean	isWithdrawCashCard;
	@Expose
	@SerializedName("PayWayID")
	private int			payWayID;
	@Expose
	@SerializedName("ValidateStatus")
	private boolean	validateStatus;
	/**
	 * The key is spelled ValiateDate, and the incoming JSON must use that exact spelling for Gson
	 * to fill this field.
	 */
	@Expose
	@SerializedName("ValiateDate")
	private String	valiateDate;
	@Expose
	@SerializedName("IsAvailable")
	private boolean	isAvailable;
	/**
	 * The pay limits are int, so a fractional value such as 1.5 in the JSON makes Gson fail
	 * instead of rounding.
	 */
	@Expose
	@SerializedName("OncePayLimit")
	private int			oncePayLimit;
	@Expose
	@SerializedName("DayPayLimit")
	private int			dayPayLimit;
	@Expose
	@SerializedName("FundsToTime")
	private String	fundsToTime;
	@Expose
	@SerializedName("TypeID")
	private int			typeID;


	/**
	 * Reads the eighteen fields in the same order writeToParcel writes them. A Parcel keeps no
	 * names, so adding a field means adding it at the same position in both methods.
	 */
	protected MyCard(Parcel in) {
		mobilePhone = in.readString();
		memberBankID = in.readInt();
		iDCode = in.readString();
		realName = in.readString();
		bankID = in.readInt();
		bankName = in.readString();
		bankPic = in.readString();
		bankPic80 = in.readString();
		cardNO = in.readString();
		// Each boolean comes back from a byte, and any non-zero value means true.
		isWithdrawCashCard = in.readByte() != 0;
		payWayID = in.readInt();
		validateStatus = in.readByte() != 0;
		valiateDate = in.readString();
		isAvailable = in.readByte() != 0;
		oncePayLimit = in.readInt();
		dayPayLimit = in.readInt();
		fundsToTime = in.readString();
		typeID = in.readInt();
	}

	/**
	 * @return The MobilePhone
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * @param MobilePhone
	 *            The MobilePhone
	 */
	public void setMobilePhone(String MobilePhone) {
		// This and the other setters store the argument as given, with no validation or trimming,
		// so null and empty strings pass through.
		this.mobilePhone = MobilePhone;
	}

	/**
	 * @return The MemberBankID
	 */
	public int getMemberBankID() {
		return memberBankID;
	}

	/**
	 * @param MemberBankID
	 *            The MemberBankID
	 */
	public void setMemberBankID(int MemberBankID) {
		this.memberBankID = MemberBankID;
	}

	/**
	 * @return The IDCode
	 */
	public String getIDCode() {
		return iDCode;
	}

	/**
	 * @param IDCode
	 *            The IDCode
	 */
	public void setIDCode(String IDCode) {
		this.iDCode = IDCode;
	}

	/**
	 * @return The RealName
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * @param RealName
	 *            The RealName
	 */
	public void setRealName(String RealName) {
		this.realName = RealName;
	}

	/**
	 * @return The BankID
	 */
	public int getBankID() {
		return bankID;
	}

	/**
	 * @param BankID
	 *            The BankID
	 */
	public void setBankID(int BankID) {
		this.bankID = BankID;
	}

	/**
	 * @return The BankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @param BankName
	 *            The BankName
	 */
	public void setBankName(String BankName) {
		this.bankName = BankName;
	}

	/**
	 * @return The BankPic
	 */
	public String getBankPic() {
		return bankPic;
	}

	/**
	 * @param BankPic
	 *            The BankPic
	 */
	public void setBankPic(String BankPic) {
		this.bankPic = BankPic;
	}

	/**
	 * @return The BankPic80
	 */
	public String getBankPic80() {
		return bankPic80;
	}

	/**
	 * @param BankPic80
	 *            The BankPic80
	 */
	public void setBankPic80(String BankPic80) {
		this.bankPic80 = BankPic80;
	}

	/**
	 * @return The CardNO
	 */
	public String getCardNO() {
		return cardNO;
	}

	/**
	 * @param CardNO
	 *            The CardNO
	 */
	public void setCardNO(String CardNO) {
		this.cardNO = CardNO;
	}

	/**
	 * @return The IsWithdrawCashCard
	 */
	public boolean isIsWithdrawCashCard() {
		return isWithdrawCashCard;
	}

	/**
	 * @param IsWithdrawCashCard
	 *            The IsWithdrawCashCard
	 */
	public void setIsWithdrawCashCard(boolean IsWithdrawCashCard) {
		this.isWithdrawCashCard = IsWithdrawCashCard;
	}

	/**
	 * @return The PayWayID
	 */
	public int getPayWayID() {
		return payWayID;
	}

	/**
	 * @param PayWayID
	 *            The PayWayID
	 */
	public void setPayWayID(int PayWayID) {
		this.payWayID = PayWayID;
	}

	/**
	 * @return The ValidateStatus
	 */
	public boolean isValidateStatus() {
		return validateStatus;
	}

	/**
	 * @param ValidateStatus
	 *            The ValidateStatus
	 */
	public void setValidateStatus(boolean ValidateStatus) {
		this.validateStatus = ValidateStatus;
	}

	/**
	 * @return The ValiateDate
	 */
	public String getValiateDate() {
		return valiateDate;
	}

	/**
	 * @param ValiateDate
	 *            The ValiateDate
	 */
	public void setValiateDate(String ValiateDate) {
		this.valiateDate = ValiateDate;
	}

	/**
	 * @return The IsAvailable
	 */
	public boolean isIsAvailable() {
		return isAvailable;
	}

	/**
	 * @param IsAvailable
	 *            The IsAvailable
	 */
	public void setIsAvailable(boolean IsAvailable) {
		this.isAvailable = IsAvailable;
	}

	/**
	 * @return The OncePayLimit
	 */
	public int getOncePayLimit() {
		// Returns 0 when the JSON lacked OncePayLimit, since the primitive keeps its default.
		return oncePayLimit;
	}

	/**
	 * @param OncePayLimit
	 *            The OncePayLimit
	 */
	public void setOncePayLimit(int OncePayLimit) {
		this.oncePayLimit = OncePayLimit;
	}

	/**
	 * @return The DayPayLimit
	 */
	public int getDayPayLimit() {
		return dayPayLimit;
	}

	/**
	 * @param DayPayLimit
	 *            The DayPayLimit
	 */
	public void setDayPayLimit(int DayPayLimit) {
		this.dayPayLimit = DayPayLimit;
	}

	/**
	 * @return The FundsToTime
	 */
	public String getFundsToTime() {
		return fundsToTime;
	}

	/**
	 * @param FundsToTime
	 *            The FundsToTime
	 */
	public void setFundsToTime(String FundsToTime) {
		this.fundsToTime = FundsToTime;
	}

	/**
	 * @return The TypeID
	 */
	public int getTypeID() {
		return typeID;
	}

	/**
	 * @param TypeID
	 *            The TypeID
	 */
	public void setTypeID(int TypeID) {
		this.typeID = TypeID;
	}

	/**
	 * ToStringBuilder.reflectionToString lists this object's fields and their values, so the
	 * output changes whenever a field is added or removed.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	/**
	 * Returns 0 because the object holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the wire format the Parcel constructor expects. Strings may be
		// null, since writeString accepts null and readString returns it.
		dest.writeString(mobilePhone);
		dest.writeInt(memberBankID);
		dest.writeString(iDCode);
		dest.writeString(realName);
		dest.writeInt(bankID);
		dest.writeString(bankName);
		dest.writeString(bankPic);
		dest.writeString(bankPic80);
		dest.writeString(cardNO);
		dest.writeByte((byte) (isWithdrawCashCard ? 1 : 0));
		dest.writeInt(payWayID);
		dest.writeByte((byte) (validateStatus ? 1 : 0));
		dest.writeString(valiateDate);
		dest.writeByte((byte) (isAvailable ? 1 : 0));
		dest.writeInt(oncePayLimit);
		dest.writeInt(dayPayLimit);
		dest.writeString(fundsToTime);
		// typeID must stay the final write to match the constructor's final read.
		dest.writeInt(typeID);
	}

	/**
	 * Android finds this public static CREATOR by name to recreate MyCard objects.
	 * createFromParcel delegates to the protected constructor, and newArray returns an array of
	 * the given size filled with null.
	 */
	public static final Creator<MyCard> CREATOR = new Creator<MyCard>() {
		@Override
		public MyCard createFromParcel(Parcel in) {
			return new MyCard(in);
		}

		@Override
		public MyCard[] newArray(int size) {
			return new MyCard[size];
		}
	};
}
