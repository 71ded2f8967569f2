package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.UpdateActivity;
import com.evlelio.concert.UpdateControl;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilitylib.utils.FileUtils;
import com.evlelio.utilstools.AppToast;

import io.rong.imlib.RongIMClient;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

	/**
	 * The cache label shows the total size of both cache directories; the clear-cache row empties
	 * those same two directories.
	 */
	@Bind(R.id.tv_clear_cach_num)
	TextView mTvCachSize;

	@Bind(R.id.tv_update_app_right)
	TextView mVersionNote;

	@Bind(R.id.tv_service_phone)
	TextView mServiceTel;

	@Bind(R.id.bt_exit_account)
	Button mExitAccount;

	private TwoButtonNewContentDialog mCurrentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * The exit button is shown only while a login is held. The version note changes only when the
	 * update info reports a nonzero flag.
	 */
	private void initView() {
		if (XApplication.getLoginVo() == null) {
			mExitAccount.setVisibility(View.GONE);
		}
		UpdataVo info = UpdateControl.getInstance().mUpdateVo;
		if (info != null) {
			if (info.getUpdateflag() != 0) {
				mVersionNote.setText(R.string.has_update_version);
			}
		}

		float cch = 0;

		cch += FileUtils.getFileSize(XApplication.getInstance().getCacheDir());

		cch += FileUtils.getFileSize(XApplication.getInstance().getExternalCacheDir());

		String cachs = FileUtils.unitWithMb(cch / 1000, true);
		mTvCachSize.setText(cachs);
	}

	@OnClick({ R.id.rl_tickets_code, R.id.rl_clear_memory, R.id.rl_update_app, R.id.rl_service_phone,
			R.id.rl_help_center, R.id.rl_shop_comment, R.id.rl_about_app, R.id.bt_exit_account, R.id.titlebar_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_left:
			finish();
			break;
		case R.id.rl_clear_memory:
			FileUtils.deleteDirFiles(XApplication.getInstance().getCacheDir());
			FileUtils.deleteDirFiles(XApplication.getInstance().getExternalCacheDir());
			// The label is set directly rather than measured again, to match the two directories
			// that were just emptied.
			mTvCachSize.setText("0MB");
			AppToast.makeText(this, R.string.memory_clear_success, 0).show();
			break;
		case R.id.rl_update_app:
			// This uses the same nonzero-flag check as initView, so with no pending update the tap
			// does nothing.
			UpdataVo infoa = UpdateControl.getInstance().mUpdateVo;
			if (infoa != null) {
				if (infoa.getUpdateflag() != 0) {
					Intent about = new Intent(this, UpdateActivity.class);
					about.putExtra("type", 2);
					about.putExtra("data", UpdateControl.getInstance().mUpdateVo);
					startActivity(about);
				}
			}
			break;
		case R.id.rl_service_phone:
			// The number is read from the on-screen label, so the layout text is its only source.
			// DIAL only fills in the dialer and does not place the call.
			Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mServiceTel.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.rl_help_center:
			Intent web = new Intent(this, WebActivity.class);
			web.putExtra("TOPICURL", "http://help.example/webview/html/help.html");
			web.putExtra("TOPICTITLE", getString(R.string.setting_help_center));
			startActivity(web);
			break;
		case R.id.rl_shop_comment:

			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent outIntent = new Intent(Intent.ACTION_VIEW, uri);
			outIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(outIntent);
			break;
		case R.id.rl_about_app:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;
		case R.id.bt_exit_account:
			mCurrentDialog = new TwoButtonNewContentDialog(SettingActivity.this, "退出账号", "您确认退出当前账号吗?", "退出",
					"取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog reference is dropped on either button, so a later tap builds a
					// fresh dialog.
					if (mCurrentDialog != null) {
						mCurrentDialog.dismiss();
						mCurrentDialog = null;
					}
					// Logout clears the stored login and the user center's cached profile, records
					// and concerts (its keys), and the in-memory login before the chat client
					// disconnects and the main screen opens.
					AppSharedPreference.setStringValue("login", "");
					AppSharedPreference.setStringValue("user_center_user_info", "");
					AppSharedPreference.setStringValue("user_center_user_record", "");
					AppSharedPreference.setStringValue("user_center_mine_concert", "");
					XApplication.setLoginVo(null, false);
					Intent main = new Intent(SettingActivity.this, NewMainActivity.class);
					RongIMClient.getInstance().disconnect();
					startActivity(main);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentDialog != null) {
						mCurrentDialog.dismiss();
						mCurrentDialog = null;
					}
				}
			});
			mCurrentDialog.show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
