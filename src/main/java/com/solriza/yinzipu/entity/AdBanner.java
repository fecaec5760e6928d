/*
 * Gson fills these read-only values by the names in @SerializedName; nothing here changes them
 * after parsing.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A home banner: its image and the page a tap opens. AdvID 0 marks the splash welcome image.
 */
public class AdBanner {

	@SerializedName("AdvID")
	private int		advID;
	@SerializedName("Url")
	private String	url;
	@SerializedName("Pic")
	private String	pic;


	public int getAdvID() {
		return advID;
	}

	public String getUrl() {
		return url;
	}

	public String getPic() {
		return pic;
	}

}
