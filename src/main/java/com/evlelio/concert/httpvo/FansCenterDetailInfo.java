/*
 * Deserializes one fan-center detail reply. Scalar values such as name, image URL, rank, member
 * flag and the counters all arrive as Strings, "actorinfo" becomes a nested object, and three
 * arrays fill the user, bless and right lists. Any key that is missing from the JSON leaves its
 * field null.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ActorInfo;
import com.evlelio.concert.bean.FansCenter_BlessInfo;
import com.evlelio.concert.bean.FansCenter_UserInfo;
import com.evlelio.concert.bean.MemberRight;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class FansCenterDetailInfo extends BaseVo{

	@SerializedName("fname")
	public String mName;
	@SerializedName("imgurl")
	public String mImgUrl;
	@SerializedName("signed")
	public String mSigned;
	@SerializedName("rank")
	public String mRank;
	@SerializedName("isfmember")
	public String mIsMember;
	@SerializedName("uscore")
	public String mUserPoint;
	@SerializedName("hindex")
	public String mHonorPoint;
	@SerializedName("fcount")
	public String mMemberAccount;
	@SerializedName("sdays")
	public String mOnlineDays;
	/**
	 * A nested JSON object that Gson decodes into a full ActorInfo instance rather than into a
	 * string.
	 */
	@SerializedName("actorinfo")
	public ActorInfo mActorInfo;
	@SerializedName("fuserlist")
	public List<FansCenter_UserInfo> mUserInfo;
	@SerializedName("blesslist")
	public List<FansCenter_BlessInfo> mBlessInfoList;
	@SerializedName("rightlist")
	public List<MemberRight> mRightList;
}
