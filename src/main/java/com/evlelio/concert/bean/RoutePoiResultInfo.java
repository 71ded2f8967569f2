/*
 * A place found for route planning: title and subtitle text plus a LatLonPoint from the AMap
 * services SDK giving its position. It has no JSON mapping, and each accessor only stores or
 * returns its field.
 */
package com.evlelio.concert.bean;

import com.amap.api.services.core.LatLonPoint;

public class RoutePoiResultInfo {
    private String mTitleStr;
    private String mSubTitleStr;
    /**
     * Null until setLatLonPoint is called; the caller's point object is kept, not copied.
     */
    private LatLonPoint mLatLonPoint;

    public String getTitleStr() {
        return mTitleStr;
    }

    public void setTitleStr(String mTitleStr) {
        this.mTitleStr = mTitleStr;
    }

    public String getSubTitleStr() {
        return mSubTitleStr;
    }

    public void setSubTitleStr(String mSubTitleStr) {
        this.mSubTitleStr = mSubTitleStr;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public void setLatLonPoint(LatLonPoint mLatLonPoint) {
        this.mLatLonPoint = mLatLonPoint;
    }
}
