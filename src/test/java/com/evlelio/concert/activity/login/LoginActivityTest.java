/*
 * Tests the password login screen against a backend started for each test. logIn builds the screen
 * with the account extra the login guide passes, types the password and taps commit. A correct
 * password finishes the screen with RESULT_OK, sets the application login to user 10001 with the
 * store's token, and saves that token as JSON under the login preference. A wrong password shows
 * the failure toast, keeps the screen open and leaves no login.
 */
package com.evlelio.concert.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.stubserver.BackendServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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

    /** The screen as the login guide opens it, with the password typed and sent. */
    private static LoginActivity logIn(String password) {
        // The account comes from LOGIN_ACCOUNT, so only the password field is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACCOUNT", "13800138000")).setup().get();
        ((CustomEditView) login.findViewById(R.id.login_pwd_cev)).setText(password);
        // The request completes asynchronously, so callers wait for its effect instead of checking
        // right away.
        login.findViewById(R.id.login_commit_btn).performClick();
        return login;
    }

    @Test
    public void rightPasswordLogsInAndKeepsTheLogin() throws Exception {
        final LoginActivity login = logIn("123456");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        LoginVo vo = XApplication.getLoginVo();
        assertEquals("10001", vo.mUid);
        // The token is compared with the one the store holds for this user, not with a fixed
        // value.
        assertEquals(mServer.getStore().userByUid("10001").token, vo.mToken);
        // The saved preference is parsed back with Gson to confirm it holds the same login as
        // memory.
        assertEquals(vo.mToken, new Gson().fromJson(AppSharedPreference.getStringValue("login"), LoginVo.class).mToken);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final LoginActivity login = logIn("654321");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A refused login leaves the screen open, so the toast is the only thing to wait
                // for.
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(XApplication.getLoginVo());
    }
}
