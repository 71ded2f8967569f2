/*
 * A system notice message read by Gson: image url, creation date, message id, title and a did
 * value, all held as Strings. The accessors store and return values unchanged, with no checks.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class SysNoteMsgItem {
	@SerializedName("imgurl")
	private String imgurl;
	@SerializedName("cdate")
	private String cdate;
	@SerializedName("mid")
	private String mid;
	@SerializedName("title")
	private String title;
	@SerializedName("did")
	private String did;
	
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * did stays null when its key is absent.
	 */
	public void setDid(String did) {
		this.did = did;
	}
	
	public String getImgurl() {
		return imgurl;
	}
	
	public String getCdate() {
		return cdate;
	}
	
	public String getMid() {
		return mid;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getDid() {
		return did;
	}
}
