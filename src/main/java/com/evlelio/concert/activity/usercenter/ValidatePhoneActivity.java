/*
 * Lets the user confirm a phone number, passed in the PHONE extra, with a verification code.
 * requestGetCode asks the server to send a code and starts a 60-second countdown that keeps the
 * send button disabled; a rejected or failed request stops the countdown and re-enables the
 * button. A watcher on the code field enables the request button once the field holds at least six
 * characters after trimming. verifyCode then checks the code and, on success, hands the phone and
 * code to ModifyPasswordActivity. The pending request and the timer are shared fields that
 * onDestroy releases.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;

public class ValidatePhoneActivity extends BaseActivity {

	@Bind(R.id.validate_phone_num_tv)
	TextView mNumTv;
	@Bind(R.id.validate_phone_send_code)
	Button mSendCodeBtn;
	@Bind(R.id.validate_phone_num_code_et)
	MaterialEditText mCodeEt;
	@Bind(R.id.bt_request)
	Button mRequestBtn;
	/**
	 * Null whenever no countdown is running; onFinish and every cancel path reset it.
	 */
	private TimeCount mTimer;

	/**
	 * Both requestGetCode and verifyCode overwrite this, so onDestroy only reaches the latest
	 * request.
	 */
	private GsonRequest<BaseVo> mBaseVoRequestContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_phone);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the view fields, which is why the timer and error callbacks check
		// mSendCodeBtn for null.
		ButterKnife.unbind(this);
		if (null != mBaseVoRequestContent) {
			mBaseVoRequestContent.cancel();
			mBaseVoRequestContent = null;
		}
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void initView() {
		// If the extra is missing, the view shows empty text, and that text is what gets sent to
		// the server as the number.
		String mPhoneNo = getIntent().getStringExtra("PHONE");
		mNumTv.setText(mPhoneNo);
		// The request button's enabled state is updated only by this watcher, and only after the
		// text changes.
		mCodeEt.addTextChangedListener(mTextWatcher);
	}

	@OnClick({ R.id.bt_request, R.id.validate_phone_send_code, R.id.titlebar_btn_left })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_request:
			verifyCode();
			break;
		case R.id.validate_phone_send_code:
			requestGetCode();
			break;
		case R.id.titlebar_btn_left:
			finish();
			break;
		}
	}

	private void requestGetCode() {
		// Runs for 60000 ms with a tick every 60 ms; each tick rewrites the label with whole
		// seconds left.
		mTimer = new TimeCount(60000, 60);// 构造CountDownTimer对象
		mTimer.start();// 开始计时

		mBaseVoRequestContent = ActionApiController.getPhoneCode(mNumTv.getText().toString(), "2", new Response.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo response) {
				// On success the countdown keeps running, so no new code can be requested until it
				// ends.
				if (1 == response.mRet) {
					showToast(R.string.phone_code_success, Toast.LENGTH_SHORT);
				} else {
					// Any other mRet ends the countdown early and restores the button so the user
					// can retry, then shows the server's mTip.
					if (null != mTimer) {
						mTimer.cancel();
						mTimer = null;
					}
					mSendCodeBtn.setEnabled(true);
					mSendCodeBtn.setText(getString(R.string.send_code));
					showToast(response.mTip, Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("Http", "VolleyError :" + error.toString());
				if (null != mTimer) {
					mTimer.cancel();
					mTimer = null;
				}
				if (null != mSendCodeBtn) {
					mSendCodeBtn.setEnabled(true);
					mSendCodeBtn.setText(getString(R.string.send_code));
				}
			}
		});
	}

	private void verifyCode() {
		mBaseVoRequestContent = ActionApiController.verifyCode(mNumTv.getText().toString(), mCodeEt.getText().toString(), new Response.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo response) {
				if (1 == response.mRet) {
					// The phone and code go on as the PHONE and CODE extras, and finish removes
					// this screen so Back does not return to it.
					Intent intent = new Intent(ValidatePhoneActivity.this, ModifyPasswordActivity.class);
					intent.putExtra("PHONE", mNumTv.getText().toString());
					intent.putExtra("CODE", mCodeEt.getText().toString());
					startActivity(intent);
					ValidatePhoneActivity.this.finish();
				} else {
					showToast(response.mTip, Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the Volley message is shown; this call leaves no button state to restore.
				showToast(error.getMessage(), Toast.LENGTH_SHORT);
			}
		}, BaseVo.class);
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Clearing the field first marks that no countdown is running, so later cancel paths
			// skip it.
			mTimer = null;
			if (null != mSendCodeBtn) {
				mSendCodeBtn.setEnabled(true);
				mSendCodeBtn.setText(getString(R.string.send_code));
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (null != mSendCodeBtn) {
				mSendCodeBtn.setEnabled(false);
				// Integer division floors the value, e.g. 59940 ms / 1000 = 59 and 1500 ms shows
				// 1.
				mSendCodeBtn.setText(getString(R.string.get_code_time, millisUntilFinished / 1000));
			}
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int befor,
				int before) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String code = s.toString().trim();
			// A trimmed length below six disables the button: "12345" stays disabled, while "
			// 123456 " trims to six characters and enables it.
			if (TextUtils.isEmpty(code) || code.length() < 6) {
				mRequestBtn.setEnabled(false);
				mRequestBtn.setClickable(false);
			} else {
				mRequestBtn.setEnabled(true);
				mRequestBtn.setClickable(true);
			}
		}
	};
}
