/*
 * Paged user list from "rlist", where both "pages" and "totalrows" are kept as Strings, unlike the
 * int counters in several other list types.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertDetailUserItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class ConcernListVo extends BaseVo{

	@SerializedName("rlist")
	public List<ConcertDetailUserItemInfo> mList;
	
	@SerializedName("pages")
	public String mPages;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
