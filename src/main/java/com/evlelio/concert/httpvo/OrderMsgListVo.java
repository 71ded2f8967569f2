/*
 * Adds to PageVo a private "rlist" of order message items, reached through setRlist and getRlist.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.OrderMsgItem;

import java.util.List;

public class OrderMsgListVo extends PageVo {

	@SerializedName("rlist")
	private List<OrderMsgItem> rlist;

	public void setRlist(List<OrderMsgItem> rlist) {
		this.rlist = rlist;
	}

	public List<OrderMsgItem> getRlist() {
		return rlist;
	}

}
