/*
 * Drives the address picker against a local BackendServer that holds two addresses for user 10001.
 * The test makes the second address the default, deletes the first through its confirm dialog,
 * then picks the remaining row and checks what the screen hands back. Each step polls the server's
 * Store through Backend.waitFor until the change has landed. setUp logs in before the activity is
 * built, and tearDown logs out before stopping the server.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.AddressItem;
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

/** Choosing, setting default and deleting delivery addresses (receive_address_list.php, receive_address.php). */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeAddressActivityTest {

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

    @Test
    public void defaultDeleteAndChoose() throws Exception {
        final Store store = mServer.getStore();
        OrderDoneActivityTest.address(mServer, "10001");
        Store.Address second = OrderDoneActivityTest.address(mServer, "10001");
        // address() gives every entry rid 1 and makes it the default, so the second entry is
        // renumbered to 2 and given its own street before the screen loads.
        second.rid = "2";
        second.address = "深南大道2号";
        // Pins the default to rid 1, so the later switch to rid 2 is a real change the Store can
        // show.
        store.defaultAddress.put("10001", "1");

        final ConsigneeAddressActivity activity = Robolectric.buildActivity(ConsigneeAddressActivity.class,
                new Intent().putExtra("Rid", "1").putExtra("CONCERT_IS_NEED_ID_CARD", true)
                        .putExtra("CONCERT_ID_CARD_VERIFY", true)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_content);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // There are three rows for two addresses. Position 0 is not an address, so rid 1
                // sits at position 1 and rid 2 at position 2. Both the adapter count and the
                // laid-out children must match before any child is clicked.
                return list.getCount() == 3 && list.getChildCount() == 3;
            }
        });

        list.getChildAt(2).findViewById(R.id.default_ll).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(store.defaultAddress.get("10001"));
            }
        });

        // Deleting only happens after the tap on the dialog's tv_left. The row at position 1 is
        // rid 1, so rid 2 must be the one left.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.addresses.size() == 1;
            }
        });
        assertEquals("2", store.addresses.get(0).rid);

        // With rid 1 gone, rid 2 has moved up to position 1. The item click finishes the screen
        // with RESULT_OK and puts the chosen AddressItem in the Data extra.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressItem chosen = shadowOf(activity).getResultIntent().getParcelableExtra("Data");
        assertEquals("深南大道2号", chosen.getAddress());
    }
}
