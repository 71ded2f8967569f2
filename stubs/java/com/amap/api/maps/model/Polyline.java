// Stand-in for the AMap SDK's Polyline: a line kept by its AMap until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Polyline {
    private final AMap mMap;
    private final PolylineOptions mOptions;

    /** Made by AMap.addPolyline only. */
    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mOptions = options;
    }

    public void remove() {
        mMap.removePolyline(this);
    }
}
