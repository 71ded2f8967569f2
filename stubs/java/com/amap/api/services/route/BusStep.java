// Stand-in for the AMap search SDK's BusStep: one leg of a bus route and the bus lines that serve it.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusStep implements Parcelable {
    private final List<RouteBusLineItem> mBusLines;

    BusStep(List<RouteBusLineItem> busLines) {
        mBusLines = busLines;
    }

    public List<RouteBusLineItem> getBusLines() {
        return mBusLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mBusLines);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel source) {
            return new BusStep(source.createTypedArrayList(RouteBusLineItem.CREATOR));
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
