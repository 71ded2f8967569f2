/*
 * Full-width dialog with two navigation-choice buttons whose behaviour comes wholly from the
 * listeners passed to the constructor. onCreate inflates the layout and wires each listener to its
 * button.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.evlelio.R;

/***
 * 导航方式选择框
 */
public class NavigateTypeDialog extends BaseDialog {

    private Context mContext;
    private View.OnClickListener mGdClickListener;
    private View.OnClickListener mBaiduClickListener;

    public NavigateTypeDialog(Context context, View.OnClickListener gdClickListener, View.OnClickListener baiduClickListener) {
        super(context);
        this.mContext = context;
        this.mGdClickListener = gdClickListener;
        this.mBaiduClickListener = baiduClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_navigate_type, null);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Uses the dialog's own findViewById, which only finds views after setContentView above.
        // Called earlier it returns null and setOnClickListener throws.
        Button gdBtn = (Button) findViewById(R.id.navigate_type_gd_btn);
        gdBtn.setOnClickListener(mGdClickListener);

        // Neither button dismisses the dialog; the passed listeners decide that.
        Button baiduBtn = (Button) findViewById(R.id.navigate_type_baidu_btn);
        baiduBtn.setOnClickListener(mBaiduClickListener);
    }
}
