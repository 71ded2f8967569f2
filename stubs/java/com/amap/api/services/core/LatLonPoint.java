// Stand-in for the AMap search SDK's LatLonPoint: a parcelable coordinate (latitude, longitude in degrees).
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the SDK's LatLonPoint, this stub has no setters, so a point keeps the coordinates it was
 * built or unparcelled with.
 */
public class LatLonPoint implements Parcelable {
    private double mLatitude;
    private double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Great-circle distance in metres to another point (haversine, mean earth radius 6371 km). */
    public double distanceTo(LatLonPoint other) {
        double r = 6371000;
        double lat1 = Math.toRadians(mLatitude);
        double lat2 = Math.toRadians(other.mLatitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(other.mLongitude - mLongitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }

    public static final Creator<LatLonPoint> CREATOR = new Creator<LatLonPoint>() {
        @Override
        public LatLonPoint createFromParcel(Parcel source) {
            return new LatLonPoint(source.readDouble(), source.readDouble());
        }

        @Override
        public LatLonPoint[] newArray(int size) {
            return new LatLonPoint[size];
        }
    };
}
