/*
 * Pays orders made by OrderDoneActivityTest.submitOrder through the payment screen, whose Alipay
 * and UnionPay classes here report an outcome the test sets or reads back. Alipay's outcome is the
 * static PayTask.sPaid flag, set by reflection and reset in tearDown so it cannot leak into later
 * tests. payWithAlipay runs the shared Alipay path and returns the stored order, so each test can
 * check the resulting status: 1 while unpaid, 2 once paid. The UnionPay test picks the third
 * channel and replays the plugin activity's own result into the payment screen.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order (ticket_order_info.php, pay_channel_list.php, pay info and reports) through the billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderActivityTest {

    private BackendServer mServer;
    private PaymentOrderActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Backend.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() throws Exception {
        setAlipayPaid(false);
        // Lets ButterKnife's click debouncer (static) re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.logOut();
        mServer.stop();
    }

    private static void setAlipayPaid(boolean paid) throws Exception {
        // sPaid is private and static, so reflection is needed, and null is passed because there
        // is no instance.
        Field f = PayTask.class.getDeclaredField("sPaid");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    /** Orders 2 tickets (699 each, fee 8) and opens their payment; pays by the default channel (Alipay, 5 off). */
    private Store.Order payWithAlipay() throws Exception {
        mActivity = Robolectric.buildActivity(PaymentOrderActivity.class, OrderDoneActivityTest.submitOrder(mServer, 2))
                .setup().get();
        final TextView submit = (TextView) mActivity.findViewById(R.id.payment_order_submit_btn);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.getVisibility() == View.VISIBLE;
            }
        });
        // 1401.00 is 2 × 699 + 8 fee − 5 Alipay discount, that is 1406 − 5.
        assertEquals(Html.fromHtml(mActivity.getString(R.string.order_payment_submit_price, "1401.00")).toString(),
                submit.getText().toString());
        assertEquals("2张", ((TextView) mActivity.findViewById(R.id.payment_order_ticket_count_tv)).getText().toString());
        submit.performClick();
        // Finishing is the first sign that the Alipay call has returned.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mActivity.isFinishing();
            }
        });
        final Store.Order order = mServer.getStore().orders.get(0);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on either outcome: the order's history has grown past one entry,
                // or the cancel toast is shown. Each test then checks which one happened.
                return order.history.size() > 1
                        || mActivity.getString(R.string.payment_order_cancel).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Alipay channel records payid 1 and discount 501 on the order.
        assertEquals("1", order.payid);
        assertEquals("501", order.discounts.get(0).discountid);
        return order;
    }

    @Test
    public void unpaidOrderStaysUnpaid() throws Exception {
        Store.Order order = payWithAlipay();
        assertEquals(mActivity.getString(R.string.payment_order_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);
    }

    @Test
    public void paidOrderIsPaid() throws Exception {
        setAlipayPaid(true);
        Store.Order order = payWithAlipay();
        assertEquals(mActivity.getString(R.string.payment_order_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, order.status);
    }

    @Test
    public void unionPayPluginGetsTheOrderAndLeavesItUnpaid() throws Exception {
        mActivity = Robolectric.buildActivity(PaymentOrderActivity.class, OrderDoneActivityTest.submitOrder(mServer, 1))
                .setup().get();
        final CustomListView channels = (CustomListView) mActivity.findViewById(R.id.payment_order_pay_type_lv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three channel rows are expected. The third, at index 2, is chosen by clicking
                // its first child.
                return channels.getChildCount() == 3;
            }
        });
        ((android.view.ViewGroup) channels.getChildAt(2)).getChildAt(0).performClick();
        mActivity.findViewById(R.id.payment_order_submit_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Screens started earlier (this one, by the order screen) are passed over.
                Intent next = shadowOf(mActivity).peekNextStartedActivity();
                if (next != null && !next.getComponent().getClassName().equals(PayActivity.class.getName())) {
                    shadowOf(mActivity).getNextStartedActivity();
                }
                // peek leaves the PayActivity intent queued, so getNextStartedActivityForResult
                // below can take it together with its request.
                return next != null && next.getComponent().getClassName().equals(PayActivity.class.getName());
            }
        });
        Intent plugin = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        Store.Order order = mServer.getStore().orders.get(0);
        // The plugin gets a transaction number built as TN followed by the order code.
        assertEquals("TN" + order.ordercode, plugin.getStringExtra(PayActivity.EXTRA_TN));
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        // Passing back the plugin's own result code and intent unchanged simulates a return from
        // the plugin.
        shadowOf(mActivity).receiveResult(plugin, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals(mActivity.getString(R.string.payment_order_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals("3", order.payid);
        // payid 3 records the chosen UnionPay channel, while status 1 shows the order is still
        // unpaid.
        assertEquals(1, order.status);
    }
}
