/*
 * A booking screen for a concert whose id arrives as the intent extra "CONCERT_ID". The submit
 * button is enabled only while the phone passes StringCheck.isPhoneNum and the contact is
 * non-empty, and the ticket count can go down to no less than 1. Submitting shows a loading dialog
 * and posts a handler message; one second later the handler reads the form and sends it through
 * ActionApiController.bookRegist. Both response listeners dismiss the dialog and show a toast, and
 * a success also finishes the screen. onDestroy removes the pending message, cancels the request
 * and dismisses the dialog.
 */
package com.evlelio.concert.activity.concert;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;

/**
 * 用户预约报名界面
 */
public class BookingRegisterActivity extends BaseActivity {

    @Bind(R.id.booking_tel_et)
    MaterialEditText mTelEt;
    @Bind(R.id.booking_contact_et)
    MaterialEditText mContactEt;
    @Bind(R.id.booking_count_reduce_btn)
    ImageButton mCountReduceBtn;
    @Bind(R.id.booking_message_et)
    MaterialEditText mMessageEt;
    @Bind(R.id.booking_submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.booking_count_tv)
    TextView mCountTv;

    /**
     * Read from the intent in onCreate and passed as pId; it is null when the extra is missing.
     */
    private String mPid;//预约对应演唱会ID

    /**
     * Without a Looper argument this Handler runs on the thread that creates the activity, so
     * handleMessage can touch the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; submit posts it and onDestroy removes it.
            if (msg.what == 1) {
                // The form is read when the message is handled, not at click time, so edits made
                // during the one-second delay are sent.
                String tel = mTelEt.getText().toString().trim();
                String contact = mContactEt.getText().toString().trim();
                // The count is taken from mCountTv's text, which onClick keeps equal to
                // mTicketCount.
                String count = mCountTv.getText().toString().trim();
                String mmsg = mMessageEt.getText().toString().trim();
                requestData(tel, mPid, count, contact, mmsg);
            }
        }
    };

    @OnClick({ R.id.titlebar_btn_left,
            R.id.booking_count_reduce_btn,
            R.id.booking_count_increase_btn,
            R.id.booking_submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.booking_count_reduce_btn://点击减的时候
                // The count has a floor of 1. For example, 2 becomes 1 and the reduce icon
                // switches to the _pre drawable, while a press at 1 does nothing.
                if (mTicketCount > 1) {
                    mTicketCount--;//count--
                    if(mTicketCount == 1){
                        mCountReduceBtn.setImageResource(R.drawable.bg_btn_booking_reduce_pre);
                    }
                    mCountTv.setText(String.valueOf(mTicketCount));
                }
            break;
            case R.id.booking_count_increase_btn:
                // There is no upper bound, and each increase resets the reduce icon to its normal
                // drawable.
                mTicketCount++;
                mCountTv.setText(String.valueOf(mTicketCount));
                mCountReduceBtn.setImageResource(R.drawable.bg_btn_booking_reduce);
                break;
            case R.id.booking_submit_btn:
                //发送注册登记请求验证
                mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.saving));
                mCurrentDialog.show();
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_register);
        ButterKnife.bind(this);
        mPid = getIntent().getStringExtra("CONCERT_ID");
        // The watcher is attached before the phone is prefilled, so setting the login mobile
        // number also runs checkSubmitBtnStatus. With no login number, the button keeps its layout
        // state until the first edit.
        mTelEt.addTextChangedListener(mTextWatcher);
        mContactEt.addTextChangedListener(mTextWatcher);
        //设置手机号为登录手机号
        if (XApplication.getLoginVo() != null && !TextUtils.isEmpty(XApplication.getLoginVo().mMobileNo)) {
            mTelEt.setText(XApplication.getLoginVo().mMobileNo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending submit so the handler does not read fields that are nulled below.
        mHandler.removeMessages(1);
        // Cancelling the Volley request prevents its listeners from running against the destroyed
        // activity.
        if(mBaseVoRequest != null){
            mBaseVoRequest.cancel();
            mBaseVoRequest = null;
        }
        ButterKnife.unbind(this);
        mTelEt = null;
        mContactEt = null;
        mCountReduceBtn = null;
        mMessageEt = null;
        mSubmitBtn = null;
        mCountTv = null;
        mPid = null;
        // Dismissing here avoids leaving the loading dialog attached to a finished window.
        if(mCurrentDialog != null){
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit of the phone or contact field.
            checkSubmitBtnStatus();
        }
    };

    /**
     * 判断提交按钮还能否使用
     */
    private void checkSubmitBtnStatus() {
        String tel = mTelEt.getText().toString().trim();
        String contact = mContactEt.getText().toString().trim();
        // Fields are trimmed first, so a contact of "  " counts as empty and disables the button.
        if (TextUtils.isEmpty(tel) || !StringCheck.isPhoneNum(tel) || TextUtils.isEmpty(contact)) {
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setClickable(false);
        } else {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setClickable(true);
        }
    }

    /**
     * Starts at 1 and mirrors the text in mCountTv.
     */
    private int mTicketCount = 1;

    private Dialog mCurrentDialog;

    /**
     * Kept so onDestroy can cancel an in-flight request.
     */
    private GsonRequest<BaseVo> mBaseVoRequest;

    private void requestData(String telNum, String pId, String count, String contact, String content) {
        // The API takes the values in the order count, contact, content, pId, telNum, which
        // differs from this method's parameter order.
        mBaseVoRequest = ActionApiController.bookRegist(count, contact, content, pId, telNum, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                if(mCurrentDialog != null){
                    mCurrentDialog.dismiss();
                    mCurrentDialog = null;
                }
                // An mRet of 1 means success and closes the screen. Any other value shows the
                // failure toast and leaves the form open for another attempt.
                if (response.mRet == 1) {
                    showToast(R.string.booking_register_success, Toast.LENGTH_SHORT);
                    finish();
                } else {
                    showToast(R.string.booking_register_failed, Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mCurrentDialog != null){
                    mCurrentDialog.dismiss();
                    mCurrentDialog = null;
                }
                // NoConnectionError gets the network-error toast; every other VolleyError gets the
                // generic failure toast.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.action_net_connect_error, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.booking_register_failed, Toast.LENGTH_SHORT);
                }
            }
        }, BaseVo.class);
    }
}
