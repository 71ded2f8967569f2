/*
 * Order list page that extends BaseVo and maps "pages", "totalrows" and "rlist" itself into
 * private fields, each with a setter and getter.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.OrderItem;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class OrderListVo extends BaseVo {

	/**
	 * Read as an int, while the total row count below is kept as a String.
	 */
	@SerializedName("pages")
	private int pages;
	@SerializedName("totalrows")
	private String totalrows;
	@SerializedName("rlist")
	private List<OrderItem> rlist;

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setTotalrows(String totalrows) {
		this.totalrows = totalrows;
	}

	public void setRlist(List<OrderItem> rlist) {
		this.rlist = rlist;
	}

	public int getPages() {
		return pages;
	}

	public String getTotalrows() {
		return totalrows;
	}

	public List<OrderItem> getRlist() {
		return rlist;
	}


}
