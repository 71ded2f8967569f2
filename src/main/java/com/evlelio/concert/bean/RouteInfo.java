/*
 * Holds the title and subtitle text of one planned route, set and read through plain accessors
 * with no JSON mapping.
 */
package com.evlelio.concert.bean;

//单条规划路线信息
public class RouteInfo {
    private String mTitleStr;
    private String mSubTitleStr;

    public String getSubTitleStr() {
        return mSubTitleStr;
    }

    public void setSubTitleStr(String mSubTitleStr) {
        this.mSubTitleStr = mSubTitleStr;
    }

    public String getTitleStr() {
        return mTitleStr;
    }

    public void setTitleStr(String mTitleStr) {
        this.mTitleStr = mTitleStr;
    }
}
