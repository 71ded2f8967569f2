// Stand-in for the AMap search SDK's WalkRouteResult: the walking routes found from a start to a target (here one straight-line route).
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult<WalkPath> {

    WalkRouteResult(LatLonPoint start, LatLonPoint target) {
        super(start, target, path(start, target));
    }

    private WalkRouteResult(Parcel source) {
        super(source, WalkPath.CREATOR);
    }

    private static WalkPath path(LatLonPoint start, LatLonPoint target) {
        float distance = (float) start.distanceTo(target);
        List<WalkStep> steps = new ArrayList<WalkStep>();
        steps.add(new WalkStep(line(start, target)));
        // Unlike a real walking route, the length is the straight-line distance. Its duration is
        // that length at 5 km/h, truncated to whole seconds: 1234 m takes 888 s.
        return new WalkPath(distance, (long) (distance / RouteSearch.WALK_SPEED), steps);
    }

    public static final Creator<WalkRouteResult> CREATOR = new Creator<WalkRouteResult>() {
        @Override
        public WalkRouteResult createFromParcel(Parcel source) {
            return new WalkRouteResult(source);
        }

        @Override
        public WalkRouteResult[] newArray(int size) {
            return new WalkRouteResult[size];
        }
    };
}
