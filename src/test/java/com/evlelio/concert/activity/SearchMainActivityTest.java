/*
 * Exercises the search screen against the stub server: tags, typed searches, results, the history
 * kept in shared preferences, and the hot-concert fallback. Each test starts from an empty history
 * and a screen whose tag list has already loaded. Results and tags arrive asynchronously, so the
 * helpers poll with Backend.waitFor until the views appear. The layout_search container swaps
 * fragments, tag page or recommendations, and the tests check which one is shown.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.bean.ConcertInfo;
import com.evlelio.concert.search.SearchRemmandConcertFragment;
import com.evlelio.concert.search.SearchTagFragment;
import com.evlelio.concert.store.AppSharedPreference;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search (opened from the main screen's title): tags (app_search_tag_list.php), history on the
 * device, results (play_search.php), recommendations when nothing is found (hot_play_list.php).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    private BackendServer mServer;
    private SearchMainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // History is cleared before the activity is built, so the tag page opens with no history
        // rows from an earlier test.
        AppSharedPreference.setStringValue("search_history", "");
        mActivity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        // Waiting for a known tag makes sure the tag request has finished before any test types.
        waitForTag("摇滚");
    }

    @After
    public void tearDown() {
        // Cleared again after the test, because shared preferences outlive the activity.
        AppSharedPreference.setStringValue("search_history", "");
        mServer.stop();
    }

    /**
     * Polls until a tag with the exact text is shown and returns its TextView. The one-element
     * array lets the anonymous Callable hand the view out. A null container just means the tag
     * page is not attached yet, and if two tags match, the later one wins.
     */
    private View waitForTag(final String name) throws Exception {
        final View[] tag = new View[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup tags = (ViewGroup) mActivity.findViewById(R.id.fl_tag_content);
                for (int i = 0; tags != null && i < tags.getChildCount(); i++) {
                    TextView tv = (TextView) tags.getChildAt(i).findViewById(R.id.tv_tag);
                    if (tv.getText().toString().equals(name)) {
                        tag[0] = tv;
                    }
                }
                return tag[0] != null;
            }
        });
        return tag[0];
    }

    /**
     * The search button sends whatever the field holds; validation is left to the activity.
     */
    private void type(String text) {
        ((EditText) mActivity.findViewById(R.id.search_input_et)).setText(text);
        mActivity.findViewById(R.id.search_btn).performClick();
    }

    /** The pids the result list shows, once it shows some. */
    private String results() throws Exception {
        final ListView[] list = new ListView[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) mActivity.findViewById(R.id.lv_content);
                return list[0] != null && list[0].getCount() - list[0].getFooterViewsCount() > 0;
            }
        });
        StringBuilder pids = new StringBuilder();
        for (int i = 0; i < list[0].getCount() - list[0].getFooterViewsCount(); i++) {
            pids.append(((ConcertInfo) list[0].getItemAtPosition(i)).getPid()).append(' ');
        }
        return pids.toString().trim();
    }

    @Test
    public void typedTextOrATagFindsConcertsATapOpensOneAndHistoryIsDeleted() throws Exception {
        type("上海");
        assertEquals("1002 1008", results());
        ListView list = (ListView) mActivity.findViewById(R.id.lv_content);
        // Position 1 opens 1008, the second pid, so the result list has no header row ahead of the
        // concerts.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1008", next.getStringExtra("CONCERT_ID"));

        // The clear button ends the result view and brings the tag page back; the tag is looked up
        // again because that page is rebuilt.
        mActivity.findViewById(R.id.search_clear_btn).performClick();
        waitForTag("摇滚").performClick();
        assertEquals("1004 1006", results());

        // Back to the tags: the history holds both searches, newest first; delete one, then all.
        mActivity.findViewById(R.id.search_clear_btn).performClick();
        waitForTag("摇滚");
        ListView history = (ListView) mActivity.findViewById(R.id.lv_history_content);
        // Header and footer rows are subtracted, so 2 counts only the two searches.
        assertEquals(2, history.getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount());
        // The newest entry, the tag search, sits at the first row after the headers. Deleting it
        // leaves the typed search, and the preference stores the history as a JSON array.
        View first = history.getAdapter().getView(history.getHeaderViewsCount(), null, history);
        first.findViewById(R.id.search_history_item_del_iv).performClick();
        assertEquals("[\"上海\"]", AppSharedPreference.getStringValue("search_history"));
        // The last adapter row is the footer carrying the clear-all control; afterwards the stored
        // value is an empty JSON array, not an empty string.
        history.getAdapter().getView(history.getCount() - 1, null, history).findViewById(R.id.tv_clear_all).performClick();
        assertEquals("[]", AppSharedPreference.getStringValue("search_history"));
    }

    @Test
    public void anEmptySearchIsNotSentAndNothingFoundShowsHotConcerts() throws Exception {
        // Whitespace-only input is treated as empty: a toast is shown and the tag page stays, so
        // the query is trimmed before the check.
        type("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.layout_search) instanceof SearchTagFragment);

        type("没有这个歌手");
        // A query with no results swaps in the recommendation fragment once its hot list has rows.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView hot = (ListView) mActivity.findViewById(R.id.search_recommend_lv);
                return hot != null && hot.getCount() > 0;
            }
        });
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.layout_search)
                instanceof SearchRemmandConcertFragment);
    }
}
