/*
 * Lets the user send a new password along with the phone number and code read from the launching
 * intent. A watcher on the second field enables the submit button only while both trimmed entries
 * are 6 to 20 characters. Submitting checks the length cap and that the two entries match, then
 * sends the request through ActionApiController and shows a loading dialog. The response closes
 * the dialog and either finishes with a success toast or shows the server's tip. onDestroy cancels
 * any pending request and releases the views and the dialog.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Dialog;
import android.os.Bundle;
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
import com.evlelio.concert.dialog.UtilDailog;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;

/**
 * 修改登录密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @Bind(R.id.modify_pwd_et)
    MaterialEditText mPwdEt;
    @Bind(R.id.modify_pwd_second_et)
    MaterialEditText mPwdSecondEt;
    @Bind(R.id.bt_request)
    Button mRequestModifyBtn;

    /**
     * Holds the in-flight request so onDestroy can cancel it, which keeps Volley from delivering a
     * response to a destroyed activity.
     */
    private GsonRequest<BaseVo> mBaseVoRequest;
    private Dialog mDialog;

    /**
     * Read from the intent extras PHONE and CODE in initView; either is null if the caller omits
     * it, and both are forwarded unchanged in the request.
     */
    private String mPhoneNumStr;
    private String mCodeStr;

    @OnClick({ R.id.titlebar_btn_left, R.id.bt_request })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;

            case R.id.bt_request:
                requestModifyPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
		if (mBaseVoRequest != null) {
			mBaseVoRequest.cancel();
			mBaseVoRequest = null;
		}

        ButterKnife.unbind(this);
        mPwdEt = null;
        mPwdSecondEt = null;
        mRequestModifyBtn = null;

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        mPhoneNumStr = null;
        mCodeStr = null;
    }

    private void initView() {
        mPhoneNumStr = getIntent().getStringExtra("PHONE");
        mCodeStr = getIntent().getStringExtra("CODE");
        // Only the second field has a watcher, so the button state is re-evaluated when that field
        // changes, reading whatever the first field holds at that moment.
        mPwdSecondEt.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String pwd1 = mPwdEt.getText().toString().trim();
            String pwd2 = editable.toString().trim();
            // Both trimmed lengths must be within 6..20 inclusive; e.g. pwd1 "abcdef" (6) with
            // pwd2 "abcde" (5) leaves the button disabled.
            if (!TextUtils.isEmpty(pwd1) && pwd1.length() > 5 && pwd1.length() < 21 && pwd2.length() > 5 && pwd2.length() < 21) {
                mRequestModifyBtn.setEnabled(true);
                mRequestModifyBtn.setClickable(true);
            } else {
                mRequestModifyBtn.setEnabled(false);
                mRequestModifyBtn.setClickable(false);
            }
        }
    };

    private void requestModifyPassword() {
        String passwd = mPwdEt.getText().toString();
        String passwd2 = mPwdSecondEt.getText().toString();
        // Checks the raw, untrimmed text, unlike the watcher; a 21-character password stops here
        // with the length toast.
        if ((TextUtils.isEmpty(passwd)) || (passwd.length() > 20)) {
            showToast(R.string.password_length_note, 0);
            showToast(R.string.password_length_note, 0);
            return;
        }

        // Compared untrimmed, so "secret1" and "secret1 " count as different.
        if (!passwd.equals(passwd2)) {
            showToast(R.string.password_match_error, 0);
            return;
        }

        mBaseVoRequest = ActionApiController.modifyPassword(mPhoneNumStr, mCodeStr, passwd, BaseVo.class, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo baseVo) {
                Log.d("Http", "onResponse :" + new Gson().toJson(baseVo));
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }

                boolean isSuccess = false;
                // Only mRet 1 counts as success; any other value shows the server-provided mTip.
                if (baseVo.mRet == 1) {
                    isSuccess = true;
                }

                if (isSuccess) {
                    showToast(R.string.login_password_modify_success, 0);
                    finish();
                } else {
                    showToast(baseVo.mTip, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                showToast(volleyError.getMessage(), 0);
            }
        });

        // The loading dialog is created after the request is queued; its click listener closes and
        // forgets the dialog without cancelling the request.
        mDialog = UtilDailog.loadingDataDialog(this, getString(R.string.replay_password_loading), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }
}
