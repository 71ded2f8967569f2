/*
 * Paged "rlist" of MeiTuItemInfo entries; both "pages" and "totalrows" are mapped to Strings, so
 * any arithmetic on them needs a parse first.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.MeiTuItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class MeiTuPkListVo extends BaseVo {

	@SerializedName("rlist")
	public List<MeiTuItemInfo> mList;

	@SerializedName("pages")
	public String mPages;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
