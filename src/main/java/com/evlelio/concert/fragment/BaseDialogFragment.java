/*
 * Dialog fragment whose style and theme callers set through the Set methods before creation.
 * onCreate passes them to setStyle before super.onCreate, so they must be set before the fragment
 * is created.
 */
package com.evlelio.concert.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    private int mStyle = STYLE_NORMAL;
    private int mTheme = android.R.style.Theme_Dialog;

    public void SetStyle(int style) {
        mStyle = style;
    }

    public void SetTheme(int theme) {
        mTheme = theme;
    }

    public void SetStyleTheme(int style, int theme) {
        mStyle = style;
        mTheme = theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(mStyle, mTheme);
        super.onCreate(savedInstanceState);
    }
}
