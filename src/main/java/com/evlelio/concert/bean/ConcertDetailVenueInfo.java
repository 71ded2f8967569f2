package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ConcertDetailVenueInfo {

	/**
	 * venueid : 场馆id venuename : 场馆名称 lng : 百度坐标系经度 lat : 百度坐标系维度 address : 详细地址
	 */

	@SerializedName("venueid")
	public String mVenueID;

	@SerializedName("venuename")
	public String mVenueName;

	/**
	 * Coordinates stay strings; parse them first, for example Double.parseDouble(mLng).
	 */
	@SerializedName("lng")
	public String mLng;

	@SerializedName("lat")
	public String mLat;

	@SerializedName("address")
	public String mAddress;

}
