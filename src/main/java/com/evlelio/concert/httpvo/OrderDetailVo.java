/*
 * Deserializes one order-detail reply into scalar order fields and nested objects. The money
 * values "tprice", "dfee", "damt" and "checkprice" are floats, the status and type codes are ints,
 * and the identifiers stay Strings. The keys "dlist", "recvlist" and "ilist" each map to a single
 * object, not to an array.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.CouponItemInfo;
import com.evlelio.concert.bean.LogisticInfo;
import com.evlelio.concert.bean.OrderDetailInvoiceInfo;
import com.evlelio.concert.bean.OrderDistributionInfo;
import com.evlelio.concert.bean.OrderListItemInfo;
import com.evlelio.concert.bean.OrderStatusChangItemIndo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class OrderDetailVo extends BaseVo {

	@SerializedName("status")
	public int mStatus;
	
	@SerializedName("rsec")
	public String mRSec;
	
	@SerializedName("stype")
	public int mSType;
	
	@SerializedName("ctime")
	public String mCTime;
	
	@SerializedName("tlist")
	public List<OrderStatusChangItemIndo> mTList;
	
	@SerializedName("dlist")
	public LogisticInfo mLogisticInfo;
	
	@SerializedName("recvlist")
	public OrderDistributionInfo mODinfo;
	
	@SerializedName("ilist")
	public OrderDetailInvoiceInfo mOIinfo;
	
	@SerializedName("plist")
	public List<OrderListItemInfo> mPList;
	
	@SerializedName("ordercode")
	public String mOrderCode;
	
	/**
	 * Float fields hold binary approximations, so a price such as 0.1 cannot be stored exactly,
	 * and sums of these fields can drift by tiny amounts.
	 */
	@SerializedName("tprice")
	public float mTPrice;
	
	@SerializedName("dfee")
	public float mDFee;
	
	@SerializedName("discountlist")
	public List<CouponItemInfo> mCouponList;
	
	@SerializedName("damt")
	public float mDamt;
	
	@SerializedName("checkprice")
	public float mCheckPrice;
	
	@SerializedName("ordertype")
	public String mOrderType;
	
	@SerializedName("alipayinfo")
	public String mAlipayInfo;
	
	@SerializedName("orderid")
	public String mOrderId;
	
	/**
	 * An int, unlike the String "ordertype", so it defaults to 0 when "invoice" is missing.
	 */
	@SerializedName("invoice")
	public int mInvoice;
}
