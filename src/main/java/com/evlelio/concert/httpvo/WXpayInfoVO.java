/*
 * Response that wraps a single info string.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class WXpayInfoVO extends BaseVo{
	@SerializedName("info")
	public String mInfo;
}
