// Stand-in for the UMeng analytics SDK's MobclickAgent: keeps every event it is given in the readable static list EVENTS.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Every event given, oldest first. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    private MobclickAgent() {
    }

    /** One counted event: its id, and its label or attributes (either may be empty). */
    public static final class Event {
        public final String id;
        public final String label;
        public final Map<String, String> attributes;

        Event(String id, String label, Map<String, String> attributes) {
            this.id = id;
            this.label = label;
            this.attributes = attributes;
        }
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    /** Nothing to start: events are only kept. */
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(new Event(eventId, null, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(new Event(eventId, label, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EVENTS.add(new Event(eventId, null, attributes == null
                ? new HashMap<String, String>() : new HashMap<String, String>(attributes)));
    }
}
