/*
 * Picks a birthday with a DatePicker capped at today and returns it as "yyyy-MM-dd". onCreate
 * starts the picker at the parsed incoming date, or at 1 January 1990 when there is none or it is
 * invalid. save() formats the picked date and finishes without a result when it equals the
 * incoming string.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.evlelio.R;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择生日. Gets the current birthday as extra "birthday" ("yyyy-MM-dd", may be empty) and returns
 * the picked date as RESULT_OK with "Data" in the same form; the caller saves it.
 */
public class BirthdaySelectActivity extends BaseActivity {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Shown when no birthday is set yet.
     */
    private static final int DEFAULT_YEAR = 1990;

    private DatePicker mDatePicker;
    private String mOldBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_select);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.birthday_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDatePicker = (DatePicker) findViewById(R.id.birthday_date_picker);
        Button saveBtn = (Button) findViewById(R.id.birthday_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        mOldBirthday = getIntent().getStringExtra("birthday");
        Calendar calendar = Calendar.getInstance();
        // The cap is taken before the calendar is moved to the birthday, so it is the current
        // moment and no future date can be picked.
        mDatePicker.setMaxDate(calendar.getTimeInMillis());
        Date birthday = parse(mOldBirthday);
        if (birthday != null) {
            calendar.setTime(birthday);
        } else {
            // Also reached for a badly formed extra, since parse returns null for those too.
            calendar.set(DEFAULT_YEAR, Calendar.JANUARY, 1);
        }
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Strict parsing rejects out-of-range values such as "1990-13-40" instead of rolling them
        // into a later date, so such input falls back to 1990.
        sdf.setLenient(false);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private void save() {
        // Clearing focus lets the picker take in a value still being typed into one of its fields
        // before it is read.
        mDatePicker.clearFocus();
        // Months are zero-based, hence the +1. Year 1990, month 0, day 5 gives "1990-01-05", which
        // matches DATE_FORMAT. Locale.US keeps the digits ASCII.
        String birthday = String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(),
                mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
        // An unchanged date finishes without setting a result, so the caller sees a cancel.
        if (birthday.equals(mOldBirthday)) {
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("Data", birthday);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
