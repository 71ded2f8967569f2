package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class CouponItemInfo {

	/**
	 * id : 优惠券id title : 优惠券名称 desc : 优惠描述 expire : 有效期 dfee : 抵扣金额（暂时不用）type : 优惠券状态：1领取0已领取2自买3活动2天后到期
	 */

	@SerializedName("id")
	public String mCouponID;

	@SerializedName("title")
	public String mTitle;

	@SerializedName("desc")
	public String mDesc;

	@SerializedName("expire")
	public String mExpire;

	@SerializedName("dfee")
	public float mDiscountFee;

	/**
	 * A missing type reads as 0, which cannot be told apart from the state coded 0.
	 */
	@SerializedName("type")
	public int mType;

}
