/*
 * Reads the quoted "dfee" value from the sample reply into a String field rather than a number.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

//{
//	"code" : "0",
//	"message" : "正常",
//	"dfee" : "100"
//}
public class DeliveryFeeVo extends BaseVo{

	@SerializedName("dfee")
	public String dfee;
}
