package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps each field by its capitalized key. Amount and InterestAmount are doubles, but
 * InvestAmount and YearEarnings are floats. A float has a step of 0.0078125 near 123456, so
 * 123456.78 is held as 123456.78125. Above 16777216, a float cannot hold every whole number.
 */
public class InvestRecord {

	@SerializedName("Amount")
	private double	amount;
	/**
	 * Kept as the raw string sent in the JSON, with no date parsing here.
	 */
	@SerializedName("CreateTime")
	private String	createTime;
	@SerializedName("CrowdfundingInvestmentID")
	private int		crowdfundingInvestmentID;
	@SerializedName("CrowdfundingNO")
	private String	crowdfundingNO;
	@SerializedName("CrowdfundingTypeName")
	private String	crowdfundingTypeName;
	/**
	 * A double keeps about fifteen significant digits, enough to hold cents on large sums.
	 */
	@SerializedName("InterestAmount")
	private double	interestAmount;
	@SerializedName("InvestAmount")
	private float		investAmount;
	/**
	 * Missing keys leave both flags false. Their getters are isIsActivityRedEnvelope and
	 * isIsCoupon, following the field names.
	 */
	@SerializedName("IsActivityRedEnvelope")
	private boolean	isActivityRedEnvelope;
	@SerializedName("IsCoupon")
	private boolean	isCoupon;
	@SerializedName("MemberUserName")
	private String	memberUserName;
	/**
	 * OverdueDays arrives as a String, not a number. Parse it before comparing or doing arithmetic
	 * with it.
	 */
	@SerializedName("OverdueDays")
	private String	overdueDays;
	@SerializedName("RealName")
	private String	realName;
	@SerializedName("Title")
	private String	title;
	@SerializedName("YearEarnings")
	private float		yearEarnings;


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
	 * @return The createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            The CreateTime
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return The crowdfundingInvestmentID
	 */
	public int getCrowdfundingInvestmentID() {
		return crowdfundingInvestmentID;
	}

	/**
	 * @param crowdfundingInvestmentID
	 *            The CrowdfundingInvestmentID
	 */
	public void setCrowdfundingInvestmentID(int crowdfundingInvestmentID) {
		this.crowdfundingInvestmentID = crowdfundingInvestmentID;
	}

	/**
	 * @return The crowdfundingNO
	 */
	public String getCrowdfundingNO() {
		return crowdfundingNO;
	}

	/**
	 * @param crowdfundingNO
	 *            The CrowdfundingNO
	 */
	public void setCrowdfundingNO(String crowdfundingNO) {
		this.crowdfundingNO = crowdfundingNO;
	}

	/**
	 * @return The crowdfundingTypeName
	 */
	public String getCrowdfundingTypeName() {
		return crowdfundingTypeName;
	}

	/**
	 * @param crowdfundingTypeName
	 *            The CrowdfundingTypeName
	 */
	public void setCrowdfundingTypeName(String crowdfundingTypeName) {
		this.crowdfundingTypeName = crowdfundingTypeName;
	}

	/**
	 * @return The interestAmount
	 */
	public double getInterestAmount() {
		return interestAmount;
	}

	/**
	 * @param interestAmount
	 *            The InterestAmount
	 */
	public void setInterestAmount(double interestAmount) {
		this.interestAmount = interestAmount;
	}

	/**
	 * @return The investAmount
	 */
	public float getInvestAmount() {
		return investAmount;
	}

	/**
	 * @param investAmount
	 *            The InvestAmount
	 */
	public void setInvestAmount(float investAmount) {
		this.investAmount = investAmount;
	}

	/**
	 * @return The isActivityRedEnvelope
	 */
	public boolean isIsActivityRedEnvelope() {
		return isActivityRedEnvelope;
	}

	/**
	 * @param isActivityRedEnvelope
	 *            The IsActivityRedEnvelope
	 */
	public void setIsActivityRedEnvelope(boolean isActivityRedEnvelope) {
		this.isActivityRedEnvelope = isActivityRedEnvelope;
	}

	/**
	 * @return The isCoupon
	 */
	public boolean isIsCoupon() {
		return isCoupon;
	}

	/**
	 * @param isCoupon
	 *            The IsCoupon
	 */
	public void setIsCoupon(boolean isCoupon) {
		this.isCoupon = isCoupon;
	}

	/**
	 * @return The memberUserName
	 */
	public String getMemberUserName() {
		return memberUserName;
	}

	/**
	 * @param memberUserName
	 *            The MemberUserName
	 */
	public void setMemberUserName(String memberUserName) {
		this.memberUserName = memberUserName;
	}

	/**
	 * @return The overdueDays
	 */
	public String getOverdueDays() {
		return overdueDays;
	}

	/**
	 * @param overdueDays
	 *            The OverdueDays
	 */
	public void setOverdueDays(String overdueDays) {
		this.overdueDays = overdueDays;
	}

	/**
	 * @return The realName
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * @param realName
	 *            The RealName
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            The Title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return The yearEarnings
	 */
	public float getYearEarnings() {
		return yearEarnings;
	}

	/**
	 * @param yearEarnings
	 *            The YearEarnings
	 */
	public void setYearEarnings(float yearEarnings) {
		this.yearEarnings = yearEarnings;
	}

}
