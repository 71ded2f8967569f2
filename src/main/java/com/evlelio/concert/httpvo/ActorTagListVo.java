/*
 * Holds the "alist" array of actor tags from a paged reply; Gson writes the private field by
 * reflection, and the accessors expose it.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ActorTagInfo;

import java.util.List;

public class ActorTagListVo extends PageVo {
	@SerializedName("alist")
	private List<ActorTagInfo> alist;

	public List<ActorTagInfo> getAlist() {
		return alist;
	}

	public void setAlist(List<ActorTagInfo> alist) {
		this.alist = alist;
	}
}
