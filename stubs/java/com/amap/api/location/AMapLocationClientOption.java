// Stand-in for the AMap location SDK's AMapLocationClientOption: how a location client reports (once or every interval ms).
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean mOnceLocation;
    private long mInterval = 2000;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** Every mode reads the same stand-in position. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** The stand-in gives no address. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        mOnceLocation = once;
        return this;
    }

    /** No Wi-Fi scan happens. */
    public AMapLocationClientOption setWifiActiveScan(boolean activeScan) {
        return this;
    }

    /** The stand-in position is the only one; mock positions are not told apart. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long intervalMillis) {
        mInterval = intervalMillis;
        return this;
    }

    boolean isOnceLocation() {
        return mOnceLocation;
    }

    long getInterval() {
        return mInterval;
    }
}
