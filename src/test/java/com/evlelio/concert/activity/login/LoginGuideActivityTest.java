/*
 * Drives the phone-number entry screen under Robolectric against a local backend server that each
 * test starts in setUp and stops, after logging out, in tearDown. The helper next builds a fresh
 * screen, types a number, clicks next and polls through Backend.waitFor until an activity start is
 * recorded, then returns that intent so a test can check which screen the number led to and which
 * account extra it carried. Other tests check the next button's enabled state for several inputs,
 * and that cancelling each of three third-party sign-ins leaves the guide open with no login held.
 */
package com.evlelio.concert.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginGuideActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps one test's server state out of the next; the field is kept
        // so tearDown can stop it.
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /** Opens the screen for a number and waits for the screen it leads to. */
    private static Intent next(String mobile) throws Exception {
        final LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        ((CustomEditView) guide.findViewById(R.id.login_main_num_cev)).setText(mobile);
        guide.findViewById(R.id.login_main_next).performClick();
        // A one-element array lets the anonymous Callable hand the intent back, since a captured
        // local must be effectively final.
        final Intent[] started = new Intent[1];
        // The next click is answered only after the server replies, so the loop polls until
        // getNextStartedActivity returns an intent; that call also removes the intent from the
        // shadow's queue.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(guide).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    @Test
    public void registeredNumberGoesToLoginNewNumberToRegistration() throws Exception {
        // The first number is expected to be known to the server and lead to LoginActivity, the
        // second to be new and lead to RegisterActivity; both screens get the typed number as
        // LOGIN_ACCOUNT.
        Intent login = next("13800138000");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800138000", login.getStringExtra("LOGIN_ACCOUNT"));
        Intent register = next("13600001111");
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13600001111", register.getStringExtra("LOGIN_ACCOUNT"));
    }

    @Test
    public void emptyOrMalformedNumberIsRefused() {
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        CustomEditView num = (CustomEditView) guide.findViewById(R.id.login_main_num_cev);
        // Each value must leave next disabled: an empty string, a ten-digit number, and an
        // eleven-digit number starting with 2; the value is passed as the assertion message so a
        // failure names it.
        for (String bad : new String[]{"", "1380013800", "23800138000"}) {
            num.setText(bad);
            assertFalse(bad, guide.findViewById(R.id.login_main_next).isEnabled());
        }
        // An eleven-digit number starting with 1 enables next, showing the refusals came from the
        // input and not from a button that is never enabled.
        num.setText("13800138000");
        assertTrue(guide.findViewById(R.id.login_main_next).isEnabled());
    }

    @Test
    public void cancelledThirdPartySignInStaysLoggedOut() throws Exception {
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        for (int id : new int[]{R.id.login_main_weixin_btn, R.id.login_main_qq_btn, R.id.login_main_weibo_btn}) {
            guide.findViewById(id).performClick();
            // Each button is expected to start a sign-in entry activity whose intent has
            // type=login; that activity is built from the recorded class name, so the loop needs
            // no per-button class.
            Intent sdk = shadowOf(guide).getNextStartedActivity();
            assertEquals("login", sdk.getStringExtra("type"));
            Activity entry = Robolectric.buildActivity(
                    Class.forName(sdk.getComponent().getClassName()).asSubclass(Activity.class), sdk).setup().get();
            // Idling the main looper runs what the entry activity posted, after which it is
            // expected to be finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(entry.isFinishing());
            if (id == R.id.login_main_weixin_btn) {
                // WeChat answers through a new entry activity
                Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertTrue(Robolectric.buildActivity(com.evlelio.wxapi.WXEntryActivity.class, answer).setup().get().isFinishing());
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Whichever path the cancel took, the guide must stay open and no LoginVo may be held.
            assertFalse(guide.isFinishing());
            assertNull(XApplication.getLoginVo());
        }
    }
}
