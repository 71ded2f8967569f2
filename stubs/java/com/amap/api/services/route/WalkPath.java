// Stand-in for the AMap search SDK's WalkPath: one walking route, its length (m), time (s) and legs.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WalkPath implements Parcelable {
    private final float mDistance;
    private final long mDuration;
    private final List<WalkStep> mSteps;

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        mDistance = distance;
        mDuration = duration;
        mSteps = steps;
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }

    public List<WalkStep> getSteps() {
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

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        @Override
        public WalkPath createFromParcel(Parcel source) {
            return new WalkPath(source.readFloat(), source.readLong(), source.createTypedArrayList(WalkStep.CREATOR));
        }

        @Override
        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
