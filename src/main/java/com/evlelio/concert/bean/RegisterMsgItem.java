/*
 * A registration message read by Gson: image url, creation date, message id, text content and
 * registration id, all as Strings. The accessors only read and write the fields.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterMsgItem {
	@SerializedName("imgurl")
	private String imgurl;
	@SerializedName("cdate")
	private String cdate;
	@SerializedName("mid")
	private String mid;
	@SerializedName("regid")
	private String regid;
	@SerializedName("content")
	private String content;
	
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}
	
	/**
	 * Stores the registration id unchanged; null is accepted.
	 */
	public void setRegid(String regid) {
		this.regid = regid;
	}
	
	public void setContent(String content) {
		this.content = content;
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
	
	public String getRegid() {
		return regid;
	}
	
	public String getContent() {
		return content;
	}
}
