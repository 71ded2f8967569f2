/*
 * Starts the backend server, opens the main screen on its second page and waits until the topic
 * list holds its four topics laid out as rows. One test reads the title and summary of the first
 * topic row and checks that the loading view is gone. The other taps the second topic and checks
 * that the started intent targets WebActivity. That intent must carry the topic's id, title and
 * intro, plus page and picture addresses built from the server's base address. Each test gets its
 * own server, stopped in tearDown.
 */
package com.evlelio.concert.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.activity.WebActivity;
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

/** Tab 2 of the main screen: the topic list (app_index_topic_list.php). */
@RunWith(RobolectricTestRunner.class)
public class ActionListFragmentTest {

    private BackendServer mServer;
    private NewMainActivity mMain;
    private ListView mList;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        mMain = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((ViewPager) mMain.findViewById(R.id.vp_content)).setCurrentItem(1);
        mList = ((PullToRefreshListView) mMain.findViewById(R.id.action_fragment_lv)).getRefreshableView();
        // The first position is the list's empty header; the 4 topics follow.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count less one header must equal 4, and more than one child means rows
                // beyond the header are laid out, so rowAt can find them.
                return mList.getCount() - 1 == 4 && mList.getChildCount() > 1;
            }
        });
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private View rowAt(int position) {
        // getChildAt indexes only the visible children, so the adapter position is shifted by the
        // first visible position; with the list at its top, position 2 maps to child 2.
        return mList.getChildAt(position - mList.getFirstVisiblePosition());
    }

    @Test
    public void listShowsTheTopics() {
        View first = rowAt(1);
        assertEquals("跨年音乐季", ((TextView) first.findViewById(R.id.action_list_item_title)).getText().toString());
        assertEquals("跨年夜，和喜欢的歌手一起倒数",
                ((TextView) first.findViewById(R.id.action_list_item_summary)).getText().toString());
        assertEquals(View.GONE, mMain.findViewById(R.id.action_fragment_loading_view).getVisibility());
    }

    @Test
    public void tapOpensTheTopicPage() {
        mList.performItemClick(rowAt(2), 2, mList.getItemIdAtPosition(2));
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("TOPICID"));
        assertEquals(mServer.getBaseUrl() + "topic/2002.html", next.getStringExtra("TOPICURL"));
        assertEquals("林夏巡演全记录", next.getStringExtra("TOPICTITLE"));
        assertEquals("「夏日回声」巡演幕后花絮与歌单", next.getStringExtra("TOPIC_INTRO"));
        assertEquals(mServer.getBaseUrl() + "img/t2002.jpg", next.getStringExtra("TOPIC_IMGURL"));
    }
}
