/*
 * A province, with name pn and code pc, holding its CityItem entries read from the clist key.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvicneItem {
	@SerializedName("pn")
	private String pn;
	@SerializedName("pc")
	private String pc;
	/**
	 * The clist key maps to the field cityList; it stays null if the key is missing.
	 */
	@SerializedName("clist")
	private List<CityItem> cityList;
	
	public void setPn(String pn) {
		this.pn = pn;
	}
	
	public void setPc(String pc) {
		this.pc = pc;
	}
	
	public String getPn() {
		return pn;
	}
	
	public String getPc() {
		return pc;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setCityList(List<CityItem> cityItem) {
		this.cityList = cityItem;
	}

	public List<CityItem> getCityList() {
		return cityList;
	}
}
