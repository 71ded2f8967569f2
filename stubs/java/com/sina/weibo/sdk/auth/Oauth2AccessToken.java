// Stand-in for the Weibo SDK's Oauth2AccessToken: a Weibo session (token, refresh token, uid, expiry) read from a sign-in answer or its JSON.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    private String mToken = "";
    private String mRefreshToken = "";
    private String mUid = "";
    private long mExpiresTime;

    /** From JSON with access_token, refresh_token, uid and expires_in (seconds from now); null when it does not parse. */
    public static Oauth2AccessToken parseAccessToken(String json) {
        try {
            JSONObject o = new JSONObject(json);
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.mToken = o.optString("access_token");
            token.mRefreshToken = o.optString("refresh_token");
            token.mUid = o.optString("uid");
            token.setExpiresIn(o.optString("expires_in"));
            return token;
        } catch (JSONException e) {
            return null;
        }
    }

    /** From a sign-in answer with the same keys. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.mToken = values.getString("access_token", "");
            token.mRefreshToken = values.getString("refresh_token", "");
            token.mUid = values.getString("uid", "");
            token.setExpiresIn(values.getString("expires_in"));
        }
        return token;
    }

    private void setExpiresIn(String seconds) {
        try {
            mExpiresTime = System.currentTimeMillis() + Long.parseLong(seconds) * 1000;
        } catch (NumberFormatException e) {
            mExpiresTime = 0;
        }
    }

    public boolean isSessionValid() {
        return mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
    }

    public String getToken() {
        return mToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getUid() {
        return mUid;
    }

    /** Absolute expiry time in milliseconds. */
    public long getExpiresTime() {
        return mExpiresTime;
    }
}
