/*
 * Tests registering a phone number for a sold-out price tier. open reaches the registration screen
 * through the ticket choice of concert 1004: it taps the sold-out tier and starts the activity
 * from the intent that tap produced. The submitted form is checked in the stub server's store.
 * Invalid phones must leave the store empty.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Registering a phone for a sold-out tier (outofstock.php). */
@RunWith(RobolectricTestRunner.class)
public class ShortSupplyRegistrationActivityTest {

    private BackendServer mServer;
    private ShortSupplyRegistrationActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Each test gets its own stub server and its own registration screen, built through open.
        mActivity = open();
    }

    /** Opens the registration as the ticket choice of concert 1004 does for its sold-out tier. */
    public static ShortSupplyRegistrationActivity open() throws Exception {
        TicketChooseActivity tickets = TicketChooseActivityTest.open("", false);
        // Cell 1 is tier 42, the sold-out one; tapping it starts registration instead of selecting
        // it.
        TicketChooseActivityTest.cells((CustomGridView) tickets.findViewById(R.id.ticket_choose_concert_price_gv))
                .get(1).performClick();
        Intent intent = shadowOf(tickets).getNextStartedActivity();
        return Robolectric.buildActivity(ShortSupplyRegistrationActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncer (static) re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Idling between typing and clicking lets posted main-thread work, such as enabling the
     * button, run first.
     */
    private void submit(String tel) {
        ((EditText) mActivity.findViewById(R.id.short_supply_registration_tel_et)).setText(tel);
        shadowOf(Looper.getMainLooper()).idle();
        mActivity.findViewById(R.id.short_supply_registration_submit_btn).performClick();
    }

    @Test
    public void phoneIsRegisteredForTheSoldOutTier() throws Exception {
        submit("13912345678");
        // The activity finishing is the signal that the server accepted the registration.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mActivity.isFinishing();
            }
        });
        Map<String, String> r = mServer.getStore().registrations.get(0);
        assertEquals("outofstock", r.get("kind"));
        assertEquals("13912345678", r.get("mobileno"));
        // The psid and tier id come from the ticket choice's bundle, not from anything typed here.
        assertEquals("100401", r.get("psid"));
        assertEquals("42", r.get("ttypeid"));
    }

    @Test
    public void emptyOrBadPhoneIsRefused() {
        ((EditText) mActivity.findViewById(R.id.short_supply_registration_tel_et)).setText("  ");
        // A blank number keeps the submit button disabled, so no request can be sent.
        assertFalse(mActivity.findViewById(R.id.short_supply_registration_submit_btn).isEnabled());
        // Seven digits enable the button but fail the phone check, which only shows a toast.
        submit("1391234");
        assertEquals(mActivity.getString(R.string.global_error_tel_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, mServer.getStore().registrations.size());
    }
}
