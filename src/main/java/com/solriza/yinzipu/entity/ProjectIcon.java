/*
 * Gson record holding the numeric icon ID of one IcoData entry; when the field is absent the ID
 * reads as 0.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of a project's IcoData. The ID picks the icon through StringUtils.getIconName.
 */
public class ProjectIcon {

	@SerializedName("CrowdfundingIconID")
	private int	crowdfundingIconID;


	public int getCrowdfundingIconID() {
		return crowdfundingIconID;
	}

}
