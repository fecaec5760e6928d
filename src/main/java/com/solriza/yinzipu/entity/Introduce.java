/*
 * Parsed form of a project's introduction JSON: a list of images, each with two addresses and a
 * position. The list field has no default, so it stays null unless the parsed JSON sets it.
 */
package com.solriza.yinzipu.entity;

import java.util.List;

/**
 * The JSON inside a project's Introduce text: its images, each with the address the page shows
 * (surl), the full image (src) and its place on the page (index).
 */
public class Introduce {

	private List<ImglistEntity>	imglist;


	public List<ImglistEntity> getImglist() {
		return imglist;
	}

	public static class ImglistEntity {
		private String	surl;
		private String	src;
		private int		index;


		public String getSurl() {
			return surl;
		}

		public String getSrc() {
			return src;
		}

		public int getIndex() {
			return index;
		}
	}

}
