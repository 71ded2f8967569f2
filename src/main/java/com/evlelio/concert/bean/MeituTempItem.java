/*
 * Represents a template that is either local, built from two resource ids, or remote, filled by
 * Gson with image, thumbnail, QR image and name values. isLocal tells the two kinds apart, and
 * isShowPic is a display flag that both kinds share.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class MeituTempItem {

	//本地数据
	private int mResId = -1;
	private int mResBgId = -1;

	//网络数据
	@SerializedName("imgurl")
	private String imgurl;
	@SerializedName("thumburl")
	private String thumburl;
	@SerializedName("qrimgurl")
	private String qrimgurl;
	@SerializedName("name")
	private String name;

	//标示，便于逻辑处理
	private boolean mLocal = false;
	private boolean isShowPic;

	public MeituTempItem() {
		
	}
	
	/**
	 * Marks the item as local and sets name to an empty string, so getName gives "" rather than
	 * null for items built here.
	 */
	public MeituTempItem(int resId, int resBgId) {

		mResId = resId;
		mResBgId = resBgId;
		mLocal = true;
		isShowPic = false;
		name="";

	}

	public boolean isLocal() {
		return mLocal;
	}

	public int getresId() {
		return mResId;
	}

	public int getResBgId() {
		return mResBgId;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getQrimgurl() {
		return qrimgurl;
	}

	public void setmLocal(boolean mLocal) {
		this.mLocal = mLocal;
	}

	public boolean isShowPic() {
		return isShowPic;
	}

	public void setShowPic(boolean showPic) {
		isShowPic = showPic;
	}
}
