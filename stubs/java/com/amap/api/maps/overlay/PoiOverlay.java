// Stand-in for the AMap SDK's PoiOverlay: puts one default pin per POI (title, address) on an AMap and frames them.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
    private final AMap mMap;
    private final List<PoiItem> mPois;
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        mMap = map;
        mPois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : mPois) {
            mMarkers.add(mMap.addMarker(new MarkerOptions()
                    .position(toLatLng(poi.getLatLonPoint()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.defaultMarker())));
        }
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    public void zoomToSpan() {
        if (mPois == null || mPois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : mPois) {
            builder.include(toLatLng(poi.getLatLonPoint()));
        }
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
