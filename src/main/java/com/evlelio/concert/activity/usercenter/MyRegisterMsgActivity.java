/*
 * Shows the user's registration records as one of two fragments in the same container, switched by
 * a two-button radio group. onCreate binds views, installs a checked-change listener and loads
 * fragment 0. The listener compares the checked button with the type field, so the container is
 * replaced only when the tab really changes. The left title button closes the screen.
 */
package com.evlelio.concert.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.concert.fragment.usercenter.BookRegisterMsgFragment;
import com.evlelio.concert.fragment.usercenter.ProductRegisterMsgFragment;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;

/**
 * 报名信息Activity//筛选+标题+票品报名信息+节目报名信息
 */
public class MyRegisterMsgActivity extends BaseFragmentActivity {

    @Bind(R.id.rb_book_register) RadioButton mBookRegister;

    @Bind(R.id.rg_title) RadioGroup mRadioGrop;

    @Bind(R.id.rb_no_product_register) RadioButton mNoProductRegister;

    /**
     * Tracks the fragment now shown; it starts at 0 to match the initView(0) call in onCreate.
     */
    private int type = 0;//0代表节目报名信息，1代表票品报名信息

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_register_msg);
        ButterKnife.bind(this);
        mRadioGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: type is 0 and the user taps the other button, so the else branch runs
                // initView(1) and sets type to 1; tapping that button again leaves the fragment
                // untouched.
                if (checkedId == R.id.rb_book_register) {//显示节目报名信息fragment
                    if (type != 0)
                        initView(0);
                    type = 0;
                } else {//显示票品报名信息 fragment
                    if (type != 1)
                        initView(1);
                    type = 1;
                }
            }
        });
        // Runs on every onCreate, so a recreated activity also shows the first fragment.
        initView(0);
    }

    /**
     * The parameter shadows the field and does not update it. Each call builds a new fragment, and
     * replace discards the previous one in all_root_view along with its state. Values other than 0
     * and 1 do nothing.
     */
    private void initView(int type) {
        switch (type) {
            case 0:
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.all_root_view, new BookRegisterMsgFragment());
                transaction.commit();
                break;
            case 1:
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.all_root_view, new ProductRegisterMsgFragment());
                transaction.commit();
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClick() {
        finish();
    }

    protected void onDestroy(){
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
