/*
 * Starts QQEntryActivity with type "login", and that activity begins the SDK login in its
 * onCreate.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;
import android.content.Intent;

/**
 * QQ login platform.
 *
 */
class QQLogin implements ILogin {

    @Override
    public void login(final Context context) {
        Intent intent = new Intent(context, QQEntryActivity.class);
        intent.putExtra("type", "login");
        context.startActivity(intent);
    }
}
