/*
 * Plain name/value pair with public fields, filled once through the constructor.
 */
package com.evlelio.concert.bean;

public class WXPayInfoBean {
    public String mName;
    public String mValue;

    public WXPayInfoBean(String name,String value){

        this.mName = name;
        this.mValue = value;
    }
}
