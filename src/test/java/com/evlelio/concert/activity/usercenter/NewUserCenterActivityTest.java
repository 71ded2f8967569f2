/*
 * Exercises the user center screen against a backend server started per test: profile counters and
 * bought concerts, server values replacing cached ones, the daily sign-in, and where each entry
 * leads when logged out. forgetCachedProfile, openUserCenter, waitLoaded and text are
 * package-private so the other user center tests reuse them for the same setup and waits. Each
 * test seeds the store and logs in, or stays logged out, before it opens the screen. tearDown
 * idles the main looper before logging out and stopping the server.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.UpdateControl;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUserCenterActivityTest {

    /**
     * Started fresh in setUp; tests seed its store with follows and orders and read it back.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Cleared before each test so that a profile cached by an earlier test cannot show.
        NewUserCenterActivityTest.forgetCachedProfile();
        // The start-up version and login check is another job: its late answers would log in again.
        UpdateControl.mCheckFlag = true;
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Backend.logOut();
        mServer.stop();
    }

    /** The user center's cache is kept in app-wide preferences that outlive a test. */
    static void forgetCachedProfile() {
        // These are the same three keys that boughtConcertsFromTheServerReplaceTheCachedOnes
        // seeds, so each test starts from the same cache state.
        AppSharedPreference.setStringValue("user_center_user_info", "");
        AppSharedPreference.setStringValue("user_center_user_record", "");
        AppSharedPreference.setStringValue("user_center_mine_concert", "");
    }

    /** Opens the user center from the main screen's left title button, as a user does. */
    static NewUserCenterActivity openUserCenter() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Robolectric only records the started intent and does not launch it, so the intent is
        // fetched and the user center is built from it by hand.
        main.findViewById(R.id.iv_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewUserCenterActivity.class, intent).setup().get();
    }

    /** Waits until the screen shows the counters from the server. */
    static void waitLoaded(final NewUserCenterActivity center, final String fans) throws Exception {
        // fans is the whole counter label, such as "粉丝 1", so the wait ends only once that exact
        // count is shown.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fans.equals(text(center, R.id.user_center_fans_count_tv));
            }
        });
    }

    static String text(android.app.Activity a, int id) {
        // id must name a TextView in a's layout; another view type throws ClassCastException, and
        // an id that is not found throws NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileCountsAndBoughtConcerts() throws Exception {
        // User 10002 following 10001 makes the logged-in user's fans counter read 1.
        mServer.getStore().follow("10002", "user", "10001", true);
        Backend.logIn("13800138000", "123456");
        NewUserCenterActivity center = openUserCenter();
        waitLoaded(center, "粉丝 1");
        assertEquals("小乐", text(center, R.id.user_center_nick_name_tv));
        assertEquals("有音乐的地方就有我", text(center, R.id.user_center_signature));
        assertEquals("关注 0", text(center, R.id.user_center_follow_count_tv));
        assertEquals("积分 120", text(center, R.id.user_center_integral_tv));
        // No unpaid orders: the badge stays hidden.
        assertEquals(View.GONE, center.findViewById(R.id.user_center_order_not_paid_count).getVisibility());
        ViewPager concerts = (ViewPager) center.findViewById(R.id.user_center_concert_vp);
        // The server's seeded data gives two bought concerts before any order is added.
        assertEquals(2, concerts.getAdapter().getCount());

        // An order made and not yet paid shows on the badge of the next load; a paid one's concert
        // is among my concerts.
        addOrder("1007", "100701", 1);
        addOrder("1009", "100901", 2);
        // A second instance is built so that its load sees both orders; the wait ends when its
        // badge turns visible.
        final NewUserCenterActivity again = openUserCenter();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.user_center_order_not_paid_count).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", text(again, R.id.user_center_order_not_paid_count));
        concerts = (ViewPager) again.findViewById(R.id.user_center_concert_vp);
        assertEquals(3, concerts.getAdapter().getCount());
    }

    /** Keeps an order of user 10001 in the stand-in's Store as new_ticket_order.php does. */
    private void addOrder(String pid, String psid, int status) {
        Store.Order o = new Store.Order();
        // nanoTime keeps order codes distinct even when two orders are added within the same
        // millisecond.
        o.ordercode = "T" + System.nanoTime();
        o.uid = "10001";
        o.pid = pid;
        o.psid = psid;
        o.ordertype = "sell";
        o.created = System.currentTimeMillis();
        o.status = status;
        // The single history entry repeats the order's own status.
        o.history.add(new String[] {"2026-01-01 00:00:00", String.valueOf(status)});
        mServer.getStore().orders.add(o);
    }

    @Test
    public void boughtConcertsFromTheServerReplaceTheCachedOnes() throws Exception {
        Backend.logIn("13800138000", "123456");
        // The cache holds one concert and a fans count of 5, while the assertions expect the
        // server's two concerts and "粉丝 0", so the cached values must be replaced.
        AppSharedPreference.setStringValue("user_center_user_info", "{\"uid\":\"10001\",\"nickname\":\"小乐\"}");
        AppSharedPreference.setStringValue("user_center_mine_concert", "{\"ret\":1,\"rlist\":[{\"pid\":\"1009\"}]}");
        AppSharedPreference.setStringValue("user_center_user_record", "{\"ret\":1,\"fcount\":5}");
        NewUserCenterActivity center = openUserCenter();
        waitLoaded(center, "粉丝 0");
        ViewPager concerts = (ViewPager) center.findViewById(R.id.user_center_concert_vp);
        assertEquals(2, concerts.getAdapter().getCount());
    }

    @Test
    public void signsInOnceADay() throws Exception {
        Backend.logIn("13800138000", "123456");
        NewUserCenterActivity center = openUserCenter();
        waitLoaded(center, "粉丝 0");
        // The first sign-in of the day raises the score from 120 to 130 and shows a one-day
        // streak.
        center.findViewById(R.id.user_center_sign_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait, and the next line checks its text, so an error toast
                // fails at the assertion instead of running out the wait.
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(center.getString(R.string.usercenter_sigined_success), ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到1天", text(center, R.id.user_center_sign_time_tv));
        assertEquals("积分 130", text(center, R.id.user_center_integral_tv));

        // The next load the same day shows it done, and nothing more is counted.
        final NewUserCenterActivity again = openUserCenter();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On the second load, a disabled button shows that today's sign-in is already
                // done.
                return !again.findViewById(R.id.user_center_sign_btn).isEnabled();
            }
        });
        assertEquals("已连续签到1天", text(again, R.id.user_center_sign_time_tv));
        Store.User u = mServer.getStore().userByUid("10001");
        // The store still holds one day and a score of 130, so opening the screen again did not
        // count a second sign-in.
        assertEquals(1, u.sdays);
        assertEquals("130", u.score);
    }

    @Test
    public void loggedOutEveryEntryButSettingsAsksForLogin() {
        // No login in this test, so the default name shows.
        NewUserCenterActivity center = openUserCenter();
        assertEquals(center.getString(R.string.default_usercenter_name), text(center, R.id.user_center_nick_name_tv));
        // Each of these entries is expected to start LoginGuideActivity.
        int[] entries = {R.id.user_center_head_iv, R.id.user_center_nick_name_tv, R.id.user_center_order_btn,
                R.id.user_center_collect_btn, R.id.user_center_msg_btn, R.id.user_center_register_msg_ll};
        for (int id : entries) {
            center.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
            Intent next = shadowOf(center).getNextStartedActivity();
            // The resource entry name is the assertion message, so a failure names the entry; a
            // null intent compares as null instead of throwing NullPointerException.
            assertEquals(center.getResources().getResourceEntryName(id), LoginGuideActivity.class.getName(),
                    next == null ? null : next.getComponent().getClassName());
        }
        // Settings is the only entry expected to open directly while logged out.
        center.findViewById(R.id.user_center_setting_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
