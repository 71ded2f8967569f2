package com.evlelio.concert;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivityTest;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The comment wall of a concert (comment_list.php, user_comment.php). */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /** Opens the wall from the detail's comment button, as a user does. */
    private Activity openWall() throws Exception {
        Activity detail = ConcertDetailActivityTest.open("1001");
        detail.findViewById(R.id.concert_detail_btn_comment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(mServer.getBaseUrl() + "img/p1001_bg.jpg", intent.getStringExtra("CONCERT_IMG_URL"));
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    private static void send(Activity a, String text) {
        // Idling first lets the main looper turn ButterKnife's click switch back on after the
        // previous click; without it, a second send in a row would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.concert_detail_comment_list_edit)).setText(text);
        a.findViewById(R.id.concert_detail_comment_list_send_btn).performClick();
    }

    @Test
    public void pagesInAndSendsAfterLogin() throws Exception {
        Activity a = openWall();
        ListView list = (ListView) a.findViewById(R.id.concert_detail_comment_list_lv);
        // The wall first shows 10 rows; after the simulated clock moves 2 s the test expects 12.
        waitForRows(list, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForRows(list, 12);

        send(a, "北京站冲呀");
        // Sending while logged out starts the login guide for a result instead of posting.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginGuideActivity.class.getName(), login.intent.getComponent().getClassName());
        Backend.logIn("13800138000", "123456");
        // Delivering RESULT_OK as the login guide would lets the wall go on with the held comment.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // The row count is 13 at once, before the server has stored the comment, which the wait
        // below covers.
        assertEquals(13, list.getAdapter().getCount());
        final List<Store.Comment> comments = mServer.getStore().data.comments;
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.size() == 13;
            }
        });
        // The new comment is stored 13th, with the uid of the account logged in above.
        assertEquals("北京站冲呀", comments.get(12).content);
        assertEquals("10001", comments.get(12).uid);
    }

    @Test
    public void emptyAndSensitiveCommentsAreRefused() throws Exception {
        // Starts the word-list download; the wait polls until the file in the app's cache
        // directory has content, so it exists before the wall and its filter are created.
        UpdateControl.getSensitiveWord();
        final File words = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sensitive_key");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return words.length() > 0;
            }
        });
        Activity a = openWall();
        // A blank comment is refused with the empty-comment toast.
        send(a, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(a, "有黄牛票吗");
        assertEquals("内容含有敏感词，请修改后再发送", ShadowToast.getTextOfLatestToast());
        // Neither refused comment reached the server, which still holds its 12 starting comments.
        assertEquals(12, mServer.getStore().data.comments.size());
    }
}
