/*
 * Maps the reply's "payinfo" string into mAlipayInfo, the only field added to BaseVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class AlipayInfoVo extends BaseVo{

	@SerializedName("payinfo")
	public String mAlipayInfo;
}
