/*
 * Shows the given text as a short toast through AppToast, so callers need only a Context.
 */
package com.evlelio.utilitylib.utils;

import android.content.Context;
import android.widget.Toast;

import com.evlelio.utilstools.AppToast;

public class ToastUtils {

    public static void show(Context context, String text) {
        AppToast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
