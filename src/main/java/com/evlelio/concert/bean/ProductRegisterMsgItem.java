/*
 * A product registration message read by Gson, combining the registration (id, date, ticket type,
 * price, count), the product (id, name, image, show date) and the venue (name, province, city,
 * address, coordinates). Every field is a String, even the stock and registered counts, so callers
 * must parse them before comparing or doing arithmetic. The accessors only pass values through and
 * check nothing.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ProductRegisterMsgItem {
	@SerializedName("rid")
	private String rid;
	@SerializedName("rdate")
	private String rdate;
	@SerializedName("tname")
	private String tname;
	@SerializedName("sellphrase")
	private String sellphrase;
	@SerializedName("snum")
	private String snum;
	@SerializedName("ttypename")
	private String ttypename;
	@SerializedName("comment")
	private String comment;
	@SerializedName("price")
	private String price;
	@SerializedName("pdate")
	private String pdate;
	@SerializedName("num")
	private String num;
	@SerializedName("pid")
	private String pid;
	@SerializedName("pname")
	private String pname;
	/**
	 * The JSON key listimg fills the field named imgurl, so getImgurl returns the list image; an
	 * imgurl key in the JSON is never read into this class.
	 */
	@SerializedName("listimg")
	private String imgurl;
	/**
	 * Stock ticket count and, below, registered count are both text; comparing them means parsing,
	 * and a missing key leaves null.
	 */
	@SerializedName("scount")
	private String scount;// 库存票数
	@SerializedName("ccount")
	private String ccount;// 已登记票数
	
	@SerializedName("vname")
	private String vname;// 场馆名称
	@SerializedName("province")
	private String province;
	@SerializedName("city")
	private String city;// 城市
	@SerializedName("address")
	private String address;// 场馆地址
	@SerializedName("lng")
	private String lng;// 经度
	@SerializedName("lat")
	private String lat;// 纬度
	/**
	 * Tour flag kept as the raw string sent; no boolean is derived from it here.
	 */
	@SerializedName("isplaytour")
	private String isplaytour;

	
	/**
	 * Setters store values unchanged, and null or malformed strings are accepted.
	 */
	public void setSellphrase(String sellphrase) {
		this.sellphrase = sellphrase;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setLng(String lng) {
		this.lng = lng;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setPname(String pname) {
		this.pname = pname;
	}
	
	public void setSnum(String snum) {
		this.snum = snum;
	}
	
	public void setPdate(String pdate) {
		this.pdate = pdate;
	}
	
	public void setTtypename(String ttypename) {
		this.ttypename = ttypename;
	}
	
	public void setNum(String num) {
		this.num = num;
	}
	
	public void setTname(String tname) {
		this.tname = tname;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public void setRid(String rid) {
		this.rid = rid;
	}
	
	/**
	 * Sets the value that would otherwise come from the listimg key.
	 */
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public void setIsplaytour(String isplaytour) {
		this.isplaytour = isplaytour;
	}
	
	public void setVname(String vname) {
		this.vname = vname;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}

	public void setRdate(String rdate) {
		this.rdate = rdate;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setScount(String scount) {
		this.scount = scount;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public void setCcount(String ccount) {
		this.ccount = ccount;
	}
	
	public void setLat(String lat) {
		this.lat = lat;
	}
	
	public String getSellphrase() {
		return sellphrase;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getLng() {
		return lng;
	}
	
	public String getCity() {
		return city;
	}
	
	public String getPname() {
		return pname;
	}
	
	public String getSnum() {
		return snum;
	}
	
	public String getPdate() {
		return pdate;
	}
	
	public String getTtypename() {
		return ttypename;
	}
	
	public String getNum() {
		return num;
	}
	
	public String getTname() {
		return tname;
	}
	
	public String getPid() {
		return pid;
	}
	
	public String getRid() {
		return rid;
	}
	
	/**
	 * Returns the value read from the listimg key, not from an imgurl key.
	 */
	public String getImgurl() {
		return imgurl;
	}
	
	public String getIsplaytour() {
		return isplaytour;
	}
	
	public String getVname() {
		return vname;
	}
	
	public String getProvince() {
		return province;
	}
	
	public String getRdate() {
		return rdate;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getScount() {
		return scount;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getCcount() {
		return ccount;
	}
	
	public String getLat() {
		return lat;
	}
}
