/*
 * Tests the ticket choice for concerts sold by price tier, which are loaded from the stub server.
 * fromConcertDetail builds the bundle the concert detail would hand over. cells collects the
 * tappable tier cells, and open waits for the tiers to load. The registration test reuses both
 * helpers. The test walks a sold-out tier, a tier with limited stock, the order bundle, and the
 * price picture screen.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.SeatTicketItemInfo;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a show, a price tier and a count (play_schedule_info.php), the price picture, sold-out tiers. */
@RunWith(RobolectricTestRunner.class)
public class TicketChooseActivityTest {

    private BackendServer mServer;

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

    /** The intent the concert detail's buy button builds for a concert sold by price tier. */
    static Intent fromConcertDetail(String pid, String pname, String venue, String province, String city, int maxOrder,
                                    String priceImg, boolean needIdCard, boolean miguMember) {
        Bundle bundle = new Bundle();
        bundle.putString("CONCERT_ID", pid);
        bundle.putString("CONCERT_TITLE", pname);
        bundle.putString("CONCERT_ADDRESS", venue);
        bundle.putString("CONCERT_IMG_URL", "");
        // Self-pickup address and time are filled in, unlike the seat-choosing bundle where they
        // are empty.
        bundle.putString("CONCERT_SELF_TAKE_ADDRESS", "深圳市南山区滨海大道3001号 南门售票处");
        bundle.putString("CONCERT_SELF_TAKE_TIME", "演出当天 14:00-19:00");
        bundle.putInt("CONCERT_STATE", 3);
        bundle.putInt("CONCERT_MAX_ORDER_COUNT", maxOrder);
        bundle.putString("CONCERT_PRICE_IMG", priceImg);
        bundle.putString("CONCERT_EM_PROVINCE", province);
        bundle.putString("CONCERT_EM_CITY", city);
        bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", needIdCard);
        bundle.putBoolean("CONCERT_MIGU_MEMBER", miguMember);
        // One flag sets both ID card fields, so a concert that needs an ID card also asks for it
        // to be verified.
        bundle.putBoolean("CONCERT_ID_CARD_VERIFY", needIdCard);
        return new Intent().putExtra("BUNDLE", bundle);
    }

    /** The cells of a grid, in adapter order. */
    static List<View> cells(CustomGridView grid) {
        List<View> cells = new ArrayList<View>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) grid.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j).hasOnClickListeners()) {
                        cells.add(row.getChildAt(j));
                    }
                }
            }
        }
        return cells;
    }

    /** Opens concert 1004 (max 6 a order; tier 42 sold out, 43 has 5 left) and waits for its tiers. */
    static TicketChooseActivity open(String priceImg, boolean miguMember) throws Exception {
        final TicketChooseActivity activity = Robolectric.buildActivity(TicketChooseActivity.class,
                fromConcertDetail("1004", "星河乐队「远行」2027巡演 深圳站", "深圳湾体育中心", "广东", "深圳", 6, priceImg, true, miguMember))
                .setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three clickable cells means the tier request has finished.
                return cells((CustomGridView) activity.findViewById(R.id.ticket_choose_concert_price_gv)).size() == 3;
            }
        });
        return activity;
    }

    @Test
    public void tierAndCountGoOnToTheOrder() throws Exception {
        TicketChooseActivity activity = open(mServer.getBaseUrl() + "img/p1004.jpg", false);
        List<View> tiers = cells((CustomGridView) activity.findViewById(R.id.ticket_choose_concert_price_gv));
        // Cell 1 is the sold-out tier 42: it does not select anything but starts registration with
        // that tier id.
        tiers.get(1).performClick();
        Intent soldOut = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortSupplyRegistrationActivity.class.getName(), soldOut.getComponent().getClassName());
        assertEquals("42", soldOut.getBundleExtra("BUNDLE").getString("CONCERT_TTYPEID"));

        // Cell 2 is tier 43, which has 5 left.
        tiers.get(2).performClick();
        // Five presses try to go past the stock of 5. The count stops at 5 with the limit toast,
        // though the order limit is 6, so the smaller cap wins. Idling after each press keeps
        // clicks from being dropped.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.ticket_choose_count_increase).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.seat_choose_limit_tips, 5), ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) activity.findViewById(R.id.ticket_choose_count_tv)).getText().toString());
        activity.findViewById(R.id.ticket_choose_submit_order).performClick();
        Bundle order = shadowOf(activity).getNextStartedActivity().getBundleExtra("BUNDLE");
        assertEquals("100401", order.getString("CONCERT_PSID"));
        assertEquals(5, order.getInt("CONCERT_TICKET_COUNT"));
        // 5 tickets at 699 each give 3495.
        assertEquals(699f * 5, order.getFloat("CONCERT_TICKET_TOTAL_PRICE"), 0.01f);
        ArrayList<SeatTicketItemInfo> tickets = order.getParcelableArrayList("CONCERT_SEAT_LIST");
        // A tier order carries the tier id in its ticket list even though no seat is picked.
        assertEquals(43, tickets.get(0).mTTypeId);

        // Idled so the click before it no longer blocks the next one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ticket_choose_review_price_img_tv).performClick();
        Intent priceImg = shadowOf(activity).getNextStartedActivity();
        assertEquals(mServer.getBaseUrl() + "img/p1004.jpg", priceImg.getStringExtra("CONCERT_PRICE_IMG"));
        final Activity picture = Robolectric.buildActivity(ReviewPriceImgActivity.class, priceImg).setup().get();
        final ImageView image = (ImageView) picture.findViewById(R.id.review_price_img_iv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stops waiting on either outcome: the image loads, or the screen closes, which
                // the final assertion treats as failure.
                return image.getDrawable() != null || picture.isFinishing();
            }
        });
        assertFalse(picture.isFinishing());
    }
}
