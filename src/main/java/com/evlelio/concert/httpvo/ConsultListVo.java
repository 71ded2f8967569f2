/*
 * Consultation page: "rlist" fills mList, while "pages" and "totalrows" go into the int fields
 * mPages and mTotalRows.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConsultItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class ConsultListVo  extends BaseVo{

	@SerializedName("rlist")
	public List<ConsultItemInfo> mList;

	@SerializedName("pages")
	public int mPages;
	
	@SerializedName("totalrows")
	public int mTotalRows;
}
