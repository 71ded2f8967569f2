package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * font_unicode from the notes has no field, so Gson drops it.
 */
public class CommentItemInfo {

	/**
	 * uid : userid nickname : 昵称font_unicode
	 * ：字符编码。过滤部分字符 headurl : 头像地址 content : 留言
	 */

	@SerializedName("uid")
	public String mUId;
	@SerializedName("nickname")
	public String mNickName;
	@SerializedName("headurl")
	public String mHeadUrl;
	@SerializedName("content")
	public String mContent;

}
