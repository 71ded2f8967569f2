/*
 * Drives the settings screen, reached from a logged-in user center, through its about page, its
 * update entry and its cache clearing. setUp resets UpdateControl's static update-check state so
 * the start-up version check runs again in each test. It also points HttpBaseInfo's cache path at
 * the test application's cache directory, so the cache that the settings screen measures and
 * clears is the one the test fills.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Application;
import android.content.Intent;

import android.os.Looper;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.HttpBaseInfo;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.UpdateActivity;
import com.evlelio.concert.UpdateControl;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        NewUserCenterActivityTest.forgetCachedProfile();
        // The singleton and the check flag are statics that would otherwise carry over from an
        // earlier test in the same process; clearing both lets the version check run anew.
        UpdateControl.sInstance = null;
        UpdateControl.mCheckFlag = false;
        // This is the same directory that junk.bin is written into below, so clearing the cache
        // can be observed on that file.
        HttpBaseInfo.CACHE_FILE_PATH = RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Backend.logOut();
        mServer.stop();
    }

    @Test
    public void aboutUpdateAndClearCache() throws Exception {
        // The app's start-up version check (before the login, whose check would come late).
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // Waits for the update info that NewMainActivity's check fetches. The settings screen's
        // update label and the update screen are checked only after it has arrived.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UpdateControl.getInstance().mUpdateVo != null;
            }
        });
        Backend.logIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Drains every started-activity intent queued by the start-up and the login, so that later
        // getNextStartedActivity calls return only what the user center and settings screen start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start-up and the login opened
        }
        NewUserCenterActivity center = NewUserCenterActivityTest.openUserCenter();
        NewUserCenterActivityTest.waitLoaded(center, "粉丝 0");
        // A 200000-byte file in the cache makes the measured size non-zero, so the "0MB" check
        // after clearing shows a real change.
        File junk = new File(app.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[200000]);
        Intent intent = UserInfoActivityTest.open(center, R.id.user_center_setting_ll);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        Intent about = UserInfoActivityTest.open(setting, R.id.rl_about_app);
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The expected version is read from the package manager's versionName for the installed
        // package rather than written into the test.
        assertEquals("版本 " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                NewUserCenterActivityTest.text(aboutScreen, R.id.about_version_tv));

        assertEquals(setting.getString(R.string.has_update_version),
                NewUserCenterActivityTest.text(setting, R.id.tv_update_app_right));
        Intent update = UserInfoActivityTest.open(setting, R.id.rl_update_app);
        UpdateActivity updateScreen = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        assertEquals("发现新版本v2.1.0", NewUserCenterActivityTest.text(updateScreen, R.id.update_title_tv));

        // Before the click the size label must differ from "0MB", which junk.bin ensures. After
        // the click and a main-looper idle, it must read "0MB" and the file must be gone.
        assertNotEquals("0MB", NewUserCenterActivityTest.text(setting, R.id.tv_clear_cach_num));
        setting.findViewById(R.id.rl_clear_memory).performClick();
        UserInfoActivityTest.idle();
        assertEquals("0MB", NewUserCenterActivityTest.text(setting, R.id.tv_clear_cach_num));
        assertFalse(junk.exists());
    }
}
