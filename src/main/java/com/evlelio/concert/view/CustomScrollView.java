package com.evlelio.concert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports, as it scrolls, how far the title bar should have faded in: 0 at the
 * top, rising linearly to 1 once the content has moved FADE_DISTANCE_DP up.
 */
public class CustomScrollView extends ScrollView {

    /**
     * Scroll distance, in dp, over which the alpha goes from 0 to 1.
     */
    private static final int FADE_DISTANCE_DP = 180;

    private OnTitleBarAlphaChangeListener mTitleBarAlphaChangeListener;
    private float mLastAlpha = -1f;

    public interface OnTitleBarAlphaChangeListener {
        void onAlphaChangeListener(float alpha);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is told the alpha for the current position at once, then on every change.
     */
    public void setTitleBarAlphaChangeListener(OnTitleBarAlphaChangeListener listener) {
        mTitleBarAlphaChangeListener = listener;
        mLastAlpha = -1f;
        notifyAlpha(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyAlpha(t);
    }

    private void notifyAlpha(int scrollY) {
        if (mTitleBarAlphaChangeListener == null) {
            return;
        }
        float distance = FADE_DISTANCE_DP * getResources().getDisplayMetrics().density;
        float alpha = Math.max(0f, Math.min(1f, scrollY / distance));
        if (alpha != mLastAlpha) {
            mLastAlpha = alpha;
            mTitleBarAlphaChangeListener.onAlphaChangeListener(alpha);
        }
    }
}
