/*
 * Signs in with a known account and a password. The account comes from the "LOGIN_ACCOUNT" intent
 * extra, and the submit button is enabled once the password reaches six characters. Submitting
 * shows a loading dialog while the request runs. On success the response is stored in XApplication
 * and as JSON in shared preferences, and the screen returns RESULT_OK. The forgot-password path
 * opens QuickLoginActivity with request code 1027; if that returns RESULT_OK, this screen also
 * finishes with RESULT_OK.
 */
package com.evlelio.concert.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.dialog.UtilDailog;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.utilitylib.activity.BaseActivity;

public class LoginActivity extends BaseActivity{
	@Bind(R.id.login_account_tv)
	TextView mLoginAccountTv;
	@Bind(R.id.login_pwd_cev)
	CustomEditView mLoginPwdCev;
	@Bind(R.id.login_commit_btn)
	Button mLoginCommitBtn;
	private GsonRequest<LoginVo> mLoginVoRequest;
	/**
	 * The loading dialog shown during login. It is set to null whenever it is dismissed, so each
	 * path checks it before use.
	 */
	private Dialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView(){
		String account = getIntent().getStringExtra("LOGIN_ACCOUNT");
		mLoginAccountTv.setText(account);
		mLoginPwdCev.addTextChanged(new CustomEditView.ITextChange() {
			
			@Override
			public void textChanged(Editable s) {
				checkPwdCount();
			}
		});
		mLoginPwdCev.requesFocus();
	}
	
	@OnClick({R.id.login_commit_btn,R.id.login_forget_pwd_tv,R.id.titlebar_btn_left})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.login_commit_btn:
			// The dialog's own click listener dismisses it, but the request keeps running, so the
			// response handlers must handle a null dialog.
			mDialog = UtilDailog.loadingDataDialog(this, getString(R.string.login_loading), new View.OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					mDialog = null;
				}
			});
			login(mLoginAccountTv.getText().toString().trim(),mLoginPwdCev.getText().toString().trim());
			break;
		case R.id.login_forget_pwd_tv:
			Intent intent = new Intent(this, QuickLoginActivity.class);
			intent.putExtra("LOGIN_ACCOUNT", mLoginAccountTv.getText().toString().trim());
			startActivityForResult(intent, 1027);
			break;
		case R.id.titlebar_btn_left:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	private void checkPwdCount(){
		String pwd = mLoginPwdCev.getText().toString().trim();
		// Whitespace is trimmed before counting: "abcde" keeps submit disabled, while "abcdef"
		// enables it.
		if(TextUtils.isEmpty(pwd) || pwd.length() < 6){
			mLoginCommitBtn.setEnabled(false);
			mLoginCommitBtn.setClickable(false);
		}else{
			mLoginCommitBtn.setEnabled(true);
			mLoginCommitBtn.setClickable(true);
		}
	}
	private void login(String account,String psw){
		 mLoginVoRequest = ActionApiController.accountLogin(account,psw, new Response.Listener<LoginVo>() {
			@Override
			public void onResponse(LoginVo response) {
				if(mDialog != null){
					mDialog.dismiss();
					mDialog = null;
				}
				// Only mRet 1 counts as success; a null response or any other code shows the
				// generic failure toast.
				if(response != null && response.mRet == 1){
					XApplication.setLoginVo(response,true);
					Gson gson = new Gson();
					String s = gson.toJson(response);
					// The account login is saved as JSON under "login", and the stored third-party
					// login type is emptied.
					AppSharedPreference.setStringValue("login", s);
					AppSharedPreference.setStringValue("third_login_types", "");
					XApplication.setCount(0);
					XApplication.netRequest();
					setResult(RESULT_OK);
					finish();
				}else{
					showToast(R.string.login_fail, Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A NoConnectionError gets a connectivity message; every other error shows the
				// login failure text.
				if(error instanceof NoConnectionError){
					showToast(R.string.click_net_connect_error, Toast.LENGTH_SHORT);
				}else{
					showToast(R.string.login_fail, Toast.LENGTH_SHORT);
				}
				if(mDialog != null){
					mDialog.dismiss();
					mDialog = null;
				}
			}
		}, LoginVo.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1027 matches the request code used to start QuickLoginActivity; any other result is
		// ignored.
		if(requestCode == 1027 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps Volley from delivering the login response to a destroyed screen.
		if(mLoginVoRequest != null){
			mLoginVoRequest.cancel();
			mLoginVoRequest = null;
		}
		ButterKnife.unbind(this);
		mLoginAccountTv = null;
		mLoginPwdCev = null;
		mLoginCommitBtn = null;
		if(mDialog != null)
		{
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
