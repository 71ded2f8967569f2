// Stand-in for the AMap SDK's MarkerOptions: what a marker to be added shows and where.
package com.amap.api.maps.model;

/**
 * Only the title can be read back here; the SDK class also returns position, snippet and icon.
 */
public final class MarkerOptions {
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon = BitmapDescriptorFactory.defaultMarker();
    private boolean mDraggable;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }
}
