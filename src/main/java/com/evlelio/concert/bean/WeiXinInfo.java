package com.evlelio.concert.bean;

/**
 * Event posted when WeChat returns an authorization code for login.
 */
public class WeiXinInfo {
    private String mCode;

    public void setCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "WeiXinInfo{code=" + mCode + "}";
    }
}
