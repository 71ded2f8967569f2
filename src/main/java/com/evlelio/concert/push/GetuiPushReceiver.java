package com.evlelio.concert.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * Receives Getui's broadcast (action "com.igexin.sdk.action.<appid>"). A transparent message
 * (bundle "action" = 10001) carries its payload bytes under "payload": the push JSON, which is
 * shown as a notification by PushMessageManager.
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    /**
     * Getui's PushConsts.GET_MSG_DATA: the broadcast carries a transparent message.
     */
    private static final int GET_MSG_DATA = 10001;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || bundle.getInt("action") != GET_MSG_DATA) {
            return;
        }
        byte[] payload = bundle.getByteArray("payload");
        if (payload == null) {
            return;
        }
        String data;
        try {
            data = new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        Log.d("GetuiPushReceiver", "payload: " + data);
        if (!TextUtils.isEmpty(data)) {
            PushMessageManager.showPushMessage(data);
        }
    }
}
