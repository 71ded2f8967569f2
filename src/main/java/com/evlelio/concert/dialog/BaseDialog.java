package com.evlelio.concert.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evlelio.R;

/**
 * Base of the app's dialogs: no title and a transparent window, so the layout a subclass sets
 * draws the whole dialog.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.CustomAlertDialog);
    }
}
