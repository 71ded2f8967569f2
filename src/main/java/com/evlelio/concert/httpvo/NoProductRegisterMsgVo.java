/*
 * Adds to PageVo a private "rlist" of ProductRegisterMsgItem entries with a setter and getter; the
 * list is null when the key is missing.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ProductRegisterMsgItem;

import java.util.List;

public class NoProductRegisterMsgVo extends PageVo {

	@SerializedName("rlist")
	private List<ProductRegisterMsgItem> rlist;

	public void setRlist(List<ProductRegisterMsgItem> rlist) {
		this.rlist = rlist;
	}

	public List<ProductRegisterMsgItem> getRlist() {
		return rlist;
	}
}
