/*
 * Holds the "imgurl" and "shareurl" strings from an update reply in private fields. Gson writes
 * those fields by reflection, and the getters and setters give callers read and write access.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class MeiTuUpdateVo extends BaseVo{

	@SerializedName("imgurl")
	private String mImgUrl;
	@SerializedName("shareurl")
	private String mShareUrl;

	public String getImgUrl() {
		return mImgUrl;
	}
	public void setImgUrl(String imgurl) {
		mImgUrl = imgurl;
	}
	public String getShareUrl() {
		return mShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		mShareUrl = shareUrl;
	}
}
