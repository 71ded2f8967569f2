// Stand-in for the AMap search SDK's DriveRouteResult: the driving routes found from a start to a target (here one straight-line route).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult implements Parcelable {
    private final LatLonPoint mStartPos;
    private final LatLonPoint mTargetPos;
    private final List<DrivePath> mPaths;

    /** The straight line from start to target as the one route. */
    DriveRouteResult(LatLonPoint start, LatLonPoint target) {
        mStartPos = start;
        mTargetPos = target;
        mPaths = new ArrayList<DrivePath>();
        float distance = (float) start.distanceTo(target);
        List<DriveStep> steps = new ArrayList<DriveStep>();
        steps.add(new DriveStep(BusRouteResult.line(start, target)));
        mPaths.add(new DrivePath(distance, (long) (distance / RouteSearch.DRIVE_SPEED), steps));
    }

    private DriveRouteResult(Parcel source) {
        mStartPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mTargetPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mPaths = source.createTypedArrayList(DrivePath.CREATOR);
    }

    public List<DrivePath> getPaths() {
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
