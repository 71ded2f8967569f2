/*
 * Common reply envelope that Gson fills from the ret, tip, isupdate, lupdatetime and refreshTime
 * JSON fields. GsonRequest reads the last three to choose between the fresh and the cached body
 * and to set the cache lifetime.
 */
package com.evlelio.concert.model.httpvo;

import com.google.gson.annotations.SerializedName;

public class BaseVo {

	@SerializedName("ret")
	public int mRet;
	@SerializedName("tip")
	public String mTip;
	@SerializedName("isupdate")
	private int updataFlag;
	@SerializedName("lupdatetime")
	private String cachControl;
	/**
	 * Measured in seconds, because GsonRequest multiplies it by 1000. Any field missing from the
	 * JSON keeps Java's default of 0 or null.
	 */
	@SerializedName("refreshTime")
	private int refreshTime;
	
	public void setUpdataFlag(int update) {
		updataFlag = update;
	}
	
	public void setTips(String tips) {
		mTip = tips;
	}
	
	public void setRet(int ret) {
		mRet = ret;
	}
	
	public int getUpdataFlag() {
		return updataFlag;
	}
	
	public String getTips() {
		return mTip;
	}
	
	public int getRet() {
		return mRet;
	}
	
	public void setCachControl(String cache) {
		cachControl = cache;
	}
	
	public String getCachControl() {
		return cachControl;
	}
	
	public void setRefreshTime(int time) {
		refreshTime = time;
	}

	public int getRefreshTime() {
		return refreshTime;
	}
}
