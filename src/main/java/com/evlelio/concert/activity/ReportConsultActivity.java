/*
 * Lets a logged-in user submit a question about one show. The text field drives a live character
 * counter and enables the submit button only while the trimmed text is non-empty. submit() checks
 * for empty text, sensitive words and the login record, in that order, then shows a loading dialog
 * and sends the escaped question through ActionApiController.userConsult with the show ID read in
 * onCreate. mRequest serves as an in-flight flag: it is set when the request starts and cleared in
 * both callbacks and in onDestroy. The activity closes itself only when the server returns ret 1.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;
import com.evlelio.utilstools.XAppUtils;

/**
 * 就一场演出提问（user_consult.php）。extra CONCERT_ID；调用方保证已登录。
 * 问题经敏感词检查并做 HTML 转义后提交，成功后关闭。
 */
public class ReportConsultActivity extends BaseActivity implements View.OnClickListener {

    /** 问题的最大字数，与输入框的 maxLength 一致 */
    private static final int MAX_LENGTH = 200;

    private EditText mQuestionEt;
    private TextView mCountTv;
    private Button mSubmitBtn;

    /**
     * Show ID from the CONCERT_ID extra, passed unchanged as the target of the question.
     */
    private String mPid;
    private Dialog mCurrentDialog;
    /**
     * Pending request, or null when none is running; submit() returns early while it is non-null,
     * so repeated taps cannot send the question twice.
     */
    private GsonRequest<BaseVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_consult);

        mPid = getIntent().getStringExtra("CONCERT_ID");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.report_consult_title_bar);
        titleBar.setLeftBtnOnClickListener(this);
        mQuestionEt = (EditText) findViewById(R.id.report_consult_question_et);
        mCountTv = (TextView) findViewById(R.id.report_consult_count_tv);
        mSubmitBtn = (Button) findViewById(R.id.report_consult_submit_btn);
        mSubmitBtn.setOnClickListener(this);
        // Starts disabled because the field is empty; the watcher below re-enables it.
        setSubmitEnabled(false);

        mCountTv.setText(getString(R.string.report_consult_count, 0, MAX_LENGTH));
        mQuestionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts raw characters, spaces included, while the button state uses
                // the trimmed text, so three spaces show a count of 3 but keep the button
                // disabled.
                mCountTv.setText(getString(R.string.report_consult_count, s.length(), MAX_LENGTH));
                setSubmitEnabled(s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.report_consult_submit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        if (mRequest != null) {
            return;
        }
        String question = mQuestionEt.getText().toString().trim();
        // After trimming, input made only of whitespace counts as empty and is rejected here with
        // a tip.
        if (TextUtils.isEmpty(question)) {
            showToast(R.string.report_consult_empty_tips, Toast.LENGTH_SHORT);
            return;
        }
        // 与评论墙相同：含敏感词不提交
        if (StringCheck.check(question)) {
            showToast(R.string.sensitve_word, Toast.LENGTH_SHORT);
            return;
        }
        // The login record supplies the uid, token and nickname for the request; without it
        // nothing is sent.
        LoginVo info = XApplication.getLoginVo();
        if (info == null) {
            showToast(R.string.report_consult_need_login, Toast.LENGTH_SHORT);
            return;
        }
        XAppUtils.hideInputMethod(this);
        mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.report_consult_submitting));
        mCurrentDialog.show();
        // The sensitive-word check above runs on the raw text, while the server receives the
        // XssCheck-escaped version.
        mRequest = ActionApiController.userConsult(info.mUid, info.mToken, info.mNickName, mPid,
                ConsultActivity.CONSULT_TYPE_PLAY, StringCheck.XssCheck(question),
                new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo response) {
                        // Clearing the in-flight flag first lets the user submit again after a
                        // failed answer.
                        mRequest = null;
                        dismissDialog();
                        // Only ret 1 counts as success and closes the page; otherwise the server's
                        // tip is preferred over the generic failure message.
                        if (response.mRet == 1) {
                            showToast(R.string.report_consult_success, Toast.LENGTH_SHORT);
                            finish();
                        } else if (!TextUtils.isEmpty(response.mTip)) {
                            showToast(response.mTip, Toast.LENGTH_SHORT);
                        } else {
                            showToast(R.string.report_consult_failed, Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        dismissDialog();
                        // A missing connection gets its own message; every other Volley error,
                        // such as a timeout, server error or parse error, shows the generic
                        // failure.
                        if (error instanceof NoConnectionError) {
                            showToast(R.string.action_net_connect_error, Toast.LENGTH_SHORT);
                        } else {
                            showToast(R.string.report_consult_failed, Toast.LENGTH_SHORT);
                        }
                    }
                }, BaseVo.class);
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
        // Cancelling keeps Volley from delivering a callback to this finished activity, and the
        // dialog is dismissed so its window is not left attached.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        dismissDialog();
        super.onDestroy();
    }
}
