/*
 * Extends BaseVo with a single "rlist" array of coupon entries in mList and carries no page
 * counts.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.CouponBeanInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class CouponListVo extends BaseVo {

	@SerializedName("rlist")
	public List<CouponBeanInfo> mList;
}
