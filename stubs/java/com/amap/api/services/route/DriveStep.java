// Stand-in for the AMap search SDK's DriveStep: one leg of a driving route, with its track.
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep extends RouteStep {

    DriveStep(List<LatLonPoint> polyline) {
        super(polyline);
    }

    private DriveStep(Parcel source) {
        super(source);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override
        public DriveStep createFromParcel(Parcel source) {
            return new DriveStep(source);
        }

        @Override
        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
