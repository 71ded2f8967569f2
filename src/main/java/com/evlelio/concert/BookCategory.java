/*
 * Gson model for a response whose "result" field maps to res and whose "data" array maps to a list
 * of Category.
 */
package com.evlelio.concert;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookCategory {
	@SerializedName("result")
	private String res;
	@SerializedName("data")
	private List<Category> categoryList;

	/**
	 * @return the res
	 */
	public String getRes() {
		return res;
	}

	/**
	 * @return the categoryList
	 */
	public List<Category> getCategoryList() {
		return categoryList;
	}

}
