package com.evlelio.concert.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The main screen's tab row: one ImageTextButton per page of the ViewPager, sharing the width.
 * The current page's tab shows its icon and the others show their titles (the adapter's page
 * titles). While the pager is dragged, the tab being left turns from icon to title and the tab
 * being entered from title to icon, following the drag. Tapping a tab opens its page.
 */
public class PagerTabStrip extends LinearLayout {

    private ViewPager mViewPager;
    private int[] mIcons;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private final PageListener mPageListener = new PageListener();
    private int mCurrentPosition = 0;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Icon resources, one per page in page order; a selected tab shows its icon.
     */
    public void setIcons(int[] icons) {
        mIcons = icons;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Binds the strip to a pager whose adapter is already set, and builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Gets the pager's page events after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's page count and titles.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageTextButton tab = new ImageTextButton(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setTextString(title == null ? "" : title.toString());
            if (mIcons != null && i < mIcons.length) {
                tab.setImageIcon(mIcons[i]);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        mCurrentPosition = mViewPager.getCurrentItem();
        updateTabStates();
    }

    /**
     * Settles every tab: icon for the current page, title for the others.
     */
    private void updateTabStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageTextButton) {
                ImageTextButton tab = (ImageTextButton) child;
                boolean selected = i == mCurrentPosition;
                tab.setButtonFocusable(selected);
                // Puts the shown view back at full size after a drag left it part-scaled.
                tab.setAni(selected ? 0f : 1f, true);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Between page position and position + 1: the left tab goes from icon (offset 0) to
            // title (offset 1), the right tab the other way.
            if (positionOffset > 0 && position + 1 < getChildCount()) {
                ((ImageTextButton) getChildAt(position)).setAni(positionOffset, true);
                ((ImageTextButton) getChildAt(position + 1)).setAni(1 - positionOffset, true);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                updateTabStates();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mCurrentPosition = mViewPager.getCurrentItem();
                updateTabStates();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
