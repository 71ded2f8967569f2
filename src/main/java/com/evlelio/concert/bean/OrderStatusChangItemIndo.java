/*
 * One entry in an order's status history, with a time and a status that are both kept as text,
 * unlike the int status in OrderItem.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class OrderStatusChangItemIndo {
    //    "stime": "2015-12-14 12:50:29.0",
//    "status": "2"
    
    @SerializedName("stime") public String mSTime;
    @SerializedName("status") public String mStatus;
}
