/*
 * Same layout as OnShowListVo but for OnShowSupportItem entries: an "rlist" array plus "pages" and
 * "totalrows" as Strings.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.OnShowSupportItem;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class OnShowSupportListVo  extends BaseVo{

	@SerializedName("rlist")
	public List<OnShowSupportItem> mList;

	@SerializedName("pages")
	public String mPages;
	
	@SerializedName("totalrows")
	public String mTotalRows;
}
