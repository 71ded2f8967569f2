/*
 * Maps the three values of the sample reply, "sdays", "fnum" and "uscore", into String fields; all
 * three arrive quoted.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

//"code":"0",
//"message":"正常",
//"sdays":"1",
//"fnum":"109",
//"uscore":"11"

public class FansCenterOperVo extends BaseVo{

	@SerializedName("sdays")
	public String mSignDays;
	@SerializedName("fnum")
	public String mCount;
	@SerializedName("uscore")
	public String mUserPoint;
}
