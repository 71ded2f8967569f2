/*
 * Runs the login entry screen: a phone number field that enables Next only for a valid number, and
 * three social login buttons. Next asks the server whether the number exists and opens
 * LoginActivity or RegisterActivity; an OK result from either closes this screen with RESULT_OK as
 * well. A social button registers the activity on the default EventBus and starts a login object,
 * and results come back as OtherUserInfo, LoginVo or WeiXinInfo events handled on the main thread.
 * onDestroy unregisters from EventBus and cancels the last server request.
 */
package com.evlelio.concert.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.evlelio.concert.bean.WeiXinInfo;
import com.evlelio.concert.control.ActionController;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.newhttp.RequestMap;
import com.evlelio.concert.otherlogin.OtherUserInfo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.shareorlogin.FactoryLogin;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;

import de.greenrobot.event.EventBus;

public class LoginGuideActivity extends BaseActivity {

    @Bind(R.id.login_main_num_cev)
    CustomEditView mNumCev;
    @Bind(R.id.login_main_next)
    Button mNextBtn;
    @Bind(R.id.login_main_weixin_btn)
    ImageButton mWeixinLoginBtn;
    @Bind(R.id.login_main_qq_btn)
    ImageButton mQqLoginBtn;
    @Bind(R.id.login_main_weibo_btn)
    ImageButton mWeiboLoginBtn;
    @Bind(R.id.login_main_weixin_record_name_tv)
    TextView mWeixinRecordNameTv;
    @Bind(R.id.login_main_weixin_record_ll)
    LinearLayout mWeixinRecordLl;
    @Bind(R.id.login_main_qq_record_name_tv)
    TextView mQqRecordNameTv;
    @Bind(R.id.login_main_qq_record_ll)
    LinearLayout mQqRecordLl;
    @Bind(R.id.login_main_weibo_record_name_tv)
    TextView mWeiboRecordNameTv;
    @Bind(R.id.login_main_weibo_record_ll)
    LinearLayout mWeiboRecordLl;

    /**
     * Only the latest request is kept; existPhone and checkNickName both overwrite it, so
     * onDestroy cancels just that one.
     */
    private GsonRequest<BaseVo> mBaseVoRequest;
    /**
     * Each place that uses it checks for null, dismisses it and sets it to null, so a later branch
     * will not dismiss it a second time.
     */
    private Dialog mDialog;
    /**
     * 第三方返回的用户信息
     */
    private OtherUserInfo mOtherInfo;

    @OnClick({R.id.login_main_close_btn, R.id.login_main_next, R.id.login_main_weixin_btn, R.id.login_main_qq_btn, R.id.login_main_weibo_btn})
    public void onClick(View view) {
        // Any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.login_main_close_btn:
                finish();
                break;
            case R.id.login_main_next:
                // 检验输入的手机号是否存在
                mNextBtn.setEnabled(false);
                // Next was disabled just before this call and stays off until the success or the
                // error callback turns it back on, so only one check is in flight from this
                // button.
                existPhone();
                break;
            case R.id.login_main_weixin_btn:
                // regist has to run before login so that an event posted by the login flow already
                // has this subscriber. The argument picks the provider as paired in these cases: 0
                // for Weixin, 1 for QQ, 2 for Weibo.
                regist();
                FactoryLogin.createLoginObject(0).login(this);
                break;
            case R.id.login_main_qq_btn:
                regist();
                FactoryLogin.createLoginObject(1).login(this);
                break;
            case R.id.login_main_weibo_btn:
                regist();
                FactoryLogin.createLoginObject(2).login(this);
                break;
        }
    }

    /**
     * The isRegistered guard matters because each social button calls this, and EventBus rejects a
     * second register of the same subscriber.
     */
    private void regist() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void existPhone() {
        // mRet 1 means the number is registered and opens LoginActivity with request code 1026.
        // mRet 2 means it is not and opens RegisterActivity with 1028. Any other value shows the
        // server's mTip. Both activities receive the trimmed number as LOGIN_ACCOUNT.
        mBaseVoRequest = ActionApiController.existPhone(BaseVo.class, mNumCev.getText().toString(), new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                // Re-enabling first means every branch, including the toast in default, leaves
                // Next usable.
                mNextBtn.setEnabled(true);
                switch (response.mRet) {
                    case 1://existed
                        Intent loginIntent = new Intent(LoginGuideActivity.this, LoginActivity.class);
                        loginIntent.putExtra("LOGIN_ACCOUNT", mNumCev.getText().toString().trim());
                        startActivityForResult(loginIntent, 1026);
                        break;
                    case 2://no existed
                        Intent registerIntent = new Intent(LoginGuideActivity.this, RegisterActivity.class);
                        registerIntent.putExtra("LOGIN_ACCOUNT", mNumCev.getText().toString().trim());
                        startActivityForResult(registerIntent, 1028);
                        break;
                    default:
                        showToast(response.mTip, Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mNextBtn.setEnabled(true);
                // Only NoConnectionError gets the connection message; every other Volley error
                // shares the generic one.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.action_net_connect_error, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.net_other_error, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        // bind must follow setContentView because it finds the views in the inflated layout, and
        // initView needs those bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Next starts unclickable; checkAccountInfo switches it on each text change.
        mNextBtn.setClickable(false);
        mNumCev.addTextChanged(new CustomEditView.ITextChange() {
            @Override
            public void textChanged(Editable s) {
                checkAccountInfo();
            }
        });
        mNumCev.requesFocus();

        // Shows the remembered row for the provider stored under third_login_types: "qq",
        // "sinaweibo", or "mmesg" for the Weixin row. The empty default, or any other value,
        // matches no case, so every row keeps the visibility set in the layout.
        String loginType = AppSharedPreference.getStringValue("third_login_types", "");
        switch (loginType) {
            case "qq":
                String qqName = AppSharedPreference.getStringValue("third_login_nickname");
                mQqRecordNameTv.setText(qqName);
                mQqRecordLl.setVisibility(View.VISIBLE);
                break;
            case "sinaweibo":
                String sinaName = AppSharedPreference.getStringValue("third_login_nickname");
                mWeiboRecordNameTv.setText(sinaName);
                mWeiboRecordLl.setVisibility(View.VISIBLE);
                break;
            case "mmesg":
                String weixinName = AppSharedPreference.getStringValue("third_login_nickname");
                mWeixinRecordNameTv.setText(weixinName);
                mWeixinRecordLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void checkAccountInfo() {
        // The trimmed text must be non-empty and pass StringCheck.isPhoneNum. Clickable and
        // enabled are set together so the two states always match.
        String account = mNumCev.getText().toString().trim();
        if (!TextUtils.isEmpty(account) && StringCheck.isPhoneNum(account)) {
            mNextBtn.setClickable(true);
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setClickable(false);
            mNextBtn.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1026://手机号存在
            case 1028://未存在
                // A child that returns anything other than RESULT_OK, such as a back press, leaves
                // the user on this screen.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // The dialog is dismissed whether or not data came back; a missing intent or an empty
            // WeixinTokenCode extra stops there.
            case 5000://微信授权回调接收
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                if (data != null) {
                    String code = data.getStringExtra("WeixinTokenCode");
                    if (!TextUtils.isEmpty(code)) {
                        ActionController.WeixinAuthorizationHandler(code);
                    }
                }
                break;
        }

    }

    /**
     * The info is wrapped in a Bundle under "Data", which is itself put under the "BUNDLE" extra.
     * No request code is used, so this screen stays open underneath.
     */
    private void startBindingFragment(OtherUserInfo info) {
        Bundle bd = new Bundle();
        bd.putParcelable("Data", info);
        Intent thirdLoginPhone = new Intent(this, BindingPhoneActivity.class);
        thirdLoginPhone.putExtra("BUNDLE", bd);
        startActivity(thirdLoginPhone);
    }

    private void checkNickName(final String name) {
        Log.d("UI", "nickname:" + name);
        // mRet 2 means the name is free: it is stored on mOtherInfo and binding starts. mRet 1
        // means it is taken, so the check runs again with a suffix from
        // RequestMap.getRandomString(2) appended; each round adds two more characters. Any other
        // mRet shows mTip, and network errors are only printed.
        mBaseVoRequest = ActionApiController.nickNameExist(name, new Response.Listener<BaseVo>() { //昵称唯一
            @Override
            public void onResponse(BaseVo response) {
                if (response.mRet == 2) {
                    mOtherInfo.setNickname(name);
                    startBindingFragment(mOtherInfo);
                } else if (response.mRet == 1) {
                    checkNickName(name + RequestMap.getRandomString(2));
                } else {
                    showToast(response.mTip, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, BaseVo.class);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches regist, so events posted after destroy do not reach a
        // finished activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        if (mBaseVoRequest != null) {
            // Cancelling stops Volley from delivering the callback, which would otherwise touch
            // the views nulled below.
            mBaseVoRequest.cancel();
            mBaseVoRequest = null;
        }

        // ButterKnife.unbind clears the same view fields through the binder; mDialog and
        // mOtherInfo are cleared only by the lines below.
        ButterKnife.unbind(this);
        mNumCev = null;
        mNextBtn = null;
        mWeixinLoginBtn = null;
        mQqLoginBtn = null;
        mWeiboLoginBtn = null;
        mWeixinRecordNameTv = null;
        mWeixinRecordLl = null;
        mQqRecordNameTv = null;
        mQqRecordLl = null;
        mWeiboRecordNameTv = null;
        mWeiboRecordLl = null;
        mDialog = null;

        mOtherInfo = null;
    }

    /**
     * eventbus 注册接收
     * <p>
     * 点击第三方登录时注册 destroy 时取消注册
     *
     * @param info 用户信息
     */
    public void onEventMainThread(OtherUserInfo info) {
        Log.d("UI", "login________________:" + info.toString());
        mOtherInfo = info;
        // Any step other than 3 sends a third-party login through ActionController, whose LoginVo
        // result arrives in the handler below. Step 3 first makes the nickname unique through
        // checkNickName.
        if (info.getmStep() != 3) {
            ActionController.thridLogin(info, LoginVo.class);
        } else {
            checkNickName(info.getNickname());
        }
    }

    public void onEventMainThread(LoginVo info) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        // The whole server response is kept as JSON under "login" before the screen closes with
        // RESULT_OK.
        AppSharedPreference.setStringValue("login", new Gson().toJson(info));//把从服务器获取到的数据直接缓存到本地

        setResult(RESULT_OK);
        finish();
    }

    public void onEventMainThread(WeiXinInfo info) {
        // Follows the same path as request code 5000 in onActivityResult: only a non-empty code is
        // passed to WeixinAuthorizationHandler.
        if (info != null) {
            Log.d("UI", "WeiXinInfo________________:" + info.toString());
            String code = info.getCode();
            if (!TextUtils.isEmpty(code)) {
                ActionController.WeixinAuthorizationHandler(code);
            }
        }
    }

}
