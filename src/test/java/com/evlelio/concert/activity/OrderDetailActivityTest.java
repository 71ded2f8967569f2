/*
 * Follows an unpaid order into its detail screen and then through cancel and delete, against a
 * local BackendServer. OrderDoneActivityTest.submitOrder creates the order, and the payment
 * screen's back button yields the detail intent. The same intent is reused to open the detail
 * again after the cancel. The status button's action depends on the order state: on an unpaid
 * order it cancels, on a cancelled one it deletes, and each time the screen finishes.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.usercenter.OrderActivity;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail (ticket_order_info.php): status, countdown, tickets, price; cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Backend.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncer (static) re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.logOut();
        mServer.stop();
    }

    /** Opens the detail as the payment screen's back button does, once loaded. */
    private static OrderDetailActivity open(Intent intent) throws Exception {
        // Waiting on the content view's visibility lets callers read every field without polling
        // each one.
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.order_detail_content_sv).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    /**
     * Reads a TextView's current text. It throws ClassCastException if the id names another kind
     * of view.
     */
    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderIsShownCancelledAndDeleted() throws Exception {
        PaymentOrderActivity pay = Robolectric.buildActivity(PaymentOrderActivity.class,
                OrderDoneActivityTest.submitOrder(mServer, 2)).setup().get();
        pay.findViewById(R.id.titlebar_btn_left).performClick();
        Intent detailIntent = shadowOf(pay).getNextStartedActivity();
        final OrderDetailActivity detail = open(detailIntent);
        // Expected strings pass through Html.fromHtml the same way the screen renders its
        // templates, so only the visible text is compared.
        assertEquals(Html.fromHtml(detail.getString(R.string.order_detail_order_status_1, "待付款")).toString(),
                text(detail, R.id.order_detail_order_status_tv));
        assertEquals(Html.fromHtml(detail.getString(R.string.order_detail_ticket_count, "2")).toString(),
                text(detail, R.id.order_detail_ticket_count_tv));
        // 1398 is 2 tickets at 699 each.
        assertEquals(Html.fromHtml(detail.getString(R.string.order_detail_ticket_price, 1398)).toString(),
                text(detail, R.id.order_detail_ticket_price_tv));
        // Advancing the clock 2 seconds lets the countdown tick. The remaining time then starts
        // with 00:14:, so under 15 minutes are left.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(text(detail, R.id.order_detail_remaining_time_tv).startsWith("剩余支付时间 00:14:"));

        final Store.Order order = mServer.getStore().orders.get(0);
        detail.findViewById(R.id.order_detail_order_status_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // The cancel stores status 7 on the order, and the cancelled order no longer holds its
        // tickets.
        assertEquals(7, order.status);
        assertFalse(order.holdsTickets());
        // After cancelling, the detail screen starts OrderActivity as it finishes.
        assertEquals(OrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The same intent reopens the detail, which now loads the cancelled state from the Store.
        final OrderDetailActivity cancelled = open(detailIntent);
        assertEquals(Html.fromHtml(cancelled.getString(R.string.order_detail_order_status_3, "已取消")).toString(),
                text(cancelled, R.id.order_detail_order_status_tv));
        cancelled.findViewById(R.id.order_detail_order_status_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancelled.isFinishing();
            }
        });
        // On a cancelled order the same button deletes the order, and the Store marks it deleted.
        assertTrue(order.deleted);
    }
}
