/*
 * Adds to PageVo only the "rlist" array of register message items, exposed through a setter and
 * getter; the list is null when the key is missing.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.BookRegisterMsgItem;

import java.util.List;

public class BookRegisterMsgVo extends PageVo {

	@SerializedName("rlist")
	private List<BookRegisterMsgItem> rlist;

	public void setRlist(List<BookRegisterMsgItem> rlist) {
		this.rlist = rlist;
	}

	public List<BookRegisterMsgItem> getRlist() {
		return rlist;
	}

}
