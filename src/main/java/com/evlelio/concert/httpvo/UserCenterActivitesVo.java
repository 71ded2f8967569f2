/*
 * Paged list of ActivitiesItem entries. It extends BaseVo and declares its own pages and totalrows
 * fields instead of inheriting them from PageVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ActivitiesItem;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class UserCenterActivitesVo extends BaseVo{
	@SerializedName("pages")
	public int mPages;
	@SerializedName("totalrows")
	public int mTotalRows;
	@SerializedName("rlist")
	public List<ActivitiesItem> mList; 
}
