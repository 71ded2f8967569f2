/*
 * Ticket choice for an order line, read by Gson: discount and prices as float, ids and quantity
 * mostly as int.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class OrderTicketMo {
    @SerializedName("drate") public float mDrate;
    @SerializedName("price") public float mPrice;
    @SerializedName("pid") public String mPId;
    @SerializedName("psid") public String mPSId;
    @SerializedName("ttypeid") public int mTTypeId; // price id
    /**
     * Ticket count; when the key is absent it is 0.
     */
    @SerializedName("num") public int mNum;
    @SerializedName("tprice") public float mTPrice;
    @SerializedName("tid") public int mTId;
}
