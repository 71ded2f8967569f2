/*
 * Paged list of ConcertInfo entries. It extends BaseVo and repeats PageVo's pages and totalrows
 * fields itself.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class UserCenterConcertVo extends BaseVo{
	@SerializedName("pages")
	public int mPages;
	@SerializedName("totalrows")
	public int mTotalRows;
	@SerializedName("rlist")
	public List<ConcertInfo> mList; 
}
