package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class BuyConcertItem {

	/**
	 * pid : 演唱会id pname : 演唱会名称 status : 列表状态，与”演唱会选择页面“状态一致 city : 城市 pdate : 演唱会日期
	 * imgurl : 图片
	 */

	@SerializedName("pid")
	public String mPid;
	@SerializedName("pname")
	public String mPName;
	/**
	 * An int here, while ConcertDetailItemInfo maps the same status key to a String.
	 */
	@SerializedName("status")
	public int mStatus;
	@SerializedName("city")
	public String mCity;
	@SerializedName("pdate")
	public String mPDate;
	@SerializedName("imgurl")
	public String mImgurl;

}
