/*
 * Handles the "com.evlelio.push.data" broadcast that PushMessageManager attaches to notifications,
 * and chooses which activity to open from the AdvBeanInfo extra. When the info exists and
 * XApplication reports a running activity, the type picks the screen and a "push_item" analytics
 * event records it. Otherwise the main activity opens with no event. The same extra is forwarded
 * to the chosen activity.
 */
package com.evlelio.concert.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlelio.XApplication;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：推送消息接收
 *
 */
public class AppPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.evlelio.push.data".equals(intent.getAction())) {
            AdvBeanInfo adInfo = intent.getParcelableExtra("ADINFO");
            Class cl;
            // Type "playid" maps to analytics type 0 with the name pid_title; for example, pid
            // "12" and title "Live" give "12_Live". "topicid" and "url" open WebActivity as types
            // 1 and 2, and anything else is type 3.
            if (adInfo != null && XApplication.getRunActivity()) {
                // 统计活动数据
                Map<String, String> map_value = new HashMap<>();
                if ("playid".equals(adInfo.mType)) {
                    cl = ConcertDetailActivity.class;
                    map_value.put("type", "0");
                    map_value.put("name", adInfo.mPid + "_" + adInfo.mTitle);
                } else if ("topicid".equals(adInfo.mType)) {
                    cl = WebActivity.class;
                    map_value.put("type", "1");
                    map_value.put("name", adInfo.mTitle);
                } else if ("url".equals(adInfo.mType)) {
                    cl = WebActivity.class;
                    map_value.put("name", adInfo.mTitle);
                    map_value.put("type", "2");
                } else {
                    cl = NewMainActivity.class;
                    map_value.put("name", adInfo.mTitle);
                    map_value.put("type", "3");
                }

                // 统计push数据
                MobclickAgent.onEvent(XApplication.getInstance(),"push_item", map_value);

            } else {
                cl = NewMainActivity.class;
            }

            Intent intentRe = new Intent(context, cl);
            // Needed because the start comes from a receiver's context, not from an activity.
            intentRe.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentRe.putExtra("ADINFO", adInfo);
            context.startActivity(intentRe);
        }
    }
}
