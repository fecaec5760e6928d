/*
 * Gson record for one news entry: ID, cover image, title, summary and creation time, all kept as
 * strings. Unlike the int IDs of the other records, the ID here is a string, and callers must
 * parse the date string themselves.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A news item of the news list. CreatedOn comes as "/Date(<millis>+0800)/".
 */
public class NewList {

	@SerializedName("NewsID")
	private String	newsID;
	@SerializedName("CoverPic")
	private String	coverPic;
	@SerializedName("Title")
	private String	title;
	@SerializedName("ShortDescription")
	private String	shortDescription;
	@SerializedName("CreatedOn")
	private String	createdOn;


	public String getNewsID() {
		return newsID;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public String getTitle() {
		return title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getCreatedOn() {
		return createdOn;
	}

}
