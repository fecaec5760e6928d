package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Same keys as MyCut, plus RecordID, with Amount held as a double. A missing key leaves numbers at
 * 0 and strings null.
 */
public class MyFund {

	/**
	 * A double keeps about fifteen significant digits, where MyCut's float keeps about seven.
	 */
	@SerializedName("Amount")
	private double	amount;
	/**
	 * The key is spelled CreatTime and must match the JSON exactly.
	 */
	@SerializedName("CreatTime")
	private String	creatTime;
	@SerializedName("FinanceStatusID")
	private int			financeStatusID;
	@SerializedName("FinanceStatusName")
	private String	financeStatusName;
	@SerializedName("FinanceTypeName")
	private String	financeTypeName;
	@SerializedName("FinishTime")
	private String	finishTime;
	/**
	 * RecordID is a String, unlike the int IDs elsewhere. Gson still accepts a numeric JSON value
	 * and keeps its text, so 1024 becomes "1024".
	 */
	@SerializedName("RecordID")
	private String	recordID;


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

	/**
	 * @return The recordID
	 */
	public String getRecordID() {
		return recordID;
	}

	/**
	 * @param recordID
	 *            The RecordID
	 */
	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

}
