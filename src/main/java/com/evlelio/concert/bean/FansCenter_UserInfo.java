/*
 * A fan-center user's id, nickname and avatar URL, each kept as a string and mapped by Gson.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class FansCenter_UserInfo {

    /*
                "uid":"用户id",
	            "nickname":"用户昵称",
	            "headurl":"用户头像"

	*/

	@SerializedName("uid")
	public String mUserId;
	@SerializedName("nickname")
	public String mUserName;
	@SerializedName("headurl")
	public String mImgUrl;
}
