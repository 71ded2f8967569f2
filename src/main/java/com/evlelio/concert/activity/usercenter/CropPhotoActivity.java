/*
 * Crops a picture to a square for the user's head image. decode loads the file downsampled and
 * rotated upright. Once the finder view has a size, initMatrix scales the picture to cover the
 * frame from frameRect. Touch events on the finder then drag it or pinch it between mMinScale and
 * MAX_ZOOM times that. applyMatrix clamps the offset on every change so the frame stays covered.
 * crop maps the frame back into bitmap pixels through mScale, mTransX and mTransY, scales the part
 * down to at most 640 pixels, and writes a JPEG.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.view.PicCropViewFinder;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片. Shows the picture of extra "PIC_PATH" under the square frame of PicCropViewFinder; it
 * can be dragged and pinched but always covers the frame. Confirming writes the framed part to
 * head.jpg in the external cache (the file the user info screen uploads) and returns RESULT_OK
 * with "PIC_PATH" = that file.
 */
public class CropPhotoActivity extends BaseActivity {

    public static final String HEAD_FILE_NAME = "head.jpg";

    /**
     * Longest side the picture is decoded to, and the longest side of the written head.
     */
    private static final int MAX_DECODE_SIZE = 1600;
    private static final int MAX_OUTPUT_SIZE = 640;
    private static final float MAX_ZOOM = 4.0f;

    private ImageView mImageView;
    private PicCropViewFinder mFinder;
    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    /**
     * Set once the first layout has given the frame a size. Touches are ignored until then, and
     * crop tries to initialise on demand.
     */
    private boolean mInited;
    private float mMinScale;
    /**
     * The picture's display scale and its top-left offset in finder coordinates; the image matrix
     * is built from these three values.
     */
    private float mScale;
    private float mTransX;
    private float mTransY;
    private float mLastX;
    private float mLastY;
    /**
     * Id of the finger that drags; -1 when no finger is down.
     */
    private int mActivePointerId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.crop_photo_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageView = (ImageView) findViewById(R.id.crop_photo_iv);
        mFinder = (PicCropViewFinder) findViewById(R.id.crop_photo_finder);
        Button cancelBtn = (Button) findViewById(R.id.crop_photo_cancel_btn);
        Button confirmBtn = (Button) findViewById(R.id.crop_photo_confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });

        // Null covers a missing or unreadable file and an out-of-memory decode; the screen then
        // closes with a toast and no result.
        mBitmap = decode(getIntent().getStringExtra(AppIntentGlobalName.PIC_PATH));
        if (mBitmap == null) {
            showToast(R.string.ucf_photo_load_fail, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setImageBitmap(mBitmap);

        mScaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps the scale between mMinScale and four times it. With mMinScale 1.33, a
                // pinch can reach at most about 5.33.
                float newScale = Math.max(mMinScale,
                        Math.min(mMinScale * MAX_ZOOM, mScale * detector.getScaleFactor()));
                float factor = newScale / mScale;
                // Zooms around the fingers' focus point.
                mTransX = detector.getFocusX() - (detector.getFocusX() - mTransX) * factor;
                mTransY = detector.getFocusY() - (detector.getFocusY() - mTransY) * factor;
                mScale = newScale;
                applyMatrix();
                return true;
            }
        });
        mFinder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onFinderTouch(event);
            }
        });
        mFinder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout callbacks keep coming, but the picture is fitted only once; later layouts
                // would otherwise undo the user's drag and zoom.
                if (!mInited && mBitmap != null && mFinder.getWidth() > 0 && mFinder.getHeight() > 0) {
                    initMatrix();
                }
            }
        });
    }

    /**
     * Decodes the picture no larger than MAX_DECODE_SIZE and turns it upright as its EXIF says.
     * Null when the file cannot be read.
     */
    private static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample size doubles until the longest side fits. A 4000x3000 file gives 4000, then
        // 2000, then 1000, so it decodes at sample size 4 to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // A missing or unreadable EXIF tag leaves the picture unrotated, and so do flipped
            // orientations.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
            // createBitmap can return the source itself, which must not be recycled because it
            // becomes the result.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * The frame PicCropViewFinder draws: a square, crop_photo_margin from the sides, centred
     * vertically.
     */
    private RectF frameRect() {
        // Uses getFinderWith and getFinderHeight when they are positive, and otherwise the view's
        // own size.
        int width = mFinder.getFinderWith() > 0 ? mFinder.getFinderWith() : mFinder.getWidth();
        int height = mFinder.getFinderHeight() > 0 ? mFinder.getFinderHeight() : mFinder.getHeight();
        int margin = getResources().getDimensionPixelSize(R.dimen.crop_photo_margin);
        // On a 1080x1920 finder with a 40-pixel margin, half is 500, so the frame is 40..1040
        // across and 460..1460 down.
        int half = (width - margin * 2) / 2;
        return new RectF(margin, height / 2 - half, width - margin, height / 2 + half);
    }

    /**
     * Fits the picture so that it just covers the frame, centred on it.
     */
    private void initMatrix() {
        RectF frame = frameRect();
        if (frame.width() <= 0 || frame.height() <= 0) {
            return;
        }
        mInited = true;
        // The larger ratio makes both sides cover the frame. A 1000x750 picture in a 1000x1000
        // frame gives max(1.0, 1.33) = 1.33, so it shows about 1333x1000.
        mMinScale = Math.max(frame.width() / mBitmap.getWidth(), frame.height() / mBitmap.getHeight());
        mScale = mMinScale;
        // Centres the picture on the frame. In that example, transX = 540 - 666.7 = -126.7 and
        // transY = 960 - 500 = 460.
        mTransX = frame.centerX() - mBitmap.getWidth() * mScale / 2;
        mTransY = frame.centerY() - mBitmap.getHeight() * mScale / 2;
        applyMatrix();
    }

    /**
     * Keeps the picture covering the frame, then shows it at the current scale and offset.
     */
    private void applyMatrix() {
        RectF frame = frameRect();
        float width = mBitmap.getWidth() * mScale;
        float height = mBitmap.getHeight() * mScale;
        // The offset is kept between frame.right - width and frame.left. For the 1333-wide picture
        // that range is -293..40, so no gap opens beside the frame.
        mTransX = Math.min(frame.left, Math.max(frame.right - width, mTransX));
        mTransY = Math.min(frame.top, Math.max(frame.bottom - height, mTransY));
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate(mTransX, mTransY);
        mImageView.setImageMatrix(mMatrix);
    }

    private boolean onFinderTouch(MotionEvent event) {
        // Touches are still consumed before initialisation, but they move nothing.
        if (!mInited) {
            return true;
        }
        // Every event goes to the scale detector first. Moves below are dropped while a pinch is
        // in progress, so the picture does not jump.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!mScaleDetector.isInProgress()) {
                    mTransX += x - mLastX;
                    mTransY += y - mLastY;
                    applyMatrix();
                }
                // The last position is updated even during a pinch. That keeps the first drag
                // after the pinch relative to where the finger now is.
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == mActivePointerId) {
                    // The finger that was dragging went up: go on with another one.
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                break;
            default:
                break;
        }
        // Returns true to consume every event, so the finder keeps receiving the whole gesture.
        return true;
    }

    /**
     * Writes the framed part of the picture to head.jpg and returns its path.
     */
    private void crop() {
        if (!mInited) {
            initMatrix();
            if (!mInited) {
                return;
            }
        }
        RectF frame = frameRect();
        // Maps the frame's corner into bitmap pixels. With transX -126.7 and scale 1.33, x = (40 +
        // 126.7) / 1.33 = 125; y = (460 - 460) / 1.33 = 0.
        int x = Math.max(0, Math.round((frame.left - mTransX) / mScale));
        int y = Math.max(0, Math.round((frame.top - mTransY) / mScale));
        // Rounding can push the size one pixel past the bitmap edge, so it is capped at what
        // remains. 1000 / 1.33 gives 750 by 750 here.
        int width = Math.min(Math.round(frame.width() / mScale), mBitmap.getWidth() - x);
        int height = Math.min(Math.round(frame.height() / mScale), mBitmap.getHeight() - y);
        File dir = XApplication.getInstance().getExternalCacheDir();
        // A zero size, or no external cache directory, fails with a toast and leaves the screen
        // open.
        if (width <= 0 || height <= 0 || dir == null) {
            showToast(R.string.ucf_photo_save_fail, Toast.LENGTH_SHORT);
            return;
        }
        Matrix matrix = new Matrix();
        int longest = Math.max(width, height);
        // Only larger crops are scaled down. A 750x750 crop gets the factor 640 / 750 = 0.853 and
        // is written as 640x640.
        if (longest > MAX_OUTPUT_SIZE) {
            float scale = MAX_OUTPUT_SIZE / (float) longest;
            matrix.setScale(scale, scale);
        }
        File file = new File(dir, HEAD_FILE_NAME);
        Bitmap cropped = null;
        FileOutputStream out = null;
        boolean saved = false;
        try {
            cropped = Bitmap.createBitmap(mBitmap, x, y, width, height, matrix, true);
            out = new FileOutputStream(file);
            saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        } catch (OutOfMemoryError e) {
            saved = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
            // If createBitmap handed back the source itself, it is left alone here, because it is
            // still being shown and is recycled in onDestroy.
            if (cropped != null && cropped != mBitmap) {
                cropped.recycle();
            }
        }
        if (!saved) {
            showToast(R.string.ucf_photo_save_fail, Toast.LENGTH_SHORT);
            return;
        }
        Intent data = new Intent();
        data.putExtra(AppIntentGlobalName.PIC_PATH, file.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            // The drawable is cleared first so the view no longer draws the recycled bitmap.
            // mBitmap is null when decoding failed, and this step is then skipped.
            mImageView.setImageDrawable(null);
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
