package com.evlelio.concert.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the search service's coordinates to the map's.
 */
public class AMapServicesUtil {

    /**
     * Null for a null point.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * The points in order; an empty list for null.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        if (shapes != null) {
            for (LatLonPoint point : shapes) {
                lineShapes.add(convertToLatLng(point));
            }
        }
        return lineShapes;
    }
}
