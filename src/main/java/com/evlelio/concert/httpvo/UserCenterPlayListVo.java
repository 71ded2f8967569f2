/*
 * Paged response listing ConcertInfo entries from rlist, with the same shape as the search result
 * and page totals from PageVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertInfo;

import java.util.List;

public class UserCenterPlayListVo extends PageVo{
	@SerializedName("rlist")
	private List<ConcertInfo> rlist;

	public void setRlist(List<ConcertInfo> rlist) {
		this.rlist = rlist;
	}

	public List<ConcertInfo> getRlist() {
		return rlist;
	}
	
}
