package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Each annotation string must match the server key; the field names can change freely.
 */
public class ActionTopicItemInfo {

	/**
	 * tid : 专题活动id title : 考试 applistimg : 列表图 intro : 简介 url :
	 * 访问地址
	 */

	@SerializedName("tid")
	public String mTid;
	@SerializedName("title")
	public String mName;
	@SerializedName("applistimg")
	public String mImgUrl;
	@SerializedName("intro")
	public String mIntro;
	@SerializedName("url")
	public String mUrl;

}
