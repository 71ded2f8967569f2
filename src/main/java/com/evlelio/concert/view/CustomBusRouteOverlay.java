package com.evlelio.concert.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.List;

/**
 * Draws a bus route: each step's bus line (the first line offered for the step) along its path,
 * and walking lines from the start to the first line, between lines, and from the last line to
 * the end.
 */
public class CustomBusRouteOverlay extends RouteOverlay {

    private final BusPath mBusPath;

    public CustomBusRouteOverlay(Context context, AMap aMap, BusPath busPath,
                                 LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        mBusPath = busPath;
    }

    @Override
    protected void addRouteLines() {
        LatLng last = mStartPoint;
        if (mBusPath != null && mBusPath.getSteps() != null) {
            for (BusStep step : mBusPath.getSteps()) {
                List<RouteBusLineItem> lines = step.getBusLines();
                if (lines == null || lines.isEmpty()) {
                    continue;
                }
                List<LatLng> points = AMapServicesUtil.convertArrList(lines.get(0).getPolyline());
                if (points.isEmpty()) {
                    continue;
                }
                addWalkConnector(last, points.get(0));
                addPolyline(points, COLOR_RIDE);
                last = points.get(points.size() - 1);
            }
        }
        addWalkConnector(last, mEndPoint);
    }
}
