package com.evlelio.concert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.view.SlidNumberPicker;
import com.evlelio.utilitylib.activity.BaseActivity;

/**
 * Base screen with three SlidNumberPicker columns and cancel and confirm buttons. super.onCreate
 * inflates the layout and looks up the protected pickers, so subclasses can fill them only after
 * calling it. Cancel finishes the activity, while confirm only calls onConfirm.
 */
public abstract class ScrollSelectActivity extends BaseActivity {
	protected SlidNumberPicker mLeftSnp;
	protected SlidNumberPicker mCenterSnp;
	protected SlidNumberPicker mRightSnp;
	private TextView mTvCancel;
	private TextView mTvConfirm;
	private TextView mTitleTv;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_scroll_select);
		mLeftSnp = (SlidNumberPicker) findViewById(R.id.numberpicker_left);
		mCenterSnp = (SlidNumberPicker) findViewById(R.id.numberpicker_center);
		mRightSnp = (SlidNumberPicker) findViewById(R.id.numberpicker_right);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvConfirm = (TextView) findViewById(R.id.tv_ok);
		mTvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});
	}

	/**
	 * Called on each confirm tap; the base class does nothing else on confirm and does not finish.
	 */
	protected abstract void onConfirm();
}
