/*
 * Paged response whose rlist array becomes SysNoteMsgItem entries; the page totals come from
 * PageVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.SysNoteMsgItem;

import java.util.List;

public class SysNoteMsgListVo extends PageVo{

	@SerializedName("rlist")
	private List<SysNoteMsgItem> rlist;

	public void setRlist(List<SysNoteMsgItem> rlist) {
		this.rlist = rlist;
	}

	public List<SysNoteMsgItem> getRlist() {
		return rlist;
	}
	
	
}
