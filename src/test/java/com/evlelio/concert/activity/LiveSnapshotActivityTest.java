/*
 * Exercises the on-site picture composer end to end. Sample pictures load from the local
 * BackendServer, a gallery photo is returned, and the composed picture is uploaded. The share
 * screen then builds a final picture and passes it to ShareActivity. The upload is checked byte
 * for byte against three things: the file passed to the share screen, the Store's upload record,
 * and the bytes the server sends back from its upload URL. The started helper polls for the next
 * started intent, because these screens start their next screen some time after the click rather
 * than at once.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.share.ShareActivity;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-site tab's picture composer: a photo on a star template, uploaded, then shared. */
@RunWith(RobolectricTestRunner.class)
public class LiveSnapshotActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static Intent started(final Activity from) throws Exception {
        // A one-element array carries the intent out of the anonymous Callable, whose captured
        // locals must be effectively final.
        final Intent[] next = new Intent[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void composedPictureIsUploadedServedAndShared() throws Exception {
        final LiveSnapshotActivity composer = Robolectric.buildActivity(LiveSnapshotActivity.class).setup().get();
        final GridView samples = (GridView) composer.findViewById(R.id.live_snapshot_sample_gv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two samples are served before any upload. The count rising to 3 later shows that
                // the new picture has been listed.
                return samples.getCount() == 2;
            }
        });

        // The gallery hands back a photo.
        composer.findViewById(R.id.live_snapshot_pick_btn).performClick();
        Intent pick = shadowOf(composer).getNextStartedActivity();
        // The photo is copied into the app's cache dir and returned as a file Uri, the way a
        // gallery result would arrive.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.copy(Paths.get("stubs/server/img/p1001.jpg"), photo.toPath());
        shadowOf(composer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final LinearLayout templates = (LinearLayout) composer.findViewById(R.id.live_snapshot_template_ll);
        final ImageView photoView = (ImageView) composer.findViewById(R.id.live_snapshot_photo_iv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both template thumbnails and the decoded photo must be in place before Done is
                // tapped.
                return templates.getChildCount() == 2 && photoView.getDrawable() != null;
            }
        });

        composer.findViewById(R.id.live_snapshot_done_btn).performClick();
        Intent share = started(composer);
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(mServer.getBaseUrl() + "img/meitu_qr.jpg", share.getStringExtra("QR_CODE_PATH"));

        // The stand-in keeps the picture, serves it back and lists it first.
        byte[] composed = Files.readAllBytes(Paths.get(share.getStringExtra("PIC_PATH")));
        Store.Upload upload = mServer.getStore().uploads.get(0);
        assertArrayEquals(composed, upload.bytes);
        InputStream served = new URL(mServer.getBaseUrl() + "upload/" + upload.name).openStream();
        // The buffer is one byte longer than expected, so a response longer than the upload shows
        // up as a length mismatch instead of being cut off.
        byte[] back = new byte[composed.length + 1];
        int n = 0;
        // Reads until the buffer is full or read returns 0 or -1 at end of stream. n ends as the
        // number of bytes received; for example, it equals composed.length when the server serves
        // the upload unchanged.
        for (int r; n < back.length && (r = served.read(back, n, back.length - n)) > 0; ) {
            n += r;
        }
        served.close();
        assertArrayEquals(composed, Arrays.copyOf(back, n));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return samples.getCount() == 3;
            }
        });

        // The share screen puts the QR strip under the picture, then shares the result.
        SharePhotoActivity sharePhoto = Robolectric.buildActivity(SharePhotoActivity.class, share).setup().get();
        // The share screen writes its result to meitufinal.jpg in the external cache, and the wait
        // ends once that file has any bytes.
        final File finalPicture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "meitufinal.jpg");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finalPicture.length() > 0;
            }
        });
        sharePhoto.findViewById(R.id.share_photo_share_btn).performClick();
        Intent shared = started(sharePhoto);
        assertEquals(ShareActivity.class.getName(), shared.getComponent().getClassName());
        ShareContentInfo content = shared.getParcelableExtra("ShareData");
        assertEquals(finalPicture.getPath(), content.getIconurl());
        // A lower bound of half the composed size checks that the final file carries the picture,
        // not an empty or tiny image.
        assertTrue(finalPicture.length() > composed.length / 2);
    }
}
