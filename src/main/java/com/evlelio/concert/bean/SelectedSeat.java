/*
 * Region, name and price text for a selected seat, all set and read through plain accessors.
 */
package com.evlelio.concert.bean;

public class SelectedSeat {
    private String mSeatRegion;
    private String mSeatName;
    private String mSeatPrice;

    public String getSeatName() {
        return mSeatName;
    }

    public void setSeatName(String mSeatName) {
        this.mSeatName = mSeatName;
    }

    public String getSeatRegion() {
        return mSeatRegion;
    }

    public void setSeatRegion(String mSeatRegion) {
        this.mSeatRegion = mSeatRegion;
    }

    public String getSeatPrice() {
        return mSeatPrice;
    }

    /**
     * The price is kept as display text, not a number.
     */
    public void setSeatPrice(String mSeatPrice) {
        this.mSeatPrice = mSeatPrice;
    }
}
