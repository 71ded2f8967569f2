/*
 * Reads the "ccount" number into an int, which is 0 when the key is absent.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class OperateFansVo extends BaseVo {

	@SerializedName("ccount")
	public int mCcount;
}
