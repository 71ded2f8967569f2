/*
 * Wrap-sized confirm dialog with a message and two text buttons. Text and listeners are stored at
 * construction and applied in onCreate; an empty button label leaves the layout's default text in
 * place. Touching outside does not close it; only the back key or the caller's listeners do.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.evlelio.R;

/***
 * 双按钮内容提示框
 */
public class TwoButtonContentDialog extends BaseDialog {

    private Context mContext;
    private String mContent;
    private String mLeftBtnStr;
    private String mRightBtnStr;
    private View.OnClickListener mLeftBtnClickListener;
    private View.OnClickListener mRightBtnClickListener;

    public TwoButtonContentDialog(Context context, String content, String leftBtnString, String rightBtnString,
                                  View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        this.mLeftBtnStr = leftBtnString;
        this.mRightBtnStr = rightBtnString;
        this.mLeftBtnClickListener = leftClickListener;
        this.mRightBtnClickListener = rightClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_button, null);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Set unconditionally, so a null content shows empty text.
        tvContent.setText(mContent);

        TextView leftBtn = (TextView) view.findViewById(R.id.tv_left);
        // A null or empty label keeps the text from the layout. For example, passing "" shows the
        // layout's own left label.
        if (!TextUtils.isEmpty(mLeftBtnStr)) {
            leftBtn.setText(mLeftBtnStr);
        }
        // Attached even when null. The dialog never dismisses itself on a tap, so closing it is up
        // to this listener.
        leftBtn.setOnClickListener(mLeftBtnClickListener);

        TextView rightBtn = (TextView) view.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(mRightBtnStr)) {
            rightBtn.setText(mRightBtnStr);
        }
        rightBtn.setOnClickListener(mRightBtnClickListener);

        // The back key still cancels; outside touches do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
