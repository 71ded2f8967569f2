/*
 * Checks that a system-note list whose whole content fits on one page gets no load-more footer. A
 * logged-in user is set up against a server started for each test. The test waits for three data
 * rows and then requires zero footer views.
 */
package com.evlelio.concert.activity.usercenter;

import android.widget.ListView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** System notes (opened from 我的消息, user_system_tip_message_list.php). */
@RunWith(RobolectricTestRunner.class)
public class SystemNoteMsgActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Backend.logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    @Test
    public void aSinglePageHasNoLoadMoreFooter() throws Exception {
        SystemNoteMsgActivity activity = Robolectric.buildActivity(SystemNoteMsgActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.slv_content);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are counted without footers, so the wait ends on three data rows whether or
                // not a footer was added; the assert below then rules the footer out.
                return list.getCount() - list.getFooterViewsCount() == 3;
            }
        });
        assertEquals(0, list.getFooterViewsCount());
    }
}
