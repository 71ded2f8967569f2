package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of video_data. type 100 marks the poster picture of the video.
 */
public class VideoUrl {
    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private int type;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
