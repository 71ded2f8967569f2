package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite concert from concern_play_list.php; the same keys as ConcertInfo.
 */
public class ConcertFavItemInfo {
    @SerializedName("pid")
    private String pid;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("city")
    private String city;

    public String getPid() {
        return pid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCity() {
        return city;
    }
}
