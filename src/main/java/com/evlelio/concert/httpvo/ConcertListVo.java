/*
 * Concert list page built from three keys: "rlist" entries, "pages" as an int count and
 * "totalrows" as a String.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertListItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class ConcertListVo extends BaseVo{

	@SerializedName("rlist")
	public List<ConcertListItemInfo> mList;

	@SerializedName("pages")
	public int mPageCount;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
