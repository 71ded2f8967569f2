// Stand-in for the AMap search SDK's BusRouteResult: the bus routes found from a start to a target (here one straight-line route).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult implements Parcelable {
    private final LatLonPoint mStartPos;
    private final LatLonPoint mTargetPos;
    private final List<BusPath> mPaths;

    /** The straight line from start to target as the one route. */
    BusRouteResult(LatLonPoint start, LatLonPoint target) {
        mStartPos = start;
        mTargetPos = target;
        mPaths = new ArrayList<BusPath>();
        float distance = (float) start.distanceTo(target);
        List<RouteBusLineItem> lines = new ArrayList<RouteBusLineItem>();
        lines.add(new RouteBusLineItem("直达公交(起点--终点)", line(start, target)));
        List<BusStep> steps = new ArrayList<BusStep>();
        steps.add(new BusStep(lines));
        mPaths.add(new BusPath(distance, (long) (distance / RouteSearch.BUS_SPEED), 0, steps));
    }

    private BusRouteResult(Parcel source) {
        mStartPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mTargetPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mPaths = source.createTypedArrayList(BusPath.CREATOR);
    }

    static List<LatLonPoint> line(LatLonPoint from, LatLonPoint to) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(from);
        points.add(to);
        return points;
    }

    public List<BusPath> getPaths() {
        return mPaths;
    }

    public LatLonPoint getStartPos() {
        return mStartPos;
    }

    public LatLonPoint getTargetPos() {
        return mTargetPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStartPos, flags);
        dest.writeParcelable(mTargetPos, flags);
        dest.writeTypedList(mPaths);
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
