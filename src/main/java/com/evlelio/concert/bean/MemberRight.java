/*
 * One membership benefit mapped by Gson: a title, descriptive content and an icon URL kept in
 * mImgUrl.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class MemberRight {

    /**
     * title : 咪咕优先购票
     * content : 全国200多个城市咪咕独家最快开通同时无排队1万人的节假日高峰排队也没问题
     * iconurl : 图标地址
     */

    @SerializedName("title")
    public String mTitle;
    @SerializedName("content")
    public String mContent;
    @SerializedName("iconurl")
    public String mImgUrl;
}
