/*
 * Builds a seat order by walking the real screens (region choice, seat table, order confirmation,
 * payment), then checks the order list, its detail, cancel and delete. Robolectric does not launch
 * started activities, so each screen is built by hand from the intent the previous one recorded.
 * seatOrder backs out of payment and then out of the detail; the intent recorded there opens
 * OrderActivity. waitForRows, openFirst and changeFirst then wait on the list and drive the detail
 * of its first row. setUp logs in before any screen is built, and tearDown idles the main looper
 * before logging out and stopping the server.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.OrderDetailActivity;
import com.evlelio.concert.activity.OrderDoneActivity;
import com.evlelio.concert.activity.OrderDoneActivityTest;
import com.evlelio.concert.activity.PaymentOrderActivity;
import com.evlelio.concert.activity.RegionChooseWebActivity;
import com.evlelio.concert.activity.SeatChooseActivity;
import com.evlelio.concert.bean.ConcertDetailTimesItemInfo;
import com.evlelio.concert.bean.OrderItem;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.seatview.SeatTableView;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.utilstools.JSFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders (ticket_order_list.php): an order made through the screens, newest first; cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * Started in setUp and stopped in tearDown; also passed to OrderDoneActivityTest.submitOrder
     * to add an earlier order.
     */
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

    private static void waitFor(Callable<Boolean> c) throws Exception {
        Backend.waitFor(c);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seats 2 and 3 of row 3 in area A of concert 1001 (980 each), by express to the address in Shenzhen, through the screens. */
    private Intent seatOrder() throws Exception {
        // One show, with both express delivery and self pick-up allowed; its ID matches
        // CONCERT_PSID.
        ConcertDetailTimesItemInfo show = new ConcertDetailTimesItemInfo();
        show.mID = "100101";
        show.mTitle = "2027-06-19 周六 19:30";
        show.mIsExpress = 1;
        show.mIsSelfTake = 1;
        ArrayList<ConcertDetailTimesItemInfo> shows = new ArrayList<ConcertDetailTimesItemInfo>();
        shows.add(show);
        android.os.Bundle b = new android.os.Bundle();
        b.putString("CONCERT_ID", "1001");
        b.putString("CONCERT_PSID", "100101");
        b.putString("CONCERT_TITLE", "林夏「夏日回声」巡回演唱会 北京站");
        b.putString("CONCERT_ADDRESS", "北京工人体育馆");
        b.putParcelableArrayList("CONCERT_TIMES", shows);
        b.putInt("CONCERT_STATE", 2);
        b.putInt("CONCERT_MAX_ORDER_COUNT", 6);
        b.putString("CONCERT_EM_PROVINCE", "北京");
        b.putString("CONCERT_EM_CITY", "北京");
        // The region page is a WebView, so area A of show 100101 is chosen by calling the
        // JavaScript interface registered as ooofansjs directly.
        RegionChooseWebActivity region = Robolectric.buildActivity(RegionChooseWebActivity.class,
                new Intent().putExtra("BUNDLE", b)).setup().get();
        ((JSFunction) shadowOf((android.webkit.WebView) region.findViewById(R.id.region_choose_wv))
                .getJavascriptInterface("ooofansjs")).turnToChooseSeat("1001", "100101", "A");
        // Idling runs pending main-looper work before the next started activity is read.
        idle();
        SeatChooseActivity seats = Robolectric.buildActivity(SeatChooseActivity.class,
                shadowOf(region).getNextStartedActivity()).setup().get();
        final SeatTableView table = (SeatTableView) seats.findViewById(R.id.seat_choose_seat_table_view);
        // The touch positions below depend on the seat table being filled, so the wait needs all
        // four rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.getRowSize() == 4;
            }
        });
        for (int col = 1; col <= 2; col++) {
            // Centre of seat column col in the third row; with col 1 and a seat width of 40, x =
            // mPosX + 1.5 * 40 = mPosX + 60 and y = mPosY + 2.5 * 40 = mPosY + 100. Columns 1 and
            // 2 are seats 2 and 3.
            float x = table.mPosX + (col + 0.5f) * table.getSeatWidth();
            float y = table.mPosY + 2.5f * table.getSeatWidth();
            long t = SystemClock.uptimeMillis();
            // DOWN and UP at the same point, 50 ms apart, form a single tap.
            table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        seats.findViewById(R.id.seat_choose_sure).performClick();
        // The confirm dialog's ok leads to a second dialog, which is taken at once so the wait can
        // end when it closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        final Dialog checking = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checking.isShowing();
            }
        });

        final OrderDoneActivity order = Robolectric.buildActivity(OrderDoneActivity.class,
                shadowOf(seats).getNextStartedActivity()).setup().get();
        // A freight of 15.00 for express delivery shows the summary has loaded, so submitting only
        // happens after that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) order.findViewById(R.id.order_done_detail_freight_tv)).getText().toString()
                        .equals(order.getString(R.string.global_price, "15.00"));
            }
        });
        order.findViewById(R.id.order_done_submit_btn).performClick();
        final Dialog submitting = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !submitting.isShowing();
            }
        });
        PaymentOrderActivity pay = Robolectric.buildActivity(PaymentOrderActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // Backing out of payment records an order detail start, and backing out of that detail
        // gives the list intent that seatOrder returns.
        pay.findViewById(R.id.titlebar_btn_left).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        idle();
        detail.findViewById(R.id.titlebar_btn_left).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static OrderItem waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Footer rows are left out of the count, and the list must also be visible.
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
            }
        });
        // Row 0 is the newest order.
        return (OrderItem) list.getAdapter().getItem(0);
    }

    /** Opens the order of the first row, as a tap does, once its detail is loaded. */
    private static OrderDetailActivity openFirst(OrderActivity orders, ListView list) throws Exception {
        idle();
        // Position 0 and id 0 stand for a tap on the first row; the detail is started for a
        // result, which changeFirst later hands back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail counts as loaded once its content scroll view is visible.
                return detail.findViewById(R.id.order_detail_content_sv).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    /** Taps the detail's status button (cancel or delete) and hands its result to the list. */
    private static void changeFirst(OrderActivity orders, ListView list) throws Exception {
        final OrderDetailActivity detail = openFirst(orders, list);
        detail.findViewById(R.id.order_detail_order_status_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // Robolectric does not deliver results on its own, so the detail's intent is handed to the
        // list as RESULT_OK.
        shadowOf(orders).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void orderMadeThroughTheScreensIsListedNewestFirst() throws Exception {
        // An earlier order is submitted first, so the seat order made next must be listed above
        // it.
        OrderDoneActivityTest.submitOrder(mServer, 1);
        final OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, seatOrder()).setup().get();
        final ListView list = (ListView) orders.findViewById(R.id.order_list_lv);
        // Two rows: the earlier order and the seat order.
        OrderItem first = waitForRows(list, 2);
        assertEquals("林夏「夏日回声」巡回演唱会 北京站", first.getPlist().get(0).getPname());
        View row = list.getChildAt(0);
        assertEquals("2张", ((TextView) row.findViewById(R.id.tv_seat)).getText().toString());

        OrderDetailActivity detail = openFirst(orders, list);
        CustomListView seats = (CustomListView) detail.findViewById(R.id.order_detail_ticket_seat_lv);
        assertEquals(2, seats.getAdapter().getCount());
        // Two seats at 980 each make 1960; Html.fromHtml removes the resource's markup so the two
        // plain texts can be compared.
        assertEquals(Html.fromHtml(detail.getString(R.string.order_detail_ticket_price, 1960)).toString(),
                ((TextView) detail.findViewById(R.id.order_detail_ticket_price_tv)).getText().toString());

        // The first status tap cancels the unpaid order, which stays in the list with status 7;
        // the second tap deletes it, leaving only the earlier order.
        changeFirst(orders, list);
        assertEquals(7, waitForRows(list, 2).getStatus());
        changeFirst(orders, list);
        assertEquals("星河乐队「远行」2027巡演 深圳站", waitForRows(list, 1).getPlist().get(0).getPname());
    }
}
