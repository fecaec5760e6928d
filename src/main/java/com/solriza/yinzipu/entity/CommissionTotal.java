package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by their capitalized keys. A key missing from the JSON leaves its float
 * at 0.
 */
public class CommissionTotal {

	/**
	 * Kept as float, so only about seven significant digits survive.
	 */
	@SerializedName("Received")
	private float received;
	@SerializedName("Total")
	private float total;
	@SerializedName("Waiting")
	private float waiting;


	/**
	 * @return The received
	 */
	public float getReceived() {
		return received;
	}

	/**
	 * @param received
	 *            The received
	 */
	public void setReceived(float received) {
		this.received = received;
	}

	/**
	 * @return The total
	 */
	public float getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            The total
	 */
	public void setTotal(float total) {
		this.total = total;
	}

	/**
	 * @return The waiting
	 */
	public float getWaiting() {
		return waiting;
	}

	/**
	 * @param waiting
	 *            The waiting
	 */
	public void setWaiting(float waiting) {
		this.waiting = waiting;
	}

}
