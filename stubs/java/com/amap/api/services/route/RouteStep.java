// Stand-in for what the AMap search SDK's DriveStep and WalkStep share: one leg of a route, with its track.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

abstract class RouteStep implements Parcelable {
    private final List<LatLonPoint> mPolyline;

    RouteStep(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    RouteStep(Parcel source) {
        this(source.createTypedArrayList(LatLonPoint.CREATOR));
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mPolyline);
    }
}
