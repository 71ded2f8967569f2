package com.evlelio.utilstools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlelio.utilitylib.BaseApplication;

public class XAppUtils {

    /**
     * Finishes every screen through AppManager and ends the process.
     */
    public static void exitMobileMusicApp() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            app.exitApp(false);
        }
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A number sent as text (e.g. a page count): 0 when it is empty or no number.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
