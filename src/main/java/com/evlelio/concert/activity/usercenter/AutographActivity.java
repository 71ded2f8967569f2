/*
 * Edits the user's signature and saves it to the server. onCreate turns the HTML-formatted extra
 * into plain text and puts it in the field. save() checks the text in a fixed order: empty,
 * unchanged, rejected by StringCheck.check, and not logged in or already sending. Only then does
 * it send the XssCheck result as type 5. The loading dialog and mRequest are cleared by both
 * callbacks and by onDestroy.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;

/**
 * 签名档. Gets the current signature as extra "autograph", saves the edited one on the server
 * (user_change_info.php, type 5) and, once saved, returns RESULT_OK with "psign".
 */
public class AutographActivity extends BaseActivity {

    /**
     * user_change_info.php type of the signature.
     */
    private static final String TYPE_PSIGN = "5";

    private EditText mAutographEt;
    /**
     * Plain-text form of the incoming signature; it is "" when the extra is missing or empty.
     * save() compares the trimmed new text with it.
     */
    private String mOldAutograph;
    private LoadingTipsDialog mLoadingTipsDialog;
    private GsonRequest<BaseVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autograph);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.autograph_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAutographEt = (EditText) findViewById(R.id.autograph_et);
        Button saveBtn = (Button) findViewById(R.id.autograph_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        String autograph = getIntent().getStringExtra("autograph");
        // The extra may hold HTML markup or entities, so it is converted to text first. Otherwise
        // an unchanged signature would not compare equal in save().
        mOldAutograph = TextUtils.isEmpty(autograph) ? "" : Html.fromHtml(autograph).toString();
        mAutographEt.setText(mOldAutograph);
        mAutographEt.setSelection(mAutographEt.getText().length());
    }

    private void save() {
        String text = mAutographEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.ucf_autograph_empty, Toast.LENGTH_SHORT);
            return;
        }
        // Saving the same text closes the screen with no request and no result, so the caller
        // keeps its old value.
        if (text.equals(mOldAutograph)) {
            finish();
            return;
        }
        // A true result from StringCheck.check blocks the save and shows the sensitive-word toast.
        if (StringCheck.check(text)) {
            showToast(R.string.sensitve_word, Toast.LENGTH_SHORT);
            return;
        }
        LoginVo info = XApplication.getLoginVo();
        // Without a login, or while a save is already in flight, the tap does nothing and shows no
        // message.
        if (info == null || mRequest != null) {
            return;
        }
        // The processed text is what gets sent, and the same text is returned as "psign" on
        // success, so the caller matches the server.
        final String psign = StringCheck.XssCheck(text);
        mLoadingTipsDialog = new LoadingTipsDialog(this, getString(R.string.save_autograph_tips));
        mLoadingTipsDialog.show();
        mRequest = ActionApiController.modifyUserInfo(info.mUid, info.mToken, psign, TYPE_PSIGN,
                new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo response) {
                        mRequest = null;
                        dismissLoading();
                        // Only mRet 1 returns a result. A server tip, when one is given, is
                        // preferred over the generic failure text.
                        if (response.mRet == 1) {
                            showToast(R.string.ucf_autograph_save_success, Toast.LENGTH_SHORT);
                            Intent data = new Intent();
                            data.putExtra("psign", psign);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        } else if (!TextUtils.isEmpty(response.mTip)) {
                            showToast(response.mTip, Toast.LENGTH_SHORT);
                        } else {
                            showToast(R.string.ucf_autograph_save_fail, Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        dismissLoading();
                        if (error instanceof NoConnectionError) {
                            showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
                        } else {
                            showToast(R.string.ucf_autograph_save_fail, Toast.LENGTH_SHORT);
                        }
                    }
                }, BaseVo.class);
    }

    private void dismissLoading() {
        if (mLoadingTipsDialog != null) {
            mLoadingTipsDialog.dismiss();
            mLoadingTipsDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Cancelling stops callbacks from touching this finished activity after it is gone.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }
}
