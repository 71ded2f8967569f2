/*
 * Tests the booking registration screen for concert 1008, reached from the concert detail's buy
 * button, against a backend started for each test. book() is public and static so other tests can
 * reuse the whole flow. It logs in, opens the detail through ConcertDetailActivityTest.open,
 * follows the started intent into the registration screen, fills the form and submits it, then
 * waits for the screen to close with the success toast. keepsTheRegistration reads the saved
 * registration from the backend store and checks each submitted field.
 */
package com.evlelio.concert.activity.concert;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The booking registration (play_order_reg.php) of a concert taking bookings (status 8). */
@RunWith(RobolectricTestRunner.class)
public class BookingRegisterActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /** Logged in, registers for concert 1008 from its detail: 3 tickets, a contact and a message. */
    public static void book() throws Exception {
        // Logging in first makes the form prefill the telephone field with the account's number,
        // which is checked right after setup.
        Backend.logIn("13800138000", "123456");
        Activity detail = ConcertDetailActivityTest.open("1008");
        detail.findViewById(R.id.concert_detail_btn_buy_ticket_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookingRegisterActivity.class.getName(), intent.getComponent().getClassName());

        final Activity a = Robolectric.buildActivity(BookingRegisterActivity.class, intent).setup().get();
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.booking_tel_et)).getText().toString());
        ((EditText) a.findViewById(R.id.booking_contact_et)).setText("李雷");
        ((EditText) a.findViewById(R.id.booking_message_et)).setText("希望坐前排");
        // Each increase is followed by an idle so its count update is applied. After two increases
        // the stored pnum is expected to be 3.
        a.findViewById(R.id.booking_count_increase_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.booking_count_increase_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.booking_submit_btn).performClick();
        // idleFor advances the main looper clock by one second, so work that submit posts with a
        // delay also runs before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(a.getString(R.string.booking_register_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheRegistration() throws Exception {
        book();
        // Index 0 is this test's registration, because each test starts with its own backend.
        Map<String, String> r = mServer.getStore().registrations.get(0);
        assertEquals("preorder", r.get("kind"));
        assertEquals("1008", r.get("pid"));
        assertEquals("13800138000", r.get("mobileno"));
        assertEquals("3", r.get("pnum"));
        assertEquals("李雷", r.get("contactor"));
        assertEquals("希望坐前排", r.get("content"));
    }
}
