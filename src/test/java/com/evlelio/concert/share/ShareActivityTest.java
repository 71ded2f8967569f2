/*
 * Opens ShareActivity with concert share data and checks what each platform button hands to its
 * SDK. The WeChat, QQ and Weibo requests are read from static lists in the SDK classes, which
 * setUp clears so that indexes 0 and 1 belong to the current test. shareTo taps a button, expects
 * the share screen to finish, and runs the entry screen it started until that one finishes too.
 * The other tests check the copy-link text on the clipboard and that, for content type 3, the same
 * button saves a local picture to the gallery.
 */
package com.evlelio.concert.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static final String LINK = "http://www.concert-share.example/p/1001";

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        WXAPIFactory.SENT_REQUESTS.clear();
        Tencent.SHARE_REQUESTS.clear();
        StatusesAPI.UPLOADS.clear();
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the Weibo token so a later test starts signed out.
        AppSharedPreference.setStringValue("SinaLoginData", "");
        mServer.stop();
    }

    /** The share screen as the concert detail opens it. */
    private Intent concertShare() {
        ShareContentInfo info = new ShareContentInfo();
        // The title comes from a string resource, so the assertions read the same resource rather
        // than a literal.
        info.setTitle(RuntimeEnvironment.getApplication().getString(R.string.share_concert_title));
        info.setTextContent("星光巡回演唱会");
        info.setIconurl(mServer.getBaseUrl() + "img/p1001.jpg");
        info.setMulMediaUrl(LINK);
        info.mSubjectType = "0";
        info.setShareType(1);
        // The text and ShareOther both end up in the Weibo text checked below.
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("ShareData", info)
                .putExtra("ShareOther", "2026-12-31 19:30(北京工人体育馆)").putExtra("SHARE_CONTENT_TYPE", 1);
    }

    /** Taps the button and runs the platform's entry screen it opens until that is done. */
    private static void shareTo(Intent share, int button) throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        activity.findViewById(button).performClick();
        // The share screen finishes itself as soon as it has started the platform's screen.
        assertTrue(activity.isFinishing());
        Intent sdk = shadowOf(activity).getNextStartedActivity();
        final Activity entry = Robolectric.buildActivity(
                Class.forName(sdk.getComponent().getClassName()).asSubclass(Activity.class), sdk).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return entry.isFinishing();
            }
        });
    }

    @Test
    public void concertGoesToEachPlatformWithTitleTextPictureAndLink() throws Exception {
        Intent share = concertShare();
        String title = RuntimeEnvironment.getApplication().getString(R.string.share_concert_title);
        String icon = mServer.getBaseUrl() + "img/p1001.jpg";

        shareTo(share, R.id.share_weixin_friend_btn);
        shareTo(share, R.id.share_weixin_loop_btn);
        // WeChat requests are recorded in tap order, so index 0 is the friend share and index 1
        // the moments share.
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(title, friend.message.title);
        assertEquals("星光巡回演唱会", friend.message.description);
        assertEquals(LINK, ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        // The thumbnail bytes must be present; their content is not checked.
        assertNotNull(friend.message.thumbData);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(LINK, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        shareTo(share, R.id.share_qq_friend_btn);
        shareTo(share, R.id.share_qq_zoom_btn);
        // Index 0 is the QQ friend share and index 1 the Qzone share, in tap order.
        Bundle qq = Tencent.SHARE_REQUESTS.get(0).params;
        assertEquals("qq", Tencent.SHARE_REQUESTS.get(0).target);
        assertEquals(title, qq.getString("title"));
        assertEquals("星光巡回演唱会", qq.getString("summary"));
        assertEquals(LINK, qq.getString("targetUrl"));
        assertEquals(icon, qq.getString("imageUrl"));
        Bundle qzone = Tencent.SHARE_REQUESTS.get(1).params;
        assertEquals("qzone", Tencent.SHARE_REQUESTS.get(1).target);
        assertEquals(LINK, qzone.getString("targetUrl"));
        // QQ takes the picture as one imageUrl string, while the Qzone share takes a list whose
        // first item is the same address.
        assertEquals(icon, qzone.getStringArrayList("imageUrl").get(0));

        // signed in to Weibo before: the token the Weibo sign-in keeps
        AppSharedPreference.setStringValue("SinaLoginData",
                "{\"access_token\":\"2.00tok\",\"refresh_token\":\"\",\"expires_in\":3600,\"uid\":\"5551234\"}");
        shareTo(share, R.id.share_sina_btn);
        StatusesAPI.Upload weibo = StatusesAPI.UPLOADS.get(0);
        // The Weibo text is the share text between hash marks, then ShareOther, then the
        // sina_share_note string and the link.
        assertEquals("#星光巡回演唱会#2026-12-31 19:30(北京工人体育馆)"
                + RuntimeEnvironment.getApplication().getString(R.string.sina_share_note) + LINK, weibo.content);
        assertNotNull(weibo.bitmap);
        // The uid comes from the stored token JSON set above.
        assertEquals("5551234", weibo.uid);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkPutsItOnTheClipboard() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, concertShare()).setup().get();
        activity.findViewById(R.id.share_copy_url_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the share text in curly quotes, the title resource, a comma and the
        // link.
        assertEquals("\u201c星光巡回演唱会\u201d" + activity.getString(R.string.share_concert_title) + "," + LINK,
                clipboard.getText().toString());
    }

    @Test
    public void savePictureWritesItToTheGallery() throws Exception {
        // the composed picture as SharePhotoActivity hands it on: a local file
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "composed.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // Writes a small 40 by 30 JPEG so there is a real local file behind the icon path.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ShareContentInfo info = new ShareContentInfo();
        info.setIconurl(picture.getPath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareActivity.class).putExtra("ShareData", info).putExtra("SHARE_CONTENT_TYPE", 3)).setup().get();
        // With content type 3 this button saves the picture rather than copying a link.
        activity.findViewById(R.id.share_copy_url_btn).performClick();
        assertEquals(activity.getString(R.string.saved_pic_to_gallery), ShadowToast.getTextOfLatestToast());
        Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // Exactly one image row in the media store shows the picture was inserted once.
        assertEquals(1, images.getCount());
        images.close();
    }
}
