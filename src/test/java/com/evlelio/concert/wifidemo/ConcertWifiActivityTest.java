/*
 * Robolectric tests that drive the concert Wi-Fi demo through its screens. The first test fakes a
 * Wi-Fi scan that contains the venue network and builds the list activity. It then broadcasts that
 * the network is connected, opens the second concert in the list, and rebuilds the detail activity
 * from the intent that the click produced. There it sends one praise. The second test starts the
 * stub backend and opens a detail screen directly. It picks the flower gift and waits for the
 * cancelled payment to show.
 */
package com.evlelio.concert.wifidemo;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.bean.ConcertListItemInfo;
import com.evlelio.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The concert Wi-Fi demo a host starts: joins the venue's network, lists the concerts, sends a gift. */
@RunWith(RobolectricTestRunner.class)
public class ConcertWifiActivityTest {

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void joinsVenueWifiListsConcertsAndSendsAPraise() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult venue = new ScanResult();
        venue.SSID = "evlelio-live";
        // The shadow WifiManager gives back this one scan result, so the activity sees the venue
        // SSID when setup() runs.
        shadowOf(wifi).setScanResults(Collections.singletonList(venue));

        ConcertWifiActivity list = Robolectric.buildActivity(ConcertWifiActivity.class).setup().get();
        // Android keeps a configured SSID wrapped in double quotes, which is why the expected
        // value has escaped quotes around it.
        assertEquals("\"evlelio-live\"", wifi.getConfiguredNetworks().get(0).SSID);
        // The device reports the venue network connected.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The broadcast goes out on the application context, and under Robolectric its receivers
        // run only when the main looper is idled on the next line.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idle();

        ListView concerts = (ListView) list.findViewById(R.id.concert_fragment_lv);
        // The list is checked only after the connected broadcast has been handled, and by then it
        // must hold three concerts.
        assertEquals(3, concerts.getCount());
        // Position 1 is the second row, and its concert is expected to carry id "81".
        concerts.performItemClick(concerts.getChildAt(1), 1, 1);
        // Under Robolectric the click only records the started intent, so the detail activity is
        // built by hand from that intent below.
        Intent next = shadowOf(list).getNextStartedActivity();
        // The concert travels as a Parcelable extra under the key "data", the same key the second
        // test fills by hand.
        ConcertListItemInfo concert = next.getParcelableExtra("data");
        assertEquals("81", concert.mId);

        ConcertWifiDetailActivity detail = Robolectric.buildActivity(ConcertWifiDetailActivity.class, next).setup().get();
        assertEquals(concert.mName, ((TextView) detail.findViewById(R.id.titlebar_tv_title)).getText().toString());
        TextView praises = (TextView) detail.findViewById(R.id.tv_gift_0_count);
        int before = Integer.parseInt(praises.getText().toString());
        ListView chat = (ListView) detail.findViewById(R.id.lv_char);
        int rows = chat.getAdapter().getCount();
        // The first tap opens the gift panel with the praise chosen, the second sends it.
        detail.findViewById(R.id.bt_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.bt_send).performClick();
        // Lets ButterKnife take clicks again (its switch is static) for the tests that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before + 1), praises.getText().toString());
        // One sent praise adds one to the shown count and one row to the chat list.
        assertEquals(rows + 1, chat.getAdapter().getCount());
    }

    @Test
    public void flowerGiftIsNotCountedWhenAlipayIsNotPaid() throws Exception {
        // The finally block stops this server even when an assertion fails.
        BackendServer server = Backend.start();
        try {
            ConcertListItemInfo concert = new ConcertListItemInfo();
            concert.mId = "93";
            concert.mName = "五月天深圳站";
            ConcertWifiDetailActivity detail = Robolectric.buildActivity(ConcertWifiDetailActivity.class,
                    new Intent().putExtra("data", concert)).setup().get();
            final TextView flowers = (TextView) detail.findViewById(R.id.tv_gift_1_count);
            String before = flowers.getText().toString();
            detail.findViewById(R.id.bt_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Tapping ll_gift_type_1 selects the gift whose count is tv_gift_1_count, so the next
            // send is for that gift and not the praise.
            detail.findViewById(R.id.ll_gift_type_1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            detail.findViewById(R.id.bt_send).performClick();
            // The check waits for the cancelled-payment toast. That toast follows from the PayTask
            // stub answering resultStatus 6001 while its paid flag is unset.
            Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "已取消支付".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // The server's store still holds the gift order with fee "1.00", while the flower
            // count shown on screen stays unchanged because payment was cancelled.
            assertEquals("1.00", server.getStore().giftorders.get(0).get("fee"));
            assertEquals(before, flowers.getText().toString());
        } finally {
            server.stop();
        }
    }
}
