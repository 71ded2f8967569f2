/*
 * Tests the profile screen in three ways: editing each field through the screen it opens, passing
 * a camera photo on to the crop step, and refusing a blank nickname. The package-level helpers
 * idle, open and openProfile are also used by other tests. open clicks a view, drains the main
 * looper and returns the intent that the click started. answer feeds the started screen's result
 * back through receiveResult, as a return from that screen would. The edit test checks the
 * server's Store record, not the screen, so it shows that every change reached the backend.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.UpdateControl;
import com.evlelio.concert.activity.CitySelectActivity;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        NewUserCenterActivityTest.forgetCachedProfile();
        // Unlike SettingActivityTest, which resets this static to false, this class sets it to
        // true before any screen opens.
        UpdateControl.mCheckFlag = true;
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Backend.logOut();
        mServer.stop();
    }

    static void idle() {
        // Runs every task queued on the main looper right away. Clicks and callbacks that post
        // work need this before their effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the profile screen and returns the screen it starts. */
    static Intent open(Activity a, int row) {
        a.findViewById(row).performClick();
        idle();
        // Returns null if the click started nothing; a caller that builds the next screen from it
        // then fails.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Hands what the started screen answered back to the profile screen. */
    private static void answer(Activity info, Intent started, Activity screen) {
        // Delivers the code and data that the screen set with setResult to info, as the reply to
        // started. started must be the intent info launched, since receiveResult finds the request
        // by that intent.
        shadowOf(info).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Logged in: the profile screen, opened from the user center's name. */
    static UserInfoActivity openProfile() throws Exception {
        NewUserCenterActivity center = NewUserCenterActivityTest.openUserCenter();
        // Waits for the user center's profile load, so that its name view holds the loaded user
        // before it is clicked.
        NewUserCenterActivityTest.waitLoaded(center, "粉丝 0");
        Intent edit = open(center, R.id.user_center_nick_name_tv);
        return Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
    }

    private void waitUntil(Callable<Boolean> condition) throws Exception {
        Backend.waitFor(condition);
    }

    @Test
    public void changesAreStoredAndShowOnTheNextLoad() throws Exception {
        Backend.logIn("13800138000", "123456");
        final UserInfoActivity info = openProfile();
        // The server-side record of the user; the final wait polls its fields as the app's saves
        // change them.
        final Store.User u = mServer.getStore().userByUid("10001");

        // Nickname: the nickname screen answers the new name once nickname_exist.php finds it free.
        Intent nick = open(info, R.id.ll_name_layout);
        final NickNameModifyActivity name = Robolectric.buildActivity(NickNameModifyActivity.class, nick).setup().get();
        // The nickname screen opens filled with the current name taken from the profile.
        assertEquals("小乐", ((EditText) name.findViewById(R.id.nickname_et)).getText().toString());
        ((EditText) name.findViewById(R.id.nickname_et)).setText("乐迷阿乐");
        name.findViewById(R.id.nickname_save_btn).performClick();
        // The result that answer passes on exists only once the screen has finished, so the wait
        // must come first.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.isFinishing();
            }
        });
        answer(info, nick, name);

        // Gender, in its dialog.
        info.findViewById(R.id.ll_sex_layout).performClick();
        idle();
        Dialog gender = ShadowDialog.getLatestDialog();
        // Picking this option must store gender 1, which the final wait checks.
        gender.findViewById(R.id.gender_man).performClick();

        // City: province and city on the wheels of province_city_district.php.
        Intent city = open(info, R.id.ll_city_layout);
        final CitySelectActivity region = Robolectric.buildActivity(CitySelectActivity.class, city).setup().get();
        // The province wheel becomes visible only after the region data has loaded, so no value
        // can be set before this point.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return region.findViewById(R.id.numberpicker_left).getVisibility() == View.VISIBLE;
            }
        });
        NumberPicker province = (NumberPicker) region.findViewById(R.id.numberpicker_left);
        // NumberPicker.setValue fires no change listener, so onValueChange is called by hand to
        // make the screen react to the province at index 2, as a scroll would. City index 1 is
        // then picked; the results must come out as 广东 and 深圳.
        province.setValue(2);
        region.onValueChange(province, 0, 2);
        ((NumberPicker) region.findViewById(R.id.numberpicker_right)).setValue(1);
        region.findViewById(R.id.tv_ok).performClick();
        answer(info, city, region);

        // Birthday.
        Intent day = open(info, R.id.ll_birthday_layout);
        BirthdaySelectActivity birthday = Robolectric.buildActivity(BirthdaySelectActivity.class, day).setup().get();
        ((DatePicker) birthday.findViewById(R.id.birthday_date_picker)).updateDate(1996, 3, 20);
        // DatePicker months are zero-based, so updateDate(1996, 3, 20) above means 20 April, and
        // the server must store 1996-04-20.
        birthday.findViewById(R.id.birthday_save_btn).performClick();
        answer(info, day, birthday);

        // Signature: the signature screen saves it itself.
        Intent sign = open(info, R.id.ll_autograph_layout);
        final AutographActivity autograph = Robolectric.buildActivity(AutographActivity.class, sign).setup().get();
        ((EditText) autograph.findViewById(R.id.autograph_et)).setText("今晚去听歌");
        autograph.findViewById(R.id.autograph_save_btn).performClick();
        // Waits until the signature screen has finished after its own save, and only then hands
        // its result back.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return autograph.isFinishing();
            }
        });
        answer(info, sign, autograph);

        // Head: a picture from the gallery, cropped, then uploaded.
        info.findViewById(R.id.ll_header).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_type_btn).performClick();
        Intent galleryIntent = shadowOf(info).getNextStartedActivity();
        final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        // The gallery screen starts a picker as soon as it is created; that intent is kept so the
        // pick can be answered.
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Copies a sample image into the app cache, because the picker's answer needs a real file
        // behind its file Uri. The source path is relative to the working directory.
        Files.copy(Paths.get("stubs/server/img/head_10003.jpg"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A one-element array lets the anonymous Callable hand the crop intent out. It is polled
        // because the crop screen is started some time after the pick result arrives.
        final Intent[] cropIntent = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                cropIntent[0] = shadowOf(gallery).getNextStartedActivity();
                return cropIntent[0] != null;
            }
        });
        // visible() makes the activity's window visible, so its views are laid out before the
        // confirm click.
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, cropIntent[0]).setup().visible().get();
        crop.findViewById(R.id.crop_photo_confirm_btn).performClick();
        // The crop's result goes to the gallery, and the gallery's own result then goes to the
        // profile screen, which is the order a real return takes.
        answer(gallery, cropIntent[0], crop);
        shadowOf(info).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // All six fields are polled together because each save reaches the server separately;
        // checking them one at a time after a single wait would race those saves.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return u.psign.equals("今晚去听歌") && u.headurl.contains("upload/") && u.gender == 1
                        && u.city.equals("深圳") && u.birthday.equals("1996-04-20") && u.nickname.equals("乐迷阿乐");
            }
        });
        // The province picked at wheel index 2 must be stored as 广东.
        assertEquals("广东", u.province);
        info.findViewById(R.id.titlebar_btn_left).performClick();
        idle();
        // Leaving through the title bar's back button must leave RESULT_OK as the profile screen's
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // The next load shows them.
        final NewUserCenterActivity again = NewUserCenterActivityTest.openUserCenter();
        // Polls on the nickname, which ends the wait once a new user center load shows the saved
        // name.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "乐迷阿乐".equals(NewUserCenterActivityTest.text(again, R.id.user_center_nick_name_tv));
            }
        });
        assertEquals("今晚去听歌", NewUserCenterActivityTest.text(again, R.id.user_center_signature));
    }

    @Test
    public void cameraPhotoGoesOnToTheCrop() throws Exception {
        // As Android does for an app of targetSdk 24 and up: a file:// Uri handed out crashes.
        java.lang.reflect.Method death = StrictMode.class.getMethod("enableDeathOnFileUriExposure");
        death.invoke(null);
        try {
            Backend.logIn("13800138000", "123456");
            UserInfoActivity info = openProfile();
            // The path is a static made in the sandbox of the test that first loaded it: point it at
            // this test's external cache, where it is on a device.
            java.lang.reflect.Field path = UserInfoActivity.class.getDeclaredField("mCameraImgUri");
            path.setAccessible(true);
            path.set(info, Uri.fromFile(new File(info.getExternalCacheDir(), "temp.jpg")));
            info.findViewById(R.id.ll_header).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.camera_type_btn).performClick();
            Intent camera = shadowOf(info).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

            // The camera writes its photo where the Uri points.
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            OutputStream photo = info.getContentResolver().openOutputStream(out);
            Files.copy(Paths.get("stubs/server/img/head_10003.jpg"), photo);
            photo.close();
            // The camera answers with RESULT_OK and no data, so the screen must continue from the
            // Uri it handed out.
            shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
            Intent cropIntent = shadowOf(info).getNextStartedActivity();
            CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, cropIntent).setup().get();
            // The pass condition is that the crop screen is still open after setup.
            assertFalse(crop.isFinishing());
        } finally {
            // Runs even when an assert above failed, so the StrictMode setting never outlives this
            // test.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
    }

    @Test
    public void emptyNicknameIsRefused() {
        // Built directly with a Name extra and no login, because a blank name must be refused
        // before any request is made.
        NickNameModifyActivity nick = Robolectric.buildActivity(NickNameModifyActivity.class,
                new Intent().putExtra("Name", "小乐")).setup().get();
        ((EditText) nick.findViewById(R.id.nickname_et)).setText("  ");
        // Two spaces count as empty: the refusal toast must show and the screen must stay open.
        nick.findViewById(R.id.nickname_save_btn).performClick();
        assertEquals(nick.getString(R.string.ucf_nickname_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }
}
