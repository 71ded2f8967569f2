package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class OnShowItemInfo {

	/*
	 *        "tid": "视频ID",
				"title": "标题",
				"imgurl": "列表图片地址",
				"intro": "简介",
				"applistimg": "app列表图片地址"
	*/



	@SerializedName("applistimg")
	public String mAppListImg;

	@SerializedName("tid")
	public String mTid;

	@SerializedName("title")
	public String mTitle;

	@SerializedName("intro")
	public String mIntro;

	@SerializedName("imgurl")
	public String mImgUrl;

	/**
	 * url is mapped though the key notes above omit it; null if absent.
	 */
	@SerializedName("url")
	public String mUrl;

}
