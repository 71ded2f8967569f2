/*
 * Shows an app-update prompt driven by an UpdataVo passed in the launching intent as "data" and an
 * int "type". The right button opens the update URL in a viewer. Under a type other than 2 with
 * flag 2 or no data, it leaves the dialog open and sets mExitFlag, so the next onResume finishes
 * and exits the app. The left button and the back key close the dialog and exit the app under the
 * flag-2 rule (back only when data exists).
 */
package com.evlelio.concert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.XAppUtils;

public class UpdateDialogActivity extends BaseActivity {

	@Bind(R.id.tv_content)
	TextView mTvContent; //提示内容
	
	@Bind(R.id.tv_left) //退出(关闭)
	TextView mLeft; 
	
	@Bind(R.id.tv_right) //更新
	TextView mRight;
	
	private UpdataVo mData;
	private boolean mExitFlag;
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_dialog);
		ButterKnife.bind(this);
		type = getIntent().getIntExtra("type", 0);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Type 2 shows a single button: the left one is hidden and the right one takes the
		// one-button background, and mExitFlag is not checked on this path.
		if (type == 2) {
			mLeft.setVisibility(View.GONE);
			mRight.setBackgroundResource(R.drawable.bt_dialog_one_button);
		}else if (mExitFlag) {
			// Reached on return from the URL viewer after a deferred exit. mData still holds the
			// value from the previous resume here.
			finish();
			if (mData == null || mData.getUpdateflag() == 2) {
				XAppUtils.exitMobileMusicApp();
			}
		}
		// Re-read on every resume, so the content text and the exit label follow the current
		// intent.
		mData = getIntent().getParcelableExtra("data");
		super.onResume();
		
		if (mData != null) {
			mTvContent.setText(mData.getContent());
			if (mData.getUpdateflag() == 2) {
				mLeft.setText(R.string.update_exit);
			}
		}
	}
	
	@OnClick(R.id.tv_left)
	public void onClickLeft(View v){
		finish();
		if (mData == null || mData.getUpdateflag() == 2) {
			XAppUtils.exitMobileMusicApp();
		}
	}
	
	@OnClick(R.id.tv_right)
	public void onClickRight(View v){
		if (mData != null && !TextUtils.isEmpty(mData.getUrl())) {
			Log.d("UI", "app update:" + mData.getUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(mData.getUrl()));
			startActivity(intent);
		}
		// For example, with flag 2 and a URL, the viewer opens and the dialog stays. When the user
		// returns, onResume sees mExitFlag and exits the app.
		if (type == 2 ) {
			finish();
		}else{
			if (mData == null || mData.getUpdateflag() == 2) {
				mExitFlag = true;
			}else{
				finish();
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		if(mData != null && mData.getUpdateflag() == 2){
			super.onBackPressed();
			XAppUtils.exitMobileMusicApp();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
