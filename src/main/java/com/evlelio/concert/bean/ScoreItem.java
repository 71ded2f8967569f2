/*
 * A score record read from JSON; the score and time stay text and flag is an int.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ScoreItem {
    @SerializedName("rid") public String mRId;
    @SerializedName("title") public String mTitle;
    @SerializedName("score") public String mScore;
    @SerializedName("stime") public String mTime;
    @SerializedName("flag") public int mFlag;
}
