/*
 * As on the quick login screen, onCreate binds the views, shows the passed account and immediately
 * requests an SMS code under a 60-second countdown that locks the resend label. Text watchers on
 * the code and password fields call checkFinishBtnStatus, which enables the finish button only
 * when both reach six characters after trimming. register also caps the password at 20 characters
 * before sending account, password and code, and the agreement label opens WebActivity on the help
 * page. onDestroy cancels whichever request is pending and drops the views.
 */
package com.evlelio.concert.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.utilitylib.activity.BaseActivity;

/**
 * Registers the account passed as LOGIN_ACCOUNT with an SMS code and a password. On success it
 * keeps the returned LoginVo (in memory and under "login") and finishes with RESULT_OK.
 */
public class RegisterActivity extends BaseActivity{

    /**
     * Four ids share one handler; the agreement branch passes a page address and a title string as
     * the TOPICURL and TOPICTITLE extras for WebActivity to show.
     */
    @OnClick({R.id.register_count_down_tv,R.id.titlebar_btn_left,R.id.register_finish_btn,R.id.register_user_agreement_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.register_count_down_tv:{
                // 请求验证码
                requestCode();
            }
            break;
            case R.id.titlebar_btn_left:
                finish();
            break;
            case R.id.register_finish_btn:{
                // 注册操作
                register();
            }
            break;
            case R.id.register_user_agreement_tv:{
                Intent aboutAg = new Intent(this, WebActivity.class);
                aboutAg.putExtra("TOPICURL", "http://app.concert.example/webview/html/help-reg.html");
                aboutAg.putExtra("TOPICTITLE", getString(R.string.user_agreement1));
                startActivity(aboutAg);
            }
            break;
            default:
            break;
        }
    }

    @Bind(R.id.register_account_tv)
    TextView mAccountTv;    // 设置账号

    @Bind(R.id.register_count_down_tv)
    TextView mCountDownTv;  // 验证码时间倒计时

    @Bind(R.id.register_code_cev)
    CustomEditView mCodeCev;    // 输入验证码的文本框

    @Bind(R.id.register_pwd_cev)
    CustomEditView mPwdCev;     // 输入密码的文本框

    @Bind(R.id.register_finish_btn)
    Button mFinishBtn;      // 完成按钮

    private GsonRequest<BaseVo> mBaseVoRequest;
    private GsonRequest<LoginVo> mLoginVoRequest;

    private Dialog mDialog;

    /**
     * A 60,000 ms countdown with 60 ms ticks, shown in whole seconds, so 12,340 ms left displays
     * 12; the null checks matter because onDestroy nulls mCountDownTv while this timer can still
     * fire.
     */
    private CountDownTimer mCodeTimer = new CountDownTimer(60000,60) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mCountDownTv != null) {
                mCountDownTv.setEnabled(false);
                mCountDownTv.setText(getString(R.string.get_code_time, (millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (mCountDownTv != null) {
                mCountDownTv.setEnabled(true);
                mCountDownTv.setText(getString(R.string.send_code));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initView runs before requestCode because requestCode reads the account text that
        // initView writes into mAccountTv.
        initView();
        requestCode();  // 请求验证码
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Requests are cancelled before the views are nulled, because their listeners write to
        // mCountDownTv.
        if (mBaseVoRequest != null) mBaseVoRequest.cancel();
        mBaseVoRequest = null;
        if (mLoginVoRequest != null) mLoginVoRequest.cancel();
        mLoginVoRequest = null;

        ButterKnife.unbind(this);
        mAccountTv = null;
        mCountDownTv = null;
        mCodeCev = null;
        mPwdCev = null;
        mFinishBtn = null;
    }

    private void initView() {
        // A missing extra leaves the label empty, and the code request then goes out with an empty
        // account.
        String account = getIntent().getStringExtra("LOGIN_ACCOUNT");// 获取账号
        mAccountTv.setText(account);

        // Both watchers run the same check, so editing either field re-evaluates both; until the
        // first edit the finish button keeps whatever enabled state the layout gives it.
        mCodeCev.addTextChanged(new CustomEditView.ITextChange() {

            @Override
            public void textChanged(Editable editable) {
               checkFinishBtnStatus();  // 检查完成按钮状态
            }
        });

        mPwdCev.addTextChanged(new CustomEditView.ITextChange() {

            @Override
            public void textChanged(Editable editable) {
               checkFinishBtnStatus(); // 检查完成按钮状态
            }
        });
    }

    /**
     * 检查完成按钮的状态
     */
    private void checkFinishBtnStatus(){
        String code = mCodeCev.getText().toString().trim();
        String pwd = mPwdCev.getText().toString().trim();
        // pwd.length() > 5 means at least six characters, the same minimum as the code. For
        // example, code "123456" with password "abc12" stays disabled, and "abc123" enables it;
        // setClickable is kept in step with setEnabled.
        if (!TextUtils.isEmpty(code) && code.length() >= 6 && !TextUtils.isEmpty(pwd) && pwd.length() > 5) {
            mFinishBtn.setEnabled(true);
            mFinishBtn.setClickable(true);
        } else {
            mFinishBtn.setEnabled(false);
            mFinishBtn.setClickable(false);
        }
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // Starting the timer first locks the resend label during the request; a rejected reply
        // (mRet not 1) or a Volley error cancels it and re-enables the label so the user can ask
        // again.
        mCodeTimer.start();
        // 根据账号获取验证码
        mBaseVoRequest = ActionApiController.getPhoneCode(mAccountTv.getText().toString().trim(), "3", new Response.Listener<BaseVo>() {

            @Override
            public void onResponse(BaseVo response) {
                if (response.mRet != 1) {
                    mCodeTimer.cancel();
                    mCountDownTv.setText(getString(R.string.send_code));
                    mCountDownTv.setEnabled(true);
                    showToast(response.mTip, 0);
                } else {
                    showToast(R.string.phone_code_success, 0);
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

    /**
     * 点击完成注册
     */
    private void register() {
        String password = mPwdCev.getText().toString().trim();
        // The finish button already needs six characters, so this check bounds the trimmed
        // password to 6 through 20 characters; a 21-character password shows password_length_note
        // and sends nothing.
        if (!TextUtils.isEmpty(password) && password.length() <= 20) {
            // 获取 手机号码  和 验证码  发起注册请求
            String account = mAccountTv.getText().toString();
            String code = mCodeCev.getText().toString();
            mLoginVoRequest = ActionApiController.accountRegister(account, password, code, new Response.Listener<LoginVo>() {

                @Override
                public void onResponse(LoginVo response) {
                    if(mDialog != null && mDialog.isShowing()){
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    // Besides keeping the LoginVo, success empties "third_login_types", resets the
                    // count to 0 and calls netRequest before finishing; any other mRet only shows
                    // the server's mTip and keeps the form open for another try.
                    if (response.mRet == 1) {   // 注册成功
                        XApplication.setLoginVo(response,true);
                        AppSharedPreference.setStringValue("login", new Gson().toJson(response));
                        AppSharedPreference.setStringValue("third_login_types", "");
                        // 重置计数为 0
                        XApplication.setCount(0);
                        XApplication.netRequest();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 抛出提示消息
                        showToast(response.mTip, 0);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(mDialog != null && mDialog.isShowing()){
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    // Only NoConnectionError gets the connectivity message; any other Volley error
                    // shows the login_fail text.
                    if(error instanceof NoConnectionError) {
                        showToast(R.string.click_net_connect_error, 0);
                    }
                    else
                        showToast(R.string.login_fail, 0);
                    Log.d("Http", "VolleyError :" + error.getMessage());
                }
            },LoginVo.class);
        } else {
            showToast(R.string.password_length_note, 0);
        }
    }

}
