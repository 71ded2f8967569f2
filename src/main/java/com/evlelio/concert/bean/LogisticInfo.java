/*
 * Four string fields that Gson fills from the emcode, emname, emtel and emurl keys, one key per
 * field.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class LogisticInfo {
	@SerializedName("emcode")
	public String emcode;
	@SerializedName("emname")
	public String emname;
	@SerializedName("emtel")
	public String emtel;
	@SerializedName("emurl")
	public String emurl;
}
