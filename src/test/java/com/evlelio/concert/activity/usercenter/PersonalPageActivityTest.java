/*
 * Checks the personal page in two roles against a backend server started per test. As owner:
 * profile, favourites and a background change. As visitor: following and then unfollowing another
 * user. Pages and user lists are reached by tapping views, starting from the user center. Setup
 * and teardown match the other user center tests: cached profile preferences are cleared, and the
 * main looper is idled after each test. Helpers wait until a view's text or a list's first item
 * shows the server's answer.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.UpdateControl;
import com.evlelio.concert.activity.ConcertConcernListActivity;
import com.evlelio.concert.adapter.CollectConcertAdapter;
import com.evlelio.concert.bean.ConcertDetailUserItemInfo;
import com.evlelio.concert.bean.HomeBgInfo;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

    /**
     * Started in setUp; tests seed follows in its store and read users back from it.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        NewUserCenterActivityTest.forgetCachedProfile();
        UpdateControl.mCheckFlag = true;
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Backend.logOut();
        mServer.stop();
    }

    private static String text(Activity a, int id) {
        return NewUserCenterActivityTest.text(a, id);
    }

    private static void waitText(final Activity a, final int id, final String value) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Whole-text comparison, so the wait ends only on an exact match.
                return value.equals(text(a, id));
            }
        });
    }

    /** Logged in: my page, opened from the head in the user center. */
    static PersonalPageActivity openMyPage() throws Exception {
        NewUserCenterActivity center = NewUserCenterActivityTest.openUserCenter();
        // The head is tapped only after the counters have arrived.
        NewUserCenterActivityTest.waitLoaded(center, "粉丝 0");
        Intent page = UserInfoActivityTest.open(center, R.id.user_center_head_iv);
        // The page intent must carry the logged-in user's uid.
        assertEquals(XApplication.getLoginVo().mUid, page.getStringExtra("UID"));
        return Robolectric.buildActivity(PersonalPageActivity.class, page).setup().get();
    }

    /** A list of users (fans 1031, follows 1032) as the page's counts open it, once loaded. */
    private static ConcertConcernListActivity openList(Activity from, int row, int type) throws Exception {
        Intent intent = UserInfoActivityTest.open(from, row);
        // A missing type extra reads as 0 and fails this assertion.
        assertEquals(type, intent.getIntExtra("GOTO_CONCERT_CONCERN_LIST_TYPE", 0));
        final ConcertConcernListActivity list = Robolectric.buildActivity(ConcertConcernListActivity.class, intent)
                .setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // (the count would take the footer for a row)
                return ((ListView) list.findViewById(R.id.concern_list_lv)).getAdapter().getItem(0)
                        instanceof ConcertDetailUserItemInfo;
            }
        });
        return list;
    }

    private static String firstName(ConcertConcernListActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.concern_list_lv);
        return ((ConcertDetailUserItemInfo) rows.getAdapter().getItem(0)).mNickName;
    }

    @Test
    public void ownerSeesProfileAndChangesBackground() throws Exception {
        // User 10001 follows concert 1005, which becomes the single favourite; the background
        // check at the end expects an image name containing 1005.
        mServer.getStore().follow("10001", "playinfo", "1005", true);
        Backend.logIn("13800138000", "123456");
        final PersonalPageActivity page = openMyPage();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page counts as loaded once its loading view is gone.
                return page.findViewById(R.id.lv_loading).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.sv_content).getVisibility());
        assertEquals("小乐", text(page, R.id.tv_name));
        assertEquals("狮子座", text(page, R.id.tv_star));
        assertEquals("有音乐的地方就有我", text(page, R.id.tv_sign_content));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.fl_love_singer)).getChildCount());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.user_center_concert_vp)).getAdapter().getCount());
        // The concert followed above is among my favourites.
        RecyclerView favourites = (RecyclerView) page.findViewById(R.id.home_page_collect_concert_rv);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("1005", ((CollectConcertAdapter) favourites.getAdapter()).getItem(0).getPid());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_focus_concert).getVisibility());

        // The background editor: the third background, once its thumbnail is in, then confirm.
        page.findViewById(R.id.tv_edit_note).performClick();
        UserInfoActivityTest.idle();
        // A one-slot array lets the callable hand back the view it found, since captured locals
        // must be final.
        final View[] third = new View[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.cgv_content)).getChildAt(0);
                // Child 6 of the first grid row is the one tapped; row is null until the grid has
                // children.
                third[0] = row == null ? null : row.getChildAt(6);
                // The tap waits until the tag's mStatus is 3.
                return third[0] != null && ((HomeBgInfo) third[0].findViewById(R.id.iv_style).getTag()).mStatus == 3;
            }
        });
        third[0].performClick();
        page.findViewById(R.id.iv_right).performClick();
        // Advancing the looper by a second lets any delayed work from the confirm tap run before
        // the store is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Store.User u = mServer.getStore().userByUid("10001");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The store is read directly, so the wait ends once the server has recorded
                // background 3.
                return "3".equals(u.bgimgid);
            }
        });
        assertTrue(u.bgimgurl.endsWith("p1005_bg.jpg"));
    }

    @Test
    public void visitorFollowsAndUnfollows() throws Exception {
        // User 10003 following 10002 gives the logged-in user, 10002, one fan, whose page is then
        // opened from the fans list.
        mServer.getStore().follow("10003", "user", "10002", true);
        Backend.logIn("13912345678", "abc12345");
        NewUserCenterActivity center = NewUserCenterActivityTest.openUserCenter();
        NewUserCenterActivityTest.waitLoaded(center, "粉丝 1");
        // My fan 阿青: her page.
        ConcertConcernListActivity fans = openList(center, R.id.user_center_fans_count_tv, 1031);
        ListView rows = (ListView) fans.findViewById(R.id.concern_list_lv);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The row tap only records the start intent, which is read back here.
        Intent her = shadowOf(fans).getNextStartedActivity();
        PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class, her).setup().get();
        waitText(page, R.id.tv_name, "阿青");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mm_and_add).getVisibility());
        // The counts have come (she follows one, me; the layout already shows "0" before they come).
        waitText(page, R.id.tv_focus_count, "1");
        // Her fans count stays 0 until the visitor follows her.
        assertEquals("0", text(page, R.id.tv_fans_count));

        // Following switches the button to user_all_follow and raises her fans count to 1; her
        // fans and follows lists then both show the visitor first.
        page.findViewById(R.id.rl_add_focus).performClick();
        waitText(page, R.id.tv_add_follow, page.getString(R.string.user_all_follow));
        assertEquals("1", text(page, R.id.tv_fans_count));
        assertEquals("星河追光者", firstName(openList(page, R.id.ll_fans, 1031)));
        assertEquals("星河追光者", firstName(openList(page, R.id.ll_focus, 1032)));

        page.findViewById(R.id.rl_send_mm).performClick();
        UserInfoActivityTest.idle();
        // The private message tap is checked only through the last event recorded by the analytics
        // agent.
        assertEquals("user_home_mm", MobclickAgent.EVENTS.get(MobclickAgent.EVENTS.size() - 1).id);

        // Unfollowing asks first.
        page.findViewById(R.id.rl_add_focus).performClick();
        UserInfoActivityTest.idle();
        // tv_right confirms the unfollow dialog; the button then returns to add_focus and her fans
        // count to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitText(page, R.id.tv_add_follow, page.getString(R.string.add_focus));
        assertEquals("0", text(page, R.id.tv_fans_count));
        // The store confirms that no one follows 10003 any more.
        assertTrue(mServer.getStore().followers("user", "10003").isEmpty());
    }
}
