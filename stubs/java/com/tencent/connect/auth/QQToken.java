// Stand-in for the QQ open SDK's QQToken: the session (open id, access token and when it expires).
package com.tencent.connect.auth;

public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeMillis;

    public QQToken(String appId) {
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** expiresInSeconds counts from now. */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        mAccessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        mExpireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    /** Seconds left until the session expires (0 once expired). */
    public long getExpiresIn() {
        return Math.max(0, (mExpireTimeMillis - System.currentTimeMillis()) / 1000);
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpireTimeMillis;
    }
}
