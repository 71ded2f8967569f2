// Stand-in for the QQ open SDK's Tencent: a sign-in answers as a user who cancels; each share request is kept in SHARE_REQUESTS and answered as sent ({"ret":0}).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
    /** Every share request made, oldest first. */
    public static final List<ShareRequest> SHARE_REQUESTS = Collections.synchronizedList(new ArrayList<ShareRequest>());

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    /** A share request: where to ("qq", "qzone" or "qzone_publish") and its parameters. */
    public static final class ShareRequest {
        public final String target;
        public final Bundle params;

        ShareRequest(String target, Bundle params) {
            this.target = target;
            this.params = params;
        }
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int loginWithOEM(Activity activity, String scope, IUiListener listener,
            String registerChannel, String installChannel, String businessId) {
        answerCancel(listener);
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        answerCancel(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone_publish", params, listener);
    }

    /** Answers come straight to the listener, so no activity result carries one: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Answers come straight to the listener, so no result intent carries one: returns false. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        mToken.setAccessToken(accessToken, expiresInSeconds);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public String getAccessToken() {
        return mToken.getAccessToken();
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    /** Seconds left until the session expires. */
    public long getExpiresIn() {
        return mToken.getExpiresIn();
    }

    public void releaseResource() {
    }

    private static void answerCancel(final IUiListener listener) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private static void share(String target, Bundle params, final IUiListener listener) {
        SHARE_REQUESTS.add(new ShareRequest(target, new Bundle(params)));
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject sent = new JSONObject();
                try {
                    sent.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(sent);
            }
        });
    }
}
