package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class OnShowSupportItem {

	/**
	 * text : 中国网站 href : null hreftype : http url : http:www.baidu.com rid : 1
	 */

	@SerializedName("text")
	public String mText;
	@SerializedName("href")
	public String mHref;
	@SerializedName("hreftype")
	public String mHrefType;
	@SerializedName("url")
	public String mUrl;
	/**
	 * A string even though the sample shows a number; Gson accepts a JSON number here and stores
	 * its text.
	 */
	@SerializedName("rid")
	public String mId;

}
