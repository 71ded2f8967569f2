/*
 * Collects a name, a phone number and, when the launching intent asks for it, an ID card number,
 * then returns them to the caller. initView reads the intent extras, fills the form from any
 * passed-in TokenByOneselfBean and attaches one shared text watcher that turns the submit button
 * on or off. onClick checks the input and writes it into mTokenByOneselfInfo. When ID verification
 * is requested, it shows a loading dialog and calls the server, and the callback decides whether
 * to finish. turnToOrderDone hands the bean back as RESULT_OK under the same "TOKEN_BY_ONESELF"
 * key it was read from.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.bean.TokenByOneselfBean;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.IDCardValidatorUtil;
import com.evlelio.utilstools.StringCheck;

public class DistributionBySelfActivity extends BaseActivity{
	
	@Bind(R.id.self_info_name_met)
	MaterialEditText mSelfInfoName;
	@Bind(R.id.self_info_tel_met)
	MaterialEditText mSelfInfoTel;
	@Bind(R.id.self_info_submit)
	Button mSelfInfoSubmit;
	@Bind(R.id.self_info_id_card_met)
	MaterialEditText mSelfIDCard;
	
	/**
	 * mIsNeedIdCard shows the ID field and makes it required; mIsCheckIdCard adds server
	 * verification and is only read when mIsNeedIdCard is true.
	 */
	private boolean mIsNeedIdCard,mIsCheckIdCard;
	
	/**
	 * Comes from the intent and may be null; onClick creates it if absent, and it is the object
	 * returned to the caller.
	 */
	private TokenByOneselfBean mTokenByOneselfInfo;
	/**
	 * Loading dialog shown during ID verification; both network callbacks dismiss it and set this
	 * to null.
	 */
	private Dialog mCurrentDialog;
	
	/**
	 * One watcher serves all three fields, so any edit re-evaluates every field rather than only
	 * the one that changed.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			boolean isPhoneNotEmpty = mSelfInfoTel.getText().toString().trim().length() >0 ? true : false;
			String name = mSelfInfoName.getText().toString().trim();
			//姓名不能为空，且长度不能大于6
			boolean isNameNotEmpty = (calculateLength(name) > 0 && calculateLength(name) <= 6) ? true : false;
			// Starts true so that a hidden ID field never keeps submit disabled.
			boolean isIDCardNotEmpty = true;
			if (mIsNeedIdCard){
				isIDCardNotEmpty = mSelfIDCard.getText().toString().trim().length() > 0 ? true : false;
			}
			if (isNameNotEmpty && isPhoneNotEmpty && isIDCardNotEmpty){
				mSelfInfoSubmit.setEnabled(true);
			}else{
				mSelfInfoSubmit.setEnabled(false);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution_by_self);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView(){
		// Missing boolean extras default to false, so the ID field is hidden unless the caller
		// asks for it.
		mTokenByOneselfInfo = getIntent().getParcelableExtra("TOKEN_BY_ONESELF");
		mIsNeedIdCard = getIntent().getBooleanExtra("CONCERT_IS_NEED_ID_CARD", false);
		mIsCheckIdCard = getIntent().getBooleanExtra("CONCERT_ID_CARD_VERIFY", false);
		
		if (mIsNeedIdCard){
			mSelfIDCard.setVisibility(View.VISIBLE);
		}else{
			mSelfIDCard.setVisibility(View.GONE);
		}
		
		mSelfInfoTel.addTextChangedListener(mTextWatcher);
		mSelfInfoName.addTextChangedListener(mTextWatcher);
		mSelfIDCard.addTextChangedListener(mTextWatcher);
		if (mTokenByOneselfInfo != null){
			if (!TextUtils.isEmpty(mTokenByOneselfInfo.mName)){
				// Only the name goes through xssConvert before display; phone and ID are shown as
				// stored.
				mSelfInfoName.setText(StringCheck.xssConvert(mTokenByOneselfInfo.mName));
			}
			if (!TextUtils.isEmpty(mTokenByOneselfInfo.mTel)){
				mSelfInfoTel.setText(mTokenByOneselfInfo.mTel);
			}
			if (!TextUtils.isEmpty(mTokenByOneselfInfo.mIdCrad)){
				mSelfIDCard.setText(mTokenByOneselfInfo.mIdCrad);
			}
			mSelfInfoSubmit.setEnabled(true);
		}else{
			mSelfInfoSubmit.setEnabled(false);
		}
	}
	
	/**
	 * ASCII字符（1~126）长度0.5，其他字符长度1，结果四舍五入
	 */
	private long calculateLength(CharSequence text){
		if (text == null)return 0;
		double len = 0;
		// A character counts 0.5 only for codes 1–126; code 0 and any non-ASCII char count 1 each,
		// e.g. "ab中" → 0.5 + 0.5 + 1 = 2.
		for(int index = 0 ;index < text.length();index++){
			int ch = (int)text.charAt(index);
			if(ch > 0 && ch < 127) 
				len += 0.5; 
			else
				len ++;
		}
		// Math.round rounds halves up, so a single ASCII char (0.5) gives 1.
		return Math.round(len); 
	}

	@OnClick({R.id.self_info_submit,R.id.titlebar_btn_left})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.titlebar_btn_left:
			finish();
			break;
		case R.id.self_info_submit:
			String name = mSelfInfoName.getText().toString().trim();
			String tel = mSelfInfoTel.getText().toString().trim();

			// The empty check below runs on the name returned by XssCheck, not on the raw input.
			name = StringCheck.XssCheck(name);
			
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
				showToast(R.string.order_done_distribution_by_self_tips, Toast.LENGTH_SHORT);
				return;
			}

			if (!StringCheck.isPhoneNum(tel)) {
				showToast(R.string.global_error_tel_tips, Toast.LENGTH_LONG);
				return;
			}
			
			if (mTokenByOneselfInfo == null){
				mTokenByOneselfInfo = new TokenByOneselfBean();
			}
			
			// Name and phone are written into the bean before the ID is checked, so they stay set
			// even if the ID check returns early.
			mTokenByOneselfInfo.mName = name;
			mTokenByOneselfInfo.mTel = tel;
			
			if (mIsNeedIdCard) {
				String idCard = mSelfIDCard.getText().toString().trim();
				// If verification is requested, this path returns right after starting the
				// request; the response callback calls turnToOrderDone on success.
				if (IDCardValidatorUtil.isValidatedAllIdcard(idCard)) {
					mTokenByOneselfInfo.mIdCrad = idCard;
					if (mIsCheckIdCard) {
						mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.saving_address));
						mCurrentDialog.show();
						requestCheckIDCardVerify(name, idCard);
						return;
					}
				} else {
					showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
					return;
				}
			}
			
			// Reached when no ID is required, or when the ID is valid and no server check is asked
			// for.
			turnToOrderDone();
			break;

		default:
			break;
		}
	}
	
	private void requestCheckIDCardVerify(String name,String idCard){
		ActionApiController.checkIDCardVerify(name, idCard, new Response.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo response) {
				if (mCurrentDialog != null) {
					mCurrentDialog.dismiss();
					mCurrentDialog = null;
				}

				// Only mRet 1 marks the bean as checked and closes the screen; every other code
				// shows a toast and leaves the form open for another try.
				if (response.mRet == 1) {
					mTokenByOneselfInfo.mIsChecked = true;
					turnToOrderDone();
				} else {
					// Codes -9, -2, -1 and 0 share the system-failure message; any code not listed
					// falls back to the generic network-error toast.
					switch (response.mRet) {
					case 2:
						showToast(R.string.order_done_distribution_id_card_no_match, Toast.LENGTH_SHORT);
						break;
					case -9:
					case -2:
					case -1:
					case 0:
						showToast(R.string.order_done_distribution_id_card_sys_fail, Toast.LENGTH_SHORT);
						break;
					case -3:
						showToast(R.string.order_done_distribution_id_card_over_verify, Toast.LENGTH_SHORT);
						break;
					case 3:
						showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
						break;
					default:
						showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
						break;
					}
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mCurrentDialog != null) {
					mCurrentDialog.dismiss();
					mCurrentDialog = null;
				}

				// A missing connection gets its own message; every other Volley error gets the
				// generic network-error toast.
				if (error instanceof NoConnectionError) {
					showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
				} else {
					showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
				}
			}

		}, BaseVo.class);
	}
	
	private void turnToOrderDone(){
		Intent intent = new Intent();
		intent.putExtra("TOKEN_BY_ONESELF", mTokenByOneselfInfo);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the bound view fields after the superclass teardown.
		ButterKnife.unbind(this);
	}
	
	
}
