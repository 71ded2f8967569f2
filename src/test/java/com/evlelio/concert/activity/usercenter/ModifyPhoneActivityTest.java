/*
 * Moves an account to a new phone number: after logging in as uid 10001, ModifyPhoneActivity sends
 * a code to the new number, the test types the code the local server recorded for it and submits.
 * The test expects the success toast and the new number in both the held login and the saved login
 * preference. It then checks the server side: the old number with the old password must fail, and
 * the new number with the same password must log in as the same uid.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.widget.EditText;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.login.LoginActivity;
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

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    /**
     * Codes are looked up under this new number, not under the one the account started with.
     */
    private static final String NEW_MOBILE = "13322223333";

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
    public void smsCodeToTheNewPhoneMovesTheAccount() throws Exception {
        Backend.logIn("13800138000", "123456");
        final ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.modify_phone_num_new_phone_et)).setText(NEW_MOBILE);
        modify.findViewById(R.id.send_code).performClick();
        // Any toast counts as the send request having been answered; the code stored for the new
        // number is read straight after.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        ((EditText) modify.findViewById(R.id.modify_phone_num_code_et)).setText(mServer.getStore().lastCode(NEW_MOBILE));
        modify.findViewById(R.id.bt_request).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        assertEquals(modify.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_MOBILE, XApplication.getLoginVo().mMobileNo);
        // Parsing the saved JSON with Gson shows the new number is what the app would read back
        // after a restart.
        assertEquals(NEW_MOBILE, new Gson().fromJson(AppSharedPreference.getStringValue("login"), LoginVo.class).mMobileNo);

        // Clearing the held login makes the next attempt a fresh login with the old number.
        XApplication.setLoginVo(null, false);
        final LoginActivity old = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACCOUNT", "13800138000")).setup().get();
        ((CustomEditView) old.findViewById(R.id.login_pwd_cev)).setText("123456");
        old.findViewById(R.id.login_commit_btn).performClick();
        // Polls for the login-failure toast, which shows the old number no longer leads to the
        // account.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return old.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Same password, new number: the uid must still be 10001, so the account moved instead of
        // a new one being made.
        Backend.logIn(NEW_MOBILE, "123456");
        assertEquals("10001", XApplication.getLoginVo().mUid);
    }
}
