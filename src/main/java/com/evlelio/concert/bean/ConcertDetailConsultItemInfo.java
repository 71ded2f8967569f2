package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Question and answer times are kept as unparsed strings.
 */
public class ConcertDetailConsultItemInfo {

	/**
	 * q : 何时开票呀？ qtime : 请求时间 a : 有了都告诉你 atime : 提问时间 nickname : 昵称
	 */

	@SerializedName("q")
	public String mQContent;
	@SerializedName("qtime")
	public String mQTime;
	@SerializedName("a")
	public String mAContent;
	@SerializedName("atime")
	public String mATime;
	@SerializedName("nickname")
	public String mNickName;

}
