/*
 * Registers a new number end to end: RegisterActivity, opened with the number as LOGIN_ACCOUNT, is
 * expected to request an SMS code at once. The test types the code the local server recorded plus
 * a password, submits, and waits for the screen to finish with RESULT_OK. It then checks that the
 * saved login preference parses back to the same uid, clears the held login and logs in with the
 * chosen password, expecting that same uid again.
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The number treated as new here; its uid is handed out by the server and read back below
     * rather than fixed in the test.
     */
    private static final String MOBILE = "13700007777";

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
    public void registersKeepsTheLoginAndThePasswordLogsIn() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("LOGIN_ACCOUNT", MOBILE)).setup().get();
        // The code request starts when the screen is set up, so the test waits for the server to
        // hold a code before typing it.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getStore().lastCode(MOBILE) != null;
            }
        });
        ((CustomEditView) register.findViewById(R.id.register_code_cev)).setText(mServer.getStore().lastCode(MOBILE));
        ((CustomEditView) register.findViewById(R.id.register_pwd_cev)).setText("secret77");
        register.findViewById(R.id.register_finish_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        String uid = XApplication.getLoginVo().mUid;
        // what a restart of the app reads back
        assertEquals(uid, new Gson().fromJson(AppSharedPreference.getStringValue("login"), LoginVo.class).mUid);

        // Clearing the held login first means the uid checked next can only come from the password
        // login.
        XApplication.setLoginVo(null, false);
        Backend.logIn(MOBILE, "secret77");
        assertEquals(uid, XApplication.getLoginVo().mUid);
    }
}
