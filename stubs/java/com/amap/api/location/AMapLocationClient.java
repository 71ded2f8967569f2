// Stand-in for the AMap location SDK's AMapLocationClient: the device position is system property amap.location ("lat,lng"); without it each report is an error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "amap.location";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else {
                mMainHandler.postDelayed(this, Math.max(1000, mOption.getInterval()));
            }
            if (mListener != null) {
                mListener.onLocationChanged(readLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /** The first report comes at once (posted on the main thread), then one per interval unless set to once. */
    public void startLocation() {
        if (!mStarted) {
            mStarted = true;
            mMainHandler.post(mReport);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mMainHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String value = System.getProperty(LOCATION_PROPERTY);
        String[] parts = value == null ? new String[0] : value.split(",");
        try {
            if (parts.length == 2) {
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                return location;
            }
        } catch (NumberFormatException e) {
            // falls through to the error report
        }
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        return location;
    }
}
