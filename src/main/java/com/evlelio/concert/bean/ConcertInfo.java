package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One concert of a search result or favourite list. pdate and isplaytour are expected non-null
 * (callers use them directly). listimg is the second image, used when imgurl is empty.
 */
public class ConcertInfo {
    @SerializedName("pid")
    private String pid;
    @SerializedName("pname")
    private String pname;
    @SerializedName("pdate")
    private String pdate;
    @SerializedName("city")
    private String city;
    /**
     * Sell phase 1 to 9, as ConcertDetailItemInfo's status.
     */
    @SerializedName("sellphrase")
    private int sellphrase;
    @SerializedName("isplaytour")
    private String isplaytour;// 是否巡演 0:否 1：是
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("listimg")
    private String imgurl2;

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPdate() {
        return pdate;
    }

    public String getCity() {
        return city;
    }

    public int getSellphrase() {
        return sellphrase;
    }

    public String getIsplaytour() {
        return isplaytour;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurl2() {
        return imgurl2;
    }
}
