/*
 * Describes one order as Gson reads it, with its product lines held in plist as OrderAddressItem
 * objects. Order ids, code, creation time, type and total price are Strings, while status is the
 * only int. The accessors only pass values through, so callers must deal with a null list or a
 * null string when a key is absent.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderItem {
    @SerializedName("ctime")
    private String ctime;
    @SerializedName("orderid")
    private String orderid;
    @SerializedName("ordertype")
    private String ordertype;
    /**
     * Product lines of the order; this stays null, not empty, when the plist key is missing from
     * the JSON.
     */
    @SerializedName("plist")
    private List<OrderAddressItem> plist;    
    /**
     * Status as an int, so a missing key leaves it at 0 and cannot be told apart from a status
     * that really is 0.
     */
    @SerializedName("status")
    private int status;
    /**
     * Order total kept as text; it is not computed from the plist prices here.
     */
    @SerializedName("tprice")
    private String tprice;
    @SerializedName("ordercode")
    private String ordercode;

    /**
     * Stores the caller's list itself, so later changes to that list show through getPlist.
     */
    public void setPlist(List<OrderAddressItem> plist) {
        this.plist = plist;
    }


    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public void setTprice(String tprice) {
        this.tprice = tprice;
    }
    
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    
    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
    
    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }

    public List<OrderAddressItem> getPlist() {
        return plist;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public String getTprice() {
        return tprice;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getCtime() {
        return ctime;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public int getStatus() {
        return status;
    }
}
