/*
 * Turns a pushed JSON string into a system notification; tapping it broadcasts the parsed
 * AdvBeanInfo back to AppPushReceiver. The JSON fields fill the bean, the title and detail become
 * the notification text, and a random id ties the notification to its own PendingIntent.
 */
package com.evlelio.concert.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.AdvBeanInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：消息管理
 *
 */
public class PushMessageManager {

    public static void showPushMessage(final String info) {
        String detail = "";
        String title = "";
        String type = "";
        String content = "";
        String imgUrl = "";

        AdvBeanInfo adInfo;

        // getString throws on a missing key, so the catch still builds a bean from whatever was
        // read before the failure. For example, if "type" is absent, title and detail keep their
        // parsed values while type, content and imgUrl stay empty.
        try {

            JSONObject jsonObject = new JSONObject(info);
            detail = jsonObject.getString("detail");
            title = jsonObject.getString("title");
            type = jsonObject.getString("type");
            content = jsonObject.getString("info");
            imgUrl = jsonObject.getString("imgUrl");

            adInfo = new AdvBeanInfo();
            adInfo.mTitle = title;
            adInfo.mType = type;
            adInfo.mContent = content;
            adInfo.mImgUrl = imgUrl;

        } catch (JSONException e) {
            e.printStackTrace();

            adInfo = new AdvBeanInfo();
            adInfo.mTitle = title;
            adInfo.mType = type;
            adInfo.mContent = content;
            adInfo.mImgUrl = imgUrl;
        }

        // This random hash, plus 10, serves as both the PendingIntent request code and the
        // notification id. With FLAG_UPDATE_CURRENT, each push therefore keeps its own extras
        // instead of rewriting another push's intent.
        int pushId = UUID.randomUUID().toString().hashCode();

        Context context = XApplication.getInstance();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.mipmap.ic_launcher,
                context.getString(R.string.app_name),
                System.currentTimeMillis());
        notification.setLatestEventInfo(context, title, detail, null);
        // Auto-cancel removes the notification after a tap. Zero defaults and a null vibrate
        // pattern give no default sound, light or vibration.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = 0;
        notification.vibrate = null;

        if (adInfo != null && XApplication.getRunActivity()) {
            if ("playid".equals(adInfo.mType) ||
                    "topicid".equals(adInfo.mType)) {
            }
        }

        Intent brodcastIntent = new Intent("com.evlelio.push.data");
        brodcastIntent.putExtra("ADINFO", adInfo);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, pushId + 10,
                brodcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        manager.notify(pushId + 10, notification);
    }
}
