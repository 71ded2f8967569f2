// Stand-in for the AMap search SDK's Tip: one input suggestion (place name, its district, its point).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String mName;
    private final String mDistrict;
    private final LatLonPoint mPoint;

    public Tip(String name, String district, LatLonPoint point) {
        mName = name;
        mDistrict = district;
        mPoint = point;
    }

    public String getName() {
        return mName;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }
}
