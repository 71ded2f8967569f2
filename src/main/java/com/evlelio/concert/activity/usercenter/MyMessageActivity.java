/*
 * Puts two fragments into two separate containers once, on first creation. The unread chat count
 * is refreshed on every resume from the value held by XApplication.
 */
package com.evlelio.concert.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.fragment.usercenter.MyQuestionFragment;
import com.evlelio.concert.fragment.usercenter.SystemMessageFragment;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;

/**
 * 我的消息: the unread chat count on top, then the message kinds with their counts
 * (SystemMessageFragment), then my questions and their answers (MyQuestionFragment).
 */
public class MyMessageActivity extends BaseFragmentActivity {

    private TextView mUnReadIMCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.my_message_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUnReadIMCountTv = (TextView) findViewById(R.id.my_message_im_count_tv);
        // After recreation the fragment manager restores both fragments itself; replacing them
        // here would throw away their restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.my_message_container, new SystemMessageFragment())
                    .replace(R.id.my_message_question_container, new MyQuestionFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed in onResume rather than onCreate, so the count is current when the user comes
        // back from another screen.
        refreshUnReadIMCount();
    }

    /**
     * Same badge rule as the user center: 100 or more shows "99+".
     */
    private void refreshUnReadIMCount() {
        int count = XApplication.getXApplicationInstance().getUnReadIMCount();
        if (count >= 100) {
            mUnReadIMCountTv.setText("99+");
        } else {
            // Negative counts show as 0. For example, 42 shows "42", 100 shows "99+" and -1 shows
            // "0".
            mUnReadIMCountTv.setText(String.valueOf(Math.max(count, 0)));
        }
    }
}
