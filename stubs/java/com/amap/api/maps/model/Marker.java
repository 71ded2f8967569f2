// Stand-in for the AMap SDK's Marker: a pin kept by its AMap; shows its info window through the map's adapter.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap mMap;
    private final MarkerOptions mOptions;
    private boolean mInfoWindowShown;

    /** Made by AMap.addMarker only. */
    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
        mMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mInfoWindowShown = false;
        mMap.removeMarker(this);
    }
}
