/*
 * Holds a city name and its district names, filled by Gson from "cn" and "dlist" or through the
 * setters. getDlist returns the stored list itself, so any change a caller makes to it shows here
 * too.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityItem {

    /**
     * cn : 北京 dlist : ["东城","西城","朝阳","海淀","丰台","石景山","门头沟","房山","通州","顺义","昌平","大兴","怀柔","平谷","密云","延庆"]
     */
    @SerializedName("cn")
    private String cn;

    @SerializedName("dlist")
    private List<String> dlist;

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setDlist(List<String> dlist) {
        this.dlist = dlist;
    }

    public String getCn() {
        return cn;
    }

    public List<String> getDlist() {
        return dlist;
    }
}
