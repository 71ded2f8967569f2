/*
 * Page of fan centers from "rlist", with "pages" read as an int and "totalrows" as a String, the
 * same layout as ConcertListVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.FansCenter;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class FansCenterListVo extends BaseVo {

	@SerializedName("rlist")
	public List<FansCenter> mList;

	@SerializedName("pages")
	public int mPageCount;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
