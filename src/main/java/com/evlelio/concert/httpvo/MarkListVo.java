/*
 * User list page read from "ulist" rather than "rlist", together with an int page count and a
 * String total-row count.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.Fans_Mark_UserInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class MarkListVo extends BaseVo {

	@SerializedName("ulist")
	public List<Fans_Mark_UserInfo> mList;

	@SerializedName("pages")
	public int mPageCount;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
