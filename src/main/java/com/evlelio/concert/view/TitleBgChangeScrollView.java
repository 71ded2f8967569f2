package com.evlelio.concert.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The user pages' scroll view: the same fading title bar as CustomScrollView, under the listener
 * name those pages use.
 */
public class TitleBgChangeScrollView extends CustomScrollView {

    public interface OnTitleBarBgAlphaChangeListener extends OnTitleBarAlphaChangeListener {
    }

    public TitleBgChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleBarBgAlphaChangeListener(OnTitleBarBgAlphaChangeListener listener) {
        setTitleBarAlphaChangeListener(listener);
    }
}
