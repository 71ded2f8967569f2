// Stand-in for the AMap search SDK's WalkStep: one leg of a walking route, with its track.
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep extends RouteStep {

    WalkStep(List<LatLonPoint> polyline) {
        super(polyline);
    }

    private WalkStep(Parcel source) {
        super(source);
    }

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel source) {
            return new WalkStep(source);
        }

        @Override
        public WalkStep[] newArray(int size) {
            return new WalkStep[size];
        }
    };
}
