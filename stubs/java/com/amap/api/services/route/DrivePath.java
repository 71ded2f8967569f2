// Stand-in for the AMap search SDK's DrivePath: one driving route, its length (m), time (s) and legs.
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.List;

public class DrivePath extends RoutePath<DriveStep> {

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        super(distance, duration, steps);
    }

    private DrivePath(Parcel source) {
        super(source, DriveStep.CREATOR);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel source) {
            return new DrivePath(source);
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
