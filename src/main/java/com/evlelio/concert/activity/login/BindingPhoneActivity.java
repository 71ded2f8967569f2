/*
 * Lets a user who signed in through another platform attach a phone number. The screen shows the
 * other account's nickname and avatar and takes a phone number in a first panel. It then switches
 * to a second panel that requests an SMS code, runs a 60-second resend count-down, and submits the
 * number, the code and the other account's data to register. Text watchers keep the two buttons
 * enabled only for a valid phone number and a code of six or more characters. On success the login
 * is stored in XApplication, the avatar may be uploaded on a worker thread, and the LoginVo is
 * posted on EventBus before the screen closes.
 */
package com.evlelio.concert.activity.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.HeaderUpdataVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.otherlogin.OtherUserInfo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.StringCheck;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BindingPhoneActivity extends BaseActivity{
	@Bind(R.id.binding_phone_user_head)
	RoundedImageView mUserHead;
	@Bind(R.id.binding_phone_user_name_tv)
	TextView mUserNameTv;
	@Bind(R.id.binding_phone_num_cev)
	CustomEditView mPhoneNumCev;
	@Bind(R.id.binding_phone_commit_num_btn)
	Button mCommitNumBtn;
	@Bind(R.id.binding_phone_first_rl)
	RelativeLayout mFirstRl;
	@Bind(R.id.binding_phone_account_tv)
	TextView mAccountTv;
	@Bind(R.id.binding_phone_count_down_tv)
	TextView mCountDownTv;
	@Bind(R.id.binding_phone_code_cev)
	CustomEditView mCodeCev;
	@Bind(R.id.binding_phone_finish_btn)
	Button mFinishBtn;
	@Bind(R.id.binding_phone_second_rl)
	RelativeLayout mSecondRl;
	/**
	 * The other-platform profile comes from the launching intent's "BUNDLE" extra under "Data". It
	 * feeds the header, the avatar and the register request.
	 */
	private OtherUserInfo mOtherUserInfo;
	private DisplayImageOptions mOptions;
	/**
	 * Set from a successful register response, and posted on EventBus once the avatar step ends.
	 */
	private LoginVo mLogInfo;
	private GsonRequest<LoginVo> mLoginVoRequest;
	private GsonRequest<BaseVo> mBaseVoRequest;
	/**
	 * Counts down 60 seconds after a code request, ticking every 60 ms; the label shows whole
	 * seconds left, so 59,940 ms left gives 59. The null checks keep ticks that arrive after the
	 * views are cleared in onDestroy from touching them.
	 */
	private CountDownTimer mCodeTimer = new CountDownTimer(60 * 1000,60) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			if(mCountDownTv != null){
				mCountDownTv.setEnabled(false);
				mCountDownTv.setText(getString(R.string.get_code_time, Long.valueOf(millisUntilFinished / 1000)));
			}
		} 
		
		@Override
		public void onFinish() {
			if(mCountDownTv != null){
				mCountDownTv.setEnabled(true);
				mCountDownTv.setText(getString(R.string.send_code));
			}
		}
	};
	@OnClick({R.id.binding_phone_commit_num_btn,R.id.binding_phone_count_down_tv,R.id.binding_phone_finish_btn,R.id.titlebar_btn_left})
	public void onClick(View view){
		switch (view.getId()) {
		// Moving to the second panel copies the trimmed number into mAccountTv. Both requestCode
		// and actionBinding read the number from there, so this copy must come before requestCode.
		case R.id.binding_phone_commit_num_btn:
			mFirstRl.setVisibility(View.GONE);
			mSecondRl.setVisibility(View.VISIBLE);
			mAccountTv.setText(mPhoneNumCev.getText().toString().trim());
			requestCode();
			break;
		case R.id.binding_phone_count_down_tv:
			requestCode();
			break;
		case R.id.binding_phone_finish_btn:
			actionBinding();
			break;
		case R.id.titlebar_btn_left:
			finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		ButterKnife.bind(this);
		// Precondition: the launching intent carries a "BUNDLE" extra holding an OtherUserInfo
		// parcelable under "Data", which init reads right away.
		Bundle bd = getIntent().getBundleExtra("BUNDLE");
		mOtherUserInfo = bd.getParcelable("Data");
		// Missing or failed avatar URLs fall back to the default header drawable; images are
		// cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
		   .showImageForEmptyUri(R.drawable.default_header)
		   .showImageOnFail(R.drawable.default_header)
           .cacheInMemory(true)
           .cacheOnDisk(true)
           .considerExifParams(true)
		   .build();
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled so Volley does not deliver their callbacks into a
		// destroyed screen.
		if(mLoginVoRequest != null){
			mLoginVoRequest.cancel();
			mLoginVoRequest = null;
		}
		if(mBaseVoRequest != null){
			mBaseVoRequest.cancel();
			mBaseVoRequest = null;
		}
		ButterKnife.unbind(this);
		mUserHead = null;
		mUserNameTv = null;
		mPhoneNumCev = null;
		mCommitNumBtn = null;
		mFirstRl = null;
		mAccountTv = null;
		mCountDownTv = null;
		mCodeCev = null;
		mFinishBtn = null;
		mSecondRl = null;
		mOtherUserInfo = null;
		mOptions = null;
		mLogInfo = null;
	}
	
	private void init(){
		mUserNameTv.setText(mOtherUserInfo.getNickname());
		ImageLoader.getInstance().displayImage(mOtherUserInfo.getHeadimgurl(), mUserHead, mOptions);
		mPhoneNumCev.addTextChanged(new CustomEditView.ITextChange() {
			
			@Override
			public void textChanged(Editable s) {
				checkAccountInfo();
			}
		});
		mPhoneNumCev.requesFocus();
		mCodeCev.addTextChanged(new CustomEditView.ITextChange() {
			
			@Override
			public void textChanged(Editable s) {
				checkCodeInfo();
			}
		});
	}
	
	private void checkAccountInfo(){
		String account = mPhoneNumCev.getText().toString().trim();
		// An empty entry, or one StringCheck.isPhoneNum rejects, disables the commit button. This
		// runs on each edit, so the button follows the current text.
		if(TextUtils.isEmpty(account) || !StringCheck.isPhoneNum(account)){
			mCommitNumBtn.setClickable(false);
			mCommitNumBtn.setEnabled(false);
		}else{
			mCommitNumBtn.setClickable(true);
			mCommitNumBtn.setEnabled(true);
		} 
	}
	
	private void checkCodeInfo(){
		String account = mCodeCev.getText().toString().trim();
		// Only the length is checked: "12345" keeps finish disabled, while "123456" or anything
		// longer enables it.
		if(!TextUtils.isEmpty(account) && account.length() >= 6){
			mFinishBtn.setClickable(true);
			mFinishBtn.setEnabled(true);
		}else{
			mFinishBtn.setClickable(false);
			mFinishBtn.setEnabled(false);
		} 
	}
	
	@Override
	public void onBackPressed() {
		// Back on the second panel returns to the first one and clears the copied number instead
		// of closing the screen.
		if(mSecondRl.getVisibility() == View.VISIBLE){
			mFirstRl.setVisibility(View.VISIBLE);
			mSecondRl.setVisibility(View.GONE);
			mAccountTv.setText("");
		}else{
			super.onBackPressed();
		}
	}
	
	private void requestCode(){
		// The timer starts before the request so the resend label is disabled at once. A response
		// with mRet other than 1, or a network error, cancels the timer and re-enables the label.
		mCodeTimer.start();
		mBaseVoRequest = ActionApiController.getPhoneCode(mAccountTv.getText().toString().trim(), "3", new Response.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo response) {
				if(response.mRet != 1){
					mCodeTimer.cancel();
					mCountDownTv.setText(getString(R.string.send_code));
					mCountDownTv.setEnabled(true);
					AppToast.makeText(XApplication.getInstance(), response.mTip, Toast.LENGTH_SHORT).show();
				}else{
					AppToast.makeText(XApplication.getInstance(), R.string.phone_code_success, Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("Http", "VolleyError :" + error.toString());
				mCodeTimer.cancel();
				mCountDownTv.setEnabled(true);
				mCountDownTv.setText(getString(R.string.send_code));
			}
		});
		mCodeCev.requesFocus();
	}
	private void actionBinding(){
		String account = mAccountTv.getText().toString().trim();
		String code = mCodeCev.getText().toString().trim();
		// An mRet of 1 or 2 counts as success; any other value shows the server's mTip.
		mLoginVoRequest = ActionApiController.thirdpart_register(account, code, mOtherUserInfo, new Response.Listener<LoginVo>() {
			@Override
			public void onResponse(LoginVo response) {
				if(response.mRet != 1 && response.mRet != 2){
					AppToast.makeText(BindingPhoneActivity.this, response.mTip, Toast.LENGTH_SHORT).show();
				}else{
					XApplication.setLoginVo(response, true);
					XApplication.setCount(0);
					XApplication.netRequest();
					mLogInfo = response;
					// With mRet 1, the other account's avatar is uploaded before closing. With
					// mRet 2, the response is posted and the screen finishes directly.
					if(response.mRet == 1){
						upDateHeader();
					}else{
						EventBus.getDefault().post(response);
						finish();
					}
					
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		}, LoginVo.class);
	}
	
	private void upDateHeader(){
		// Runs on a new thread because loadImageSync blocks while it fetches the image.
		new Thread(){
			@Override
			public void run() {
				String url = mOtherUserInfo.getHeadimgurl();
				Bitmap bmp = null;
				bmp = ImageLoader.getInstance().loadImageSync(url);
				// If the image cannot be loaded, the login is still posted and the screen closed,
				// skipping the upload.
				if(bmp == null){
					EventBus.getDefault().post(mLogInfo);
					finish();
				}else{
					// The bitmap is written to the external cache as thhead.jpg, and that same
					// file is uploaded. Both upload callbacks post the login and finish, whether
					// the upload succeeds or fails.
					saveBitmap("thhead.jpg", bmp);
					File f = new File(XApplication.getInstance().getExternalCacheDir(),"thhead.jpg");
					if(f.exists()){
						ActionApiController.updateHeader(HeaderUpdataVo.class, f, new Response.Listener<HeaderUpdataVo>() {
							@Override
							public void onResponse(HeaderUpdataVo response) {
								EventBus.getDefault().post(mLogInfo);
								finish();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								EventBus.getDefault().post(mLogInfo);
								finish();
							}
						});
					}
				}
			}
		}.start();
	}
	private void saveBitmap(String picName,Bitmap bm){
		// Any old file of the same name is deleted first, then the bitmap is written as JPEG at
		// quality 80. Write errors are only printed, so the caller checks that the file exists
		// before using it.
		File f = new File(XApplication.getInstance().getExternalCacheDir(),picName);
		if(f.exists()){
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
