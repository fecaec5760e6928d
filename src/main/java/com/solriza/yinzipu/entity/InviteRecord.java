/*
 * Holds one invited user's entry, mapped by Gson from the keys UserName, RegisterDateTime and
 * LastLoginTime. Each value is kept as the raw string received, and the getters and setters only
 * read and replace it.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

public class InviteRecord {

	@SerializedName("LastLoginTime")
	private String	lastLoginTime;
	@SerializedName("RegisterDateTime")
	private String	registerDateTime;
	@SerializedName("UserName")
	private String	userName;


	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getRegisterDateTime() {
		return registerDateTime;
	}

	public void setRegisterDateTime(String registerDateTime) {
		this.registerDateTime = registerDateTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
