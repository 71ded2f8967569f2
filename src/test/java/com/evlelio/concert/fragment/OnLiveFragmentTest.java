/*
 * Opens the main screen on its third page against a backend server and exercises its three tiles.
 * open taps a tile, checks that the started intent names the expected screen and builds that
 * screen from it. The tests then go on to the topic list and the support list and tap their rows.
 * The store's newversion is set before the main screen is built, so the next started activity
 * after a tap is the tile's screen.
 */
package com.evlelio.concert.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.activity.FeatureActivity;
import com.evlelio.concert.activity.LiveSnapshotActivity;
import com.evlelio.concert.activity.SupportActivity;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshListView;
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

/** Tab 3 of the main screen: its tiles, the on-show topics and the fan support list. */
@RunWith(RobolectricTestRunner.class)
public class OnLiveFragmentTest {

    private BackendServer mServer;
    private NewMainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // The app is current: no update screen comes in between.
        mServer.getStore().data.app.newversion = "v1.0.0";
        mMain = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((ViewPager) mMain.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Runs the work the page change posted before any tile is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Taps the tile and starts the screen it opens. */
    private <T extends Activity> T open(int tileId, Class<T> screen) {
        mMain.findViewById(tileId).performClick();
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building with setup runs the screen through create, start and resume, so its views and
        // title are in place.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses at least rather than equals, and also needs that many laid-out children, so
                // getChildAt on the wanted positions returns a row.
                return list.getCount() >= rows && list.getChildCount() >= rows;
            }
        });
    }

    @Test
    public void tileLabelsNameTheScreensTheyOpen() {
        int[] tiles = {R.id.on_live_show_iv, R.id.on_live_support_iv, R.id.on_live_feature_iv};
        Class<?>[] screens = {LiveSnapshotActivity.class, SupportActivity.class, FeatureActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // The label is the second child of the group that holds the tile.
            String label = ((TextView) ((ViewGroup) mMain.findViewById(tiles[i]).getParent()).getChildAt(1)).getText().toString();
            @SuppressWarnings("unchecked")
            Activity screen = open(tiles[i], (Class<Activity>) screens[i]);
            // Each screen's title bar must read the same text as its tile's label.
            assertEquals(label, text(screen, R.id.titlebar_tv_title));
        }
    }

    @Test
    public void onShowTopicOpensItsPage() throws Exception {
        FeatureActivity topics = open(R.id.on_live_feature_iv, FeatureActivity.class);
        ListView list = ((PullToRefreshListView) topics.findViewById(R.id.feature_lv)).getRefreshableView();
        // Position 0 is the pull-to-refresh header; the 2 topics follow.
        waitForRows(list, 3);
        assertEquals("后台探班：乐队彩排的一天",
                ((TextView) list.getChildAt(2).findViewById(R.id.feature_list_item_title)).getText().toString());
        // Position 2 is the second topic; position 0 is the header and 1 the first topic.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent web = shadowOf(topics).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("3002", web.getStringExtra("TOPICID"));
        assertEquals(mServer.getBaseUrl() + "topic/3002.html", web.getStringExtra("TOPICURL"));
        assertEquals("后台探班：乐队彩排的一天", web.getStringExtra("TOPICTITLE"));
    }

    @Test
    public void supportEntriesOpenTheConcertOrThePage() throws Exception {
        SupportActivity support = open(R.id.on_live_support_iv, SupportActivity.class);
        ListView list = (ListView) support.findViewById(R.id.support_lv);
        waitForRows(list, 2);
        // The support list has no header, so entry 0 is its first child.
        View first = list.getChildAt(0);
        assertEquals("林夏上海站应援：一起点亮蓝色灯海",
                ((TextView) first.findViewById(R.id.support_item_text_tv)).getText().toString());
        // The first entry opens the concert detail screen with its CONCERT_ID.
        list.performItemClick(first, 0, 0);
        Intent detail = shadowOf(support).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("CONCERT_ID"));

        // The second entry opens WebActivity instead, with a page address built from the server's
        // base address.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent web = shadowOf(support).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(mServer.getBaseUrl() + "topic/3001.html", web.getStringExtra("TOPICURL"));
        assertEquals("应援物领取指南", web.getStringExtra("TOPICTITLE"));
    }
}
