/*
 * Base activity for the share and login entry screens. It shows short toasts from a resource id or
 * text, and holds a single loading dialog in mDialog.
 */
package com.evlelio.concert.shareorlogin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evlelio.R;
import com.evlelio.concert.dialog.UtilDailog;
import com.evlelio.utilstools.AppToast;

class BaseEntryActivity extends Activity {

	/**
	 * Current loading dialog, or null when none is open; both its click handler and
	 * hideLoadingDialog clear it.
	 */
	private Dialog mDialog;
	
	protected void showToast(int resid) {
		AppToast.makeText(this, resid, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String content) {
		AppToast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	
	protected void showLoadingDialog(){
		mDialog= UtilDailog.loadingDataDialog(this, this.getString(R.string.login_auth), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				mDialog = null;
			}
		});
	}
	
	/**
	 * Works with no dialog open: the checks skip dismiss, and the field is cleared either way.
	 */
	protected void hideLoadingDialog(){
		if (mDialog!= null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
