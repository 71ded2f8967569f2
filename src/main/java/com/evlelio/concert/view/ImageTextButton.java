/*
 * A FrameLayout that inflates a layout holding a text view and an icon view and shows one or the
 * other. setButtonFocusable switches between them instantly. setAni drives a scale transition from
 * an offset between 0 and 1, where the icon shrinks to zero at 0.5 and the text grows from there.
 * Every constructor goes through initView, so the child references exist before any setter runs.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelio.R;

public class ImageTextButton extends FrameLayout {

	private FrameLayout mRootView;
	private TextView mTextSub;
	private ImageView mImageView;
	public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ImageTextButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Clears existing children so the inflated root is the only child.
		this.removeAllViews();
		// Inflating with a null parent means the root's XML layout params are not applied; addView
		// below gives it default FrameLayout params instead.
		mRootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_tab_view, null);
		mTextSub = (TextView) mRootView.findViewById(R.id.tv_text);
		mImageView = (ImageView) mRootView.findViewById(R.id.iv_icon);
		addView(mRootView);
	}

	public void setTextString(String text) {
		mTextSub.setText(text);
	}

	public void setButtonFocusable(boolean focusable) {
		// When focusable, the icon shows and the text hides; INVISIBLE keeps the hidden view's
		// space in the layout.
		if (focusable) {// 显示图标
			mTextSub.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.VISIBLE);
		} else {
			mTextSub.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
		}
	}

	public void setImageIcon(int imageIcon) {
		mImageView.setImageResource(imageIcon);
	}
	
	/**
	 * 按钮切换过程中，图标与文字的缩放动画
	 * @param mOffset  滑动偏移量，小于 0.5 时显示图标，否则显示文字
	 * @param ltr      为 true 时同时隐藏另一视图
	 */
	public void setAni(float mOffset,boolean ltr){
		// In this branch, whichever view is revealed also sets the other one to GONE.
		if(ltr){
			if (mOffset < 0.5) {
				if(mImageView.getVisibility() != View.VISIBLE){
					mTextSub.setVisibility(View.GONE);
					mImageView.setVisibility(View.VISIBLE);
					mImageView.setScaleX(0);
					mImageView.setScaleY(0);
				}
				// The scale falls linearly from 1 at offset 0 to 0 at offset 0.5; for example,
				// offset 0.2 gives (0.5 - 0.2) * 2 = 0.6.
				float Value = (0.5f-mOffset)*2;
				Log.d("UI", "1---------------------setAni: "+Value);
				mImageView.setScaleX(Value);
				mImageView.setScaleY(Value);
			} else {
				if(mTextSub.getVisibility() != View.VISIBLE){
					Log.d("UI", "setAni: ^^^^^^^^^^^^^^^^^^^^^^^");
					mImageView.setVisibility(View.GONE);
					mTextSub.setScaleX(0);
					mTextSub.setScaleY(0);
					mTextSub.setVisibility(View.VISIBLE);
				}
				// The scale rises linearly from 0 at offset 0.5 to 1 at offset 1; for example,
				// offset 0.8 gives 0.6.
				float Value = (mOffset-0.5f)*2;
				Log.d("UI", "2---------------------setAni: "+Value+"------------------:"
						+(mTextSub.getVisibility() == View.GONE));
				mTextSub.setScaleX(Value);
				mTextSub.setScaleY(Value);

			}
		}else{
			// In this branch the other view is left untouched, and only a view that is GONE is
			// made visible again.
			if (mOffset < 0.5) {
				if(mImageView.getVisibility() == View.GONE){
					mImageView.setVisibility(View.VISIBLE);
					mImageView.setScaleX(0);
					mImageView.setScaleY(0);
				}
				float Value = (0.5f-mOffset )*2;
				mImageView.setScaleX(Value);
				mImageView.setScaleY(Value);
			} else {
				if(mTextSub.getVisibility() == View.GONE){
					mTextSub.setVisibility(View.VISIBLE);
					mTextSub.setScaleX(0);
					mTextSub.setScaleY(0);
				}
				float Value = (mOffset-0.5f )*2;
				mTextSub.setScaleX(Value);
				mTextSub.setScaleY(Value);
			}
		}
	}

}
