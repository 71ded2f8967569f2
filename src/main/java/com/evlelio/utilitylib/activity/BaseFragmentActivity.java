package com.evlelio.utilitylib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evlelio.utilitylib.core.AppManager;

/**
 * Base of the screens that host support fragments. Kept in AppManager while it lives, like
 * BaseActivity.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
