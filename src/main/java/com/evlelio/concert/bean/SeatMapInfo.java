/*
 * The seat map image, with row and column counts as ints from JSON.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class SeatMapInfo {
    @SerializedName("map") public String mSeatImg; // 选座图
    @SerializedName("rows") public int mRows;
    @SerializedName("cols") public int mCols;
}
