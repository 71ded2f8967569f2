package com.evlelio.concert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for the user pages whose title bar background follows the scroll: the listener gets
 * 0 at the top, rising linearly to 1 once the content has moved FADE_DISTANCE_DP up.
 */
public class TitleBgChangeScrollView extends ScrollView {

    /**
     * Scroll distance, in dp, over which the alpha goes from 0 to 1.
     */
    private static final int FADE_DISTANCE_DP = 180;

    private OnTitleBarBgAlphaChangeListener mTitleBarBgAlphaChangeListener;
    private float mLastAlpha = -1f;

    public interface OnTitleBarBgAlphaChangeListener {
        void onAlphaChangeListener(float alpha);
    }

    public TitleBgChangeScrollView(Context context) {
        super(context);
    }

    public TitleBgChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBgChangeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is told the alpha for the current position at once, then on every change. Null
     * stops the reports.
     */
    public void setTitleBarBgAlphaChangeListener(OnTitleBarBgAlphaChangeListener listener) {
        mTitleBarBgAlphaChangeListener = listener;
        mLastAlpha = -1f;
        notifyAlpha(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyAlpha(t);
    }

    private void notifyAlpha(int scrollY) {
        if (mTitleBarBgAlphaChangeListener == null) {
            return;
        }
        float distance = FADE_DISTANCE_DP * getResources().getDisplayMetrics().density;
        float alpha = Math.max(0f, Math.min(1f, scrollY / distance));
        if (alpha != mLastAlpha) {
            mLastAlpha = alpha;
            mTitleBarBgAlphaChangeListener.onAlphaChangeListener(alpha);
        }
    }
}
