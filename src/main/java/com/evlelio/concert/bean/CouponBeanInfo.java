/*
 * One coupon mapped by Gson, with a float discount fee, an expiry, a description, a title and an
 * id; mCode carries the server's claim result as an int.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class CouponBeanInfo {		//优惠券信息

	/*
	 * "discountid": "优惠券ID", "discount_fee": 55, "expire": "有效期",
	 * "desc": "(3-4)--描述", "title": "电影票优惠",
	 * "code":"0领用成功；0＜code≤10减免O消费金额，并成功领取该优惠券；－1领用失败，未登陆；-2领用失败，优惠券不存在；-3领用失败，未在领取时间内；-4领用失败，优惠券已领用"
	*/

	@SerializedName("discount_fee")
	public float mDiscountFee;

	@SerializedName("expire")
	public String mExpire;

	@SerializedName("desc")
	public String mDesc;

	@SerializedName("title")
	public String mTitle;


	@SerializedName("discountid")
	public String mCouponID;

	@SerializedName("code")
	public int mCode;


	
}
