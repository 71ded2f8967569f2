// Stand-in for the AMap location SDK's AMapLocation: a position fix, or an error code (0 = fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No position could be had (the stand-in's device has none set). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int mErrorCode = LOCATION_SUCCESS;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
