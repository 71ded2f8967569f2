/*
 * Makes registrations through their own screens and then reads them on the registrations screen:
 * BookingRegisterActivityTest.book makes a booking, and ShortSupplyRegistrationActivityTest.open
 * gives a short-supply form that the test fills and submits. The rowsOf helper polls until the
 * shown tab holds the expected number of data rows, footers excluded. One test checks the row
 * texts in both tabs and that a booking row opens its concert; the other deletes a booking through
 * its swipe menu and expects a reloaded screen to show the no-data text.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.ShortSupplyRegistrationActivity;
import com.evlelio.concert.activity.ShortSupplyRegistrationActivityTest;
import com.evlelio.concert.activity.concert.BookingRegisterActivityTest;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My registrations (opened from the user center): booking (user_preorder_list.php) and short
 * supply (outofstock_list.php), made on the concert and purchase screens; deleting a row
 * (outofstock.php act=del).
 */
@RunWith(RobolectricTestRunner.class)
public class MyRegisterMsgActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // Idling the main looper before logging out runs anything the test's screens still have
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.logOut();
        mServer.stop();
    }

    /** Waits until the shown tab lists this many rows, then gives its list. */
    private ListView rowsOf(final MyRegisterMsgActivity activity, final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view is looked up on each poll, and a null list counts as not ready, since
                // the tab's list may not exist yet.
                ListView list = (ListView) activity.findViewById(R.id.lv_content);
                return list != null && list.getChildCount() > 0 && list.getCount() - list.getFooterViewsCount() == rows;
            }
        });
        return (ListView) activity.findViewById(R.id.lv_content);
    }

    @Test
    public void listsTheRegistrationsMadeAndATapOpensTheConcert() throws Exception {
        BookingRegisterActivityTest.book();
        final ShortSupplyRegistrationActivity shortSupply = ShortSupplyRegistrationActivityTest.open();
        ((EditText) shortSupply.findViewById(R.id.short_supply_registration_tel_et)).setText("13800138000");
        // Idling after typing lets work posted by the text change run before the submit click.
        shadowOf(Looper.getMainLooper()).idle();
        shortSupply.findViewById(R.id.short_supply_registration_submit_btn).performClick();
        // Waiting for the form to finish makes sure the short-supply record is stored before the
        // list screen loads it.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shortSupply.isFinishing();
            }
        });

        MyRegisterMsgActivity activity = Robolectric.buildActivity(MyRegisterMsgActivity.class).setup().get();
        // The booking tab is shown first, holding the one booking made above.
        ListView list = rowsOf(activity, 1);
        assertEquals("许清和「光年」钢琴独奏会 上海站",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // On the booking tab the seat field holds the booked ticket count.
        assertEquals("3张", ((TextView) list.getChildAt(0).findViewById(R.id.tv_seat)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        // The booked concert is 1008, which the tap must pass on as CONCERT_ID.
        assertEquals("1008", next.getStringExtra("CONCERT_ID"));

        // Switching to the short-supply tab refills the same list view, so rowsOf waits again for
        // its one row.
        activity.findViewById(R.id.rb_no_product_register).performClick();
        list = rowsOf(activity, 1);
        assertEquals("399", ((TextView) list.getChildAt(0).findViewById(R.id.tv_seat)).getText().toString());
        assertEquals("2027-05-22 20:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aDeletedRegistrationIsGoneOnTheNextLoad() throws Exception {
        BookingRegisterActivityTest.book();
        ListView list = rowsOf(Robolectric.buildActivity(MyRegisterMsgActivity.class).setup().get(), 1);
        // The row's delete button, in the menu its swipe shows.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // Polls the server's registration list rather than the screen, so the reload below reads a
        // store that is already empty.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getStore().registrations.isEmpty();
            }
        });
        // A new screen loads from scratch; with no rows left, its loading tips view is expected to
        // show the no-data text.
        final MyRegisterMsgActivity reloaded = Robolectric.buildActivity(MyRegisterMsgActivity.class).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reloaded.getString(R.string.loading_no_data).equals(
                        ((TextView) reloaded.findViewById(R.id.global_loading_tips_tv)).getText().toString());
            }
        });
    }
}
