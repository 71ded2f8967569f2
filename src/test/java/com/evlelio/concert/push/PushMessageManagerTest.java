/*
 * Sends a push payload through the application's broadcast while the main screen is marked as
 * running, and checks that exactly one notification shows the payload's title and detail. Sending
 * that notification's content intent must then start ConcertDetailActivity. The intent carries an
 * ADINFO parcel whose mContent is the payload's info value.
 */
package com.evlelio.concert.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.bean.AdvBeanInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A Getui payload becomes a notification; tapping it opens what the payload names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageManagerTest {

    @After
    public void tearDown() {
        // Resets the flag so later tests do not see the main screen as running.
        XApplication.setRunActivity(false);
    }

    @Test
    public void payloadShowsNotificationThatOpensTheConcert() throws Exception {
        // The main screen is up.
        XApplication.setRunActivity(true);
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"title\":\"林夏上海站开票\",\"detail\":\"今晚八点开售\",\"type\":\"playid\",\"info\":\"1001\",\"imgUrl\":\"\"}";
        // Getui hands a transparent message to the app's receiver like this.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.GETUI_APP_ID")
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        // Idles the main looper so the broadcast is handled and the notification is posted before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("林夏上海站开票", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("今晚八点开售", shadowOf(shown.get(0)).getContentText().toString());

        shown.get(0).contentIntent.send();
        // Idles again so the started activity is recorded on the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), opened.getComponent().getClassName());
        AdvBeanInfo info = opened.getParcelableExtra("ADINFO");
        assertEquals("1001", info.mContent);
    }
}
