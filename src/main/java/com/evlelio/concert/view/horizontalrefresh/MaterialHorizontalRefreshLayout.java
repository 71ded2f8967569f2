/*
 * Tracks one drag at a time in mState. onInterceptTouchEvent claims a mostly horizontal move when
 * the content sits at the matching end. onTouchEvent then moves the content by translationX and,
 * on release, either parks it at the trigger distance and calls the listener, or slides it back.
 * The two spinners are fixed children behind the content, scaled and faded by showIndicators from
 * the content's translation, both while dragging and on each frame of animateContentTo. During a
 * refresh or load-more no touch is intercepted, so the content scrolls normally until finish
 * resets the state.
 */
package com.evlelio.concert.view.horizontalrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Horizontal pull-to-refresh around one horizontally scrolling child (e.g. a RecyclerView laid
 * out horizontally). When the child is at its left end, dragging it further right reveals a
 * spinner at the left edge; releasing past the trigger distance refreshes (onRefresh) and the
 * spinner keeps spinning until finishRefresh(). With load-more on, the same at the right end
 * loads more (onRefreshLoadMore, ended by finishRefreshLoadMore()).
 */
public class MaterialHorizontalRefreshLayout extends FrameLayout {

    /**
     * The two dragging states are entered only in onInterceptTouchEvent and left on release in
     * onTouchEvent; the two busy states last until finishRefresh or finishRefreshLoadMore.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING_REFRESH = 1;
    private static final int STATE_DRAGGING_LOAD_MORE = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING_MORE = 4;

    /**
     * The content moves half the finger's travel: at density 2 the trigger is 128 px, so the
     * finger must go 256 px past the drag start to refresh.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 200;

    private View mContentView;
    private ProgressBar mRefreshProgress;
    private ProgressBar mLoadMoreProgress;
    private MaterialRefreshListener mMaterialRefreshListener;
    private boolean mIsLoadMore = false;
    private int mState = STATE_IDLE;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set where the drag is claimed, so the travel spent crossing the touch slop does not move the
     * content.
     */
    private float mDragStartX;
    /**
     * Distance the content must be dragged to refresh when released, and where it rests while
     * refreshing.
     */
    private int mTriggerDistance;
    /**
     * Caps the content's translation either way while dragging; 240 px at density 2.
     */
    private int mMaxDistance;
    private int mIndicatorSize;

    public MaterialHorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * density);
        mMaxDistance = (int) (120 * density);
        mIndicatorSize = (int) (32 * density);

        // Added first, so the content (added later, from the layout) covers them until it moves.
        int margin = (mTriggerDistance - mIndicatorSize) / 2;
        mRefreshProgress = new ProgressBar(context);
        mRefreshProgress.setIndeterminate(true);
        LayoutParams left = new LayoutParams(mIndicatorSize, mIndicatorSize,
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The margin centres the spinner in the gap the resting content leaves: at density 2, (128
        // - 64) / 2 = 32 px on each side of the 64 px spinner.
        left.leftMargin = margin;
        addView(mRefreshProgress, left);

        mLoadMoreProgress = new ProgressBar(context);
        mLoadMoreProgress.setIndeterminate(true);
        LayoutParams right = new LayoutParams(mIndicatorSize, mIndicatorSize,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        right.rightMargin = margin;
        addView(mLoadMoreProgress, right);
        // Hides both spinners until the content moves.
        showIndicators(0);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Both spinner fields are assigned before their addView, so they are excluded here; the
        // first other child becomes the content and later children are ignored.
        if (mContentView == null && child != mRefreshProgress && child != mLoadMoreProgress) {
            mContentView = child;
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mMaterialRefreshListener = listener;
    }

    /**
     * Turns pulling at the right end on or off.
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /**
     * Ends a refresh: the content slides back and the spinner goes away.
     */
    public void finishRefresh() {
        // A call while loading more, or when idle, does nothing, so each finish method only ends
        // its own kind of operation.
        if (mState == STATE_REFRESHING) {
            finish();
        }
    }

    /**
     * Ends a load-more: the content slides back and the spinner goes away.
     */
    public void finishRefreshLoadMore() {
        if (mState == STATE_LOADING_MORE) {
            finish();
        }
    }

    private void finish() {
        // The state returns to idle before the slide-back starts, so a new gesture can be
        // intercepted at once.
        mState = STATE_IDLE;
        animateContentTo(0);
        if (mMaterialRefreshListener != null) {
            mMaterialRefreshListener.onFinish();
        }
    }

    private boolean canContentScrollLeft() {
        // Direction -1 asks whether the content can still scroll towards its left end, i.e.
        // whether it is not yet at its start.
        return mContentView != null && ViewCompat.canScrollHorizontally(mContentView, -1);
    }

    private boolean canContentScrollRight() {
        return mContentView != null && ViewCompat.canScrollHorizontally(mContentView, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while busy leaves every touch to the content.
        if (mContentView == null || mState == STATE_REFRESHING || mState == STATE_LOADING_MORE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Every gesture starts idle, so a drag state cannot carry over from an earlier
                // gesture.
                mState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only a move past the slop that is more horizontal than vertical counts; dx = 20,
                // dy = 30 is left to the content or the parent.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0 && !canContentScrollLeft()) {
                        mState = STATE_DRAGGING_REFRESH;
                    } else if (dx < 0 && mIsLoadMore && !canContentScrollRight()) {
                        mState = STATE_DRAGGING_LOAD_MORE;
                    }
                    // Not idle here means one of the two branches above matched.
                    if (mState != STATE_IDLE) {
                        mDragStartX = ev.getX();
                        // Keeps an enclosing scrolling parent from taking the rest of this
                        // gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag this layout behaves as a plain FrameLayout.
        if (mState != STATE_DRAGGING_REFRESH && mState != STATE_DRAGGING_LOAD_MORE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Finger 300 px right of the drag start gives 150 px, kept as is below a 240 px
                // cap; a refresh drag is clamped to [0, max] and a load-more drag to [-max, 0].
                float distance = (ev.getX() - mDragStartX) * DRAG_RATE;
                if (mState == STATE_DRAGGING_REFRESH) {
                    distance = Math.max(0, Math.min(distance, mMaxDistance));
                } else {
                    distance = Math.min(0, Math.max(distance, -mMaxDistance));
                }
                mContentView.setTranslationX(distance);
                showIndicators(distance);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The release is judged by how far the content actually moved, and CANCEL is
                // handled the same as UP.
                float distance = mContentView.getTranslationX();
                if (mState == STATE_DRAGGING_REFRESH && distance >= mTriggerDistance) {
                    mState = STATE_REFRESHING;
                    // Resting at the trigger distance keeps the spinner at full size, since its
                    // fraction is 1 there.
                    animateContentTo(mTriggerDistance);
                    if (mMaterialRefreshListener != null) {
                        mMaterialRefreshListener.onRefresh();
                    }
                } else if (mState == STATE_DRAGGING_LOAD_MORE && -distance >= mTriggerDistance) {
                    mState = STATE_LOADING_MORE;
                    animateContentTo(-mTriggerDistance);
                    if (mMaterialRefreshListener != null) {
                        mMaterialRefreshListener.onRefreshLoadMore();
                    }
                } else {
                    mState = STATE_IDLE;
                    animateContentTo(0);
                }
                return true;
            }
        }
        // Other actions, such as a second finger going down, are consumed while dragging.
        return true;
    }

    private void animateContentTo(float translationX) {
        // Cancelling first stops an earlier slide from fighting the new one.
        mContentView.animate().cancel();
        mContentView.animate()
                .translationX(translationX)
                .setDuration(ANIMATION_DURATION)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Redrawing on every frame shrinks the spinner in step with the content
                        // sliding back.
                        showIndicators(mContentView.getTranslationX());
                    }
                })
                .start();
    }

    /**
     * The spinner on the uncovered side fades and grows in with the distance the content has
     * moved; the other one is hidden.
     */
    private void showIndicators(float translationX) {
        // Translation 64 px with a 128 px trigger gives 0.5 alpha and scale; anything past the
        // trigger is capped at 1.
        float fraction = Math.min(1f, Math.abs(translationX) / mTriggerDistance);
        // Positive translation means the content moved right and uncovers the left (refresh)
        // spinner; a negative value picks the right one.
        ProgressBar shown = translationX > 0 ? mRefreshProgress : mLoadMoreProgress;
        ProgressBar hidden = translationX > 0 ? mLoadMoreProgress : mRefreshProgress;
        hidden.setVisibility(INVISIBLE);
        // At rest both spinners are hidden, the one picked as shown included.
        if (translationX == 0) {
            shown.setVisibility(INVISIBLE);
            return;
        }
        shown.setVisibility(VISIBLE);
        shown.setAlpha(fraction);
        shown.setScaleX(fraction);
        shown.setScaleY(fraction);
    }
}
