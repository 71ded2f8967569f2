/*
 * Changes a password through two screens: ValidatePhoneActivity sends an SMS code to the logged-in
 * number, the test types the code the local server recorded and submits, and the finishing screen
 * starts ModifyPasswordActivity, where the new password is typed twice and saved. The change is
 * then proven on the server side: after clearing the held login, a LoginActivity attempt with the
 * old password must end in the login-failure toast, while Backend.logIn with the new one must give
 * uid 10003.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.widget.EditText;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.login.LoginActivity;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.stubserver.BackendServer;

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
public class ModifyPasswordActivityTest {

    /**
     * The account whose password changes; the server maps it to uid 10003, as checked at the end.
     */
    private static final String MOBILE = "15011112222";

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
    public void smsCodeThenNewPasswordReplacesTheOldOne() throws Exception {
        Backend.logIn(MOBILE, "lexiang2016");
        // as the user info screen opens it
        final ValidatePhoneActivity validate = Robolectric.buildActivity(ValidatePhoneActivity.class,
                new Intent().putExtra("PHONE", XApplication.getLoginVo().mMobileNo)).setup().get();
        validate.findViewById(R.id.validate_phone_send_code).performClick();
        // The send click is answered asynchronously, so the code is read only once the server has
        // stored one for this number.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getStore().lastCode(MOBILE) != null;
            }
        });
        ((EditText) validate.findViewById(R.id.validate_phone_num_code_et)).setText(mServer.getStore().lastCode(MOBILE));
        validate.findViewById(R.id.bt_request).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return validate.isFinishing();
            }
        });
        // Validation finishing is expected to start the modify screen; its recorded intent is
        // reused so that screen gets whatever extras validation passed on.
        final ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(validate).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.modify_pwd_et)).setText("newpass99");
        ((EditText) modify.findViewById(R.id.modify_pwd_second_et)).setText("newpass99");
        // Both fields hold the same value, after which the save must show the success toast
        // checked below.
        modify.findViewById(R.id.bt_request).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        assertEquals(modify.getString(R.string.login_password_modify_success), ShadowToast.getTextOfLatestToast());

        // Dropping the held login makes the next screen log in from scratch with only the old
        // password.
        XApplication.setLoginVo(null, false);
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACCOUNT", MOBILE)).setup().get();
        ((CustomEditView) old.findViewById(R.id.login_pwd_cev)).setText("lexiang2016");
        old.findViewById(R.id.login_commit_btn).performClick();
        // The attempt goes through the server, so the test polls until the latest toast is the
        // login-failure text; the condition is only met if the old password is refused.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return old.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The new password must log in to the same account.
        Backend.logIn(MOBILE, "newpass99");
        assertEquals("10003", XApplication.getLoginVo().mUid);
    }
}
