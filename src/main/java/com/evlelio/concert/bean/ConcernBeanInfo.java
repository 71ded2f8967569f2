/*
 * Extends BaseVo with a concern count that Gson reads from "ccount".
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class ConcernBeanInfo extends BaseVo {
	
	@SerializedName("ccount")
	public int mTotalCount;

}
