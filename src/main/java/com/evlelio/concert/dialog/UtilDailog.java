/*
 * Static builders that create, show and return plain Dialogs in the CustomAlertDialog style: one
 * with a loading message, one with a message and two buttons. Each inflates its layout, fills in
 * the text, blocks cancelling by outside touch while allowing back, and calls show before
 * returning. Callers therefore get a dialog that is already visible and must dismiss it
 * themselves.
 */
package com.evlelio.concert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlelio.R;

public class UtilDailog {

    public static Dialog loadingDataDialog(Context context,String content,View.OnClickListener cancel){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_data, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(content);
        // This onBackPressed only defers to Dialog's default, which cancels because
        // setCancelable(true) is set below.
        Dialog dl = new Dialog(context,R.style.CustomAlertDialog){
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
        dl.setCanceledOnTouchOutside(false);

        dl.setContentView(view);
        dl.setCancelable(true);
        dl.show();
        return dl;
    }

    /**
     * Follows the same label rules as TwoButtonContentDialog: empty labels keep the layout's text.
     */
    public static Dialog twoButtonDialog(Context context,String content,String leftButton,String rightButton,View.OnClickListener cancel,View.OnClickListener ok){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(content);
        // Declared final so the back-key override below can click it.
        final TextView left = (TextView) view.findViewById(R.id.tv_left);
        if (!TextUtils.isEmpty(leftButton)) {
            left.setText(leftButton);
        }
        left.setOnClickListener(cancel);
        TextView right = (TextView) view.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(rightButton)) {
            right.setText(rightButton);
        }
        right.setOnClickListener(ok);
        Dialog dl = new Dialog(context,R.style.CustomAlertDialog){
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // Back first cancels the dialog through the default handling, then clicks the left
                // button. Back and the left button therefore run the same cancel listener, which
                // receives the left view as its argument.
                if (left != null)
                    left.performClick();
            }
        };

        dl.setCanceledOnTouchOutside(false);

        dl.setContentView(view);
        dl.setCancelable(true);
        // Shown before returning, so the caller gets a dialog that is already on screen.
        dl.show();
        return dl;
    }
}
