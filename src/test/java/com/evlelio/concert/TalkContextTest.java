/*
 * Tests TalkContext, the app's link to the io.rong IM classes, against the stub backend. Both
 * tests poll private fields of the IM singletons through reflection: the user id the client is
 * connected as, and RongIM's user info cache. The first test logs in and waits for the connection.
 * It then asks for a peer's info, which fills the cache with the nickname from the stub, and taps
 * the peer's avatar. The second test stores a login with a token the IM side rejects and starts
 * the application again. It then expects a new token and a connection.
 */
package com.evlelio.concert;

import android.content.Intent;

import com.evlelio.Backend;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.usercenter.PersonalPageActivity;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Chat: the IM token after login, the connection, the chat users' info and a tap on an avatar. */
@RunWith(RobolectricTestRunner.class)
public class TalkContextTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // The IM stand-in is one per process: no connection left from an earlier test.
        RongIMClient.getInstance().disconnect();
    }


    @After
    public void tearDown() {
        mServer.stop();
        // Clears the login so that later tests in the same process start logged out.
        Backend.logOut();
    }

    /** The stand-in's state: the user the connection belongs to. */
    private static String connectedUser() throws Exception {
        // The field is read by reflection because the test needs the connected user; it stays null
        // until a connection is made.
        Field f = RongIMClient.class.getDeclaredField("mCurrentUserId");
        f.setAccessible(true);
        return (String) f.get(RongIMClient.getInstance());
    }

    private static void waitForConnection(final String uid) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // uid.equals(null) is false, so the poll keeps going until a connection exists.
                return uid.equals(connectedUser());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, UserInfo> userCache() throws Exception {
        Field f = RongIM.class.getDeclaredField("mUserInfoCache");
        f.setAccessible(true);
        // The same map instance is returned each time, so a caller can keep it and poll it, as the
        // first test does.
        return (Map<String, UserInfo>) f.get(RongIM.getInstance());
    }

    @Test
    public void loginConnectsAndAvatarOpensTheUsersPage() throws Exception {
        Backend.logIn("13800138000", "123456");
        waitForConnection("10001");
        // The stored token is expected to start with the uid before its first colon: for
        // "10001:…", split(":")[0] gives "10001".
        assertEquals("10001", AppSharedPreference.getStringValue("rongtoken").split(":")[0]);

        // The chat screens ask for a peer's name and avatar.
        TalkContext.getInstance().getUserInfo("10002");
        // getUserInfo only starts the lookup; the answer lands in this cache later, hence the wait
        // below.
        final Map<String, UserInfo> cache = userCache();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cache.containsKey("10002");
            }
        });
        Store.User peer = mServer.getStore().userByUid("10002");
        // UserInfo's name is read by reflection from mName and compared with the nickname in the
        // stub's record for 10002.
        Field name = UserInfo.class.getDeclaredField("mName");
        name.setAccessible(true);
        assertEquals(peer.nickname, name.get(cache.get("10002")));

        TalkContext.getInstance().onUserPortraitClick(RuntimeEnvironment.getApplication(),
                Conversation.ConversationType.PRIVATE, cache.get("10002"));
        // TalkContext starts the page from the application context it was given, so the
        // application's shadow holds the Intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10002", page.getStringExtra("UID"));
    }

    @Test
    public void rejectedStoredTokenIsReplaced() throws Exception {
        Store.User user = mServer.getStore().userByUid("10003");
        LoginVo stored = new LoginVo();
        stored.mUid = user.uid;
        stored.mToken = user.token;
        stored.mNickName = user.nickname;
        stored.mHeadUrl = "";
        AppSharedPreference.setStringValue("login", new Gson().toJson(stored));
        // "expired" has no colon, so split(":")[0] yields "expired"; the final assertion passes
        // only if the app stored a new token.
        AppSharedPreference.setStringValue("rongtoken", "expired");
        XApplication.setCount(0);
        // The app starts again with the stored login and a token the IM service rejects.
        RuntimeEnvironment.getApplication().onCreate();
        waitForConnection("10003");
        assertEquals("10003", AppSharedPreference.getStringValue("rongtoken").split(":")[0]);
    }
}
