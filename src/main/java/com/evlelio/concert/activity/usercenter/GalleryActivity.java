/*
 * Runs one picture pick from start to finish: pickPicture opens a picker, onActivityResult
 * receives the chosen Uri, copyPicked copies it on a worker thread through copy, and onPicked ends
 * on the UI thread, either returning the path or launching the crop screen. A crop result comes
 * back through onActivityResult a second time. mType is read from the intent in every onCreate and
 * picks between the two endings. Every cancel or failure along the way finishes the activity; a
 * toast is shown when no picker can be started or the copy fails.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.evlelio.R;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地相册: lets the user pick a picture from the device's gallery. For a head picture (extra
 * "turnToGalleyType" = 1) it goes on to CropPhotoActivity and returns its result (RESULT_OK with
 * "PIC_PATH" of the cropped head.jpg); otherwise it returns the picked picture's "PIC_PATH".
 */
public class GalleryActivity extends BaseActivity {

    /**
     * onActivityResult tells the picker's answer from the crop screen's answer by these two
     * request codes.
     */
    private static final int REQUEST_CODE_PICK = AppIntentGlobalName.REQUEST_CODE_PIC_TYPE_TO_GALLERY;
    private static final int REQUEST_CODE_CROP = AppIntentGlobalName.REQUEST_CODE_GALLERY_TO_CROP;
    /**
     * The picked picture is copied here (in the cache) so that it can be read by path.
     */
    private static final String PICKED_FILE_NAME = "gallery.jpg";

    /**
     * Defaults to USER_INFO_PIC when the caller sends no type, so such a caller gets the crop
     * step.
     */
    private int mType;
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.gallery_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoadingView = (LoadingView) findViewById(R.id.gallery_loading_view);
        // The loading state is never turned off here; the screen stays in it until the activity
        // finishes.
        mLoadingView.setLoadingStatus();
        mType = getIntent().getIntExtra(AppIntentGlobalName.TURN_TO_GALLERY_TYPE, AppIntentGlobalName.USER_INFO_PIC);
        // Only on a fresh start: after recreation, the picker or crop screen launched earlier
        // still delivers its result to onActivityResult, and launching again would open a second
        // picker.
        if (savedInstanceState == null) {
            pickPicture();
        }
    }

    private void pickPicture() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK on the media store images is tried first; if no app handles it,
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE is used, which asks for a Uri that can be
        // opened as a stream.
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
        }
        // The fallback intent is not checked with resolveActivity, so a device with no handler at
        // all ends up in this catch.
        try {
            startActivityForResult(pick, REQUEST_CODE_PICK);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.ucf_photo_load_fail, Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK:
                // A cancelled pick, or a result without a Uri, finishes with no result set, so the
                // caller receives RESULT_CANCELED.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    copyPicked(data.getData());
                } else {
                    finish();
                }
                break;
            case REQUEST_CODE_CROP:
                // The crop screen's data intent is passed back unchanged. A cancelled crop
                // finishes with no result set.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the picked picture into the cache off the main thread, then goes on with its path.
     */
    private void copyPicked(final Uri uri) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        // The name is fixed, so each pick overwrites the copy from the previous pick.
        final File file = new File(dir, PICKED_FILE_NAME);
        // Reading a content Uri can be slow, so the copy runs off the main thread and only its
        // outcome is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean copied = copy(uri, file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the user left while the copy ran, the result is dropped rather than
                        // starting the crop screen or setting a result on a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        if (copied) {
                            onPicked(file.getAbsolutePath());
                        } else {
                            showToast(R.string.ucf_photo_load_fail, Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true only when the whole stream was written and the output closed without error. It
     * returns false when the resolver gives no stream, and on any I/O or security exception.
     */
    private boolean copy(Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Closing inside the try makes a failed final write count as a failed copy; out is
            // then set to null so the finally block does not close it a second time.
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            return false;
        } catch (SecurityException e) {
            // The content resolver throws this when the app has no permission to read the Uri; it
            // is treated like an I/O failure.
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Accepts null so that finally can pass streams that were never opened.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do: the copy has already succeeded or failed
            }
        }
    }

    private void onPicked(String path) {
        // Head pictures go through the crop screen; its result reaches onActivityResult under
        // REQUEST_CODE_CROP and becomes this activity's result.
        if (mType == AppIntentGlobalName.USER_INFO_PIC) {
            Intent crop = new Intent(this, CropPhotoActivity.class);
            crop.putExtra(AppIntentGlobalName.PIC_PATH, path);
            startActivityForResult(crop, REQUEST_CODE_CROP);
        } else {
            Intent data = new Intent();
            data.putExtra(AppIntentGlobalName.PIC_PATH, path);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
