/*
 * One title-and-content notice from a concert detail's tip list, mapped by Gson.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ConcertDetailTipInfo {
	/*
	 * "title": "退换货须知：", "content": "该演唱会不支持退换货"
	*/

	@SerializedName("title")
	public String mTitle;

	@SerializedName("content")
	public String mContent;

}
