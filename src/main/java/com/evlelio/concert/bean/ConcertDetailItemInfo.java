/*
 * Models a concert detail response that Gson fills from JSON, nesting the venue, consult entry,
 * tips, purchase buttons, session list and concern list in their own bean types. Flags arrive in
 * two forms: coupon, credit, status and cancel are strings, while self-take, online select and the
 * ID-card and member flags are ints, so each must be compared using its own type.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConcertDetailItemInfo {
    /*
     * "pid": "演唱会id", "pname": "演唱会名称", "pdate": "演唱会日期", "city": "演唱会城市简称",
	 * "emcityname": "演唱会城市简称", "emprovincename": "演唱会省名称", "imgurl": "演唱会图片",
	 * "coupon": "优惠券", "credit": "信用","cancel": "需要客服审批才能取消", "status": "演唱会状态
	*/

	@SerializedName("pid")
	public String mID;

	@SerializedName("pname")
	public String mName;

	@SerializedName("pdate")
	public String mDate;

	@SerializedName("city")
	public String mCity;

	@SerializedName("emcityname")
	public String mCityName;

	@SerializedName("emprovincename")
	public String mProvinceName;

	@SerializedName("dcity")
	public String mDCity;

	@SerializedName("imgurl")
	public String mImgUrl;

	@SerializedName("coupon")
	public String mIsoupon;

	@SerializedName("credit")
	public String mIsCredit;

	@SerializedName("status")
	public String mStatus;

	@SerializedName("cancel")
	public String mIsCancel;

	/**
	 * Holds one venue object, not a list; Gson expects a JSON object under "vlist".
	 */
	@SerializedName("vlist")
	public ConcertDetailVenueInfo mVenueList;

	/**
	 * Likewise holds one consult entry object rather than a list.
	 */
	@SerializedName("consultlist")
	public ConcertDetailConsultItemInfo mConsultList;

	/*
	 * "selftake": "是否支持自取:1支持自取;0不需要客服审批才能自取", "selftakeaddress":
	 * "自取地址，“自取提示”的具体内容，selftake=1时，需要显示", "selftaketime":"自取时间，“自取提示内容”"
	*/
	@SerializedName("selftake")
	public int mIsSelfTake;

	@SerializedName("selftakeaddress")
	public String mSelfTakeAddress;

	@SerializedName("selftaketime")
	public String mSelfTakeTime;

	/*
	 * "tiplist": [ { "title": "退换货须知：", "content": "该演唱会不支持退换货" } ],
	 */
	@SerializedName("tiplist")
	public List<ConcertDetailTipInfo> mTipInfo;

	/*
	 * "buttonlist": { "btn_sellbytype": "0分类售票,1特殊售票", "btn_onlineselect": "1是可点击按钮"
	 * }
	 */
	@SerializedName("buttonlist")
	public ConcertDetailPurchaseItemInfo mPurchaseBtnList;

    /*
     * "onlineselect": "1可以选座位demo",
	 * "idcard_verify":"购票时需要验证身份证:1需要，0不需要",
	 * "need_idcard":"购票时是否需要输入身份证:1需要，0不需要",
	 * "miguallymember":"支持咪咕赠券:1支持",
	 * "maxorder": "最大购买量",
	 *  "bgimg": "默认头图"
	 */

	@SerializedName("onlineselect")
	public int mIsOnlineSelect;

	@SerializedName("idcard_verify")
	public int mIsCheckIDCardVerify;

	@SerializedName("need_idcard")
	public int mIsNeedIDCard;

	@SerializedName("miguallymember")
	public int mIsSupportMiguMember;

	/**
	 * Upper bound on tickets per order as sent by the server; it stays 0 when the key is absent,
	 * because Gson leaves the int at its default.
	 */
	@SerializedName("maxorder")
	public int mMaxOrder;

	@SerializedName("bgimg")
	public String mBgUrl;

	@SerializedName("pslist")
	public List<ConcertDetailTimesItemInfo> mTimesList;

	/**
	 * Nested concern summary holding the count, the concern flag and the user list.
	 */
	@SerializedName("concernlist")
	public ConcertDetailUserListInfo mConcernList;

	@SerializedName("priceinfo")
	public String mPriceInfo;

	@SerializedName("priceimg")
	public String mPriceImg;

	@SerializedName("noticetitle")
	public String mNoticeTitle;

	/**
	 * Kept as a long, unlike the string preselltime next to it.
	 */
	@SerializedName("presell_ltime")
	public long mPreSellLastTime;

	@SerializedName("preselltime")
	public String mPreSellTime;

	@SerializedName("appshareurl")
	public String mAppShareUrl;	//分享链接

}
