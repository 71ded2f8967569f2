/*
 * Tests adding a delivery address, logged in as 13800138000 (user 10001 in the stub). The main
 * test follows the whole path: the order screen starts the add screen for a result, the add screen
 * starts the area picker for a result, and each result is handed back by hand. It then submits and
 * checks that the stub stored the address as the user's default and that the order refreshes its
 * freight. The second test checks the local refusals for an empty name and a short phone number.
 * The helpers type and pick stand in for typing into a field and turning a wheel.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding a delivery address (receive_address.php) with its area from the area picker (province_city_district.php). */
@RunWith(RobolectricTestRunner.class)
public class AddShippingAddressActivityTest {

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

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Turns the wheel to the row, as a finger would. */
    private static void pick(CitySelectActivity city, int id, int row) {
        NumberPicker wheel = (NumberPicker) city.findViewById(id);
        int old = wheel.getValue();
        // NumberPicker.setValue does not call the value-change listener, so the helper calls
        // onValueChange itself with the old and new rows.
        wheel.setValue(row);
        city.onValueChange(wheel, old, row);
    }

    @Test
    public void addedAddressIsTheOrdersDelivery() throws Exception {
        final OrderDoneActivity order = OrderDoneActivityTest.open(1, false);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The express tips row turns visible only after the order data has loaded, so the
                // click below needs this wait.
                return order.findViewById(R.id.order_done_distribution_express_tips_tv).getVisibility() == View.VISIBLE;
            }
        });
        order.findViewById(R.id.order_done_distribution_express_tips_tv).performClick();
        // The request Intent is kept because it is needed later to deliver the add screen's result
        // back to the order.
        Intent addIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        final AddShippingAddressActivity add = Robolectric.buildActivity(AddShippingAddressActivity.class, addIntent)
                .setup().get();
        type(add, R.id.met_name, "王小乐");
        type(add, R.id.met_phone, "13800138000");

        add.findViewById(R.id.met_address).performClick();
        Intent cityIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        final CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class, cityIntent).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return city.findViewById(R.id.numberpicker_left).getVisibility() == View.VISIBLE;
            }
        });
        // Row 2 on the left wheel and row 1 in the center are the choices that, with the stub's
        // area data, the test expects to read "广东深圳南山区".
        pick(city, R.id.numberpicker_left, 2);
        pick(city, R.id.numberpicker_center, 1);
        city.findViewById(R.id.tv_ok).performClick();
        // Robolectric does not route results between activities, so the picker's result is
        // delivered to the add screen together with the request Intent it answers.
        shadowOf(add).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("广东深圳南山区", ((TextView) add.findViewById(R.id.met_address)).getText().toString());

        type(add, R.id.met_detail_address, "科技园路1号");
        type(add, R.id.met_id_card, "11010519491231002X");
        // Runs the posted task that lets clicks through again after the earlier click on the
        // address field.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.bt_add).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The add screen finishes only after the stub has accepted the address, so this
                // wait also waits for the request.
                return add.isFinishing();
            }
        });
        Store.Address saved = mServer.getStore().addresses.get(0);
        assertEquals("深圳", saved.city);
        // The stub's defaultAddress map is keyed by uid; the new address's rid under "10001" shows
        // that it became this user's default.
        assertEquals(saved.rid, mServer.getStore().defaultAddress.get("10001"));

        shadowOf(order).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The freight turns to 8.00 once the order has reloaded with the new address.
                return ((TextView) order.findViewById(R.id.order_done_detail_freight_tv)).getText().toString()
                        .equals(order.getString(R.string.global_price, "8.00"));
            }
        });
        assertEquals("王小乐", ((TextView) order.findViewById(R.id.order_done_distribution_express_name_tv)).getText().toString());
    }

    @Test
    public void emptyNameOrBadPhoneIsRefused() {
        Bundle flags = new Bundle();
        // Both ID card flags are false, so only the name and phone checks can refuse the form.
        flags.putBoolean("CONCERT_IS_NEED_ID_CARD", false);
        flags.putBoolean("CONCERT_ID_CARD_VERIFY", false);
        AddShippingAddressActivity add = Robolectric.buildActivity(AddShippingAddressActivity.class,
                new Intent().putExtra("BUNDLE", flags)).setup().get();
        type(add, R.id.met_phone, "13800138000");
        // The name is empty, so the first check refuses with the no-consignee toast.
        add.findViewById(R.id.bt_add).performClick();
        assertEquals(add.getString(R.string.no_consignee), ShadowToast.getTextOfLatestToast());

        type(add, R.id.met_name, "王小乐");
        // Seven digits are too short for a phone number, so the second check refuses it.
        type(add, R.id.met_phone, "1380013");
        // Lets clicks through again between the two taps on the add button.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.bt_add).performClick();
        assertEquals(add.getString(R.string.no_phone_num), ShadowToast.getTextOfLatestToast());
        // Neither refused form reached the stub.
        assertEquals(0, mServer.getStore().addresses.size());
    }
}
