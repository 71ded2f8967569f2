/*
 * Wrap-sized dialog that shows a tip message during loading. The message is stored at construction
 * and placed into the title view in onCreate.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.evlelio.R;

/**
 * 加载提示框
 */
public class LoadingTipsDialog extends BaseDialog {

    private Context mContext;
    private String mTipMsg;

    public LoadingTipsDialog(Context context, String tipmsg) {
        super(context);
        this.mContext = context;
        this.mTipMsg = tipmsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_loading_tip, null);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView mTvTitle = (TextView) view.findViewById(R.id.dialog_loading_tip_title);
        // The null check allows a layout without the title view; in that case the message is
        // simply not shown.
        if (mTvTitle!=null){
            mTvTitle.setText(mTipMsg);
        }
        // Touches outside do not close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
