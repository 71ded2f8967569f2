/*
 * Builds its children in code, a small spinner left of a text label in a centred row, with the
 * constructor's isHeader picking default texts for the pull-down or pull-up end. setState, driven
 * with PullToRefreshBase's state constants, chooses which of the three stored labels is shown and
 * whether the spinner appears. Each label setter stores its text and replays the last state, so a
 * change shows at once.
 */
package com.evlelio.concert.view.pulltorefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The indicator above (pull from start) or below (pull from end) a PullToRefreshBase's content: a
 * label that follows the pull state, and a spinner while refreshing.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private ProgressBar mProgressBar;
    private TextView mLabel;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    /**
     * Remembered so the label setters can reapply it; starting at reset shows the pull label
     * first.
     */
    private int mState = PullToRefreshBase.STATE_RESET;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        // GONE rather than INVISIBLE, so the label sits centred alone until a refresh shows the
        // spinner.
        mProgressBar.setVisibility(View.GONE);
        LayoutParams barParams = new LayoutParams(dp(20), dp(20));
        barParams.rightMargin = dp(8);
        addView(mProgressBar, barParams);

        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabel.setTextColor(Color.parseColor("#666666"));
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (isHeader) {
            mPullLabel = "下拉刷新";
            mReleaseLabel = "松开刷新";
            mRefreshingLabel = "正在刷新...";
        } else {
            mPullLabel = "上拉加载更多";
            mReleaseLabel = "松开加载更多";
            mRefreshingLabel = "正在加载...";
        }
        mLabel.setText(mPullLabel);
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 1.33 is 26.6, plus 0.5 gives 27 rather than
     * the truncated 26.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    void setState(int state) {
        mState = state;
        switch (state) {
            case PullToRefreshBase.STATE_REFRESHING:
                mProgressBar.setVisibility(View.VISIBLE);
                mLabel.setText(mRefreshingLabel);
                break;
            case PullToRefreshBase.STATE_RELEASE_TO_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mLabel.setText(mReleaseLabel);
                break;
            // Covers STATE_RESET and STATE_PULL_TO_REFRESH alike: no spinner and the pull label.
            default:
                mProgressBar.setVisibility(View.GONE);
                mLabel.setText(mPullLabel);
                break;
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // Reapplying the current state shows the new text at once if the pull label is the one on
        // screen.
        setState(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        setState(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        setState(mState);
    }
}
