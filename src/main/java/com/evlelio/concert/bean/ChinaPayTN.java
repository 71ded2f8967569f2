/*
 * Extends BaseVo with a transaction number that Gson reads from "seq".
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class ChinaPayTN extends BaseVo{

	@SerializedName("seq")
	public String mTN;
	
}
