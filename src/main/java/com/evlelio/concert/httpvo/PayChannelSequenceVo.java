/*
 * Response whose rlist JSON array is parsed by Gson straight into a list of PayTypeBean entries.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.PayTypeBean;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class PayChannelSequenceVo extends BaseVo{
	@SerializedName("rlist")
	public List<PayTypeBean> mList;
}
