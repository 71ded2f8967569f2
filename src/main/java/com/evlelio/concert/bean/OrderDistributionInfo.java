/*
 * Delivery details mapped by Gson into public String fields: address, recipient name, district,
 * comment and phone.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

//配送信息

public class OrderDistributionInfo {
    @SerializedName("address") public String mAddress;
    @SerializedName("name") public String mName;
    @SerializedName("district") public String mDistrict;
    @SerializedName("comment") public String mComment;
    @SerializedName("tel") public String mTel;
}
