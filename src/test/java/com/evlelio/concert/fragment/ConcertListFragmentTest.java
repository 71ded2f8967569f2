/*
 * Drives the concert list tab against a backend server: it waits for the ten-row first page, then
 * checks the shown title, pull-down reload, pull-up paging, retry after a failed load, tapping a
 * row and reloading from the error view. Each test starts its own server in setUp and opens a new
 * main screen through openTab. The waiting helpers poll with Backend.waitFor and then advance the
 * main looper, so layout and the pull indicator finish before rows are read.
 */
package com.evlelio.concert.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshListView;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1 of the main screen: the paged concert list (app_index_play_list.php, 10 rows a page). */
@RunWith(RobolectricTestRunner.class)
public class ConcertListFragmentTest {

    private BackendServer mServer;
    private NewMainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private PullToRefreshListView openTab() {
        mMain = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        return (PullToRefreshListView) mMain.findViewById(R.id.concert_fragment_lv);
    }

    private PullToRefreshListView showFirstPage() throws Exception {
        PullToRefreshListView list = openTab();
        waitForRows(list, 10);
        return list;
    }

    /** Waits until the list holds this many concert rows (its first position is an empty header). */
    private static void waitForRows(final PullToRefreshListView list, final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Subtracts one for the header, so for a full first page the adapter count is 11
                // and the condition holds for rows 10.
                return list.getRefreshableView().getCount() - 1 == rows;
            }
        });
        settle();
    }

    private static void waitForAnswer(final PullToRefreshListView list) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A pull leaves the list refreshing; once it stops, the answer has arrived,
                // whether it succeeded or failed.
                return !list.isRefreshing();
            }
        });
        settle();
    }

    /** Lets layout and the pull indicator's slide-back run. */
    private static void settle() {
        // idleFor advances the main looper's clock by 500 ms and runs everything due in that time,
        // including delayed posts that a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The title shown in the row at this list position (position 0 is the empty header). */
    private static String titleAt(ListView lv, int position) {
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.concert_list_item_title_tv)).getText().toString();
    }

    /** A finger drag over most of the list's height, down (refresh) or up (load more), then release. */
    private static void pull(PullToRefreshListView list, boolean down) {
        float x = list.getWidth() / 2f;
        // Drags across 90% of the height: for a 1000 px list a pull down runs from 50 to 950 and a
        // pull up from 950 to 50.
        float from = down ? list.getHeight() * 0.05f : list.getHeight() * 0.95f;
        float to = down ? list.getHeight() * 0.95f : list.getHeight() * 0.05f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a further tenth of the way; with those numbers move 3
            // of a pull down lands at 50 + 900 * 3 / 10 = 320, and the up event follows at 110 ms,
            // after the last move at 100 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static void scrollToEnd(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Selects the last adapter position so the end of the list is in view before a pull up.
        lv.setSelection(lv.getCount() - 1);
        settle();
    }

    @Test
    public void firstPageShowsTheConcerts() throws Exception {
        PullToRefreshListView list = showFirstPage();
        assertEquals("林夏「夏日回声」巡回演唱会 北京站", titleAt(list.getRefreshableView(), 1));
        assertEquals(View.GONE, mMain.findViewById(R.id.concert_fragment_loading_view).getVisibility());
    }

    @Test
    public void pullDownReloadsTheFirstPage() throws Exception {
        PullToRefreshListView list = showFirstPage();
        // Changes the first concert in the server's store after the first load, so the new name
        // can only appear if the pull down fetches again.
        mServer.getStore().data.concerts.get(0).pname = "新标题";
        pull(list, true);
        waitForAnswer(list);
        assertEquals(10, list.getRefreshableView().getCount() - 1);
        assertEquals("新标题", titleAt(list.getRefreshableView(), 1));
    }

    @Test
    public void pullUpAppendsTheNextPage() throws Exception {
        PullToRefreshListView list = showFirstPage();
        scrollToEnd(list);
        pull(list, false);
        // Twelve rows after the pull up means the second page added two rows to the first ten.
        waitForRows(list, 12);
        // Scrolls again because the two new rows lie below the visible area and titleAt only finds
        // visible children.
        scrollToEnd(list);
        assertEquals("电音派对 NIGHT WAVE 深圳站", titleAt(list.getRefreshableView(), 12));
    }

    @Test
    public void failedLoadMoreDoesNotSkipAPage() throws Exception {
        PullToRefreshListView list = showFirstPage();
        scrollToEnd(list);
        // Keeps the port so the restarted server answers at the address the app already uses.
        int port = mServer.getPort();
        mServer.stop();
        pull(list, false);
        waitForAnswer(list);
        assertEquals(10, list.getRefreshableView().getCount() - 1);

        mServer = new BackendServer(Store.load(Paths.get("stubs/server/data.json")), port);
        mServer.start();
        scrollToEnd(list);
        pull(list, false);
        waitForAnswer(list);
        // Reaching 12 shows the retry asked for the second page again; had the failure moved the
        // page number on, the request would be for a page past the last row and the count would
        // stay at 10.
        assertEquals(12, list.getRefreshableView().getCount() - 1);
    }

    @Test
    public void tapOnRowOpensItsConcert() throws Exception {
        PullToRefreshListView list = showFirstPage();
        ListView lv = list.getRefreshableView();
        // Position 2 is the second concert, since position 0 is the header.
        lv.performItemClick(lv.getChildAt(2 - lv.getFirstVisiblePosition()), 2, lv.getItemIdAtPosition(2));
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("CONCERT_ID"));
        assertEquals("林夏「夏日回声」巡回演唱会 上海站", next.getStringExtra("CONCERT_TITLE"));
    }

    @Test
    public void errorViewReloadsOnTap() throws Exception {
        int port = mServer.getPort();
        // Stopping the server before the tab opens makes the first load fail, so the loading view
        // shows its no-network text.
        mServer.stop();
        final PullToRefreshListView list = openTab();
        final LoadingView loading = (LoadingView) mMain.findViewById(R.id.concert_fragment_loading_view);
        final TextView tips = (TextView) loading.findViewById(R.id.global_loading_tips_tv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips.getText().toString().equals(mMain.getString(R.string.loading_no_net));
            }
        });
        assertEquals(View.VISIBLE, loading.getVisibility());

        mServer = new BackendServer(Store.load(Paths.get("stubs/server/data.json")), port);
        mServer.start();
        // Tapping the loading view in its error state asks for the first page again.
        loading.performClick();
        waitForRows(list, 10);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
