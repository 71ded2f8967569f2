/*
 * Gson fills one booking registration of the user from the server keys. The fields have getters
 * only, so an item is read-only after parsing, and every value, counts and dates included, stays
 * the text the server sent.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One booking registration (预约登记) of the user. All values are kept as text.
 */
public class BookRegisterMsgItem {
    @SerializedName("pid")
    private String pid;
    @SerializedName("pname")
    private String pname;
    @SerializedName("pdate")
    private String pdate;
    @SerializedName("vname")
    private String vname;// 场馆名称
    /**
     * Callers must parse this count themselves; a missing key leaves it null.
     */
    @SerializedName("pnum")
    private String pnum;// 登记张数
    @SerializedName("rdate")
    private String rdate;// 登记时间
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("rid")
    private String rid;// 登记id

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPdate() {
        return pdate;
    }

    public String getVname() {
        return vname;
    }

    public String getPnum() {
        return pnum;
    }

    public String getRdate() {
        return rdate;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getRid() {
        return rid;
    }
}
