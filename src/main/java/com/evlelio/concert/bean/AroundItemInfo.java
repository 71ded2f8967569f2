package com.evlelio.concert.bean;

/**
 * One place near the venue: its name, address and distance text (e.g. "120米").
 */
public class AroundItemInfo {
    private String mTitle;
    private String mAddress;
    private String mDistance;

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public String getDistance() {
        return mDistance;
    }
}
