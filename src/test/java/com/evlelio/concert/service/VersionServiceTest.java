/*
 * Stores a login for a backend user, renames that user on the server, then starts VersionService.
 * It waits until the service has started UpdateActivity and replaced the stored login with the
 * server's copy. The update intent must carry the store's newversion in its data parcel. The
 * refreshed nickname must be written both to XApplication and, as JSON, to the login preference.
 */
package com.evlelio.concert.service;

import android.content.Intent;

import com.evlelio.Backend;
import com.evlelio.XApplication;
import com.evlelio.concert.UpdateActivity;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The version service a host starts: version check and refresh of the stored login. */
@RunWith(RobolectricTestRunner.class)
public class VersionServiceTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
        // Logs out so the stored login does not reach the next test.
        Backend.logOut();
    }

    @Test
    public void startShowsTheUpdateAndRefreshesTheLogin() throws Exception {
        final Store.User user = mServer.getStore().userByUid("10002");
        LoginVo stored = new LoginVo();
        stored.mUid = user.uid;
        stored.mToken = user.token;
        stored.mNickName = user.nickname;
        XApplication.setLoginVo(stored, false);
        // The rename happens after the login is stored, so the new nickname can only come from a
        // refresh.
        user.nickname = "夜猫子";

        Robolectric.buildService(VersionService.class).create().startCommand(0, 1);
        final Intent[] update = new Intent[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (update[0] == null) {
                    // getNextStartedActivity removes the intent it returns, so the first one is
                    // kept in the array and later polls do not lose it while the login refresh is
                    // still pending.
                    update[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return update[0] != null && "夜猫子".equals(XApplication.getLoginVo().mNickName);
            }
        });
        assertEquals(UpdateActivity.class.getName(), update[0].getComponent().getClassName());
        UpdataVo data = update[0].getParcelableExtra("data");
        assertEquals(mServer.getStore().data.app.newversion, data.getNewversion());
        assertEquals("夜猫子", new Gson().fromJson(AppSharedPreference.getStringValue("login"), LoginVo.class).mNickName);
    }
}
