package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its text together with its left or right drawable, instead of pinning the
 * drawable to the edge. The text is laid out against the drawable's side and the whole group is
 * shifted to the middle when drawn; a single line without drawables is centred as well.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateGravity();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        updateGravity();
    }

    /**
     * Text goes against the right drawable when only that one is set, else against the left.
     */
    private void updateGravity() {
        Drawable[] drawables = getCompoundDrawables();
        int horizontal = (drawables[0] == null && drawables[2] != null) ? Gravity.RIGHT : Gravity.LEFT;
        int gravity = horizontal | Gravity.CENTER_VERTICAL;
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        CharSequence text = getText();
        float bodyWidth = text == null ? 0 : getPaint().measureText(text, 0, text.length());
        if (left != null) {
            bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        if (right != null) {
            bodyWidth += right.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (bodyWidth < available) {
            float shift = (available - bodyWidth) / 2;
            boolean alignedRight = left == null && right != null;
            canvas.save();
            canvas.translate(alignedRight ? -shift : shift, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
