/*
 * Shows the installed app version, read from the package manager, in the about screen's version
 * text.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

/**
 * 关于我们: the app's icon, name and installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.about_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView versionTv = (TextView) findViewById(R.id.about_version_tv);
        String versionName = "";
        // The version falls back to an empty string when the package lookup fails or when
        // versionName is null, so the label never shows "null".
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        versionTv.setText(getString(R.string.ucf_about_version, versionName == null ? "" : versionName));
    }
}
