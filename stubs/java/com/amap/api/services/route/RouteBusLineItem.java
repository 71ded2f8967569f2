// Stand-in for the AMap search SDK's RouteBusLineItem: the bus line ridden in one step of a bus route, with its track.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteBusLineItem implements Parcelable {
    private final String mBusLineName;
    private final List<LatLonPoint> mPolyline;

    RouteBusLineItem(String busLineName, List<LatLonPoint> polyline) {
        mBusLineName = busLineName;
        mPolyline = polyline;
    }

    /** Line name with its ends in brackets, e.g. "直达公交(起点--终点)". */
    public String getBusLineName() {
        return mBusLineName;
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
        dest.writeString(mBusLineName);
        dest.writeTypedList(mPolyline);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel source) {
            return new RouteBusLineItem(source.readString(), source.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
