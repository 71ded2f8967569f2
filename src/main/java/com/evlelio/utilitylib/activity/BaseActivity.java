package com.evlelio.utilitylib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evlelio.utilitylib.core.AppManager;
import com.evlelio.utilstools.AppToast;

/**
 * Base of the app's screens. Each one is kept in AppManager while it lives, so that it can be
 * finished by class or on exit.
 */
public class BaseActivity extends Activity {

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

    public void showToast(int resId, int duration) {
        AppToast.makeText(this, resId, duration).show();
    }

    /**
     * A null or empty text (e.g. a network error without message) shows nothing.
     */
    public void showToast(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AppToast.makeText(this, text, duration).show();
    }
}
