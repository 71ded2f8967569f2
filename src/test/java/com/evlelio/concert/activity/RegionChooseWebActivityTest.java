/*
 * Covers the first step of online seat choosing: the web page of seat areas for one session, and
 * the list for switching sessions. fromConcertDetail builds the same bundle the concert detail
 * hands over, and the seat choosing test reuses it. The test checks which stub-server page the
 * WebView loads for each session. It then calls the page's JavaScript bridge as the page would,
 * and reads the intent that opens seat choosing. The bridge object is fetched by the name
 * "ooofansjs" from the shadow WebView.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.ConcertDetailTimesItemInfo;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.utilstools.JSFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Online seat choosing, first step: the session list and the seat area page of the chosen session. */
@RunWith(RobolectricTestRunner.class)
public class RegionChooseWebActivityTest {

    /**
     * A fresh stub server per test; its base URL prefixes every page the WebView is expected to
     * load.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so pages and data do not carry over
        // between tests.
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncer (static) re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** The intent the concert detail's buy button builds for a concert with online seat choosing. */
    static Intent fromConcertDetail(String pid, String pname, String venue, String province, String city, int maxOrder,
                                    String... sessions) {
        // sessions holds id and title in pairs: "100501", "2027-04-17 周六 19:30" becomes one entry.
        // An odd count overruns the array at sessions[i + 1], and an empty one fails at
        // sessions[0].
        ArrayList<ConcertDetailTimesItemInfo> times = new ArrayList<ConcertDetailTimesItemInfo>();
        for (int i = 0; i < sessions.length; i += 2) {
            ConcertDetailTimesItemInfo t = new ConcertDetailTimesItemInfo();
            t.mID = sessions[i];
            t.mTitle = sessions[i + 1];
            // Every built session offers express delivery and no self pickup.
            t.mIsExpress = 1;
            t.mIsSelfTake = 0;
            times.add(t);
        }
        Bundle bundle = new Bundle();
        bundle.putString("CONCERT_ID", pid);
        // The preselected session is always the first pair's id, which is why the first page
        // loaded names 100501.
        bundle.putString("CONCERT_PSID", sessions[0]);
        bundle.putString("CONCERT_TITLE", pname);
        bundle.putString("CONCERT_ADDRESS", venue);
        bundle.putString("CONCERT_IMG_URL", "");
        bundle.putString("CONCERT_SELF_TAKE_ADDRESS", "");
        bundle.putString("CONCERT_SELF_TAKE_TIME", "");
        bundle.putParcelableArrayList("CONCERT_TIMES", times);
        bundle.putInt("CONCERT_STATE", 2);
        // maxOrder is not used on this screen; the test checks that it is passed on unchanged to
        // seat choosing.
        bundle.putInt("CONCERT_MAX_ORDER_COUNT", maxOrder);
        bundle.putString("CONCERT_EM_PROVINCE", province);
        bundle.putString("CONCERT_EM_CITY", city);
        bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", false);
        bundle.putBoolean("CONCERT_MIGU_MEMBER", false);
        bundle.putBoolean("CONCERT_ID_CARD_VERIFY", false);
        return new Intent().putExtra("BUNDLE", bundle);
    }

    @Test
    public void chosenSessionsAreaOpensSeatChoosing() {
        RegionChooseWebActivity activity = Robolectric.buildActivity(RegionChooseWebActivity.class,
                fromConcertDetail("1005", "陈予安「晚风」音乐会 成都站", "成都城市音乐厅", "四川", "成都", 4,
                        "100501", "2027-04-17 周六 19:30", "100502", "2027-04-18 周日 15:00")).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.region_choose_wv);
        // The page URL is built as playselarea_<concert id>_<session id>.html on the server's base
        // URL.
        assertEquals(mServer.getBaseUrl() + "playselarea_1005_100501.html", shadowOf(web).getLastLoadedUrl());

        // Tapping the session row shows the session list; nothing is awaited here, so the list
        // view is expected to exist right after the click.
        activity.findViewById(R.id.region_choose_wv_concert_times_rl).performClick();
        ListView sessions = (ListView) activity.findViewById(R.id.concert_date_lv);
        // Position 1 is the second pair, 100502. Choosing it must both reload the page for that
        // session and change the shown session title.
        sessions.performItemClick(null, 1, 1);
        assertEquals(mServer.getBaseUrl() + "playselarea_1005_100502.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("2027-04-18 周日 15:00",
                ((TextView) activity.findViewById(R.id.region_choose_wv_concert_times_tv)).getText().toString());

        ((JSFunction) shadowOf(web).getJavascriptInterface("ooofansjs")).turnToChooseSeat("1005", "100502", "F1");
        // The bridge call is made directly rather than from page script. Idling runs any
        // main-thread work it queued before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeatChooseActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getBundleExtra("BUNDLE");
        assertEquals("100502", extras.getString("CONCERT_PSID"));
        assertEquals("F1", extras.getString("CONCERT_AREACODE"));
        // The session title is carried from the list choice into the next screen, not from the
        // bundle's first entry.
        assertEquals("2027-04-18 周日 15:00", extras.getString("CONCERT_TIMES_TITLE"));
        assertEquals(4, extras.getInt("CONCERT_MAX_ORDER_COUNT"));
    }
}
