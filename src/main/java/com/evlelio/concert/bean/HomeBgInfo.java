/*
 * A home background entry read by Gson, plus a local download status field that starts at 0.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class HomeBgInfo {
	@SerializedName("imgurl")
	public String imgurl;// 背景地址

	@SerializedName("id")
	public String id = "0"; // 背景id 0表示默认背景

	@SerializedName("thumbnail_url")
	public String thumbnailUrl; // 缩略图

	public int mStatus = 0; //状态0下载1下载中2下载失败3已下载

}
