/*
 * Gson-mapped holder for one attachment address under the "url" key.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class BlessAttachInfo {

	/**
	 * url : 附件地址
	 */

	@SerializedName("url")
	public String mUrl;



}
