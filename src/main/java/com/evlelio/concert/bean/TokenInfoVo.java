/*
 * Holds what Gson reads from the WeChat token reply. There are only getters, so the values come
 * from deserialization alone. The sample's "scope" key has no field, so Gson drops it.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

// {
//    "access_token":"ACCESS_TOKEN",
//    "expires_in":7200,
//    "refresh_token":"REFRESH_TOKEN",
//    "openid":"OPENID",
//    "scope":"SCOPE",
//    "unionid":"UNIONID"
// }

/**
 * WeChat's reply to an authorization code (sns/oauth2/access_token). expires_in is in seconds.
 */
public class TokenInfoVo {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("openid")
    private String openid;
    /**
     * Gson leaves this null when the reply has no unionid key.
     */
    @SerializedName("unionid")
    private String unionid;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
