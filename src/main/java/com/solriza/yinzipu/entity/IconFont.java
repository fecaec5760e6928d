/*
 * Read-only record of one icon's style. It has no constructor or setters, so its fields are set
 * only by reflection, such as a JSON parser filling them by field name.
 */
package com.solriza.yinzipu.entity;

/**
 * One icon of the icon font map: its code point (hex digits 2-5 are read, as in "0xe600"), colour
 * ("#rrggbb"), text size in dp and the colour used while pressed.
 */
public class IconFont {

	private String	unicode;
	private String	color;
	private int		size;
	private String	secondColor;


	public String getUnicode() {
		return unicode;
	}

	public String getColor() {
		return color;
	}

	public int getSize() {
		return size;
	}

	public String getSecondColor() {
		return secondColor;
	}

}
