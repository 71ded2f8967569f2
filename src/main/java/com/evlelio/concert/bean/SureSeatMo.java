/*
 * Region, seat and price text for a confirmed seat.
 */
package com.evlelio.concert.bean;

// 自用座位对象
public class SureSeatMo {
    public String mRegionStr;
    public String mSeatStr;
    public String mPrice;
}
