// Stand-in for the AMap SDK's BitmapDescriptor: the image a marker is drawn with (a resource id; 0 = the default pin).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
