// Stand-in for the AMap search SDK's DriveRouteResult: the driving routes found from a start to a target (here one straight-line route).
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult<DrivePath> {

    DriveRouteResult(LatLonPoint start, LatLonPoint target) {
        super(start, target, path(start, target));
    }

    private DriveRouteResult(Parcel source) {
        super(source, DrivePath.CREATOR);
    }

    private static DrivePath path(LatLonPoint start, LatLonPoint target) {
        float distance = (float) start.distanceTo(target);
        List<DriveStep> steps = new ArrayList<DriveStep>();
        steps.add(new DriveStep(line(start, target)));
        // Unlike a real road route, the length is the straight-line distance. Its duration is that
        // length at 40 km/h, truncated to whole seconds: 1234 m takes 111 s.
        return new DrivePath(distance, (long) (distance / RouteSearch.DRIVE_SPEED), steps);
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        @Override
        public DriveRouteResult createFromParcel(Parcel source) {
            return new DriveRouteResult(source);
        }

        @Override
        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
