package com.evlelio.concert.activity.usercenter;

import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.store.AppSharedPreference;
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

/** 我的消息 (opened from the user center): the counts of each kind (app_sys_message_main.php). */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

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

    @Test
    public void showsTheCountsAndARowOpensItsList() throws Exception {
        final MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final TextView orders = (TextView) activity.findViewById(R.id.tv_order_msg_right);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.getText().toString().equals("12");
            }
        });
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_checkin_right)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_system_right)).getText().toString());

        activity.findViewById(R.id.rl_checkin).performClick();
        assertEquals(RigisterMsgActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
