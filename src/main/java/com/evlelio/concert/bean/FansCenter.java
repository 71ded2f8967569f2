package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class FansCenter {

	/**
	 * fid : 粉丝团id（充值使用 fname : 粉丝团名称 fimgurl : 图片地址 frank : 排名hcount :
	 * 荣誉值fcount : 粉丝团人数
	 */

	@SerializedName("fid")
	public String mFansId;
	@SerializedName("fname")
	public String mFansName;
	@SerializedName("fimgurl")
	public String mImageUrl;
	/**
	 * Rank, honor value and member count are strings; parse them before sorting numerically.
	 */
	@SerializedName("frank")
	public String mRank;
	@SerializedName("hcount")
	public String mHonorPoint;
	@SerializedName("fcount")
	public String mFansMemberCount;

}
