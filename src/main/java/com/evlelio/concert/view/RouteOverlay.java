package com.evlelio.concert.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route on an AMap: a pin at the start and at the end, and the route's path as lines
 * (added by each kind of route in addRouteLines). Everything it added can be taken off again,
 * and the camera can be moved to frame it.
 */
abstract class RouteOverlay {

    static final int COLOR_WALK = 0xff28be98;
    static final int COLOR_RIDE = 0xff4b8ef5;

    private static final int ZOOM_PADDING = 50;
    private static final float LINE_WIDTH_DP = 6f;

    protected final Context mContext;
    protected final AMap mAMap;
    protected final LatLng mStartPoint;
    protected final LatLng mEndPoint;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Polyline> mPolylines = new ArrayList<Polyline>();
    private final List<LatLng> mAllPoints = new ArrayList<LatLng>();

    RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        mStartPoint = AMapServicesUtil.convertToLatLng(start);
        mEndPoint = AMapServicesUtil.convertToLatLng(end);
    }

    /**
     * Adds the route's lines through addPolyline, in travel order.
     */
    protected abstract void addRouteLines();

    public void addToMap() {
        removeFromMap();
        if (mStartPoint != null) {
            mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStartPoint).title("起点")
                    .icon(BitmapDescriptorFactory.defaultMarker())));
            mAllPoints.add(mStartPoint);
        }
        if (mEndPoint != null) {
            mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEndPoint).title("终点")
                    .icon(BitmapDescriptorFactory.defaultMarker())));
            mAllPoints.add(mEndPoint);
        }
        addRouteLines();
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        mMarkers.clear();
        mPolylines.clear();
        mAllPoints.clear();
    }

    /**
     * Moves the camera so the whole route shows (after addToMap).
     */
    public void zoomToSpan() {
        if (mAllPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : mAllPoints) {
            builder.include(point);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ZOOM_PADDING));
    }

    /**
     * Draws a line through the points (nothing for fewer than two).
     */
    protected void addPolyline(List<LatLng> points, int color) {
        List<LatLng> line = new ArrayList<LatLng>();
        for (LatLng point : points) {
            if (point != null) {
                line.add(point);
            }
        }
        if (line.size() < 2) {
            return;
        }
        float width = LINE_WIDTH_DP * mContext.getResources().getDisplayMetrics().density;
        mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(line).color(color).width(width)));
        mAllPoints.addAll(line);
    }

    /**
     * Draws a straight walking line between two points, when both exist and differ.
     */
    protected void addWalkConnector(LatLng from, LatLng to) {
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(from);
        points.add(to);
        addPolyline(points, COLOR_WALK);
    }
}
