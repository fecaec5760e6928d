/*
 * Carries one coupon or gift record as Gson maps it from JSON keys such as "CouponRecordID" and
 * "RateHikeRatio". It has no logic beyond getters and setters, so values stay exactly as received,
 * with times and dates left as unparsed strings.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

public class Gift {

	/**
	 * Amounts and the ratio are float, so they hold only about seven significant digits of the
	 * JSON number.
	 */
	@SerializedName("Amount")
	private float	amount;
	/**
	 * Primitive int IDs read as 0 when their key is absent from the JSON.
	 */
	@SerializedName("CouponCategoryID")
	private int		couponCategoryID;
	@SerializedName("CouponCategoryName")
	private String	couponCategoryName;
	@SerializedName("CouponRecordID")
	private int		couponRecordID;
	/**
	 * CreateTime, EndDate and RemainTime are stored as raw text, and no parsing is done here.
	 */
	@SerializedName("CreateTime")
	private String	createTime;
	@SerializedName("CrowdfundingInvestmentID")
	private int		crowdfundingInvestmentID;
	@SerializedName("EndDate")
	private String	endDate;
	@SerializedName("InvestAmount")
	private float	investAmount;
	/**
	 * The JSON key IsSelected maps here, and the getter for it is named isIsSelected.
	 */
	@SerializedName("IsSelected")
	private boolean	isSelected;
	@SerializedName("Name")
	private String	name;
	@SerializedName("RateHikeRatio")
	private float	rateHikeRatio;
	@SerializedName("RemainTime")
	private String	remainTime;


	public int getCouponCategoryID() {
		return couponCategoryID;
	}

	public void setCouponCategoryID(int couponCategoryID) {
		this.couponCategoryID = couponCategoryID;
	}

	public String getCouponCategoryName() {
		return couponCategoryName;
	}

	public void setCouponCategoryName(String couponCategoryName) {
		this.couponCategoryName = couponCategoryName;
	}

	public float getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(float investAmount) {
		this.investAmount = investAmount;
	}

	public int getCouponRecordID() {
		return couponRecordID;
	}

	public void setCouponRecordID(int couponRecordID) {
		this.couponRecordID = couponRecordID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	/**
	 * Returns false when the JSON had no IsSelected key, since a missing primitive keeps its
	 * default.
	 */
	public boolean isIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public float getRateHikeRatio() {
		return rateHikeRatio;
	}

	public void setRateHikeRatio(float rateHikeRatio) {
		this.rateHikeRatio = rateHikeRatio;
	}

	public int getCrowdfundingInvestmentID() {
		return crowdfundingInvestmentID;
	}

	public void setCrowdfundingInvestmentID(int crowdfundingInvestmentID) {
		this.crowdfundingInvestmentID = crowdfundingInvestmentID;
	}
}
