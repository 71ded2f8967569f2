/*
 * Checks the fan list of concert 1001. Two users follow the concert in the stub, the detail page
 * shows a count of 2, and a tap on its fan row starts an Intent with list type 1030. The list
 * screen is built from that Intent. The test waits for both rows, checks their names and order,
 * and taps the second row to open that user's page.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivityTest;
import com.evlelio.concert.activity.usercenter.PersonalPageActivity;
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

/** The fans of a concert (type 1030, play_concern_user_list.php), opened from the detail's fan heads. */
@RunWith(RobolectricTestRunner.class)
public class ConcertConcernListActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listsTheFansAndOpensAUsersPage() throws Exception {
        // Two follows are recorded before the detail opens, so its count reads 2.
        mServer.getStore().follow("10002", "playinfo", "1001", true);
        mServer.getStore().follow("10003", "playinfo", "1001", true);
        Activity detail = ConcertDetailActivityTest.open("1001");
        assertEquals("2", ConcertDetailActivityTest.text(detail, R.id.concert_detail_three_view_concern_count));
        detail.findViewById(R.id.concert_detail_fans_list_rl).performClick();
        // Runs the task the click posted so that the started Intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(1030, intent.getIntExtra("GOTO_CONCERT_CONCERN_LIST_TYPE", 0));

        Activity a = Robolectric.buildActivity(ConcertConcernListActivity.class, intent).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.concern_list_lv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two children means both rows have been laid out, not just that the answer has
                // arrived.
                return lv.getChildCount() == 2;
            }
        });
        // Rows follow the order of the follows: position 1 is user 10003, as the UID check below
        // confirms.
        assertEquals("星河追光者", ((TextView) lv.getChildAt(0).findViewById(R.id.concern_user_item_name_tv)).getText().toString());
        assertEquals("阿青", ((TextView) lv.getChildAt(1).findViewById(R.id.concern_user_item_name_tv)).getText().toString());

        // The view, the position and the adapter's id together stand for a finger tap on that row.
        lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10003", page.getStringExtra("UID"));
    }
}
