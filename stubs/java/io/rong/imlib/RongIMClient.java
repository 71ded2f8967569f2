// Stand-in for the Rong IM SDK's RongIMClient: the connection; a token "<uid>:<anything>" connects as uid.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();

    private volatile String mCurrentUserId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public enum ErrorCode {
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Answers on the main thread: onSuccess with the part of the token before its first ':', or
     * onTokenIncorrect for an empty token or one without ':'.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int colon = token == null ? -1 : token.indexOf(':');
                if (colon <= 0) {
                    sInstance.mCurrentUserId = null;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                } else {
                    sInstance.mCurrentUserId = token.substring(0, colon);
                    if (callback != null) {
                        callback.onSuccess(sInstance.mCurrentUserId);
                    }
                }
            }
        });
        return sInstance;
    }

    public void disconnect() {
        mCurrentUserId = null;
    }
}
