package com.evlelio.concert.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that remembers the page object its adapter created for each position, so the adapter
 * can find the view to remove again by position alone.
 */
public class CustomViewPager extends ViewPager {

    private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the adapter's instantiateItem with the page it created.
     */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    /**
     * The view that shows the page recorded for this position: the page itself, or the
     * OutlineContainer child of this pager that wraps it. Null when nothing is recorded.
     */
    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        if (o == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == o) {
                return child;
            }
            if (child instanceof OutlineContainer && ((OutlineContainer) child).getChildAt(0) == o) {
                return child;
            }
        }
        return (o instanceof View) ? (View) o : null;
    }

    /**
     * Drops every recorded page; call when the screen goes away.
     */
    public void release() {
        mObjs.clear();
    }
}
