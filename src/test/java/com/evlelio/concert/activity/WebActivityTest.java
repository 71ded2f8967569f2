/*
 * Drives the topic web screen under Robolectric against a backend started fresh for each test and
 * stopped, after logging out, when the test ends. Each test opens the screen through open(), which
 * passes the topic extras the screen reads, and then either clicks its title-bar buttons or calls
 * the JavaScript bridge object registered on its WebView. Bridge calls go through fromPage, so
 * they run off the main thread and the UI work they queue is drained afterwards. Results are
 * checked through the started intents, the collect button's drawable and the follow records kept
 * in the backend store.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.activity.usercenter.PersonalPageActivity;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.share.ShareActivity;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.utilstools.JSFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic web page (WebActivity): collect / uncollect, share, and the JavaScript bridge ooofansjs. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Handle returned by Backend.start. Its base URL builds the topic and image addresses, and its
     * store is read to check the follow state.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each test gets its own backend. tearDown logs out before
        // stopping it, so a login made in one test does not carry into the next.
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.logOut();
        mServer.stop();
    }

    /** Opens topic 2002 with the extras of the topic list. */
    private Activity open() {
        // TOPICID must match the id that the page script and the store checks use, 2002. TOPICURL
        // is built from the server base URL so the WebView loads the page served by this test's
        // backend.
        Intent intent = new Intent().putExtra("TOPICID", "2002")
                .putExtra("TOPICURL", mServer.getBaseUrl() + "topic/2002.html")
                .putExtra("TOPICTITLE", "林夏巡演全记录")
                .putExtra("TOPIC_INTRO", "「夏日回声」巡演幕后花絮与歌单")
                .putExtra("TOPIC_IMGURL", mServer.getBaseUrl() + "img/t2002.jpg");
        // setup() runs create, start and resume, so the WebView already has its URL and bridge
        // when the activity is returned.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * Fetches, through the WebView shadow, the object the screen registered under the name
     * ooofansjs, so tests can call its methods as page script would. The cast fails if the screen
     * registers some other type.
     */
    private static JSFunction bridge(Activity a) {
        return (JSFunction) shadowOf((WebView) a.findViewById(R.id.wv_content)).getJavascriptInterface("ooofansjs");
    }

    /** Runs bridge calls on another thread, as the WebView's JavaScript does, then lets the screen answer. */
    private static void fromPage(Runnable calls) throws Exception {
        Thread t = new Thread(calls);
        t.start();
        // Joining waits for every call to finish before idling, so any UI work those calls post to
        // the main looper is already queued when idle() runs it.
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(Activity a, int id) {
        // Idling first runs pending main-looper work, such as visibility changes posted by bridge
        // calls or a prior response, so the click reaches the button in its current state.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Waits for the collect button to show this state, then checks the stand-in agrees. */
    private void waitForCollected(final Activity a, final boolean collected) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ImageButton b = (ImageButton) a.findViewById(R.id.web_collect_btn);
                // The two states differ only in their image, so the drawable is compared by the
                // resource id it was inflated from. The store check runs only after the UI has
                // switched, so it confirms the request behind the switch reached the backend for
                // user 10001.
                return shadowOf(b.getDrawable()).getCreatedFromResId()
                        == (collected ? R.drawable.bg_btn_action_collected : R.drawable.bg_btn_action_collect);
            }
        });
        assertEquals(collected, mServer.getStore().follows("10001", "topic").contains("2002"));
    }

    @Test
    public void showsTheTopicPageCollectsAfterLoginAndShares() throws Exception {
        final Activity a = open();
        String url = mServer.getBaseUrl() + "topic/2002.html";
        // The WebView shadow only records the URL and does not fetch it, so the page is read
        // directly over HTTP below to check what the backend serves.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl());
        InputStream in = new URL(url).openStream();
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // stream as one string.
        String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        in.close();
        assertTrue(html.contains("<h1>林夏巡演全记录</h1>"));
        assertTrue(html.contains("ooofansjs.setTopicId('2002')"));

        final JSFunction js = bridge(a);
        fromPage(new Runnable() {
            @Override
            public void run() {
                // setTopicId and setTopicInfo give the screen the topic and the share text.
                // openShare and openCollection come last, and the visibility checks after fromPage
                // expect both title buttons to be shown.
                js.setTopicId("2002");
                js.setTopicInfo("2002", "林夏巡演全记录", "幕后花絮", "http://img/t.jpg");
                js.openShare();
                js.openCollection();
            }
        });
        assertEquals(View.VISIBLE, a.findViewById(R.id.web_collect_btn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.web_share_btn).getVisibility());

        // A tap while logged out starts the login guide for a result instead of collecting.
        // Logging in and then feeding RESULT_OK back makes the screen carry out the collect, seen
        // when the button turns to the collected image.
        click(a, R.id.web_collect_btn);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginGuideActivity.class.getName(), login.intent.getComponent().getClassName());
        Backend.logIn("13800138000", "123456");
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitForCollected(a, true);
        // A second tap, now logged in, toggles the state back and removes the follow from the
        // store.
        click(a, R.id.web_collect_btn);
        waitForCollected(a, false);

        click(a, R.id.web_share_btn);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share text comes from the description passed to setTopicInfo, not from the
        // TOPIC_INTRO extra. The media link is the topic page URL.
        ShareContentInfo info = share.getParcelableExtra("ShareData");
        assertEquals("林夏巡演全记录", info.getTitle());
        assertEquals("幕后花絮", info.getTextContent());
        assertEquals(url, info.getMulMediaUrl());
    }

    @Test
    public void aCollectedTopicIsUncollectedByOneTap() throws Exception {
        // The follow is seeded before the screen opens, so the screen's initial state load, not a
        // tap, turns the button to collected.
        mServer.getStore().follow("10001", "topic", "2002", true);
        Backend.logIn("13800138000", "123456");
        final Activity a = open();
        waitForCollected(a, true);
        click(a, R.id.web_collect_btn);
        waitForCollected(a, false);
    }

    @Test
    public void bridgeCallsOpenTheirScreens() throws Exception {
        Backend.logIn("13800138000", "123456");
        Activity a = open();
        final JSFunction js = bridge(a);
        // The array slots carry results out of the anonymous Runnable, which can only capture
        // effectively final locals.
        final String[] user = new String[2];
        fromPage(new Runnable() {
            @Override
            public void run() {
                user[0] = String.valueOf(js.isAppLogin());
                user[1] = js.getUserInfo();
                js.openConcertDetail("1001", "林夏「夏日回声」巡回演唱会 北京站");
                js.shareConcert("林夏北京站", "http://img/p.jpg", "http://share/p", "6月19日", "北京");
                js.login();
                // payByApp is called while logged in, and the payment screen later receives the
                // order code inside the BUNDLE extra.
                js.payByApp("北京工人体育馆", "2027-06-19 周六 19:30", "林夏北京站", 560f, "T20270619001", "内场A区", "2");
                // Of the two video_data entries, the checks below expect the type 1 url as PlayUrl
                // and the type 100 url as play_pic.
                js.playHighlightsVideo("{\"video_data\":[{\"url\":\"http://v/h.mp4\",\"type\":1},{\"url\":\"http://v/h.jpg\",\"type\":100}]}");
                js.openHomePage("10003");
            }
        });
        assertEquals("true", user[0]);
        // getUserInfo returns JSON with the logged-in uid and that user's token.
        assertEquals("{\"uid\":\"10001\",\"token\":\"f3Kq9Zx2LmP8Rt5Wv1Yb7Nc4Hd6Je0Ga\"}", user[1]);

        // The most recently started screen comes first.
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10003", home.getStringExtra("UID"));
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://v/h.mp4", video.getStringExtra("PlayUrl"));
        assertEquals("http://v/h.jpg", video.getStringExtra("play_pic"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T20270619001", pay.getBundleExtra("BUNDLE").getString("CONCERT_TICKET_ORDER_CODE"));
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("林夏北京站", ((ShareContentInfo) share.getParcelableExtra("ShareData")).getTextContent());
        // ShareOther joins the time and place arguments in the form time(place).
        assertEquals("6月19日(北京)", share.getStringExtra("ShareOther"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("CONCERT_ID"));
    }
}
