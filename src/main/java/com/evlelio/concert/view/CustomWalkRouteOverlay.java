/*
 * Adds the walk-specific addRouteLines to RouteOverlay, using the start and end points, line
 * colours and drawing helpers the base class holds.
 */
package com.evlelio.concert.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * Draws a walking route: the path of each step, joined to the start and end points.
 */
public class CustomWalkRouteOverlay extends RouteOverlay {

    private final WalkPath mWalkPath;

    public CustomWalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath,
                                  LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        mWalkPath = walkPath;
    }

    @Override
    protected void addRouteLines() {
        // last is where the drawn route currently ends, so each step's first point is joined to
        // the previous step's last point, or to the start for the first step.
        LatLng last = mStartPoint;
        if (mWalkPath != null && mWalkPath.getSteps() != null) {
            for (WalkStep step : mWalkPath.getSteps()) {
                List<LatLng> points = AMapServicesUtil.convertArrList(step.getPolyline());
                // Steps with no points are skipped without moving last; with no usable steps the
                // start is joined straight to the end.
                if (points.isEmpty()) {
                    continue;
                }
                addWalkConnector(last, points.get(0));
                addPolyline(points, COLOR_WALK);
                last = points.get(points.size() - 1);
            }
        }
        addWalkConnector(last, mEndPoint);
    }
}
