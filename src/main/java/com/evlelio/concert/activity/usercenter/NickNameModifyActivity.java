/*
 * Edits the nickname in three steps. The incoming escaped name is unescaped for the field. save
 * checks the typed name locally: not empty, changed, no sensitive word. It then escapes the name
 * with StringCheck.XssCheck and asks the server through ActionApiController.nickNameExist whether
 * it is taken. Only one check runs at a time: mRequest is non-null while a request is in flight,
 * both listeners clear it, and onDestroy cancels it and dismisses the loading dialog.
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
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;

/**
 * 修改昵称. Gets the current nickname as extra "Name" (HTML-escaped, as stored). A new name is
 * checked to be free on the server, then returned as RESULT_OK with "Data" (escaped the same way);
 * the caller saves it.
 */
public class NickNameModifyActivity extends BaseActivity {

    /**
     * nickname_exist.php answers 2 when no user has the name, 1 when it is taken.
     */
    private static final int RET_NAME_FREE = 2;
    /**
     * Any other mRet counts as a failure: the server's tip is shown if there is one, else a
     * generic network error.
     */
    private static final int RET_NAME_TAKEN = 1;

    private EditText mNameEt;
    /**
     * Holds the unescaped form, so it can be compared directly with the trimmed text in the field.
     */
    private String mOldName;
    private LoadingTipsDialog mLoadingTipsDialog;
    /**
     * Non-null only while a name check is in flight; save uses it to ignore repeat taps.
     */
    private GsonRequest<BaseVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_modify);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.nickname_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNameEt = (EditText) findViewById(R.id.nickname_et);
        Button saveBtn = (Button) findViewById(R.id.nickname_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        String name = getIntent().getStringExtra("Name");
        // Html.fromHtml turns the stored escaped form back into text, for example "&amp;" into
        // "&". A missing or empty extra gives an empty field.
        mOldName = TextUtils.isEmpty(name) ? "" : Html.fromHtml(name).toString();
        mNameEt.setText(mOldName);
        // Puts the cursor at the end of the prefilled name.
        mNameEt.setSelection(mNameEt.getText().length());
    }

    private void save() {
        // Trimmed, so "  Tom " matches an old name "Tom", and a name of only spaces counts as
        // empty.
        final String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.ucf_nickname_empty, Toast.LENGTH_SHORT);
            return;
        }
        // An unchanged name finishes without a result, so the caller sees a cancel and saves
        // nothing.
        if (name.equals(mOldName)) {
            finish();
            return;
        }
        // A true answer from StringCheck.check is treated as the name containing a sensitive word.
        if (StringCheck.check(name)) {
            showToast(R.string.sensitve_word, Toast.LENGTH_SHORT);
            return;
        }
        // This guard comes after the local checks, so invalid input still gets its toast while a
        // request is pending.
        if (mRequest != null) {
            return;
        }
        // The escaped form is both sent to the server and returned to the caller, matching the
        // form in which names are stored.
        final String escaped = StringCheck.XssCheck(name);
        mLoadingTipsDialog = new LoadingTipsDialog(this, getString(R.string.ucf_nickname_checking));
        mLoadingTipsDialog.show();
        mRequest = ActionApiController.nickNameExist(escaped, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                // Cleared before anything else, so the user can tap save again after a taken name
                // or an error.
                mRequest = null;
                dismissLoading();
                if (response.mRet == RET_NAME_FREE) {
                    Intent data = new Intent();
                    data.putExtra("Data", escaped);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else if (response.mRet == RET_NAME_TAKEN) {
                    showToast(R.string.ucf_nickname_exist, Toast.LENGTH_SHORT);
                } else if (!TextUtils.isEmpty(response.mTip)) {
                    showToast(response.mTip, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                dismissLoading();
                // NoConnectionError gets the "no network" toast; every other Volley error gets the
                // generic one.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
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
        // Dismissing the dialog keeps it from outliving the window. Cancelling the Volley request
        // stops its listeners from running after destroy.
        dismissLoading();
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }
}
