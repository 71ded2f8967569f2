/*
 * A TextView that fills its measured bounds with a rounded rectangle in a settable color before
 * drawing its text.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomRoundCornerTextView extends TextView{


	private RectF mRectf = new RectF();
	private Paint mPaint = new Paint();
	/**
	 * Defaults to 0, which is fully transparent, so no background shows until setBgColor is
	 * called.
	 */
	private int mBgColor;

	public CustomRoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}

	public CustomRoundCornerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		mRectf.left = 0;
		mRectf.right = getMeasuredWidth();
		mRectf.top = 0;
		mRectf.bottom = getMeasuredHeight();
		mPaint.setColor(mBgColor);
		// Uses a corner radius of 5 pixels on both axes; it is drawn before super.onDraw so the
		// text lands on top.
		canvas.drawRoundRect(mRectf, 5, 5, mPaint);
		super.onDraw(canvas);
	}
	
	/**
	 * Does not invalidate the view, so the new color appears only on the next draw.
	 */
	public void setBgColor (int color){
		this.mBgColor = color;
	}
}
