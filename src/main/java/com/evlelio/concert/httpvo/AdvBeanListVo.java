/*
 * Response whose "rlist" array becomes mList; this class adds no page counters of its own.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class AdvBeanListVo extends BaseVo {

	@SerializedName("rlist")
	public List<AdvBeanInfo> mList;
}
