/*
 * Exercises the favourites screen with follows written straight into the local server's store:
 * setUp logs in as uid 10001 and follows two concerts and one topic. The open helper polls until
 * the list shows the expected number of data rows, footers excluded. The test deletes the first
 * concert through its swipe menu, rebuilds the screen to see one concert left and taps it, then
 * switches to the topic tab and taps that row, checking which screen each tap starts and the
 * extras it carries.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My favourites (opened from the user center): followed concerts (concern_play_list.php) and
 * topics (concern_topic_list.php); swipe to remove (concern.php). The follows are made in the
 * stand-in's store, as the concert detail and topic screens' concern.php calls keep them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Login comes first so the screen reads as uid 10001, the user the follows below are
        // stored under.
        Backend.logIn("13800138000", "123456");
        mServer.getStore().follow("10001", "playinfo", "1001", true);
        mServer.getStore().follow("10001", "playinfo", "1005", true);
        // Follow order matters: the later concert follow, 1005, is expected first in the list and
        // is the one deleted.
        mServer.getStore().follow("10001", "topic", "2002", true);
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /**
     * Returns the list only when it has laid-out children and its adapter count minus footers
     * equals rows; with one footer, for example, a count of 3 gives the 2 rows the first call
     * expects.
     */
    private ListView open(final MyFavoriteActivity activity, final int rows) throws Exception {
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
    public void removesAConcertAndTapsOpenTheConcertAndTheTopic() throws Exception {
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ListView list = open(activity, 2);
        // The newest follow (1005) comes first; its swiped-out delete button.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The delete goes through the server, so the test polls until the success toast
                // text appears.
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A new screen loads from the server again, so a single row left shows the delete was
        // stored and not only hidden.
        activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        list = open(activity, 1);
        // Position 0 is now the remaining concert, 1001, whose id must go out as CONCERT_ID.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("CONCERT_ID"));

        // Switching to the topic tab refills the same list view; the helper waits again until it
        // holds one row.
        activity.findViewById(R.id.my_favorite_rb_activities).performClick();
        list = open(activity, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("TOPICID"));
        // The expected URL is built from this server's base URL plus the topic path, so the check
        // holds whatever address the server was given.
        assertEquals(mServer.getBaseUrl() + "topic/2002.html", next.getStringExtra("TOPICURL"));
    }
}
