/*
 * Logs in an account passed in the intent with an SMS code. onCreate shows the account, disables
 * the commit button and at once requests a code under a 60-second countdown that locks the resend
 * label; a trimmed code of six or more characters re-enables the button. Committing opens a
 * loading dialog and sends the code login, and a successful reply stores the session and finishes
 * with RESULT_OK. Both requests are kept in fields so onDestroy can cancel them.
 */
package com.evlelio.concert.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.evlelio.concert.dialog.UtilDailog;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.utilitylib.activity.BaseActivity;

/**
 * 快速登录 界面
 */
public class QuickLoginActivity extends BaseActivity {

    @OnClick({R.id.quick_login_count_down_tv,R.id.quick_login_commit_btn,R.id.titlebar_btn_left})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.quick_login_count_down_tv:
                // 点击发送验证码
                requestCode();
                break;
            case R.id.titlebar_btn_left:{
                finish();
            }
            break;
            case R.id.quick_login_commit_btn:{
                // 显示提示框
                mDialog = UtilDailog.loadingDataDialog(this, getString(R.string.login_loading),new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
                // 点击登录
                login(mAccountTv.getText().toString().trim(),mCodeCev.getText().toString().trim());
            }
            break;
            default:
                break;
        }
    }

    @Bind(R.id.quick_login_account_tv)
    TextView mAccountTv;    // 显示账号的 TextView

    @Bind(R.id.quick_login_count_down_tv)
    TextView mCountDownTv;  // 验证码倒计时

    @Bind(R.id.quick_login_code_cev)
    CustomEditView mCodeCev;    // 验证码 edittext

    @Bind(R.id.quick_login_commit_btn)  // 登录按钮
    Button mCommitBtn;

    private Dialog mDialog;

    private GsonRequest<BaseVo> mBaseVoRequest;
    private GsonRequest<LoginVo> mLoginVoRequest;

    /**
     * Runs for 60,000 ms with a 60 ms tick, shown in whole seconds: 59,940 ms left displays 59,
     * and anything under 1,000 ms displays 0. Both callbacks check mCountDownTv for null because
     * onDestroy nulls the views without stopping this timer.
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
        setContentView(R.layout.activity_quick_login);
        ButterKnife.bind(this);
        // initView must follow bind because it reads the bound views, and must precede
        // requestCode, which sends the account text that initView puts into mAccountTv.
        initView();
        mCommitBtn.setEnabled(false);
        // 请求验证码
        requestCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled and dropped before the views are nulled, since their
        // listeners write to mCountDownTv and close mDialog.
        if (mBaseVoRequest != null) mBaseVoRequest.cancel();
        mBaseVoRequest = null;
        if (mLoginVoRequest != null) mLoginVoRequest.cancel();
        mLoginVoRequest = null;

        ButterKnife.unbind(this);
        mAccountTv = null;
        mCountDownTv = null;
        mCodeCev = null;
        mCommitBtn = null;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void initView(){
        // A missing extra gives null, which setText shows as empty text, so requestCode would then
        // send an empty account.
        String account = getIntent().getStringExtra("LOGIN_ACCOUNT");// 获取账号
        mAccountTv.setText(account);
        mCodeCev.addTextChanged(new CustomEditView.ITextChange() {

            @Override
            public void textChanged(Editable editable) {
                String code = mCodeCev.getText().toString().trim();
                // 控制登录按钮是否可用
                if (code.length() >= 6){
                    mCommitBtn.setEnabled(true);
                }else{
                    mCommitBtn.setEnabled(false);
                }
            }
        });
        mCodeCev.requesFocus(); // 获取焦点
    }

    /**
     * 发送 验证码
     */
    private void requestCode(){
        // The countdown starts before the request is sent, so the resend label stays locked while
        // it is in flight; a reply with mRet other than 1 or a Volley error cancels it and
        // restores the send label.
        mCodeTimer.start();
        // 验证码参数设置为3
        mBaseVoRequest = ActionApiController.getPhoneCode(mAccountTv.getText().toString().trim(), "3", new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                if (response.mRet != 1) {
                    mCodeTimer.cancel();
                    mCountDownTv.setText(getString(R.string.send_code));
                    mCountDownTv.setEnabled(true);
                    showToast(response.mTip, 0);
                }else {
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
     * 登录方法
     * @param account   账号
     * @param code      验证码
     */
    private void login(String account,String code){
        // Both callbacks close the loading dialog only if it is still set and showing; a null
        // mDialog means the user already dismissed it.
        mLoginVoRequest = ActionApiController.codeLogin(account, code, new Response.Listener<LoginVo>() {

            @Override
            public void onResponse(LoginVo loginVo) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }

                // On mRet 1 the session is kept in XApplication and under "login",
                // "third_login_types" is emptied, the count is reset and netRequest runs before
                // finishing; any other mRet only shows mTip and leaves the screen open to retry.
                if (loginVo.mRet == 1) {
                    XApplication.setLoginVo(loginVo,true);
                    AppSharedPreference.setStringValue("login", new Gson().toJson(loginVo));
                    AppSharedPreference.setStringValue("third_login_types", "");
                    // 重置计数为 0
                    XApplication.setCount(0);
                    XApplication.netRequest();
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    showToast(loginVo.mTip, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Http", "VolleyError :" + error.getMessage());

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                // A NoConnectionError gets the connectivity message; every other Volley error,
                // such as a timeout or a server error, gets the generic login failure.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.click_net_connect_error, 0);
                } else
                    showToast(R.string.login_fail, 0);
            }
        },LoginVo.class);
    }
}
