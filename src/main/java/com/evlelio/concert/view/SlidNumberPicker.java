/*
 * A NumberPicker that restyles each child as it is added. Every addView overload lets the parent
 * attach the child first and then passes it to one styling routine, so children the picker adds
 * itself are covered as well as later ones.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlelio.R;

public class SlidNumberPicker extends NumberPicker {

    public SlidNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addView(View child)
    {
        super.addView(child);   
        childViewStyle(child);
    }

    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        childViewStyle(child);
    }

    public void addView(View child, ViewGroup.LayoutParams params)
    {
        super.addView(child, params);
        childViewStyle(child);
    }

    /**
     * The EditText gets a fixed colour, 13sp text and a single line, and with no input type,
     * cursor or focus it shows the value but cannot be typed into; other TextViews are only forced
     * onto one line.
     */
    private void childViewStyle(View view)
    {
        if (view instanceof EditText) {
            EditText editView = ((EditText) view);
            editView.setTextColor(getResources().getColor(R.color.text_color_24252e));
            editView.setTextSize(13);
            editView.setSingleLine(true);
            editView.setInputType(InputType.TYPE_NULL);

            editView.setCursorVisible(false);
            editView.setClickable(false);
            editView.setFocusable(false);
            editView.clearFocus();
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setSingleLine(true);
        }
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(displayedValues);
    }

}
