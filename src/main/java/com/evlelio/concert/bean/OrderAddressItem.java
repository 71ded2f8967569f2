/*
 * Holds one product line of an order, filled by Gson from the JSON keys named in each
 * @SerializedName. Every field is a String, including prices, discount, count, seat row and
 * column, and coordinates, so any arithmetic or map placement must parse these values first. The
 * accessors only read and write the fields, with no conversion or checks, and a key missing from
 * the JSON leaves its field null. OrderItem keeps a list of these under its plist key.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单下的商品信息
 */
public class OrderAddressItem {
    /**
     * Seat column; it pairs with row below to give a seat position, and both stay text as
     * received.
     */
    @SerializedName("col")
    private String col;// 列
    @SerializedName("lng")
    private String lng;// 经度
    /**
     * Selling price, kept apart from sprice, the original price, so a view can show both; neither
     * is parsed here.
     */
    @SerializedName("tprice")
    private String tprice;// 售价
    @SerializedName("city")
    private String city;// 城市
    @SerializedName("pname")
    private String pname;// 商品名字
    @SerializedName("ttypename")
    private String ttypename;// 类别名字
    @SerializedName("psname")
    private String psname;// 场次名称
    @SerializedName("pid")
    private String pid;// 商品id
    @SerializedName("psid")
    private String psid;// 场次id
    @SerializedName("ttypeid")
    private String ttypeid;// 票类别id
    @SerializedName("sprice")
    private String sprice;// 原价
    @SerializedName("areacode")
    private String areacode;// 所属编码
    @SerializedName("imgurl")
    private String imgurl;// 商品图片
    /**
     * Discount as sent by the server; nothing in this class applies it to either price.
     */
    @SerializedName("drate")
    private String drate;// 折扣
    @SerializedName("vname")
    private String vname;// 场馆名称
    @SerializedName("venueid")
    private String venueid;// 场馆id
    @SerializedName("pcount")
    private String pcount;// 商品数量
    @SerializedName("row")
    private String row;// 行
    @SerializedName("ptime")
    private String ptime;// 时间
    @SerializedName("listimg")
    private String listimg;// 图片
    /**
     * Latitude as text, paired with lng; a null or non-numeric value has to be handled wherever it
     * is parsed into a map coordinate.
     */
    @SerializedName("lat")
    private String lat;// 纬度

    /**
     * Each setter stores its argument unchanged, so a null, empty or malformed string passes
     * straight through to the getter.
     */
    public void setCol(String col) {
        this.col = col;
    }

    public String getCol() {
        return col;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setTprice(String tprice) {
        this.tprice = tprice;
    }

    public String getTprice() {
        return tprice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPname() {
        return pname;
    }

    public void setTtypename(String ttypename) {
        this.ttypename = ttypename;
    }

    public String getTtypename() {
        return ttypename;
    }

    public void setPsname(String psname) {
        this.psname = psname;
    }

    public String getPsname() {
        return psname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getPsid() {
        return psid;
    }

    public void setTtypeid(String ttypeid) {
        this.ttypeid = ttypeid;
    }

    public String getTtypeid() {
        return ttypeid;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getSprice() {
        return sprice;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setDrate(String drate) {
        this.drate = drate;
    }

    public String getDrate() {
        return drate;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVname() {
        return vname;
    }

    public void setVenueid(String venueid) {
        this.venueid = venueid;
    }

    public String getVenueid() {
        return venueid;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public String getPcount() {
        return pcount;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getRow() {
        return row;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getPtime() {
        return ptime;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    /**
     * listimg and imgurl come from separate JSON keys and are never derived from each other;
     * either one may be null when only the other is sent.
     */
    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }
}
