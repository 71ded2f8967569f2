// Stand-in for what the AMap search SDK's DrivePath and WalkPath share: a route's length (m), time (s) and legs.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

abstract class RoutePath<S extends Parcelable> implements Parcelable {
    private final float mDistance;
    private final long mDuration;
    private final List<S> mSteps;

    RoutePath(float distance, long duration, List<S> steps) {
        mDistance = distance;
        mDuration = duration;
        mSteps = steps;
    }

    RoutePath(Parcel source, Creator<S> stepCreator) {
        this(source.readFloat(), source.readLong(), source.createTypedArrayList(stepCreator));
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }

    public List<S> getSteps() {
        return mSteps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mDistance);
        dest.writeLong(mDuration);
        dest.writeTypedList(mSteps);
    }
}
