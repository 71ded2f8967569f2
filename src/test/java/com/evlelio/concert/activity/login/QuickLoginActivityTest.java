/*
 * Checks the SMS-code login path: a password login screen opened for a number leads, through its
 * forgotten-password link, to QuickLoginActivity, which is expected to ask the local server for a
 * code on its own. The test reads the code the server recorded for the number, submits it, and
 * waits until the screen finishes with RESULT_OK. It then expects the server's uid 10002 both in
 * the held login and in the JSON saved under the login preference.
 */
package com.evlelio.concert.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {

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

    @Test
    public void smsCodeLogsIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACCOUNT", "13912345678")).setup().get();
        // The link's start intent carries the account on, so the quick screen is built from that
        // intent rather than a new one.
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        final QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The code is read only once the server has stored one for this number, since the request
        // runs asynchronously.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getStore().lastCode("13912345678") != null;
            }
        });
        ((CustomEditView) quick.findViewById(R.id.quick_login_code_cev)).setText(mServer.getStore().lastCode("13912345678"));
        quick.findViewById(R.id.quick_login_commit_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return quick.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        assertEquals("10002", XApplication.getLoginVo().mUid);
        // The saved preference is checked as raw text holding the uid, which is what survives the
        // held login being cleared.
        assertTrue(AppSharedPreference.getStringValue("login").contains("10002"));
    }
}
