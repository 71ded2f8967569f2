/*
 * A seating region from JSON: area code, an int count and a coordinate string.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class RegionItemInfo {
    @SerializedName("areacode") public String mAreaCode;
    @SerializedName("rnum") public int mRnum;
    @SerializedName("coordinate") public String mCoordinate;
}
