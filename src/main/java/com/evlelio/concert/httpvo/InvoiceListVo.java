/*
 * Same shape as AddressListVo: a page of invoice entries from "rlist" plus a separate "defaultid"
 * string, both private and reached through getters and setters.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.InvoiceInfoItem;

import java.util.List;

public class InvoiceListVo extends PageVo {

	@SerializedName("rlist")
	private List<InvoiceInfoItem> rlist;
	@SerializedName("defaultid")
	private String defaultid;

	public void setRlist(List<InvoiceInfoItem> rlist) {
		this.rlist = rlist;
	}

	public void setDefaultid(String defaultid) {
		this.defaultid = defaultid;
	}

	public List<InvoiceInfoItem> getRlist() {
		return rlist;
	}

	public String getDefaultid() {
		return defaultid;
	}

}
