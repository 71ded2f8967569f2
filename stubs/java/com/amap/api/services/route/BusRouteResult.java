// Stand-in for the AMap search SDK's BusRouteResult: the bus routes found from a start to a target (here one straight-line route).
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult extends RouteResult<BusPath> {

    BusRouteResult(LatLonPoint start, LatLonPoint target) {
        super(start, target, path(start, target));
    }

    private BusRouteResult(Parcel source) {
        super(source, BusPath.CREATOR);
    }

    private static BusPath path(LatLonPoint start, LatLonPoint target) {
        float distance = (float) start.distanceTo(target);
        List<RouteBusLineItem> lines = new ArrayList<RouteBusLineItem>();
        lines.add(new RouteBusLineItem("直达公交(起点--终点)", line(start, target)));
        List<BusStep> steps = new ArrayList<BusStep>();
        steps.add(new BusStep(lines));
        // Unlike a real bus plan, this path is a single fixed-name line along the straight line,
        // with walking distance always 0. Its duration is the length at 20 km/h, truncated to
        // whole seconds: 1234 m takes 222 s.
        return new BusPath(distance, (long) (distance / RouteSearch.BUS_SPEED), 0, steps);
    }

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel source) {
            return new BusRouteResult(source);
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
