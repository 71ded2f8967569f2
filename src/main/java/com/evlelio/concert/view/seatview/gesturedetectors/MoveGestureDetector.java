package com.evlelio.concert.view.seatview.gesturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects drags with one or more fingers. The focus point is the average of the fingers down;
 * on each move the listener reads, from getFocusDelta(), how far that point went since the move
 * it last accepted. A finger going down or up moves the average without any drag, so the
 * reference point is re-taken then instead of reporting a jump.
 */
public class MoveGestureDetector {

    /**
     * Receives the drag. onMoveBegin may refuse the gesture; onMove returns whether it used the
     * delta (if not, the next delta is measured from the same reference point).
     */
    public interface OnMoveGestureListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * Listener with every callback stubbed out except that it accepts the gesture; override the
     * ones needed.
     */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener mListener;
    private boolean mInProgress;
    private PointF mPrevFocus = new PointF();
    private PointF mCurrFocus = new PointF();
    private PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFocusDelta.set(0, 0);
                computeFocus(event, -1, mPrevFocus);
                mInProgress = mListener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                computeFocus(event, -1, mPrevFocus);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger still counts in this event; leave it out.
                computeFocus(event, event.getActionIndex(), mPrevFocus);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress) {
                    computeFocus(event, -1, mCurrFocus);
                    mFocusDelta.set(mCurrFocus.x - mPrevFocus.x, mCurrFocus.y - mPrevFocus.y);
                    if (mListener.onMove(this)) {
                        mPrevFocus.set(mCurrFocus);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onMoveEnd(this);
                }
                mInProgress = false;
                mFocusDelta.set(0, 0);
                break;
        }
        return true;
    }

    /**
     * Average position of the pointers in the event, leaving out the one at skipIndex (-1 keeps
     * all).
     */
    private static void computeFocus(MotionEvent event, int skipIndex, PointF out) {
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count > 0) {
            out.set(sumX / count, sumY / count);
        }
    }

    /**
     * Movement of the focus point since the last accepted move, in pixels.
     */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    public boolean isInProgress() {
        return mInProgress;
    }
}
