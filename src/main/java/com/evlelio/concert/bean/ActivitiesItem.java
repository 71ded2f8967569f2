package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ActivitiesItem {

	/**
	 * pid : 活动id name : 活动名称 applistimg : 列表图 intro : 简介 status : 活动状态：0未开始 1热点活动
	 * 2往期活动 url : 访问地址
	 */

	@SerializedName("pid")
	public String mPid;
	@SerializedName("name")
	public String mName;
	@SerializedName("applistimg")
	public String mImgUrl;
	@SerializedName("intro")
	public String mIntro;
	/**
	 * A primitive int, so a missing status key reads as 0.
	 */
	@SerializedName("status")
	public int mStatus;
	@SerializedName("url")
	public String mUrl;

}
