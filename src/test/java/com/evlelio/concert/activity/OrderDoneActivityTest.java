/*
 * Drives the order confirmation screen against a local BackendServer and lends its helpers to
 * other tests. open reaches the screen through the ticket chooser, and address seeds a default
 * delivery address. submitOrder runs the whole confirm step and returns the intent for the payment
 * screen. The tests check that tickets, express fee, address, ID card and a Migu member discount
 * are stored on the order, and that a submit with no address is refused with no order stored. Each
 * test logs in during setUp and logs out and stops the server in tearDown.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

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
import static org.robolectric.Shadows.shadowOf;

/** Confirming an order: delivery, fee, ID card, member discount and submit (new_ticket_order.php). */
@RunWith(RobolectricTestRunner.class)
public class OrderDoneActivityTest {

    private BackendServer mServer;
    /**
     * Set by each test before the text helper reads views from it.
     */
    private OrderDoneActivity mActivity;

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

    /** Chooses count tickets of the 699 tier of concert 1004 (ID card needed) and opens the order. */
    static OrderDoneActivity open(int count, boolean miguMember) throws Exception {
        TicketChooseActivity tickets = TicketChooseActivityTest.open("", miguMember);
        // Cell 2 of the price grid is the tier chosen for the order.
        TicketChooseActivityTest.cells((CustomGridView) tickets.findViewById(R.id.ticket_choose_concert_price_gv))
                .get(2).performClick();
        // The chooser starts at one ticket, so count - 1 taps on increase give count tickets; for
        // example, count 2 means one tap.
        for (int i = 1; i < count; i++) {
            // The looper is drained before each tap so the debounced increase button takes it.
            shadowOf(Looper.getMainLooper()).idle();
            tickets.findViewById(R.id.ticket_choose_count_increase).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        tickets.findViewById(R.id.ticket_choose_submit_order).performClick();
        Intent intent = shadowOf(tickets).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDoneActivity.class, intent).setup().get();
    }

    /**
     * Every address built here has rid 1 and becomes the default for uid, so callers that add a
     * second one must change its rid themselves. The returned object is the one added to the
     * Store, so edits to it show up on the server.
     */
    static Store.Address address(BackendServer server, String uid) {
        Store.Address a = new Store.Address();
        a.rid = "1";
        a.uid = uid;
        a.uname = "王小乐";
        a.tel = "13800138000";
        a.province = "广东";
        a.city = "深圳";
        a.district = "南山区";
        a.address = "科技园路1号";
        a.idcard = "11010519491231002X";
        server.getStore().addresses.add(a);
        server.getStore().defaultAddress.put(uid, a.rid);
        return a;
    }

    /** Orders count tickets of tier 43 of concert 1004 by express through the screens; the payment intent. */
    public static Intent submitOrder(BackendServer server, int count) throws Exception {
        address(server, "10001");
        final OrderDoneActivity order = open(count, false);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Submit is pressed only once the freight reads 8.00; before that, the screen may
                // still be loading the address and fee.
                return ((TextView) order.findViewById(R.id.order_done_detail_freight_tv)).getText().toString()
                        .equals(order.getString(R.string.global_price, "8.00"));
            }
        });
        order.findViewById(R.id.order_done_submit_btn).performClick();
        // The dialog shown right after the tap is the submit dialog. Its closing marks the
        // server's answer.
        final Dialog submitting = ShadowDialog.getLatestDialog();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !submitting.isShowing();
            }
        });
        // The order screen starts the payment screen after the submit, and that intent is what
        // callers get back.
        return shadowOf(order).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void orderKeepsTicketsDeliveryAndMemberDiscount() throws Exception {
        address(mServer, "10001");
        // Member level 1 for user 10001 is what lets the discount with id 601 apply to the order
        // below.
        mServer.getStore().miguLevels.put("10001", "1");
        mActivity = open(2, true);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 1396.00 is 10 below tickets plus fee, 2 × 699 + 8 = 1406, which is the member
                // discount at work.
                return text(R.id.order_done_total_tv).contains("1396.00");
            }
        });
        assertEquals(mActivity.getString(R.string.global_price, "8.00"), text(R.id.order_done_detail_freight_tv));

        mActivity.findViewById(R.id.order_done_submit_btn).performClick();
        final Dialog submitting = ShadowDialog.getLatestDialog();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !submitting.isShowing();
            }
        });
        Intent pay = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        Store.Order order = mServer.getStore().orders.get(0);
        // The payment intent carries the new order's code in the BUNDLE extra, which ties the
        // payment screen to the stored order.
        assertEquals(order.ordercode, pay.getBundleExtra("BUNDLE").getString("CONCERT_TICKET_ORDER_CODE"));
        assertEquals(2, order.tickets.get(0).num);
        assertEquals(1398f, order.tprice, 0.01f);
        assertEquals(8f, order.dfee, 0.01f);
        assertEquals("科技园路1号", order.recv.address);
        assertEquals("11010519491231002X", order.idcard);
        assertEquals("601", order.discounts.get(0).discountid);
        // Status 1 is the state of a freshly submitted order, the same value
        // PaymentOrderActivityTest expects while the order is unpaid.
        assertEquals(1, order.status);
    }

    @Test
    public void submitWithoutAddressIsRefused() throws Exception {
        mActivity = open(1, false);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The express tips view turns visible when no delivery address exists, which is
                // the state this test submits from.
                return mActivity.findViewById(R.id.order_done_distribution_express_tips_tv).getVisibility() == View.VISIBLE;
            }
        });
        mActivity.findViewById(R.id.order_done_submit_btn).performClick();
        assertEquals(mActivity.getString(R.string.order_done_distribution_express_no_address_tips),
                ShadowToast.getTextOfLatestToast());
        // No order may reach the Store when the toast refuses the submit.
        assertEquals(0, mServer.getStore().orders.size());
    }
}
