/*
 * One order message read by Gson, with ordercode, image url, creation date, message id, text
 * content and an int status. The accessors only read and write the fields. The sample in the class
 * comment shows the shape of a payload, where mid and ordercode arrive as text.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class OrderMsgItem {
    /**
     * ordercode : 201508181357321312
     * imgurl : 
     * cdate : 2015-08-18 13:57:32.0
     * mid : 59
     * status : 2
     */
    
    @SerializedName("ordercode")
    private String ordercode;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("cdate")
    private String cdate;
    @SerializedName("mid")
    private String mid;
    /**
     * The sample above lacks content, so this field is null whenever the key is not sent.
     */
    @SerializedName("content")
    private String content;
    /**
     * The int status defaults to 0 when the key is absent; the sample shows it sent as the number
     * 2.
     */
    @SerializedName("status")
    private int status;

    /**
     * Setters store values unchanged and check nothing, so null and empty strings pass through.
     */
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCdate() {
        return cdate;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public String getMid() {
        return mid;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
