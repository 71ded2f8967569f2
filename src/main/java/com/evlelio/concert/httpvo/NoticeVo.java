/*
 * Maps "title" to mTitle, and maps the "info" key, not "content", to mContent.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class NoticeVo extends BaseVo {

	@SerializedName("title")
	public String mTitle;
	@SerializedName("info")
	public String mContent;
}
