/*
 * Extends PageVo with a private "rlist" of favourite concert items, which is read and replaced
 * through its getter and setter.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertFavItemInfo;

import java.util.List;

public class ConcertFavListVo extends PageVo {

	@SerializedName("rlist")
	private List<ConcertFavItemInfo> rlist;

	public List<ConcertFavItemInfo> getRlist() {
		return rlist;
	}

	public void setRlist(List<ConcertFavItemInfo> rlist) {
		this.rlist = rlist;
	}
}
