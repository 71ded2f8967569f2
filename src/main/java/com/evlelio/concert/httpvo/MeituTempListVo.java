/*
 * Extends PageVo with a private "rlist" of MeituTempItem entries, reached only through getRlist
 * and setRlist.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.MeituTempItem;

import java.util.List;

public class MeituTempListVo extends PageVo {

	@SerializedName("rlist")
	private List<MeituTempItem> rlist;

	public List<MeituTempItem> getRlist() {
		return rlist;
	}

	public void setRlist(List<MeituTempItem> rlist) {
		this.rlist = rlist;
	}

}
