// Stand-in for the AMap search SDK's WalkPath: one walking route, its length (m), time (s) and legs.
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.List;

public class WalkPath extends RoutePath<WalkStep> {

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        super(distance, duration, steps);
    }

    private WalkPath(Parcel source) {
        super(source, WalkStep.CREATOR);
    }

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        @Override
        public WalkPath createFromParcel(Parcel source) {
            return new WalkPath(source);
        }

        @Override
        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
