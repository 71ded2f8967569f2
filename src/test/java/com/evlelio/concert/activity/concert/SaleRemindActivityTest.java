/*
 * Tests the sale reminder screen, reached from the detail's buy button of a concert not yet on
 * sale, against a backend started for each test. openFromDetail checks that the button shows the
 * reminder label, clicks it, and builds the reminder screen from the started intent, so the screen
 * gets the extras the detail passes. One test submits a valid number and checks the toast and the
 * stored reminder. The other checks that an empty field disables submit and that a short number is
 * refused with nothing stored. tearDown only stops the server, because these tests never log in.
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

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The sale reminder (play_remind.php) of a concert not yet on sale (status 1 and 9). */
@RunWith(RobolectricTestRunner.class)
public class SaleRemindActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Opens the reminder from the detail's buy button, logged out. */
    private Activity openFromDetail(String pid) throws Exception {
        Activity detail = ConcertDetailActivityTest.open(pid);
        // Both concerts used here are expected to show the reminder label, not the buy label.
        // Otherwise the started intent would not be the reminder screen.
        assertEquals("开售提醒", ConcertDetailActivityTest.text(detail, R.id.concert_detail_btn_buy_ticket));
        detail.findViewById(R.id.concert_detail_btn_buy_ticket_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SaleRemindActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SaleRemindActivity.class, intent).setup().get();
    }

    @Test
    public void keepsTheReminder() throws Exception {
        final Activity a = openFromDetail("1003");
        ((EditText) a.findViewById(R.id.sale_remind_tel_et)).setText("13912345678");
        // Submits an 11-digit number. The test then waits for the screen to finish before reading
        // the store.
        a.findViewById(R.id.sale_remind_submit_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(a.getString(R.string.sale_remind_success), ShadowToast.getTextOfLatestToast());
        // reminds holds one map per submission, and index 0 is this test's because the store is
        // fresh.
        Map<String, String> r = mServer.getStore().reminds.get(0);
        assertEquals("13912345678", r.get("mobileno"));
        assertEquals("1003", r.get("pid"));
    }

    @Test
    public void emptyOrMalformedNumberIsRefused() throws Exception {
        Activity a = openFromDetail("1002");
        // Submit stays disabled while the number field is empty.
        assertFalse(a.findViewById(R.id.sale_remind_submit_btn).isEnabled());
        ((EditText) a.findViewById(R.id.sale_remind_tel_et)).setText("1391234");
        // A seven-digit number enables submit but is refused at click time with a toast, so
        // nothing reaches the store.
        a.findViewById(R.id.sale_remind_submit_btn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mServer.getStore().reminds.size());
    }
}
