/*
 * A user's id, avatar and nickname mapped by Gson; unlike similar beans, the id here is an int.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class Fans_Mark_UserInfo {

	/*
	 * "uid": "用户id",
	 * "nickname": "昵称",
	 * "headurl": "头像"

	 */

	@SerializedName("uid")
	public int mUID;
	@SerializedName("headurl")
	public String mImgUrl;
	@SerializedName("nickname")
	public String mNickName;


}
