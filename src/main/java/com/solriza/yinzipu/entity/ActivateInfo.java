/*
 * Gson record of a running activity: its ID plus begin and end times, stored as the raw strings
 * the server sends, with getters only.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A running activity. Both times come as "/Date(<millis>+0800)/".
 */
public class ActivateInfo {

	@SerializedName("ActivateID")
	private int		activateID;
	@SerializedName("BeginTime")
	private String	beginTime;
	@SerializedName("EndTime")
	private String	endTime;


	public int getActivateID() {
		return activateID;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

}
