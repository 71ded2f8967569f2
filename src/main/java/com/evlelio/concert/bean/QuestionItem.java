/*
 * A question together with its reply, product and timestamps, all read by Gson into public String
 * fields.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class QuestionItem {
	@SerializedName("question")
	public String mQuestion;// 问题
	@SerializedName("adate")
	public String mADate;// 回复时间
	@SerializedName("imgurl")
	public String mImgUrl;
	@SerializedName("qdate")
	public String mQDate;// 问题时间
	@SerializedName("id")
	public String mId;
	/**
	 * The reply key fills mReplay.
	 */
	@SerializedName("reply")
	public String mReplay;
	@SerializedName("pid")
	public String mPid;
	@SerializedName("ch")
	public String mCh;
	@SerializedName("type")
	public String mType;
	/**
	 * The reply flag is kept as raw text.
	 */
	@SerializedName("isreply")
	public String mIsReply;
	@SerializedName("pname")
	public String mPName;
}
