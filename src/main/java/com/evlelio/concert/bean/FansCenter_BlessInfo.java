package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FansCenter_BlessInfo {

	/**
	 * ch : 渠道 btime : 时间 txt : 留言 btype : ~表示无附件，1表示有音频attachmodel，2表示有图片
	 * mlist , 3表示有视频attachmodel bid : 祝福id uid : 用户id headurl : 用户头像url
	 * nickname : 昵称 mlist : 音频attachmodel {"url":"附件地址（视频、图片、音频）"}] title : 标题
	 */

	@SerializedName("bid")
	public String mBlessId;
	@SerializedName("uid")
	public String mUserId;
	@SerializedName("txt")
	public String mMsg;
	@SerializedName("mlist")
	public List<BlessAttachInfo> mAttachInfoList;
	@SerializedName("nickname")
	public String mNickName;
	@SerializedName("ch")
	public String mChannel;
	@SerializedName("btime")
	public String mDate;
	/**
	 * btype is text, so compare it with string literals such as "1", never as a number.
	 */
	@SerializedName("btype")
	public String mType;
	@SerializedName("headurl")
	public String mHeadUrl;
    @SerializedName("title")
    public String mTitle;
    /**
     * cnum and upnum are not in the notes above; both are kept as strings and stay null when
     * missing.
     */
    @SerializedName("cnum")
    public String mCommentCount;
    @SerializedName("upnum")
    public String mMartCount;
}
