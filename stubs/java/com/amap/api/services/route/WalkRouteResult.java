// Stand-in for the AMap search SDK's WalkRouteResult: the walking routes found from a start to a target (here one straight-line route).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult implements Parcelable {
    private final LatLonPoint mStartPos;
    private final LatLonPoint mTargetPos;
    private final List<WalkPath> mPaths;

    /** The straight line from start to target as the one route. */
    WalkRouteResult(LatLonPoint start, LatLonPoint target) {
        mStartPos = start;
        mTargetPos = target;
        mPaths = new ArrayList<WalkPath>();
        float distance = (float) start.distanceTo(target);
        List<WalkStep> steps = new ArrayList<WalkStep>();
        steps.add(new WalkStep(BusRouteResult.line(start, target)));
        mPaths.add(new WalkPath(distance, (long) (distance / RouteSearch.WALK_SPEED), steps));
    }

    private WalkRouteResult(Parcel source) {
        mStartPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mTargetPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mPaths = source.createTypedArrayList(WalkPath.CREATOR);
    }

    public List<WalkPath> getPaths() {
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
