package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps each field by its capitalized key. Amount is a float here, but MyFund reads the same
 * key as a double.
 */
public class MyCut {

	@SerializedName("Amount")
	private float		amount;
	/**
	 * The key is spelled CreatTime, unlike the CreateTime key in Gift and InvestRecord. A JSON
	 * using the other spelling leaves this field null.
	 */
	@SerializedName("CreatTime")
	private String	creatTime;
	/**
	 * The status comes both as an ID and as a name. Nothing here keeps the two consistent.
	 */
	@SerializedName("FinanceStatusID")
	private int		financeStatusID;
	@SerializedName("FinanceStatusName")
	private String	financeStatusName;
	@SerializedName("FinanceTypeName")
	private String	financeTypeName;
	/**
	 * Both times stay as the raw strings from the JSON.
	 */
	@SerializedName("FinishTime")
	private String	finishTime;


	/**
	 * @return The amount
	 */
	public float getAmount() {
		return amount;
	}

	/**
	 * @param amount
	 *            The Amount
	 */
	public void setAmount(float amount) {
		this.amount = amount;
	}

	/**
	 * @return The creatTime
	 */
	public String getCreatTime() {
		return creatTime;
	}

	/**
	 * @param creatTime
	 *            The CreatTime
	 */
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	/**
	 * @return The financeStatusID
	 */
	public int getFinanceStatusID() {
		return financeStatusID;
	}

	/**
	 * @param financeStatusID
	 *            The FinanceStatusID
	 */
	public void setFinanceStatusID(int financeStatusID) {
		this.financeStatusID = financeStatusID;
	}

	/**
	 * @return The financeStatusName
	 */
	public String getFinanceStatusName() {
		return financeStatusName;
	}

	/**
	 * @param financeStatusName
	 *            The FinanceStatusName
	 */
	public void setFinanceStatusName(String financeStatusName) {
		this.financeStatusName = financeStatusName;
	}

	/**
	 * @return The financeTypeName
	 */
	public String getFinanceTypeName() {
		return financeTypeName;
	}

	/**
	 * @param financeTypeName
	 *            The FinanceTypeName
	 */
	public void setFinanceTypeName(String financeTypeName) {
		this.financeTypeName = financeTypeName;
	}

	/**
	 * @return The finishTime
	 */
	public String getFinishTime() {
		return finishTime;
	}

	/**
	 * @param finishTime
	 *            The FinishTime
	 */
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

}
