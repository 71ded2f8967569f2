/*
 * One concert session mapped by Gson: its id, date and title, int flags for self-pickup and
 * express delivery, and the list of RegionPrice ticket prices for that session.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConcertTimesItemInfo {

	/*
	 * "pid": "演唱会id", "pdate": "演唱会日期", "ptitle": "演唱会场次标题描述“,
	 * "selftake": "是否支持自取:1支持自取;0不支持", "emdelivery":"是否快递:1支持快递0不支持",
	 * "tlist":“票价列表：结构参照priceItem2 开始"
	 */

	@SerializedName("pid")
	public String mPid;

	@SerializedName("pdate")
	public String mDate;

	@SerializedName("ptitle")
	public String mTitle;

	@SerializedName("selftake")
	public int mIsSelfTake;

	@SerializedName("emdelivery")
	public int mIsExpress;

	@SerializedName("tlist")
	public List<RegionPrice> mPriceList;

}
