/*
 * Runs a logged-in user through the settings screen's log-out and checks that the login and the
 * user center's cached profile are both cleared. Each test works against a server started in setUp
 * and stopped in tearDown after a log-out. The user center is opened once before the settings
 * screen so that the profile cache is filled; this makes the later checks for empty values
 * meaningful.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityLogOutTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // Logs out before stopping the server, so a test that fails before its own log-out leaves
        // no login behind for the next test.
        Backend.logOut();
        mServer.stop();
    }

    @Test
    public void logOutClearsLoginAndCachedUserData() throws Exception {
        Backend.logIn("13800138000", "123456");
        Robolectric.buildActivity(NewUserCenterActivity.class).setup();
        // Blocks until the user center's load has written the profile cache. Without this wait the
        // cache could still be empty, and the later check for "" would pass even if log-out did
        // nothing.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppSharedPreference.getStringValue("user_center_user_info", "").isEmpty();
            }
        });

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.bt_exit_account).performClick();
        // Confirms the log-out dialog through its tv_left button; the assertions below require
        // this button to perform the log-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        // Log-out must start the main screen. getNextStartedActivity returns null when nothing was
        // started, and the next line would then throw a NullPointerException.
        Intent main = shadowOf(setting).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(XApplication.getLoginVo());
        assertEquals("", AppSharedPreference.getStringValue("login"));
        assertEquals("", AppSharedPreference.getStringValue("user_center_user_info", ""));

        // A user center built after log-out must fall back to the default name and hide the
        // signature row, with nothing left over from the cached profile.
        NewUserCenterActivity center = Robolectric.buildActivity(NewUserCenterActivity.class).setup().get();
        assertEquals(center.getString(R.string.default_usercenter_name),
                ((TextView) center.findViewById(R.id.user_center_nick_name_tv)).getText().toString());
        assertEquals(View.GONE, center.findViewById(R.id.user_center_sign_ll).getVisibility());
    }
}
