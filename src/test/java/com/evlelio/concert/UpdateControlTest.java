/*
 * Tests the checks that setting up NewMainActivity starts, each against the stub backend: the
 * version check that may open UpdateActivity, the refresh of a stored login, and the download of
 * sensitive words into the cache directory. setUp clears UpdateControl's statics and points
 * HttpBaseInfo's cache path at the test application's cache, so each test starts as a fresh
 * process. The helper release edits the stub's version record before the main screen asks for it.
 * updateScreen waits for the started Intent and builds UpdateActivity from it. restartLoggedIn
 * stores a login and re-runs the application's onCreate so that XApplication picks it up.
 */
package com.evlelio.concert;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;
import com.evlelio.utilstools.StringCheck;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks NewMainActivity starts through UpdateControl: version, stored login, sensitive words. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControlTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Each test is a new process of the app: statics hold what the first start sets.
        UpdateControl.sInstance = null;
        UpdateControl.mCheckFlag = false;
        // The sensitive-words test looks for its file "sensitive_key" in this same directory.
        HttpBaseInfo.CACHE_FILE_PATH = RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @After
    public void tearDown() {
        mServer.stop();
        // Logged out again for the tests that follow in this process.
        Backend.logOut();
    }

    private void startMain() {
        // The activity is discarded: the tests look only at started Intents, statics and the
        // stub's data.
        Robolectric.buildActivity(NewMainActivity.class).setup();
    }

    /** Starts the main screen and opens UpdateActivity with the Intent the version check started. */
    private UpdateActivity updateScreen() throws Exception {
        startMain();
        // A one-element array lets the anonymous Callable hand the Intent back out.
        final Intent[] started = new Intent[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes the Intent off the queue, so it must be kept here;
                // a second call would not return it.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(UpdateActivity.class.getName(), started[0].getComponent().getClassName());
        // Built with the Intent the check started, so UpdateActivity sees the version answer in
        // its extras.
        return Robolectric.buildActivity(UpdateActivity.class, started[0]).setup().get();
    }

    private static Store.AppVersion release(BackendServer server, String newVersion, String minVersion) {
        // This edits the stub's data in place, and the next version request is answered from it.
        Store.AppVersion app = server.getStore().data.app;
        app.newversion = newVersion;
        app.minversion = minVersion;
        return app;
    }

    // ---- version check ----

    @Test
    public void newerVersionShowsUpdate() throws Exception {
        // Newest v1.2.0 above a minimum of v1.0.0: the test expects the optional layout with a
        // title and a confirm button.
        Store.AppVersion app = release(mServer, "v1.2.0", "v1.0.0");
        UpdateActivity update = updateScreen();

        TextView title = (TextView) update.findViewById(R.id.update_title_tv);
        // The title is a fixed prefix followed by the version exactly as the stub serves it.
        assertEquals("发现新版本v1.2.0", title.getText().toString());
        assertEquals(app.content, ((TextView) update.findViewById(R.id.update_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_confirm_btn).getVisibility());
        // findViewById returns null here because the optional layout has no forced-content view.
        assertNull(update.findViewById(R.id.update_force_content_tv));

        update.findViewById(R.id.update_confirm_btn).performClick();
        Intent browser = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The stub's url holds a "{base}" placeholder; replacing it with the server's base URL
        // gives the link the browser Intent must carry.
        assertEquals(app.url.replace("{base}", mServer.getBaseUrl()), browser.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void versionBelowMinimumShowsForcedUpdate() throws Exception {
        // A minimum of v1.5.0 is expected to force the update, which shows the forced layout with
        // left and right buttons and no title view.
        Store.AppVersion app = release(mServer, "v2.1.0", "v1.5.0");
        UpdateActivity update = updateScreen();

        TextView content = (TextView) update.findViewById(R.id.update_force_content_tv);
        assertEquals(app.content, content.getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_right).getVisibility());
        assertNull(update.findViewById(R.id.update_title_tv));

        update.findViewById(R.id.tv_right).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction());
        // A forced update keeps its screen open after the download is opened.
        assertFalse(update.isFinishing());
    }

    @Test
    public void currentVersionStartsNoUpdate() throws Exception {
        release(mServer, "v1.0.0", "v1.0.0");
        startMain();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null mUpdateVo shows that the version answer has arrived, so the
                // empty-queue check below comes after the decision and not before it.
                return UpdateControl.getInstance().mUpdateVo != null;
            }
        });
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- stored login ----

    /** Stores the login as LoginActivity does, then starts the app again so XApplication reads it. */
    private void restartLoggedIn(Store.User user, String token) {
        LoginVo stored = new LoginVo();
        stored.mRet = 1;
        stored.mUid = user.uid;
        stored.mToken = token;
        stored.mNickName = user.nickname;
        stored.mMobileNo = user.mobileno;
        AppSharedPreference.setStringValue("login", new Gson().toJson(stored));
        // Re-running onCreate makes XApplication load the login just stored; the assertion below
        // confirms it did.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(user.nickname, XApplication.getLoginVo().mNickName);
    }

    @Test
    public void storedLoginIsRefreshed() throws Exception {
        final Store.User user = mServer.getStore().userByUid("10001");
        restartLoggedIn(user, user.token);
        // The nickname changes only in the stub after the restart, so the app can show the new one
        // only through the refresh that the main screen starts.
        user.nickname = "小乐同学";
        startMain();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.nickname.equals(XApplication.getLoginVo().mNickName);
            }
        });
        // The refresh keeps the token and writes the new nickname back into the stored "login"
        // JSON.
        assertEquals(user.token, XApplication.getLoginVo().mToken);
        LoginVo saved = new Gson().fromJson(AppSharedPreference.getStringValue("login"), LoginVo.class);
        assertEquals(user.nickname, saved.mNickName);
    }

    @Test
    public void storedLoginWithStaleTokenLogsOut() throws Exception {
        // "stale-token" is not the stub's token for 10001; the wait below is itself the assertion
        // that the app drops the login.
        restartLoggedIn(mServer.getStore().userByUid("10001"), "stale-token");
        startMain();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return XApplication.getLoginVo() == null;
            }
        });
    }

    // ---- sensitive words ----

    @Test
    public void sensitiveWordsAreFetchedAndChecked() throws Exception {
        // The word is added before the main screen starts, so the list the app fetches contains
        // it.
        mServer.getStore().data.sensitivewords.add("假票");
        startMain();
        final File wordFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sensitive_key");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The file having content shows that the words were fetched and written.
                return wordFile.length() > 0;
            }
        });
        // A sentence that contains the added word is caught, and one without it is not.
        assertTrue(StringCheck.check("门口有人卖假票"));
        assertFalse(StringCheck.check("今晚的演出很精彩"));
    }
}
