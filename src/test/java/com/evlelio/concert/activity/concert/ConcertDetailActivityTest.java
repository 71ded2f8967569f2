/*
 * Tests the concert detail screen against a backend started for each test. The tests cover the
 * fields it shows, switching tour stops, following with a login detour, the venue map guard, and
 * the intents its share, map and buy buttons start. open() and text() are public and static and
 * are reused by the booking and reminder tests to reach screens launched from the detail. Some
 * tests change the store's data before opening the screen, so the screen loads the altered concert
 * or venue. Before each click that follows an earlier one, the main looper is idled so the
 * previous action's pending work has run.
 */
package com.evlelio.concert.activity.concert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.RegionChooseWebActivity;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.activity.venuemap.VenueMapMainActivity;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.share.ShareActivity;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The concert detail (app_play_info.php), its follow button (concern.php) and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class ConcertDetailActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }


    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /** Opens the detail as the concert list does and waits for its content. */
    public static Activity open(String pid) throws Exception {
        // The only extra is CONCERT_ID. open() returns only once the content container is visible,
        // which the tests rely on before reading any field.
        final Activity a = Robolectric.buildActivity(ConcertDetailActivity.class,
                new Intent().putExtra("CONCERT_ID", pid)).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.concert_detail_content_ll).getVisibility() == View.VISIBLE;
            }
        });
        return a;
    }

    public static String text(Activity a, int id) {
        // Returns the text as a String so it can be compared with equals. The cast fails if the id
        // is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConcertAndATappedTourCity() throws Exception {
        // Sets a concert's sale time to two days and one hour from now, in the server's date
        // format. The countdown is checked against this later.
        mServer.getStore().data.concerts.get(1).saletime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L + 3600000L));
        Activity a = open("1001");
        assertEquals("林夏「夏日回声」巡回演唱会 北京站", text(a, R.id.concert_detail_title_tv));
        assertEquals("2027-06-19 周六 19:30", text(a, R.id.concert_detail_info_concert_times));
        assertEquals("场馆：北京工人体育馆", text(a, R.id.concert_detail_info_address));
        assertEquals("票价：280 - 980元", text(a, R.id.concert_detail_info_price));
        assertEquals("购票须知", text(a, R.id.concert_detail_info_or_notice_btn));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.concert_detail_two_view_tips_clv)).getChildCount());
        assertEquals("立即购票", text(a, R.id.concert_detail_btn_buy_ticket));

        // Child 2 of the first row of the tour grid is the stop being tapped. The title, times and
        // button then change in place, without opening a new screen.
        ViewGroup tour = (ViewGroup) ((ViewGroup) a.findViewById(R.id.concert_detail_nine_view_tour_cgv)).getChildAt(0);
        tour.getChildAt(2).performClick();
        assertEquals("林夏「夏日回声」巡回演唱会 上海站", text(a, R.id.concert_detail_title_tv));
        // Several show times are joined by a newline in a single text view.
        assertEquals("2027-07-10 周六 19:30\n2027-07-11 周日 19:30", text(a, R.id.concert_detail_info_concert_times));
        assertEquals("开售提醒", text(a, R.id.concert_detail_btn_buy_ticket));
        // The countdown text is set by posted main-looper work, so it is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // The hour may be 00 or 01 because seconds pass between setting the sale time and this
        // check. For example, 2 days plus 1 hour, minus 3 seconds, reads 2天 00:59:57.
        assertTrue(text(a, R.id.concert_detail_btn_buy_ticket_sub_content).matches("距开售 2天 0[01]:\\d\\d:\\d\\d"));
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() throws Exception {
        final Activity a = open("1001");
        // Tapping the follow count while logged out starts the login guide for a result with
        // request code 1001, instead of following.
        a.findViewById(R.id.concert_detail_three_view_concern_count).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginGuideActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);

        Backend.logIn("13800138000", "123456");
        // Delivering RESULT_OK lets the screen complete the follow it held back. The count turning
        // to 1 marks that the follow is done.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.concert_detail_three_view_concern_count).equals("1");
            }
        });
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mServer.getStore().follows("10001", "playinfo").contains("1001"));
        // A follower avatar becomes visible once the user follows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.concert_detail_fans_head_iv1).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.concert_detail_three_view_concern_count).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.concert_detail_three_view_concern_count).equals("0");
            }
        });
        // The second tap unfollows, so the user's playinfo follows are empty again.
        assertTrue(mServer.getStore().follows("10001", "playinfo").isEmpty());
    }

    @Test
    public void aVenueWithNoPlaceOnTheMapIsNotDecided() throws Exception {
        // Clearing the first venue's longitude makes the map button show a toast, and no screen is
        // started.
        mServer.getStore().data.venues.get(0).lng = "";
        Activity a = open("1001");
        a.findViewById(R.id.concert_detail_venue_map_btn).performClick();
        assertEquals("演唱会待定,敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void buttonsOpenTheirScreensWithTheConcert() throws Exception {
        Backend.logIn("13800138000", "123456");
        Activity a = open("1001");

        // The right title-bar button shares the concert. Its ShareOther extra joins show time and
        // venue name in the form time(venue).
        a.findViewById(R.id.titlebar_btn_right).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareContentInfo info = share.getParcelableExtra("ShareData");
        assertEquals(a.getString(R.string.share_concert_title), info.getTitle());
        assertEquals("林夏「夏日回声」巡回演唱会 北京站", info.getTextContent());
        assertEquals(mServer.getBaseUrl() + "img/p1001.jpg", info.getIconurl());
        assertEquals(mServer.getBaseUrl() + "play/1001.html", info.getMulMediaUrl());
        assertEquals("2027-06-19 周六 19:30(北京工人体育馆)", share.getStringExtra("ShareOther"));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.concert_detail_venue_map_btn).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(VenueMapMainActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates arrive as doubles and are compared within 1e-6.
        assertEquals(116.446837, map.getDoubleExtra("CONCERT_LNG", 0), 1e-6);
        assertEquals(39.929537, map.getDoubleExtra("CONCERT_LAT", 0), 1e-6);
        assertEquals("北京工人体育馆", map.getStringExtra("CONCERT_VENUE_NAME"));
        assertEquals("北京市朝阳区工人体育场北路", map.getStringExtra("CONCERT_VENUE_ADDRESS"));

        shadowOf(Looper.getMainLooper()).idle();
        // The buy button opens the region chooser, with the concert id, session id, order limit
        // and show times in the BUNDLE extra.
        a.findViewById(R.id.concert_detail_btn_buy_ticket_ll).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(RegionChooseWebActivity.class.getName(), buy.getComponent().getClassName());
        Bundle b = buy.getBundleExtra("BUNDLE");
        assertEquals("1001", b.getString("CONCERT_ID"));
        assertEquals("100101", b.getString("CONCERT_PSID"));
        assertEquals(6, b.getInt("CONCERT_MAX_ORDER_COUNT"));
        assertEquals(1, b.getParcelableArrayList("CONCERT_TIMES").size());
    }
}
