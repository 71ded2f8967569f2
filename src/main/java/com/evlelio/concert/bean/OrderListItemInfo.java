/*
 * One product line in an order list, read by Gson into public fields. Unlike OrderAddressItem it
 * also carries the venue address and self-pickup address and time, and it holds the two prices as
 * float.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class OrderListItemInfo {
    @SerializedName("areacode") public String mAreaCode; // 省份
    @SerializedName("col") public String mColum;   // 选座列号
    @SerializedName("pcount") public String mPCount; // 数量
    @SerializedName("drate") public String mDRate; // 折扣
    @SerializedName("row") public String mRow;     // 行
    @SerializedName("pname") public String mPName; // 商品名称
    @SerializedName("psname") public String mPSName; // 售卖时间
    @SerializedName("listimg") public String mListImgUrl; // 商品图片url
    @SerializedName("vname") public String mVName;   // 场馆名称
    @SerializedName("vaddress") public String mVAddress;   // 场馆地址
    @SerializedName("ptime") public String mPTime; // 商品游览时间
    @SerializedName("ttypename") public String mTTypeName; // 票类别
    @SerializedName("pid") public String mPid;      // 商品id
    @SerializedName("venueid") public String mVenueId; // 场馆id
    @SerializedName("selftakeaddress") public String mSelfTakeAddress;    //自提地址
    @SerializedName("selftaketime") public String mSelfTakeTime; //自提时间
    @SerializedName("imgurl") public String mImgUrl;    // 图片
    /**
     * Float fields get 0 when the key is absent, so a 0 price can also mean the value was not
     * sent.
     */
    @SerializedName("sprice") public float mSPrice; // 市场原价
    @SerializedName("tprice") public float mTPrice; // 商品原始售价
    /**
     * The JSON keys lng and lat fill the venue coordinate fields mVLng and mVLat, and these stay
     * text.
     */
    @SerializedName("lng") public String mVLng;// 经度
    @SerializedName("lat") public String mVLat;// 纬度
}
