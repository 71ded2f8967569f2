// Stand-in for the AMap search SDK's DrivePath: one driving route, its length (m), time (s) and legs.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DrivePath implements Parcelable {
    private final float mDistance;
    private final long mDuration;
    private final List<DriveStep> mSteps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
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

    public List<DriveStep> getSteps() {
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

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel source) {
            return new DrivePath(source.readFloat(), source.readLong(), source.createTypedArrayList(DriveStep.CREATOR));
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
