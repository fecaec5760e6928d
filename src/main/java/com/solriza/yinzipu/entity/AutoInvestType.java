/*
 * Holds one selectable auto-investment type read from JSON, with its numeric ID and display name.
 * As an OptionPicker.Item it supplies getName to the picker, and identity rests on the ID alone.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solriza.yinzipu.supports.picker.picker.OptionPicker;

public class AutoInvestType implements OptionPicker.Item {

	@Expose
	@SerializedName("AutoInvestmentTypeID")
	private Integer	autoInvestmentTypeID;
	@Expose
	@SerializedName("Name")
	private String		name;


	public Integer getAutoInvestmentTypeID() {
		return autoInvestmentTypeID;
	}

	public void setAutoInvestmentTypeID(Integer autoInvestmentTypeID) {
		this.autoInvestmentTypeID = autoInvestmentTypeID;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AutoInvestType that = (AutoInvestType) o;

		// Only the ID is compared, so two entries with ID 2 and different names are equal.
		if (autoInvestmentTypeID != null ? !autoInvestmentTypeID.equals(that.autoInvestmentTypeID) : that.autoInvestmentTypeID != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Unboxes the ID and uses it as the hash, so ID 7 hashes to 7, which matches equals.
		return autoInvestmentTypeID;
	}

}
