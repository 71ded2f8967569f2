// Stand-in for the Getui push SDK's PushManager: gives a client id once initialised and keeps the alias bound to it; no pushes arrive.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    private String mClientId;
    private String mAlias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public synchronized void initialize(Context context) {
        if (mClientId == null) {
            mClientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Null until initialize has run. */
    public synchronized String getClientid(Context context) {
        return mClientId;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        mAlias = alias;
        return true;
    }
}
