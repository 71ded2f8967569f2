/*
 * Gson target for a paged action-topic reply: the "rlist" array fills mList, and "pages" and
 * "totalrows" fill two int counters.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ActionTopicItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class ActionListVo extends BaseVo {

	@SerializedName("rlist")
	public List<ActionTopicItemInfo> mList;

	@SerializedName("pages")
	public int mPagesCount;

	@SerializedName("totalrows")
	public int mTotalRows;
}
