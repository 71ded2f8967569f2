package com.evlelio.concert.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: the road path of all steps as one line, with short walking lines from
 * the start point to the road and from the road to the end point.
 */
public class CustomDriveRouteOverlay extends RouteOverlay {

    private final DrivePath mDrivePath;

    public CustomDriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath,
                                   LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        mDrivePath = drivePath;
    }

    @Override
    protected void addRouteLines() {
        List<LatLng> road = new ArrayList<LatLng>();
        if (mDrivePath != null && mDrivePath.getSteps() != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                road.addAll(AMapServicesUtil.convertArrList(step.getPolyline()));
            }
        }
        if (road.isEmpty()) {
            addWalkConnector(mStartPoint, mEndPoint);
            return;
        }
        addWalkConnector(mStartPoint, road.get(0));
        addPolyline(road, COLOR_RIDE);
        addWalkConnector(road.get(road.size() - 1), mEndPoint);
    }
}
