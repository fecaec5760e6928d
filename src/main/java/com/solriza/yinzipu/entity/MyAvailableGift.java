/*
 * Models a coupon the user can apply, filled by Gson from JSON and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move nine fields in one
 * fixed order, and CREATOR ties them together so Android can rebuild copies. The extra isChecked
 * flag is local selection state that the parcel does not carry.
 */
package com.solriza.yinzipu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyAvailableGift implements Parcelable {

	@Expose
	@SerializedName("CouponCategoryID")
	private int				couponCategoryID;
	@Expose
	@SerializedName("CouponCategoryName")
	private String		couponCategoryName;
	@Expose
	@SerializedName("InvestAmount")
	private int				investAmount;
	@Expose
	@SerializedName("CouponRecordID")
	private int				couponRecordID;
	@Expose
	@SerializedName("Amount")
	private double		amount;
	@Expose
	@SerializedName("EndDate")
	private String		endDate;
	@Expose
	@SerializedName("RemainTime")
	private String		remainTime;
	@Expose
	@SerializedName("IsSelected")
	private boolean		isSelected;
	private boolean		isChecked	= false;
	@Expose
	@SerializedName("RateHikeRatio")
	private double		rateHikeRatio;


	/**
	 * The ratio is a double, and it is read and written to the parcel as the last field.
	 */
	public double getRateHikeRatio() {
		return rateHikeRatio;
	}

	public void setRateHikeRatio(double rateHikeRatio) {
		this.rateHikeRatio = rateHikeRatio;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
	 * so swapping two reads, such as amount before couponRecordID, would misread that value and
	 * every value after it.
	 */
	protected MyAvailableGift(Parcel in) {
		couponCategoryID = in.readInt();
		couponCategoryName = in.readString();
		investAmount = in.readInt();
		couponRecordID = in.readInt();
		amount = in.readDouble();
		endDate = in.readString();
		remainTime = in.readString();
		// The byte written as 1 or 0 turns back into true or false.
		isSelected = in.readByte() != 0;
		rateHikeRatio = in.readDouble();
	}

	/**
	 * @return The couponCategoryID
	 */
	public int getCouponCategoryID() {
		return couponCategoryID;
	}

	/**
	 * @param couponCategoryID
	 *            The CouponCategoryID
	 */
	public void setCouponCategoryID(int couponCategoryID) {
		this.couponCategoryID = couponCategoryID;
	}

	/**
	 * @return The couponCategoryName
	 */
	public String getCouponCategoryName() {
		return couponCategoryName;
	}

	/**
	 * @param couponCategoryName
	 *            The CouponCategoryName
	 */
	public void setCouponCategoryName(String couponCategoryName) {
		this.couponCategoryName = couponCategoryName;
	}

	/**
	 * @return The investAmount
	 */
	public int getInvestAmount() {
		return investAmount;
	}

	/**
	 * @param investAmount
	 *            The InvestAmount
	 */
	public void setInvestAmount(int investAmount) {
		this.investAmount = investAmount;
	}

	/**
	 * @return The couponRecordID
	 */
	public int getCouponRecordID() {
		return couponRecordID;
	}

	/**
	 * @param couponRecordID
	 *            The CouponRecordID
	 */
	public void setCouponRecordID(int couponRecordID) {
		this.couponRecordID = couponRecordID;
	}

	/**
	 * @return The amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @param amount
	 *            The Amount
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * @return The endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            The EndDate
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return The remainTime
	 */
	public String getRemainTime() {
		return remainTime;
	}

	/**
	 * @param remainTime
	 *            The RemainTime
	 */
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	/**
	 * @return The isSelected
	 */
	public boolean isIsSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            The IsSelected
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(couponCategoryID);
		dest.writeString(couponCategoryName);
		dest.writeInt(investAmount);
		dest.writeInt(couponRecordID);
		dest.writeDouble(amount);
		dest.writeString(endDate);
		dest.writeString(remainTime);
		// isSelected is stored as byte 1 for true or 0 for false, and is read back by testing for
		// non-zero.
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeDouble(rateHikeRatio);
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
	 * hands the Parcel to the protected constructor, and newArray allocates an array of nulls of
	 * the requested size.
	 */
	public static final Creator<MyAvailableGift> CREATOR = new Creator<MyAvailableGift>() {
		@Override
		public MyAvailableGift createFromParcel(Parcel in) {
			return new MyAvailableGift(in);
		}

		@Override
		public MyAvailableGift[] newArray(int size) {
			return new MyAvailableGift[size];
		}
	};
}
