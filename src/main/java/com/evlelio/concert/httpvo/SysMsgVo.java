/*
 * Counters for fans, fan groups, coupons, orders, registrations and tips. Each one arrives as a
 * String, so callers must parse it before doing arithmetic.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

/*消息通知*/
public class SysMsgVo extends BaseVo{
	@SerializedName("fanscount")
	public String mFansCount;
	@SerializedName("fgcount")
	public String mFansGroupCount;
	@SerializedName("ccount")
	public String mCouponCount;
	@SerializedName("ordercount")
	public String mOrderCount;
	@SerializedName("regcount")
	public String mRegCount;
	@SerializedName("tipcount")
	public String mTipCount;
}
