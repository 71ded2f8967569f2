/*
 * Paged response listing SearchTagItem entries from the rlist array; the page totals come from
 * PageVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.SearchTagItem;

import java.util.List;

public class SearchTagListVo extends PageVo{

	@SerializedName("rlist")
	private List<SearchTagItem> rlist;

	public void setRlist(List<SearchTagItem> rlist) {
		this.rlist = rlist;
	}

	public List<SearchTagItem> getRlist() {
		return rlist;
	}
	
	
}
