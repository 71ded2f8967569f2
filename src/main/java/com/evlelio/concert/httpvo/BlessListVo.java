/*
 * Paged list of bless entries from "blist", where "pages" is read as an int but "totalrows" as a
 * String.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.FansCenter_BlessInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class BlessListVo extends BaseVo {

	@SerializedName("blist")
	public List<FansCenter_BlessInfo> mList;
	@SerializedName("pages")
	public int mPageCount;
	@SerializedName("totalrows")
	public String mTotalRows;
}
