/*
 * Tests the first QQ sign-in of an account: the login guide hands over to phone binding, and on
 * the next QQ sign-in the bound account logs in directly. signedInWithQq imitates the platform
 * callback by tapping the QQ button on a fresh guide and posting an OtherUserInfo on the default
 * EventBus. The test follows the guide's started intent into the binding screen, requests an SMS
 * code, reads that code from the backend store and finishes binding. It checks that both screens
 * close and the new account is saved. Login state is then cleared, and the same QQ identity signs
 * in again without binding.
 */
package com.evlelio.concert.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.otherlogin.OtherUserInfo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    /**
     * The number bound to the new account. The store is also queried by this number for the last
     * code sent.
     */
    private static final String MOBILE = "13511112222";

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

    /** The login guide after a QQ sign-in that answered with this user, as QQEntryActivity posts it. */
    private static ActivityController<LoginGuideActivity> signedInWithQq() {
        ActivityController<LoginGuideActivity> guide = Robolectric.buildActivity(LoginGuideActivity.class).setup();
        guide.get().findViewById(R.id.login_main_qq_btn).performClick();
        OtherUserInfo info = new OtherUserInfo();
        info.setPlatform("qq");
        info.setUid("QQ0PENID0001");
        info.setNickname("小乐");
        info.setHeadimgurl("");
        // The post reaches subscribers registered on the default bus, so the guide must already be
        // set up when it is made.
        EventBus.getDefault().post(info);
        return guide;
    }

    private static void waitFinishing(final Activity activity) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void bindsAPhoneThenSignsInStraightAway() throws Exception {
        ActivityController<LoginGuideActivity> first = signedInWithQq();
        final LoginGuideActivity guide = first.get();
        // The guide starts the binding screen only after a backend round trip. The test therefore
        // polls with peek, which leaves the intent queued for the get that follows.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(guide).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(BindingPhoneActivity.class.getName());
            }
        });
        Intent intent = shadowOf(guide).getNextStartedActivity();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        // "小乐" is taken: the guide went on with a free variant of it
        String nickname = ((OtherUserInfo) bundle.getParcelable("Data")).getNickname();
        assertNotEquals("小乐", nickname);

        // Built from the guide's intent, so the screen receives the BUNDLE with the user data.
        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        ((CustomEditView) binding.findViewById(R.id.binding_phone_num_cev)).setText(MOBILE);
        binding.findViewById(R.id.binding_phone_commit_num_btn).performClick();
        // The code arrives asynchronously. The wait ends once the store has recorded a code for
        // this number.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getStore().lastCode(MOBILE) != null;
            }
        });
        ((CustomEditView) binding.findViewById(R.id.binding_phone_code_cev)).setText(mServer.getStore().lastCode(MOBILE));
        binding.findViewById(R.id.binding_phone_finish_btn).performClick();
        // Both screens must finish: binding closes itself, and the guide closes with RESULT_OK.
        waitFinishing(binding);
        waitFinishing(guide);
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        String uid = XApplication.getLoginVo().mUid;
        // The saved account takes the variant nickname from the bundle and the bound number.
        assertEquals(nickname, mServer.getStore().userByUid(uid).nickname);
        assertEquals(MOBILE, mServer.getStore().userByUid(uid).mobileno);
        first.destroy();

        // Clearing the login and the stored chat token makes the second sign-in start logged out.
        // The token check below then shows the token was fetched again.
        XApplication.setLoginVo(null, false);
        AppSharedPreference.setStringValue("rongtoken", null);
        final LoginGuideActivity again = signedInWithQq().get();
        waitFinishing(again);
        assertEquals(uid, XApplication.getLoginVo().mUid);
        // the chat token is fetched as after the other logins
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppSharedPreference.getStringValue("rongtoken") != null;
            }
        });
        // The third-party login type is stored as qq.
        assertEquals("qq", AppSharedPreference.getStringValue("third_login_types"));
    }
}
