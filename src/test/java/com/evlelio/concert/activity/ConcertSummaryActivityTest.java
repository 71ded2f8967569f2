/*
 * Opens the detail page of concert 1004 and taps its notice button, then builds
 * ConcertSummaryActivity from the Intent that tap started. The test waits until the WebView has
 * been given HTML, then compares it with the stub's notice for that concert and checks the page's
 * two headings.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivityTest;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The concert notice (app_play_notice.php), opened from the detail's notice row. */
@RunWith(RobolectricTestRunner.class)
public class ConcertSummaryActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void showsTheNoticeOfTheConcert() throws Exception {
        Activity detail = ConcertDetailActivityTest.open("1004");
        detail.findViewById(R.id.concert_detail_info_or_notice_btn).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConcertSummaryActivity.class.getName(), intent.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(ConcertSummaryActivity.class, intent).setup().get();
        final WebView web = (WebView) a.findViewById(R.id.concert_summary_webview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shadow records the last loadDataWithBaseURL call; it stays null until the
                // notice has arrived and been loaded.
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        // The test expects concert 1004 to be the entry at index 3 of the stub's concert list, so
        // its notice is the HTML passed to the WebView.
        assertEquals(mServer.getStore().data.concerts.get(3).notice, shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The title bar shows a fixed heading, while the info title below it shows the concert's
        // own name.
        assertEquals("实名购票须知", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        assertEquals("星河乐队「远行」2027巡演 深圳站", ((TextView) a.findViewById(R.id.concert_detail_info_title)).getText().toString());
    }
}
