/*
 * Plain holder of a type code and two titles, with no JSON mapping.
 */
package com.evlelio.concert.bean;

public class PaySuccessEnterBean {
    public int mType;
    public String mTitle;
    public String mSubTitle;
}
