/*
 * Shows an app-update prompt from the UpdataVo passed as the "data" extra. Update flag 2 inflates
 * the forced-update layout with left and right buttons, and flag 1 inflates the normal layout with
 * a close icon and a confirm button. Confirming opens the download URL with ACTION_VIEW. For a
 * forced update, declining, pressing Back, or returning after confirming exits the whole app
 * through XAppUtils; with the "type" extra set to 2, confirming just finishes instead.
 */
package com.evlelio.concert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlelio.R;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.utilstools.XAppUtils;

public class UpdateActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.layout_update)
    ViewStub mLayoutUpdate;
    @Bind(R.id.layout_force_update)
    ViewStub mLayoutForceUpdate;
    private UpdataVo mData = null;
    /**
     * Read from the "type" extra with a default of 0. Only the value 2 changes behaviour: it makes
     * confirm always finish and stops onResume from acting on mExitFlag.
     */
    private int type = 0;
    /**
     * Set when confirm opened the browser for a forced update. The next onResume, when the user
     * comes back, finishes and exits the app.
     */
    private boolean mExitFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {

        // This uses mData from the previous onResume, before it is reloaded below, so it sees the
        // data that was on screen when confirm was pressed.
        if (type != 2) {
            if (mExitFlag) {
                finish();
                if (mData == null || mData.getUpdateflag() == 2) {
                    XAppUtils.exitMobileMusicApp();
                }
            }
        }

        //更新信息
        mData = (UpdataVo) getIntent().getParcelableExtra("data");

        super.onResume();
        // ViewStub 只能 inflate 一次，已 inflate 过则不再重复
        if (mData != null && mLayoutUpdate.getParent() != null && mLayoutForceUpdate.getParent() != null) {

            if (mData.getUpdateflag() == 2) {

                mLayoutForceUpdate.inflate();

                TextView forceContent = (TextView) findViewById(R.id.update_force_content_tv);
                TextView leftTv = (TextView) findViewById(R.id.tv_left);
                TextView rightTv = (TextView) findViewById(R.id.tv_right);
                forceContent.setText(mData.getContent());
                leftTv.setOnClickListener(this);
                rightTv.setOnClickListener(this);
            } else if (mData.getUpdateflag() == 1) {

                mLayoutUpdate.inflate();

                TextView titleTv = (TextView) findViewById(R.id.update_title_tv);
                TextView contentTv = (TextView) findViewById(R.id.update_content_tv);
                ImageView closeIv = (ImageView) findViewById(R.id.update_close_iv);
                Button updateBtn = (Button) findViewById(R.id.update_confirm_btn);
                titleTv.setText("发现新版本" + mData.getNewversion());
                contentTv.setText(mData.getContent());

                closeIv.setOnClickListener(this);
                updateBtn.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    @Override
    public void onBackPressed() {
        if (mData != null && mData.getUpdateflag() == 2) {
            super.onBackPressed();
            XAppUtils.exitMobileMusicApp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_close_iv: {
                finish();
                break;
            }
            case R.id.update_confirm_btn:
            case R.id.tv_right: {
                // Shared by the normal confirm button and the forced layout's right button. For a
                // forced update, or missing data, when type is not 2, the activity stays open with
                // mExitFlag set so the exit happens once the user returns. A normal update simply
                // finishes.
                if (mData != null && !TextUtils.isEmpty(mData.getUrl())) {
                    Log.d("UI", "app update:" + mData.getUrl());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mData.getUrl()));
                    startActivity(intent);
                }
                if (type != 2) {
                    if (mData == null || mData.getUpdateflag() == 2) {
                        mExitFlag = true;
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            }
            case R.id.tv_left: {
                // Left button of the forced layout. It finishes and, for a forced update or
                // missing data, also exits the app.
                finish();
                if (mData == null || mData.getUpdateflag() == 2) {
                    XAppUtils.exitMobileMusicApp();
                }
                break;
            }
        }
    }
}
