/*
 * Full-width dialog with a three-way radio group for gender, preselected from the current value
 * passed in. onCreate compares that value with the localized secrecy and man strings and checks
 * the matching button. It then attaches the caller's OnCheckedChangeListener, which owns reacting
 * to the choice.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evlelio.R;

/***
 * 性别选择框
 */
public class GenderSelectDialog extends BaseDialog {

    private Context mContext;
    private String mGender;
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;

    public GenderSelectDialog(Context context, RadioGroup.OnCheckedChangeListener onCheckedChangeListener, String gender) {
        super(context);
        this.mContext = context;
        this.mOnCheckedChangeListener = onCheckedChangeListener;
        this.mGender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gender_select, null);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RadioGroup genderRg = (RadioGroup) view.findViewById(R.id.gender_rg);
        RadioButton genderRbMan = (RadioButton) view.findViewById(R.id.gender_man);
        RadioButton genderRbWoman = (RadioButton) view.findViewById(R.id.gender_woman);
        RadioButton genderRbSecrecy = (RadioButton) view.findViewById(R.id.gender_secrecy);
        // Null, empty or the secrecy string all select the secrecy button. For example, a null
        // gender checks gender_secrecy.
        if (TextUtils.isEmpty(mGender) || mGender.equals(mContext.getString(R.string.sex_secrecy))) {// 保密
            genderRbSecrecy.setChecked(true);
        } else {// 男女
            if (mGender.equals(mContext.getString(R.string.sex_man))) {
                genderRbMan.setChecked(true);
            } else {
                // Any other non-empty value lands here, not only the woman string. For example, an
                // unrecognized value "x" checks the woman button.
                genderRbWoman.setChecked(true);
            }

        }
        // Attached after the initial check, so preselecting does not fire the caller's listener.
        genderRg.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }


}
