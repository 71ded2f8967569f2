package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a large picture: after initImageView the image is fitted and centred in the given
 * area, then it can be zoomed with two fingers (from the fitted size up to MAX_ZOOM times it) and
 * dragged with one. The image never leaves a gap at an edge it covers.
 */
public class ScaleImageView extends ImageView {

    private static final float MAX_ZOOM = 4.0f;

    private Matrix mMatrix = new Matrix();
    private float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private int mViewWidth;
    private int mViewHeight;
    private float mMinScale = 1f;
    private float mMaxScale = MAX_ZOOM;
    private boolean mInited = false;
    private float mLastX;
    private float mLastY;
    private int mActivePointerId = -1;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Fits the current image into the view, centred, and enables zooming. The screen size given
     * stands in for the view's size while the view is not laid out yet. Call once the image is
     * set.
     */
    public void initImageView(int screenWidth, int screenHeight) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mViewWidth = getWidth() > 0 ? getWidth() : screenWidth;
        mViewHeight = getHeight() > 0 ? getHeight() : screenHeight;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        mMinScale = Math.min((float) mViewWidth / dw, (float) mViewHeight / dh);
        mMaxScale = mMinScale * MAX_ZOOM;
        setScaleType(ScaleType.MATRIX);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate((mViewWidth - dw * mMinScale) / 2f, (mViewHeight - dh * mMinScale) / 2f);
        setImageMatrix(mMatrix);
        mInited = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInited) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, follow one that stays down.
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == mActivePointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    fixBounds();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                break;
        }
        return true;
    }

    /**
     * Keeps the image centred on an axis where it is smaller than the view, and flush with the
     * edges on an axis where it is larger.
     */
    private void fixBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= mViewWidth) {
            dx = (mViewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < mViewWidth) {
            dx = mViewWidth - rect.right;
        }
        if (rect.height() <= mViewHeight) {
            dy = (mViewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < mViewHeight) {
            dy = mViewHeight - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mMatrix.getValues(mValues);
            float current = mValues[Matrix.MSCALE_X];
            float factor = detector.getScaleFactor();
            float target = Math.max(mMinScale, Math.min(current * factor, mMaxScale));
            factor = target / current;
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixBounds();
            setImageMatrix(mMatrix);
            return true;
        }
    }
}
