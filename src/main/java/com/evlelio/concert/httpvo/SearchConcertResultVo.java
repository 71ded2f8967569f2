/*
 * Paged search result: the rlist array is parsed into ConcertInfo objects, and the page totals
 * come from PageVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertInfo;

import java.util.List;

public class SearchConcertResultVo extends PageVo {
	@SerializedName("rlist")
	private List<ConcertInfo> rlist;

	public void setRlist(List<ConcertInfo> rlist) {
		this.rlist = rlist;
	}

	public List<ConcertInfo> getRlist() {
		return rlist;
	}
	
	

}
