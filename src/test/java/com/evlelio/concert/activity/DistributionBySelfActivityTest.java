/*
 * Fills in a self-pickup contact and an invoice from the order confirmation screen, then checks
 * that both reach the order saved by the local BackendServer. The order screen starts each
 * sub-screen for a result. The test builds that sub-screen by hand from the captured intent, fills
 * it in and submits it, then replays its result intent into the order screen, as the system would.
 * The main looper is drained before each later click on the order screen. Finally the order is
 * submitted and the stored Store.Order fields are compared with what was typed.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The self pickup contact (DistributionBySelfActivity) and the invoice (AddInvoiceInfoActivity) of an order. */
@RunWith(RobolectricTestRunner.class)
public class DistributionBySelfActivityTest {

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

    /**
     * Replaces the whole text of the EditText with the given id. The cast fails if that id names
     * another kind of view.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the activity has called finish, which the sub-screens do after their submit tap.
     */
    private static void waitFinished(final Activity activity) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void pickupContactAndInvoiceGoWithTheOrder() throws Exception {
        final OrderDoneActivity order = OrderDoneActivityTest.open(1, false);
        ((RadioButton) order.findViewById(R.id.order_done_distribution_by_oneself_rb)).setChecked(true);
        order.findViewById(R.id.order_done_distribution_by_oneself_add_tv).performClick();
        Intent selfIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        DistributionBySelfActivity self = Robolectric.buildActivity(DistributionBySelfActivity.class, selfIntent)
                .setup().get();
        type(self, R.id.self_info_name_met, "王小乐");
        type(self, R.id.self_info_tel_met, "13800138000");
        type(self, R.id.self_info_id_card_met, "11010519491231002X");
        self.findViewById(R.id.self_info_submit).performClick();
        waitFinished(self);
        // Replays the sub-screen's own result intent, so the order screen reads the contact from
        // it just as it would after a real return.
        shadowOf(order).receiveResult(selfIntent, Activity.RESULT_OK, shadowOf(self).getResultIntent());
        assertEquals("王小乐", ((TextView) order.findViewById(R.id.order_done_distribution_oneself_name_tv)).getText().toString());

        // Drained so that the debounced click on the invoice row is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.order_done_invoice_info).performClick();
        Intent invoiceIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        AddInvoiceInfoActivity invoice = Robolectric.buildActivity(AddInvoiceInfoActivity.class, invoiceIntent)
                .setup().get();
        ((CompoundButton) invoice.findViewById(R.id.invoice_switch)).setChecked(true);
        type(invoice, R.id.invoice_name_met, "乐享科技有限公司");
        invoice.findViewById(R.id.bt_add).performClick();
        waitFinished(invoice);
        shadowOf(order).receiveResult(invoiceIntent, Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
        // After the result is replayed, the invoice row shows the returned company title.
        assertEquals("乐享科技有限公司", ((TextView) order.findViewById(R.id.order_done_invoice_info)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.order_done_submit_btn).performClick();
        // The latest dialog right after the tap is the submit dialog. Its closing marks that the
        // server has answered.
        final Dialog submitting = ShadowDialog.getLatestDialog();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !submitting.isShowing();
            }
        });
        Store.Order saved = mServer.getStore().orders.get(0);
        // The self-pickup choice stores stype 2. The contact name goes into cid, the phone into
        // tel and the ID card into idcard.
        assertEquals(2, saved.stype);
        assertEquals("王小乐", saved.cid);
        assertEquals("13800138000", saved.tel);
        assertEquals("11010519491231002X", saved.idcard);
        assertEquals(1, saved.invoice);
        assertEquals("乐享科技有限公司", saved.invoicecontent);
    }
}
