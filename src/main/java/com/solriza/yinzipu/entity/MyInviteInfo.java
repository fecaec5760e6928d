/*
 * Holds one field and no getters, so its URL is reached only by serializing the whole object.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The member's invite link. MyInviteActivity hands the whole object, as JSON, to the invite page.
 */
public class MyInviteInfo {

	@SerializedName("Url")
	private String	url;

}
