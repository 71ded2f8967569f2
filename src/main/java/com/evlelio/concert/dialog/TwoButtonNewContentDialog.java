/*
 * Same flow as TwoButtonContentDialog with an added title, using its own layout. Title, content
 * and both labels are each applied only when non-empty, so the layout's defaults show otherwise.
 * Listeners are attached unconditionally and decide when the dialog closes.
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

/**
 * 带标题的双按钮内容提示框
 */
public class TwoButtonNewContentDialog extends BaseDialog {

    private Context mContext;
    private String mContent;

    private String mTitle;
    private String mLeftBtnStr;
    private String mRightBtnStr;
    private View.OnClickListener mLeftBtnClickListener;
    private View.OnClickListener mRightBtnClickListener;

    public TwoButtonNewContentDialog(Context context, String title, String content, String leftBtnString, String rightBtnString,
                                     View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        this.mTitle = title;
        this.mLeftBtnStr = leftBtnString;
        this.mRightBtnStr = rightBtnString;
        this.mLeftBtnClickListener = leftClickListener;
        this.mRightBtnClickListener = rightClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_two_button, null);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Unlike TwoButtonContentDialog, empty content keeps the layout's text instead of clearing
        // it.
        if (!TextUtils.isEmpty(mContent)){
            tvContent.setText(mContent);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // An empty title likewise leaves the layout's text as is.
        if (!TextUtils.isEmpty(mTitle)){
            tvTitle.setText(mTitle);
        }
        TextView leftBtn = (TextView) view.findViewById(R.id.tv_left);
        if (!TextUtils.isEmpty(mLeftBtnStr)) {
            leftBtn.setText(mLeftBtnStr);
        }
        // Attached even if null. A tap does not dismiss the dialog, so this listener controls
        // closing.
        leftBtn.setOnClickListener(mLeftBtnClickListener);

        TextView rightBtn = (TextView) view.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(mRightBtnStr)) {
            rightBtn.setText(mRightBtnStr);
        }
        rightBtn.setOnClickListener(mRightBtnClickListener);

        // The back key cancels; outside touches are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
