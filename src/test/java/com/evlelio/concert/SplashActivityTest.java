/*
 * Robolectric tests of the splash screen against a stub backend that is started before each test
 * and stopped after it. The helper showAd sets the activity up and waits until the ad loaded from
 * the stub is on screen. Three tests go on from there: the countdown running out, a tap on the ad,
 * and a tap on skip. Each checks the Intent the splash starts. The last test stops the backend
 * first, so no ad arrives, and checks the timed move to the main screen.
 */
package com.evlelio.concert;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Set in setUp and stopped in tearDown; withoutAdGoesOnAfterThreeSeconds also stops it before
     * it builds the activity.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private SplashActivity showAd() throws Exception {
        // setup() runs create, start and resume, but the ad comes from the stub asynchronously, so
        // the image is not yet visible when it returns.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ad image turns visible only once the ad has been loaded, which is what every
                // caller of showAd needs before it acts.
                return splash.findViewById(R.id.splash_ad_iv).getVisibility() == View.VISIBLE;
            }
        });
        return splash;
    }

    @Test
    public void adShowsWithCountdownThenGoesOn() throws Exception {
        SplashActivity splash = showAd();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_turn_next_ll).getVisibility());
        TextView time = (TextView) splash.findViewById(R.id.splash_turn_next_time_tv);
        // The label is compared with the formatted resource for 4, so the test holds whatever the
        // resource's wording; 4 is the expected value right after the ad appears.
        assertEquals(splash.getString(R.string.splash_count_down_timer, 4), time.getText().toString());
        // While the countdown runs, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moves the main looper's clock on by 4 seconds and runs every task due in that time, so
        // the label goes from 4 to 0 and the splash moves on.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(splash.getString(R.string.splash_count_down_timer, 0), time.getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // A countdown that runs out carries no ad, unlike the tap in tapOnAdOpensWhatItNames.
        assertNull(next.getExtras());
    }

    @Test
    public void tapOnAdOpensWhatItNames() throws Exception {
        SplashActivity splash = showAd();
        splash.findViewById(R.id.splash_ad_iv).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // A tap passes the ad on as a parcelable under "ADINFO"; the stub's ad has type "playid"
        // and content "1001".
        AdvBeanInfo ad = next.getParcelableExtra("ADINFO");
        assertEquals("playid", ad.mType);
        assertEquals("1001", ad.mContent);
    }

    @Test
    public void skipGoesToMainScreen() throws Exception {
        SplashActivity splash = showAd();
        splash.findViewById(R.id.splash_turn_next_ll).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());
        // Skipping also finishes the splash itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAdGoesOnAfterThreeSeconds() throws Exception {
        // With the server down the ad request fails, so the splash has no ad and no countdown.
        mServer.stop();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The two steps bracket the 3-second delay: after 2900 ms nothing has started, and after
        // 3100 ms in all the main screen has.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
