// Stand-in for the AMap search SDK's PoiItem: one place found by a POI search.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private int mDistance = -1;

    public PoiItem(LatLonPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The address. */
    public String getSnippet() {
        return mSnippet;
    }

    /** Metres from the centre of the search bound; -1 when the search had no bound. */
    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }
}
