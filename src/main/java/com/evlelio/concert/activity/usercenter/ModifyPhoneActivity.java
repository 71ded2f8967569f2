/*
 * Changes the logged-in user's phone number in two steps. Sending a code first asks the server
 * about the entered number; a return code of 2 starts a 60-second countdown that locks the number
 * field and the send button, then requests a code for that number through getPhoneCode. Submitting
 * sends the number and code with the cached login's uid and token. On success the cached login's
 * mobile number is replaced and stored, the "third_login_types" preference is emptied and the
 * screen closes. Two text watchers gate the buttons, and mBaseVoRequest, mTime and mDialog are
 * shared across the callbacks and released in onDestroy.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.dialog.UtilDailog;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;

/**
 * 修改手机号码
 */
public class ModifyPhoneActivity extends BaseActivity {

    @Bind(R.id.modify_phone_num_new_phone_et)
    MaterialEditText mNewPhoneEt;
    @Bind(R.id.send_code)
    Button mSendCodeBtn;
    @Bind(R.id.modify_phone_num_code_et)
    MaterialEditText mCodeEt;
    @Bind(R.id.bt_request)
    Button mRequestModifyBtn;

    /**
     * Each of existPhone, getCode and the submit request overwrites this field, so it holds only
     * the latest request, which is the one onDestroy cancels.
     */
    private GsonRequest<BaseVo> mBaseVoRequest;
    private Dialog mDialog;

    /**
     * Non-null only while a countdown runs; onFinish and every cancel site set it back to null.
     */
    private TimeCount mTime;

    @OnClick({R.id.titlebar_btn_left, R.id.send_code, R.id.bt_request})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                // Stops the countdown so its callbacks do not touch views after the screen
                // finishes.
                if (mTime != null) {
                    mTime.cancel();
                    mTime = null;

                }
                finish();
                break;
            case R.id.send_code:
                existPhone();
                break;

            case R.id.bt_request:
                final String name = mNewPhoneEt.getText().toString().trim();
                final String code = mCodeEt.getText().toString().trim();
                // Empty trimmed input returns silently; the code watcher keeps the button disabled
                // in this case.
                if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(code))) {
                    return;
                }
                // Here the loading dialog is shown before the request is sent, and dismissing it
                // does not cancel the request.
                mDialog = UtilDailog.loadingDataDialog(ModifyPhoneActivity.this, getString(R.string.replay_password_loading), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
                // Uses the uid and token of the login cached in XApplication; the same object is
                // updated on success below.
                LoginVo vo = XApplication.getLoginVo();
                mBaseVoRequest = ActionApiController.modifyPhone(vo.mUid, vo.mToken, BaseVo.class, name, code, new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo baseVo) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        boolean isSuc = false;
                        if (baseVo.mRet == 1) {
                            isSuc = true;
                        }

                        if (isSuc) {
                            // 重置本地缓存的手机号码
                            XApplication.getLoginVo().mMobileNo = new String(name);
                            AppSharedPreference.setStringValue("login",
									new Gson().toJson(XApplication.getLoginVo()));
                            // 这里不用判断登录方式，直接设置为空白值即可
                            AppSharedPreference.setStringValue("third_login_types", "");

                            showToast(R.string.modify_success, 0);
                            finish();
                        } else {
                            showToast(baseVo.mTip, 0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures only close the dialog; no message is shown.
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mNewPhoneEt.addTextChangedListener(mNumTextWatcher);
        mCodeEt.addTextChangedListener(mCodeTextWatcher);
    }

    private void existPhone() {
        mBaseVoRequest = ActionApiController.existPhone(BaseVo.class, mNewPhoneEt.getText().toString().trim(), new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo baseVo) {
                boolean isExistPhone = false;
                // Only mRet 2 moves on to the countdown and the code request. mRet 1 shows the
                // phone_exist message and any other value shows the server's tip, with the button
                // and the number field reset in both cases.
                if (baseVo.mRet == 2) {
                    isExistPhone = true;
                }

                if (isExistPhone) {
                    // 60 * 1000 = 60000 ms in total, ticking every 60 ms; the timer starts before
                    // the code request, so the views are locked from the first tick while it is
                    // pending.
                    mTime = new TimeCount(60 * 1000, 60);
                    mTime.start();
                    getCode();
                } else {
                    mSendCodeBtn.setText(getString(R.string.send_code));
                    mSendCodeBtn.setEnabled(true);
                    mNewPhoneEt.setEnabled(true);
                    if (baseVo.mRet == 1) {
                        showToast(R.string.phone_exist, 0);
                    } else {
                        showToast(baseVo.mTip, 0);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Cancels any countdown still running and restores the send button and the number
                // field.
                if (mTime != null) {
                    mTime.cancel();
                    mTime = null;
                }

                mSendCodeBtn.setText(getString(R.string.send_code));
                mSendCodeBtn.setEnabled(true);
                mNewPhoneEt.setEnabled(true);
                showToast(R.string.net_other_error, 0);
            }
        });
    }

    private void getCode() {
        // The number is sent untrimmed here, while existPhone trimmed it; the "1" argument is
        // passed through as is.
        mBaseVoRequest = ActionApiController.getPhoneCode(mNewPhoneEt.getText().toString(), "1", new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo baseVo) {
                boolean isSuc = false;
                if (baseVo.mRet == 1) {
                    isSuc = true;
                }
                // On failure the countdown is cancelled and the views are restored at once, so the
                // user can request again without waiting out the 60 seconds.
                if (!isSuc) {

                    if (mTime != null) {
                        mTime.cancel();
                        mTime = null;
                    }
                    try {
                        mSendCodeBtn.setText(getString(R.string.send_code));
                        mSendCodeBtn.setEnabled(true);
                        mNewPhoneEt.setEnabled(true);
                    } catch (IllegalStateException e) {}
                    showToast(baseVo.mTip, 0);
                } else {
                    showToast(R.string.phone_code_success, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("Http", "VolleyError :" + volleyError.toString());
                if (mTime != null) {
                    mTime.cancel();
                    mTime = null;
                }
                try {
                    mSendCodeBtn.setText(getString(R.string.send_code));
                    mSendCodeBtn.setEnabled(true);
                    mNewPhoneEt.setEnabled(true);
                } catch (IllegalStateException e) {}
            }
        });
    }

    private TextWatcher mNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phone = editable.toString();
            // A valid number enables sending; an invalid or empty one also disables submit, since
            // the code watcher alone does not react to edits of the number.
            if (!TextUtils.isEmpty(phone) && StringCheck.isPhoneNum(phone)) {
                mSendCodeBtn.setEnabled(true);
                mSendCodeBtn.setClickable(true);

            } else {
                mSendCodeBtn.setEnabled(false);
                mSendCodeBtn.setClickable(false);

                mRequestModifyBtn.setEnabled(false);
                mRequestModifyBtn.setClickable(false);
            }
        }
    };

    private TextWatcher mCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String code = editable.toString().trim();
            String phone = mNewPhoneEt.getText().toString().trim();
            // Submit needs a valid number and a trimmed code of at least 6 characters; e.g. code
            // "12345" keeps it disabled and "123456" enables it.
            if (StringCheck.isPhoneNum(phone) && !TextUtils.isEmpty(code) && code.length() >= 6) {
                mRequestModifyBtn.setEnabled(true);
                mRequestModifyBtn.setClickable(true);
            } else {
                mRequestModifyBtn.setEnabled(false);
                mRequestModifyBtn.setClickable(false);
            }
        }
    };

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Cleared first so the shared field no longer refers to a finished timer.
            mTime = null;
            // The views are null after onDestroy, so this check skips updates on a destroyed
            // screen.
            if (mSendCodeBtn != null) {
                mSendCodeBtn.setEnabled(true);
                mNewPhoneEt.setEnabled(true);
                mSendCodeBtn.setText(getString(R.string.send_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mSendCodeBtn != null) {
                mSendCodeBtn.setEnabled(false);
                mNewPhoneEt.setEnabled(false);
                // Seconds left come from integer division, e.g. 45500 ms shows 45; the views are
                // disabled again on every tick.
                mSendCodeBtn.setText(getString(R.string.get_code_time, (millisUntilFinished / 1000)));
            }
        }

    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
		// The request and the timer are cancelled before the views are nulled, so their callbacks
		// do not reach released fields.
		if (mBaseVoRequest != null) {
			mBaseVoRequest.cancel();
			mBaseVoRequest = null;
		}

        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }

        ButterKnife.unbind(this);
        mNewPhoneEt = null;
        mSendCodeBtn = null;
        mCodeEt = null;
        mRequestModifyBtn = null;

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
