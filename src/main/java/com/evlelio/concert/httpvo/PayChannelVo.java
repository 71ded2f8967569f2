/*
 * Response holding a single pay channel's numeric id and its name.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class PayChannelVo extends BaseVo{
	@SerializedName("id")
	public int mPayChannelId;
	@SerializedName("name")
	public String mPayChannelName;

}
