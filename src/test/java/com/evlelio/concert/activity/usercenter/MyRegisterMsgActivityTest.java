package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My registrations (opened from the user center): booking (user_preorder_list.php) and short
 * supply (outofstock_list.php). The registrations are put in the stand-in as play_order_reg.php
 * and outofstock.php keep them (their screens are other issues').
 */
@RunWith(RobolectricTestRunner.class)
public class MyRegisterMsgActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Backend.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        AppSharedPreference.setStringValue("login", "");
        AppSharedPreference.setStringValue("rongtoken", null);
        XApplication.setLoginVo(null, false);
        mServer.stop();
    }

    private void register(String... keyValues) {
        Map<String, String> r = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            r.put(keyValues[i], keyValues[i + 1]);
        }
        mServer.getStore().registrations.add(r);
    }

    private ListView rowsOf(final MyRegisterMsgActivity activity, final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.lv_content);
                return list != null && list.getChildCount() > 0 && list.getCount() - list.getFooterViewsCount() == rows;
            }
        });
        return (ListView) activity.findViewById(R.id.lv_content);
    }

    @Test
    public void listsTheRegistrationsMadeAndATapOpensTheConcert() throws Exception {
        register("mobileno", "13800138000", "pid", "1002", "pnum", "2", "contactor", "", "ip", "",
                "kind", "preorder", "time", "2026-12-01 10:00");
        register("mobileno", "13912345678", "pid", "1003", "pnum", "1", "contactor", "", "ip", "",
                "kind", "preorder", "time", "2026-12-01 11:00");
        register("act", "new", "rid", "0", "mobileno", "13800138000", "pid", "1001", "psid", "100101",
                "ttypeid", "11", "num", "1", "comment", "", "kind", "outofstock", "time", "2026-12-02 09:00");

        MyRegisterMsgActivity activity = Robolectric.buildActivity(MyRegisterMsgActivity.class).setup().get();
        ListView list = rowsOf(activity, 1);
        assertEquals("林夏「夏日回声」巡回演唱会 上海站",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("CONCERT_ID"));

        activity.findViewById(R.id.rb_no_product_register).performClick();
        list = rowsOf(activity, 1);
        assertEquals("280", ((TextView) list.getChildAt(0).findViewById(R.id.tv_seat)).getText().toString());
        assertEquals("2027-06-19 19:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
    }
}
