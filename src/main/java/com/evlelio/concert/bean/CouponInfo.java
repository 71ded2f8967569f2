/*
 * Plain coupon holder that keeps price, type, type explanation and validity time as strings, with
 * no JSON mapping, so values go in only through its setters and come out through its getters.
 */
package com.evlelio.concert.bean;

public class CouponInfo {

	private String mPrice;
	private String mType;
	private String mTypeExplain;
	private String mValidityTime;

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getTypeExplain() {
		return mTypeExplain;
	}

	public void setTypeExplain(String mTypeExplain) {
		this.mTypeExplain = mTypeExplain;
	}

	public String getValidityTime() {
		return mValidityTime;
	}

	public void setValidityTime(String mValidityTime) {
		this.mValidityTime = mValidityTime;
	}

}
