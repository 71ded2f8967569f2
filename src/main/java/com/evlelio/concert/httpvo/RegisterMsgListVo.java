/*
 * Paged response whose rlist array becomes RegisterMsgItem entries, read and written through the
 * accessor pair.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.RegisterMsgItem;

import java.util.List;

public class RegisterMsgListVo extends PageVo{

	@SerializedName("rlist")
	private List<RegisterMsgItem> rlist;

	public void setRlist(List<RegisterMsgItem> rlist) {
		this.rlist = rlist;
	}

	public List<RegisterMsgItem> getRlist() {
		return rlist;
	}
	
	
}
