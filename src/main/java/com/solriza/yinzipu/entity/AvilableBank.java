/*
 * Gson record of a bank; its name doubles as the wheel label, so a list of these goes into
 * OptionPicker without conversion.
 */
package com.solriza.yinzipu.entity;

import com.google.gson.annotations.SerializedName;
import com.solriza.yinzipu.supports.picker.picker.OptionPicker;

/**
 * A bank a card can be bound at. OptionPicker lists it by name.
 */
public class AvilableBank implements OptionPicker.Item {

	@SerializedName("BankID")
	private String	bankID;
	@SerializedName("Name")
	private String	name;


	public String getBankID() {
		return bankID;
	}

	/**
	 * The setters let a bank be built in code as well as parsed.
	 */
	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
