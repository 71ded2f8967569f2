package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gender and birthday are kept as raw strings and are never parsed here.
 */
public class ConcertDetailUserItemInfo {

	/*
	 * "uid": "用户id", "nickname": "用户名", "headurl": "用户头像地址", "gender": "用户性别",
	 * "city": "用户城市", "birthday": "生日"
	 */
	@SerializedName("uid")
	public String mUID;

	@SerializedName("nickname")
	public String mNickName;

	@SerializedName("headurl")
	public String mHeadUrl;

	@SerializedName("gender")
	public String mGender;

	@SerializedName("city")
	public String mCity;

	@SerializedName("birthday")
	public String mBirthday;

}
