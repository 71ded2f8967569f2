/*
 * Tests seat picking on one area's seat map and the server's re-check when the user confirms.
 * openAreaB reaches the screen the real way: it builds the session page, calls its JavaScript
 * bridge, and starts seat choosing from the intent that produces. It then waits for the map to
 * load. tap turns a row and column into a touch at that seat's centre, and confirm drives both
 * dialogs and waits for the re-check to finish. The second test edits the stub server's store
 * between picking and confirming.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.SeatTicketItemInfo;
import com.evlelio.concert.view.seatview.SeatTableView;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;
import com.evlelio.utilstools.JSFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Choosing seats on the area's seat map (app_play_seat.php), re-checked on confirm. */
@RunWith(RobolectricTestRunner.class)
public class SeatChooseActivityTest {

    private BackendServer mServer;
    private SeatChooseActivity mActivity;
    /**
     * The seat map view; tap reads its offset and seat size, so it is set only after the map has
     * loaded.
     */
    private SeatTableView mTable;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncer (static) re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** Opens area B (6 seats a row, row 4 seat 1 sold) of concert 1001 as the seat area page does. */
    private void openAreaB() throws Exception {
        // Limit 6 a order, taken from the bundle the session page passes on, is the cap the first
        // test runs into.
        RegionChooseWebActivity region = Robolectric.buildActivity(RegionChooseWebActivity.class,
                RegionChooseWebActivityTest.fromConcertDetail("1001", "林夏「夏日回声」巡回演唱会 北京站", "北京工人体育馆",
                        "北京", "北京", 6, "100101", "2027-06-19 周六 19:30")).setup().get();
        ((JSFunction) shadowOf((android.webkit.WebView) region.findViewById(R.id.region_choose_wv)).getJavascriptInterface("ooofansjs"))
                .turnToChooseSeat("1001", "100101", "B");
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the intent the session page started, so its bundle matches the real flow,
        // area code included.
        mActivity = Robolectric.buildActivity(SeatChooseActivity.class, shadowOf(region).getNextStartedActivity())
                .setup().get();
        mTable = (SeatTableView) mActivity.findViewById(R.id.seat_choose_seat_table_view);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row count of 4 means the seat data has arrived and been laid out.
                return mTable.getRowSize() == 4;
            }
        });
    }

    /** A finger tap on the seat of row and column (0-based) where the map is drawn. */
    private void tap(int row, int col) {
        // Seat width is used for both axes, so cells are taken as square. mPosX and mPosY are the
        // map's current drawing offset, so taps follow any panning.
        float w = mTable.getSeatWidth();
        float x = mTable.mPosX + (col + 0.5f) * w;
        float y = mTable.mPosY + (row + 0.5f) * w;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, not a drag.
        mTable.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mTable.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String count() {
        return ((TextView) mActivity.findViewById(R.id.seat_choose_count_tv)).getText().toString();
    }

    /** Confirms the chosen seats in the list dialog, then waits for the re-check to end. */
    private void confirm() throws Exception {
        mActivity.findViewById(R.id.seat_choose_sure).performClick();
        // The first dialog lists the chosen seats; its ok starts the re-check, whose progress
        // dialog is then the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        final Dialog checking = ShadowDialog.getLatestDialog();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the checking dialog to close, not for a new activity, also covers
                // the refused case, where nothing starts.
                return !checking.isShowing();
            }
        });
    }

    @Test
    public void freeSeatsUpToTheLimitGoOnToTheOrder() throws Exception {
        openAreaB();
        for (int col = 0; col < 5; col++) {
            tap(0, col);
        }
        // Row 3, column 0 is the sold seat (row 4 seat 1), so tapping it leaves the count at 5.
        tap(3, 0);
        assertEquals(mActivity.getString(R.string.seat_choose_count, 5), count());
        tap(0, 5);
        // The sixth seat reaches the limit of 6, and a seventh is refused with the limit toast.
        tap(1, 0);
        assertEquals(mActivity.getString(R.string.max_order_count, 6), ShadowToast.getTextOfLatestToast());
        // Tapping a chosen seat again unselects it, taking the count from 6 back to 5.
        tap(0, 5);
        assertEquals(mActivity.getString(R.string.seat_choose_count, 5), count());

        confirm();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OrderDoneActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getBundleExtra("BUNDLE");
        ArrayList<SeatTicketItemInfo> seats = extras.getParcelableArrayList("CONCERT_SEAT_LIST");
        assertEquals(5, seats.size());
        // 5 seats at 580 each give 2900.
        assertEquals(580f * 5, extras.getFloat("CONCERT_TICKET_TOTAL_PRICE"), 0.01f);
        // Seat rows are numbered from 1: the seats tapped in row 0 carry row number 1.
        assertEquals(1, seats.get(0).mRNum);
    }

    @Test
    public void seatTakenMeanwhileIsDroppedOnConfirm() throws Exception {
        openAreaB();
        tap(0, 0);
        tap(0, 1);
        // Another user's order for the same session takes row 1, column 2 of area B, which is the
        // 1-based form of tap(0, 1).
        Store.Order other = new Store.Order();
        other.uid = "10002";
        other.psid = "100101";
        other.status = 1;
        other.created = System.currentTimeMillis();
        Store.OrderTicket seat = new Store.OrderTicket();
        seat.areacode = "B";
        seat.row = 1;
        seat.col = 2;
        other.tickets.add(seat);
        mServer.getStore().orders.add(other);

        confirm();
        // The clash is found on confirm: a locked-ticket toast is shown and no order screen is
        // started.
        assertEquals(mActivity.getString(R.string.order_done_submit_ticket_locked_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
