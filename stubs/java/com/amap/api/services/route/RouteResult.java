// Stand-in for the AMap search SDK's RouteResult: a start, a target and the routes found between them.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

abstract class RouteResult<P extends Parcelable> implements Parcelable {
    private final LatLonPoint mStartPos;
    private final LatLonPoint mTargetPos;
    private final List<P> mPaths;

    /** One route: the given path from start to target. */
    RouteResult(LatLonPoint start, LatLonPoint target, P path) {
        mStartPos = start;
        mTargetPos = target;
        mPaths = new ArrayList<P>();
        mPaths.add(path);
    }

    RouteResult(Parcel source, Creator<P> pathCreator) {
        mStartPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mTargetPos = source.readParcelable(LatLonPoint.class.getClassLoader());
        mPaths = source.createTypedArrayList(pathCreator);
    }

    /** The straight line from one point to another. */
    static List<LatLonPoint> line(LatLonPoint from, LatLonPoint to) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(from);
        points.add(to);
        return points;
    }

    public List<P> getPaths() {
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
}
