/*
 * Drives the tag screen reached from the profile page against a backend server started per test,
 * and checks the fewest and most tags allowed and what gets saved. setUp starts the server, clears
 * the user center's cached preferences and sets UpdateControl.mCheckFlag. tearDown idles the main
 * looper before logging out and stopping the server. The test taps tags through tap, which finds a
 * category row in ll_tag_layout and a tag in that row's TagFlowLayout by position, so it depends
 * on the order in which the server's categories and tags are laid out.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.UpdateControl;
import com.evlelio.concert.view.selecttag.TagFlowLayout;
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
public class MyTagActivityTest {

    /**
     * Set in setUp and stopped in tearDown; the test reads its store to check which tags were
     * saved.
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

    /** Taps tag i of category row. */
    private static void tap(final MyTagActivity tags, int row, int i) {
        LinearLayout rows = (LinearLayout) tags.findViewById(R.id.ll_tag_layout);
        // row and i are zero-based child positions; an index past the last child gives null, and
        // the click then throws.
        TagFlowLayout flow = (TagFlowLayout) rows.getChildAt(row).findViewById(R.id.tag_select_item_tag);
        flow.getChildAt(i).performClick();
    }

    @Test
    public void oneToFiveTagsAreSaved() throws Exception {
        Backend.logIn("13800138000", "123456");
        UserInfoActivity info = UserInfoActivityTest.openProfile();
        Intent intent = UserInfoActivityTest.open(info, R.id.ll_my_tag_layout);
        final MyTagActivity tags = Robolectric.buildActivity(MyTagActivity.class, intent).setup().get();
        // tap finds rows by position, so both category rows must be laid out before any tap.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) tags.findViewById(R.id.ll_tag_layout)).getChildCount() == 2;
            }
        });

        // The user's 流行 and 民谣 start chosen; with none left, saving is refused.
        tap(tags, 0, 0);
        // Tapping (0,0) and (0,3) unselects the two tags that start chosen, which leaves zero
        // selected.
        tap(tags, 0, 3);
        tags.findViewById(R.id.bt_save_tag).performClick();
        UserInfoActivityTest.idle();
        assertEquals(tags.getString(R.string.min_tag_tips), ShadowToast.getTextOfLatestToast());

        // Five taps from zero selected reach the limit; the sixth tap at (1,3) is refused with the
        // max toast, and fl_select_tag keeps five children.
        int[][] five = {{0, 1}, {0, 2}, {1, 0}, {1, 1}, {1, 2}};
        for (int[] t : five) {
            tap(tags, t[0], t[1]);
        }
        tap(tags, 1, 3);
        assertEquals(tags.getString(R.string.max_tag_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((ViewGroup) tags.findViewById(R.id.fl_select_tag)).getChildCount());

        tags.findViewById(R.id.bt_save_tag).performClick();
        // The store is read only after isFinishing turns true, which happens once saving has been
        // handled.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.isFinishing();
            }
        });
        Store.User u = mServer.getStore().userByUid("10001");
        assertEquals(5, u.taglist.size());
        assertEquals("摇滚", u.taglist.get(0).name);
        assertEquals("说走就走", u.taglist.get(4).name);
    }
}
