/*
 * Paged "rlist" of OnShowItemInfo, with both "pages" and "totalrows" read as Strings into
 * mPagesCount and mTotalRows.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.OnShowItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class OnShowListVo extends BaseVo{

	@SerializedName("rlist")
	public List<OnShowItemInfo> mList;
	
	@SerializedName("pages")
	public String mPagesCount;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
