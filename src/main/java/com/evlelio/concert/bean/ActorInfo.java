package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ActorInfo {
	// imgurl": "http://xxx.jpg", // 歌手头像地址
	// "actorid": 1,// 歌手id
	// "name": "top55"

	@SerializedName("actorid")
	public int mStarId;
	@SerializedName("name")
	public String mStarName;
	@SerializedName("imgurl")
	public String mImgUrl;
}
