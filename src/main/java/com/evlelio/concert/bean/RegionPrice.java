/*
 * A ticket price tier read from JSON, plus a colour and a selectable flag that are set in code and
 * never parsed.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class RegionPrice {
    /**
     * ttypeid is mapped to mId and ttypename to mType.
     */
    @SerializedName("ttypeid") public int mId;
    @SerializedName("ttypename") public String mType;
    @SerializedName("price") public float mPrice;
    @SerializedName("rnum") public int mCount;
    // 自用
    public String mColor;
    public boolean mSelectedState; // 可选 or 不可选
}
