/*
 * Hosts one order fragment in a container and keeps a reference to it. When an order detail
 * returns RESULT_OK, that fragment is asked to reload.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evlelio.R;
import com.evlelio.concert.fragment.usercenter.OrderBaseFragment;
import com.evlelio.concert.fragment.usercenter.OrderListFragment;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;

/**
 * 我的订单: the user's ticket orders. Opening one shows its detail; when the detail reports a
 * change (cancelled, deleted or timed out) the list is loaded again.
 */
public class OrderActivity extends BaseFragmentActivity {

    /**
     * The fragment currently in the container: either the one restored after recreation or a new
     * OrderListFragment.
     */
    private OrderBaseFragment mOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.order_list_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.order_list_container);
        // After recreation the fragment manager has already put a fragment back. Reusing it keeps
        // mOrderFragment pointing at the one on screen, so refresh reaches the visible list.
        if (fragment instanceof OrderBaseFragment) {
            mOrderFragment = (OrderBaseFragment) fragment;
        } else {
            mOrderFragment = new OrderListFragment();
            manager.beginTransaction().replace(R.id.order_list_container, mOrderFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail result with RESULT_OK reloads the list; a cancelled detail leaves it as it
        // is.
        if (requestCode == OrderListFragment.REQUEST_CODE_ORDER_DETAIL && resultCode == RESULT_OK
                && mOrderFragment != null) {
            mOrderFragment.refresh();
        }
    }
}
