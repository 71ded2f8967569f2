/*
 * Gson maps "rlist" into the private address list and "defaultid" into a separate string, and the
 * getters and setters expose both; either stays null when its key is absent.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.AddressItem;

import java.util.List;

public class AddressListVo extends PageVo {

	@SerializedName("rlist")
	private List<AddressItem> rlist;
	@SerializedName("defaultid")
	private String defaultid;

	public void setRlist(List<AddressItem> rlist) {
		this.rlist = rlist;
	}

	public void setDefaultid(String defaultid) {
		this.defaultid = defaultid;
	}

	public List<AddressItem> getRlist() {
		return rlist;
	}

	public String getDefaultid() {
		return defaultid;
	}

}
