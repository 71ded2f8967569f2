// Stand-in for the Weibo SDK's SsoHandler: a sign-in (through the Weibo app or the web) answers as a user who cancels.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        answerCancel(listener);
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        answerCancel(listener);
    }

    /** The answer went straight to the listener; no activity result carries one. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static void answerCancel(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
