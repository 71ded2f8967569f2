/*
 * Shows each adapter row inside a MenuLayout built by MenuAdapter: the row's own view with a strip
 * of image buttons laid out past its right edge, both shifted left by the row's swipe offset. A
 * gesture starts in dispatchTouchEvent, which records the down point, the row under it and that
 * row's offset, and may consume the whole gesture to close another row. onInterceptTouchEvent and
 * onTouchEvent then share detectDirection to fix mTouchState. A horizontal drag feeds setOffset,
 * and settle or a button tap animates the row with smoothScrollTo. mTouchLayout, mOpenLayout,
 * mDownOffset and mTouchState are shared by all of these, and only ACTION_DOWN resets them for a
 * new gesture.
 */
package com.evlelio.concert.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped to the left to reveal a menu of buttons built by the
 * SwipeMenuCreator (per row view type; a type given no buttons does not swipe). A swipe past half
 * the menu's width leaves it open, less closes it again. One row is open at a time: touching
 * another row, or tapping the open row, closes it. A tap on a button reports the row's adapter
 * position and the button's index to the OnMenuItemClickListener, which returns false to have
 * the menu closed. Header and footer rows are left alone.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Direction of the current gesture: NONE until the finger passes mTouchSlop, then X (a row
     * swipe handled here) or Y (left to the list's vertical scroll); reset at each ACTION_DOWN and
     * by settle.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;
    /**
     * Length in milliseconds of every smoothScrollTo animation.
     */
    private static final int ANIMATION_DURATION = 200;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Distance in pixels a finger must travel before detectDirection picks a direction, from
     * ViewConfiguration in init.
     */
    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * Offset the touched row had at ACTION_DOWN, so dragging an already open row continues from
     * where it is: open at 300, finger moves 100 to the right, offset becomes 300 + (-100) = 200.
     */
    private int mDownOffset;
    /**
     * Row under the finger for the current gesture.
     */
    private MenuLayout mTouchLayout;
    /**
     * Row whose menu is open, if any.
     */
    private MenuLayout mOpenLayout;
    /**
     * Set when the gesture's only effect is to close another row's menu.
     */
    private boolean mSwallowGesture;

    public interface OnMenuItemClickListener {
        /**
         * @param position adapter position of the row
         * @param menu     the row's menu
         * @param index    index of the button in the menu
         * @return false to close the menu, true to leave it open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows must come from MenuAdapter for findLayoutAt to find a MenuLayout; a null adapter is
        // passed on unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Handled here, before any intercept or touch callback, so the down point, touched row and
        // its offset are ready for detectDirection and onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN) {
            mSwallowGesture = false;
            mTouchState = TOUCH_STATE_NONE;
            mDownX = ev.getX();
            mDownY = ev.getY();
            mTouchLayout = findLayoutAt(ev.getX(), ev.getY());
            // The getOffset() > 0 test skips a row that is already back at zero; when a row is
            // closed here the rest of the gesture never reaches the list, so the touched row gets
            // neither a click nor a swipe.
            if (mOpenLayout != null && mOpenLayout != mTouchLayout && mOpenLayout.getOffset() > 0) {
                mOpenLayout.smoothScrollTo(0);
                mOpenLayout = null;
                mSwallowGesture = true;
            }
            mDownOffset = mTouchLayout == null ? 0 : mTouchLayout.getOffset();
        }
        // Every swallowed event returns true unseen by the list until up or cancel clears the
        // flag.
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the gesture here lets a sideways drag that began over a clickable child of the
        // row reach onTouchEvent; disallowing the parent's intercept keeps an enclosing scroller
        // from stealing it.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_NONE) {
            detectDirection(ev);
            if (mTouchState == TOUCH_STATE_X) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When no child took the down, the list receives moves without
                // onInterceptTouchEvent being asked, so the direction must be detected here too.
                if (mTouchState == TOUCH_STATE_NONE) {
                    detectDirection(ev);
                    if (mTouchState == TOUCH_STATE_X) {
                        // The list stops treating the gesture as a press or a scroll.
                        cancelSuperTouch(ev);
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mTouchState == TOUCH_STATE_X) {
                    // Dragging left raises the offset and setOffset clamps it: menu 240 wide,
                    // closed row, 100 left gives 100, 300 left gives 240. mTouchLayout is non-null
                    // because detectDirection picks X only with a row under the finger.
                    mTouchLayout.setOffset(mDownOffset + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_X) {
                    settle();
                    return true;
                }
                // NONE here means the finger never left the slop, i.e. a tap; cancelSuperTouch
                // keeps the list from firing the row's item click.
                if (mTouchState == TOUCH_STATE_NONE && mTouchLayout != null
                        && mTouchLayout == mOpenLayout && mTouchLayout.getOffset() > 0) {
                    // A tap on an open row closes it instead of clicking the row.
                    mOpenLayout.smoothScrollTo(0);
                    mOpenLayout = null;
                    cancelSuperTouch(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    settle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void detectDirection(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Vertical wins ties, so an exact diagonal scrolls the list. A sideways move needs a row
        // with a non-empty menu, so headers, footers and button-less types stay NONE and are
        // checked again on later moves.
        if (dy > mTouchSlop && dy >= dx) {
            mTouchState = TOUCH_STATE_Y;
        } else if (dx > mTouchSlop && dx > dy && mTouchLayout != null && mTouchLayout.getMenuWidth() > 0) {
            mTouchState = TOUCH_STATE_X;
            // Keeps at most one menu open when a swipe starts on a different row.
            if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
                mOpenLayout.smoothScrollTo(0);
                mOpenLayout = null;
            }
        }
    }

    private void cancelSuperTouch(MotionEvent ev) {
        // A copy turned into ACTION_CANCEL goes straight to ListView's handling rather than this
        // class's onTouchEvent, so the swipe logic is not re-entered; the copy is recycled
        // afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Ends a swipe: open if more than half the menu shows, else closed.
     */
    private void settle() {
        mTouchState = TOUCH_STATE_NONE;
        if (mTouchLayout == null) {
            return;
        }
        // Integer half of the menu, strictly exceeded: with a 240 menu, offset 121 opens to 240
        // and offset 120 closes to 0.
        if (mTouchLayout.getOffset() > mTouchLayout.getMenuWidth() / 2) {
            mTouchLayout.smoothScrollTo(mTouchLayout.getMenuWidth());
            mOpenLayout = mTouchLayout;
        } else {
            mTouchLayout.smoothScrollTo(0);
            if (mOpenLayout == mTouchLayout) {
                mOpenLayout = null;
            }
        }
    }

    private MenuLayout findLayoutAt(float x, float y) {
        // pointToPosition counts header rows too; subtracting the first visible position gives the
        // child index, and header or footer children are not MenuLayouts, so they yield null.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return (child instanceof MenuLayout) ? (MenuLayout) child : null;
    }

    private void onMenuButtonClick(MenuLayout layout, int index) {
        // Without a listener keepOpen stays false, so a button tap just closes the menu.
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.mPosition, layout.mMenu, index);
        }
        if (!keepOpen) {
            layout.smoothScrollTo(0);
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
        }
    }

    /**
     * A row: the adapter's view, with the menu laid out just past its right edge. Both are moved
     * left together by the swipe offset.
     */
    private class MenuLayout extends ViewGroup {

        private View mContentView;
        private LinearLayout mMenuView;
        private SwipeMenu mMenu;
        private SwipeMenuCreator mCreator;
        /**
         * Adapter position of the item currently bound, rewritten by MenuAdapter.getView on every
         * bind.
         */
        private int mPosition;
        private int mMenuWidth;
        /**
         * Swipe distance in pixels: 0 is closed, mMenuWidth fully open.
         */
        private int mOffset;
        private ValueAnimator mAnimator;

        MenuLayout(Context context, View contentView, SwipeMenu menu, SwipeMenuCreator creator) {
            super(context);
            mMenu = menu;
            mCreator = creator;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            // Indexes follow getMenuItems order, and each button's listener captures its own
            // index.
            int index = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                final int itemIndex = index++;
                ImageView button = new ImageView(context);
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setImageDrawable(item.getIcon());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(MenuLayout.this, itemIndex);
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            setContentView(contentView);
            addView(mMenuView);
        }

        View getContentView() {
            return mContentView;
        }

        void setContentView(View contentView) {
            if (contentView == mContentView) {
                return;
            }
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = contentView;
            // Index 0 keeps the content before the menu strip among the children; applyOffset
            // gives a new content view the row's current shift.
            addView(contentView, 0);
            applyOffset();
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        int getOffset() {
            return mOffset;
        }

        void setOffset(int offset) {
            // With no buttons mMenuWidth is 0, so the offset always stays 0.
            mOffset = Math.max(0, Math.min(offset, mMenuWidth));
            applyOffset();
        }

        private void applyOffset() {
            if (mContentView != null) {
                // Translation moves both children without relayout: row 1080 wide, menu 240,
                // offset 240 puts the content at -240..840 and the menu at 840..1080.
                mContentView.setTranslationX(-mOffset);
            }
            mMenuView.setTranslationX(-mOffset);
        }

        void smoothScrollTo(int offset) {
            // Only one animator writes the offset at a time, and the new one starts from the
            // current mOffset, so an interrupted open or close carries on from where it stopped.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(mOffset, offset);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        /**
         * Used when a row view is recycled, so a reused row never shows a menu left open or
         * mid-animation.
         */
        void closeNow() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            setOffset(0);
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            // Lets a horizontally paging parent leave the swipe to this row.
            return direction > 0 ? mOffset < mMenuWidth : mOffset > 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            // A content view with a fixed height gets exactly that, otherwise the list's height
            // spec; the row takes the content's height and the menu strip is forced to that height
            // and to mMenuWidth.
            int contentHeightSpec = (lp != null && lp.height >= 0)
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = mContentView.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mContentView.layout(0, 0, width, height);
            mMenuView.layout(width, 0, width + mMenuWidth, height);
        }
    }

    /**
     * Wraps the caller's adapter so each row view comes inside a MenuLayout.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout;
            // A recycled row is reused only if built by the current creator, so after
            // setMenuCreator old rows are rebuilt with new menus; the kept menu matches because
            // ListView recycles rows per view type.
            if (convertView instanceof MenuLayout && ((MenuLayout) convertView).mCreator == mMenuCreator) {
                layout = (MenuLayout) convertView;
                layout.closeNow();
                // The row now shows another item, so it can no longer be the open one.
                if (mOpenLayout == layout) {
                    mOpenLayout = null;
                }
                layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
            } else {
                View content = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                // Set before create so the creator can choose buttons by view type.
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new MenuLayout(getContext(), content, menu, mMenuCreator);
            }
            // Set on every bind so button clicks report the row's current item.
            layout.mPosition = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its change notifications refresh this list
            // directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Forwarded view types keep recycling per type, which keeps each reused MenuLayout's
            // menu right for its row.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
