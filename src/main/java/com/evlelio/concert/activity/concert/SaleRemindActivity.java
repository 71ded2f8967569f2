/*
 * Lets a visitor leave a phone number so the server can send a reminder when the concert with the
 * id in extra "CONCERT_ID" goes on sale. A text watcher keeps the submit button enabled only while
 * the trimmed field has text. onClick validates the number and then calls requestRemind, which
 * shows a loading dialog and sends playRemind. mRequest stays non-null while that call is in
 * flight, so a second tap during it is ignored. Both callbacks and onDestroy clear mRequest and
 * dismiss the dialog.
 */
package com.evlelio.concert.activity.concert;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;
import com.evlelio.utilstools.XAppUtils;

/**
 * 开票提醒：即将开票（状态 1）或预售（状态 9）的演出，留下手机号，开票时短信通知（play_remind.php）。
 * 不需要登录；登录时手机号预填为登录手机号。
 */
public class SaleRemindActivity extends BaseActivity implements View.OnClickListener {

    private EditText mTelEt;
    private Button mSubmitBtn;

    /** 演出 ID（extra CONCERT_ID） */
    private String mPid;

    private Dialog mCurrentDialog;
    /**
     * Non-null only between requestRemind and a callback; onClick checks it to drop repeated
     * submits, and onDestroy cancels it.
     */
    private GsonRequest<BaseVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_remind);

        // Sent to playRemind unchanged; it is null when the extra is missing.
        mPid = getIntent().getStringExtra("CONCERT_ID");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.sale_remind_title_bar);
        titleBar.setLeftBtnOnClickListener(this);
        mTelEt = (EditText) findViewById(R.id.sale_remind_tel_et);
        mSubmitBtn = (Button) findViewById(R.id.sale_remind_submit_btn);
        mSubmitBtn.setOnClickListener(this);

        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty, so "   " keeps the button disabled and
                // dimmed.
                setSubmitEnabled(s.toString().trim().length() > 0);
            }
        });
        // The field starts empty, so the button starts disabled; the prefill below is what can
        // enable it straight away.
        setSubmitEnabled(false);
        // 已登录时预填登录手机号（上面的监听会随之打开提交按钮）
        if (XApplication.getLoginVo() != null && !TextUtils.isEmpty(XApplication.getLoginVo().mMobileNo)) {
            mTelEt.setText(XApplication.getLoginVo().mMobileNo);
            // Puts the cursor after the prefilled number rather than before it.
            mTelEt.setSelection(mTelEt.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.sale_remind_submit_btn:
                // The same trim as the watcher, so the value checked here is the value that gets
                // sent.
                String tel = mTelEt.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(R.string.global_error_no_tel_tips, Toast.LENGTH_SHORT);
                } else if (!StringCheck.isPhoneNum(tel)) {
                    showToast(R.string.global_error_tel_tips, Toast.LENGTH_SHORT);
                } else if (mRequest == null) {
                    // Hides the keyboard before the loading dialog appears.
                    XAppUtils.hideInputMethod(this);
                    requestRemind(tel);
                }
                break;
        }
    }

    private void requestRemind(String tel) {
        mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.sale_remind_submitting));
        mCurrentDialog.show();
        mRequest = ActionApiController.playRemind(BaseVo.class, mPid, tel, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                // Cleared first so that, whatever the server answers, the user can submit again.
                mRequest = null;
                dismissDialog();
                // Only mRet 1 counts as success and closes the screen; any other value keeps the
                // form open.
                if (response.mRet == 1) {
                    showToast(R.string.sale_remind_success, Toast.LENGTH_SHORT);
                    finish();
                } else if (!TextUtils.isEmpty(response.mTip)) {
                    // 服务端说明原因时（如已设置过提醒）显示它
                    showToast(response.mTip, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.sale_remind_failed, Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                dismissDialog();
                // Only a missing connection gets its own message; timeouts and server errors share
                // the generic failure toast.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.action_net_connect_error, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.sale_remind_failed, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /** 按钮背景是纯色，不可用时调暗以示区别 */
    private void setSubmitEnabled(boolean enabled) {
        mSubmitBtn.setEnabled(enabled);
        mSubmitBtn.setAlpha(enabled ? 1.0f : 0.5f);
    }

    private void dismissDialog() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mRequest != null) {
            // Cancelling stops Volley from delivering a response to this destroyed activity.
            mRequest.cancel();
            mRequest = null;
        }
        dismissDialog();
        super.onDestroy();
    }
}
