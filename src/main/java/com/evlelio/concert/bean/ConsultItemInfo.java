/*
 * One user question and its reply, mapped by Gson together with the question and answer dates,
 * channel, user id and nickname; the int type field separates answered questions from unanswered
 * ones.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ConsultItemInfo {

	@SerializedName("id")
	public String mID;

	@SerializedName("question")
	public String mQuestion;

	@SerializedName("reply")
	public String mReply;

	@SerializedName("qdate")
	public String mQDate;

	@SerializedName("adate")
	public String mADate;

	@SerializedName("type")
	public int mType;//0 问题没有回复 （可撤销）,1 问题已回复（不可撤销）


    /*
                "ch": "渠道",
				"nickname": "昵称"
*/

    @SerializedName("ch")
	public String mCH;
	
	@SerializedName("uid")
	public String mUID;

	@SerializedName("nickname")
	public String mNickName;


}
