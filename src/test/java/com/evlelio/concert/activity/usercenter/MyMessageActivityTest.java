/*
 * Tests the message screen against the local server while logged in as uid 10001. One test waits
 * for the order, check-in and system counts and checks that the check-in row starts
 * RigisterMsgActivity. The others fill the server's consult list through ask and then read the
 * questions list: the questions helper polls until the data rows, adapter count minus footers,
 * reach the expected number, and answerAt builds a row view from the adapter to read its answer
 * text. The last test makes the second page's request fail and expects the list to stay visible.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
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
 * 我的消息 (opened from the user center): the counts of each kind (app_sys_message_main.php), and my
 * questions with their answers (get_user_consult_list.php). Questions are put in the stand-in as
 * user_consult.php keeps them (its screen is another issue's), answers as the staff would give them.
 */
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
        Backend.logOut();
        mServer.stop();
    }

    @Test
    public void showsTheCountsAndARowOpensItsList() throws Exception {
        final MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final TextView orders = (TextView) activity.findViewById(R.id.tv_order_msg_right);
        // Only the order count is polled; the check-in and system counts are read at once
        // afterwards, as they are expected to be filled by the same load.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.getText().toString().equals("12");
            }
        });
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_checkin_right)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_system_right)).getText().toString());

        activity.findViewById(R.id.rl_checkin).performClick();
        // ButterKnife's click debounce is re-armed by a post on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RigisterMsgActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds one question record to the server's consults list in the field layout the server keeps;
     * a null reply leaves out both the reply and its answer time, making the question unanswered.
     */
    private void ask(String uid, String id, String pid, String question, String time, String reply) {
        Map<String, String> q = new HashMap<String, String>();
        q.put("uid", uid);
        q.put("token", "");
        q.put("nickname", "");
        q.put("pid", pid);
        q.put("type", "1");
        q.put("question", question);
        q.put("ip", "");
        q.put("id", id);
        q.put("time", time);
        if (reply != null) {
            q.put("reply", reply);
            q.put("adate", time);
        }
        mServer.getStore().consults.add(q);
    }

    private ListView questions(final MyMessageActivity activity, final int rows) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.lv_content);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() - list.getFooterViewsCount() == rows;
            }
        });
        return list;
    }

    private static String answerAt(ListView list, int position) {
        // Asks the adapter for a fresh row view instead of a list child, so rows that are not laid
        // out can be read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_answer)).getText().toString();
    }

    @Test
    public void myQuestionsShowTheirAnswersAndOpenTheConcert() throws Exception {
        // The question from uid 10002 must not show; of the two from 10001, the later, unanswered
        // one is expected first.
        ask("10001", "1", "1002", "学生票有优惠吗？", "2026-12-01 10:00", "本场演出暂无学生票");
        ask("10002", "2", "1004", "几点入场？", "2026-12-01 11:00", null);
        ask("10001", "3", "1005", "可以带相机吗？", "2026-12-02 09:00", null);
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = questions(activity, 2);
        // An unanswered question shows the placeholder answer text rather than an empty answer.
        assertEquals("暂无回复", answerAt(list, 0));
        assertEquals("本场演出暂无学生票", answerAt(list, 1));

        // A null view is passed as the item view; position 1 is the answered question, whose
        // concert 1002 must go out as CONCERT_ID.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("CONCERT_ID"));
    }

    @Test
    public void aFailedLaterPageKeepsTheQuestionsShown() throws Exception {
        // Twenty-one questions fill a first page of twenty rows, as the wait below expects, and
        // leave one for a second page.
        for (int i = 1; i <= 21; i++) {
            ask("10001", String.valueOf(i), "1002", "问题" + i, "2026-12-01 10:" + (10 + i), null);
        }
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final ListView list = questions(activity, 20);
        // The next page's request finds no server.
        System.setProperty("evlelio.api.host", "http://127.0.0.1:1/");
        // The footer sits at the last adapter position; its view, built from the adapter, is
        // clicked to ask for the next page.
        final View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.performClick();
        // The note in the footer turning visible marks that the failed page load has been handled.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return footer.findViewById(R.id.tv_content_note).getVisibility() == View.VISIBLE;
            }
        });
        // Restoring the server's base URL points later requests, including tearDown's logout, back
        // at the live server.
        System.setProperty("evlelio.api.host", mServer.getBaseUrl());
        // The twenty loaded questions must stay on screen after the failure instead of being
        // replaced by the failure state.
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
