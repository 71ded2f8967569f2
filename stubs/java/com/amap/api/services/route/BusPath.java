// Stand-in for the AMap search SDK's BusPath: one bus route, its length (m), time (s), walking part (m) and legs.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike the SDK's BusPath, which extends its Path class and also gives the fare through getCost,
 * this stub stands alone and carries no fare, only length, time, walk distance and legs.
 */
public class BusPath implements Parcelable {
    private final float mDistance;
    private final long mDuration;
    private final float mWalkDistance;
    private final List<BusStep> mSteps;

    BusPath(float distance, long duration, float walkDistance, List<BusStep> steps) {
        mDistance = distance;
        mDuration = duration;
        mWalkDistance = walkDistance;
        mSteps = steps;
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }

    public float getWalkDistance() {
        return mWalkDistance;
    }

    public List<BusStep> getSteps() {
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
        dest.writeFloat(mWalkDistance);
        dest.writeTypedList(mSteps);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            return new BusPath(source.readFloat(), source.readLong(), source.readFloat(),
                    source.createTypedArrayList(BusStep.CREATOR));
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
