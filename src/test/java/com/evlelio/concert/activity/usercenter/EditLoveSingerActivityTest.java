/*
 * Checks the favourite-singer editor's limit of ten: the logged-in user's own page opens the
 * editor through helpers of the personal page and user info tests, and the test picks singers from
 * the recommended and other lists until one pick past ten is refused with a toast. After saving,
 * it expects ten actors both on the server's record for uid 10001 and on the page once the
 * editor's result is handed back.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.UpdateControl;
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
public class EditLoveSingerActivityTest {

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

    @Test
    public void upToTenSingersAreSaved() throws Exception {
        Backend.logIn("13800138000", "123456");
        final PersonalPageActivity page = PersonalPageActivityTest.openMyPage();
        Intent intent = UserInfoActivityTest.open(page, R.id.tv_edit_love_singer);
        final EditLoveSingerActivity singers = Robolectric.buildActivity(EditLoveSingerActivity.class, intent)
                .setup().get();
        final ViewGroup recommend = (ViewGroup) singers.findViewById(R.id.fl_recommend);
        final ViewGroup other = (ViewGroup) singers.findViewById(R.id.fl_other);
        // Clicks below go by child index, so they must wait until the other list, filled from the
        // server, has children.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return other.getChildCount() > 0;
            }
        });
        // 林夏 and 陈予安 are chosen already: eight more make ten.
        recommend.getChildAt(1).performClick();
        // One recommended pick above and seven here are the eight new picks; index 7 below is the
        // eleventh overall.
        for (int i = 0; i < 7; i++) {
            other.getChildAt(i).performClick();
        }
        // The eleventh pick must raise the max-size toast and leave the selected list at ten.
        other.getChildAt(7).performClick();
        assertEquals(singers.getString(R.string.actor_max_size), ShadowToast.getTextOfLatestToast());
        assertEquals(10, ((ViewGroup) singers.findViewById(R.id.fl_select_singer)).getChildCount());

        singers.findViewById(R.id.tv_save).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return singers.isFinishing();
            }
        });
        // Uid 10001 is the account the login above maps to, so its stored actor list shows what
        // the save sent.
        Store.User u = mServer.getStore().userByUid("10001");
        assertEquals(10, u.actors.size());
        // The editor was built directly instead of started by the page, so its result is handed to
        // the page by hand with the intent the page produced.
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, shadowOf(singers).getResultIntent());
        assertEquals(10, ((ViewGroup) page.findViewById(R.id.fl_love_singer)).getChildCount());
    }
}
