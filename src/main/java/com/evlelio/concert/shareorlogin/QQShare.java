/*
 * Launches QQEntryActivity with type "share", the payload as "data" and the stored platform.
 * There, 1 means a friend share and any other value means Qzone.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;
import android.content.Intent;

class QQShare implements IShare {

    /**
     * Set to 0 or 1 by FactoryShare; the entry activity treats 1 as a friend share.
     */
    private final int mPlatformType;

    public QQShare(int nType) {
        mPlatformType = nType;
    }

    @Override
    public void Share(Context context, ShareInfo data) {
        Intent intent = new Intent(context, QQEntryActivity.class);
        intent.putExtra("type", "share");
        intent.putExtra("platform", mPlatformType);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
