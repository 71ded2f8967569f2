package com.evlelio.concert.view.pulltorefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view (the refreshable view) with pull-to-refresh: when the view is scrolled
 * to its start, pulling further down reveals a header that asks to release; releasing past the
 * header's height starts a refresh (the header stays shown with a spinner until
 * onRefreshComplete). The same at the end, pulling up, loads more. Which ends react is set by
 * the Mode.
 *
 * The header and footer sit just outside the visible area (negative padding) and are revealed by
 * scrolling this layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final int STATE_RESET = 0;
    static final int STATE_PULL_TO_REFRESH = 1;
    static final int STATE_RELEASE_TO_REFRESH = 2;
    static final int STATE_REFRESHING = 3;

    /**
     * The content moves by the finger's travel divided by this.
     */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION = 200;

    public enum Mode {
        /**
         * No pulling at either end.
         */
        DISABLED,
        /**
         * Pull down at the start to refresh.
         */
        PULL_FROM_START,
        /**
         * Pull up at the end to load more.
         */
        PULL_FROM_END,
        /**
         * Both of the above.
         */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Told when a pull from either end is released far enough.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told separately about a pull from the start (down) and from the end (up).
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    private float mInitialY;
    private float mLastX;
    private float mLastY;
    private boolean mIsBeingDragged = false;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);

        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLoadingLayouts();
    }

    /**
     * Builds the wrapped view; the layout's attributes are passed on to it.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the wrapped view shows its very start, so a pull down may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the wrapped view shows its very end, so a pull up may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateLoadingLayouts();
        }
    }

    public final boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * Replaces any OnRefreshListener2.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /**
     * Replaces any OnRefreshListener.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Ends a refresh: the header or footer slides away. Does nothing when not refreshing.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(STATE_RESET);
        }
    }

    /**
     * The labels of the header (includeStart), the footer (includeEnd), or both.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeaderLayout : null;
        final LoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) {
                    start.setPullLabel(pullLabel);
                }
                if (end != null) {
                    end.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) {
                    start.setRefreshingLabel(refreshingLabel);
                }
                if (end != null) {
                    end.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) {
                    start.setReleaseLabel(releaseLabel);
                }
                if (end != null) {
                    end.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    private void updateLoadingLayouts() {
        mHeaderLayout.setVisibility(mMode.permitsPullFromStart() ? VISIBLE : GONE);
        mFooterLayout.setVisibility(mMode.permitsPullFromEnd() ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header and footer are pushed out of view by a negative padding of their heights.
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int headerHeight = 0;
        int footerHeight = 0;
        if (mHeaderLayout.getVisibility() != GONE) {
            mHeaderLayout.measure(childWidthSpec, unspecified);
            headerHeight = mHeaderLayout.getMeasuredHeight();
        }
        if (mFooterLayout.getVisibility() != GONE) {
            mFooterLayout.measure(childWidthSpec, unspecified);
            footerHeight = mFooterLayout.getMeasuredHeight();
        }
        if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight
                || getPaddingLeft() != 0 || getPaddingRight() != 0) {
            setPadding(0, -headerHeight, 0, -footerHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isPullEnabled() {
        return mMode.permitsPullFromStart() || mMode.permitsPullFromEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mInitialY = mLastY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing the content scrolls as usual.
                if (isRefreshing()) {
                    return false;
                }
                float dy = ev.getY() - mLastY;
                float dx = ev.getX() - mLastX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        startDrag(ev, Mode.PULL_FROM_START);
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        startDrag(ev, Mode.PULL_FROM_END);
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    private void startDrag(MotionEvent ev, Mode mode) {
        mIsBeingDragged = true;
        mCurrentMode = mode;
        mInitialY = ev.getY();
        mLastY = mInitialY;
        mLastX = ev.getX();
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the content did not take the touch (e.g. it is empty).
                mLastX = ev.getX();
                mLastY = ev.getY();
                mInitialY = mLastY;
                return !isRefreshing();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && !isRefreshing()) {
                    float dy = ev.getY() - mInitialY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                            startDrag(ev, Mode.PULL_FROM_START);
                        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            startDrag(ev, Mode.PULL_FROM_END);
                        }
                    }
                }
                if (mIsBeingDragged) {
                    mLastY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        setState(STATE_REFRESHING);
                    } else {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Moves the content with the finger and switches between "pull" and "release" once the pull
     * passes the height of the header (or footer).
     */
    private void pullEvent() {
        int maxPull = Math.round(getHeight() / FRICTION);
        int scroll;
        int itemHeight;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
            scroll = Math.min(scroll, maxPull);
            itemHeight = mFooterLayout.getHeight();
        } else {
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
            scroll = Math.max(scroll, -maxPull);
            itemHeight = mHeaderLayout.getHeight();
        }
        scrollTo(0, scroll);
        if (scroll != 0) {
            int state = Math.abs(scroll) > itemHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
            if (state != mState) {
                setState(state);
            }
        }
    }

    private void setState(int state) {
        mState = state;
        LoadingLayout current = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case STATE_RESET:
                mIsBeingDragged = false;
                mHeaderLayout.setState(STATE_RESET);
                mFooterLayout.setState(STATE_RESET);
                smoothScrollTo(0);
                break;
            case STATE_PULL_TO_REFRESH:
            case STATE_RELEASE_TO_REFRESH:
                current.setState(state);
                break;
            case STATE_REFRESHING:
                current.setState(state);
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END
                        ? mFooterLayout.getHeight() : -mHeaderLayout.getHeight());
                callRefreshListener();
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
