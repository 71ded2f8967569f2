/*
 * Holds one image address that Gson reads from "imgurl".
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class MeiTuItemInfo {

	/* "imgurl": "http://xxxx.jpg" */
	@SerializedName("imgurl")
	public String imgUrl;

}
