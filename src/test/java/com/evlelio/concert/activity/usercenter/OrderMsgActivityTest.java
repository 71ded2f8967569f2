/*
 * Checks the order messages screen against a backend server started per test: the first page of
 * 10, loading the rest through the footer, deleting one row with its swipe button, and clearing
 * all through a confirm dialog. open builds a fresh activity each time and waits until its row
 * count, without footers, matches, so every reopen shows the server's current messages.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.ViewGroup;
import android.widget.ListView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.OrderMsgItem;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Order messages (opened from 我的消息): paged, swipe to delete one, clear all (user_message_delete.php). */
@RunWith(RobolectricTestRunner.class)
public class OrderMsgActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Backend.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /** Opens the screen and waits until it shows rows rows (or its no-data view). */
    private OrderMsgActivity open(final int rows) throws Exception {
        final OrderMsgActivity activity = Robolectric.buildActivity(OrderMsgActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.slv_content);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 0 is View.VISIBLE and 8 is View.GONE; with no rows the loading view stays
                // visible, otherwise it must be gone.
                return list.getCount() - list.getFooterViewsCount() == rows
                        && activity.findViewById(R.id.mine_msg_second_loading_view).getVisibility() == (rows == 0 ? 0 : 8);
            }
        });
        return activity;
    }

    @Test
    public void pagesDeletesOneAndClearsAll() throws Exception {
        OrderMsgActivity activity = open(10);
        final ListView list = (ListView) activity.findViewById(R.id.slv_content);
        // A footer click loads the next page; 12 rows with the footer gone mean the remaining two
        // arrived.
        activity.mFooterView.performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 12 && list.getFooterViewsCount() == 0;
            }
        });

        // The swiped-out delete button of the first row.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        activity = open(10);
        // After the delete, a reopened list again has 10 rows, with message 3002 first.
        assertEquals("3002", ((OrderMsgItem) ((ListView) activity.findViewById(R.id.slv_content)).getItemAtPosition(0)).getMid());

        activity.findViewById(R.id.titlebar_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        // The delete toast had the same text, so toasts are reset for the wait to see only the
        // clear-all result.
        ShadowToast.reset();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The clear-all must leave zero rows.
        open(0);
    }
}
