package com.evlelio.concert;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.SearchMainActivity;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.usercenter.NewUserCenterActivity;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private NewMainActivity startMain(Intent intent) {
        // setClass makes the intent explicit, so an empty intent and one the splash built both
        // target the main screen.
        intent.setClass(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        return Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
    }

    /** Opens the deep link in the splash and starts the main screen with what the splash started. */
    private NewMainActivity openLink(String link) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // For a deep link the splash is expected to start the main screen during setup, with no
        // countdown.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return startMain(next);
    }

    /**
     * Fills the fields the test passes in the ADINFO extra; intro and image path derive from pid,
     * so pid 2001 gives "intro 2001" and "img/ad_2001.jpg".
     */
    private static AdvBeanInfo ad(String type, String content, String pid, String title) {
        AdvBeanInfo ad = new AdvBeanInfo();
        ad.mType = type;
        ad.mContent = content;
        ad.mPid = pid;
        ad.mTitle = title;
        ad.mIntro = "intro " + pid;
        ad.mImgUrl = "img/ad_" + pid + ".jpg";
        return ad;
    }

    @Test
    public void adFromSplashOpensWhatItNames() {
        // A playid ad names a concert id in its content, and the main screen opens that concert's
        // detail.
        NewMainActivity main = startMain(new Intent().putExtra("ADINFO", ad("playid", "1001", "", "北京站")));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("CONCERT_ID"));

        String url = mServer.getBaseUrl() + "topic/2001.html";
        // A topicid ad carries the page URL in its content and the topic id in its pid; the main
        // screen passes the ad's fields to WebActivity and moves the pager to page 1.
        main = startMain(new Intent().putExtra("ADINFO", ad("topicid", url, "2001", "跨年音乐季")));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("TOPICID"));
        assertEquals(url, next.getStringExtra("TOPICURL"));
        assertEquals("跨年音乐季", next.getStringExtra("TOPICTITLE"));
        assertEquals("intro 2001", next.getStringExtra("TOPIC_INTRO"));
        assertEquals("img/ad_2001.jpg", next.getStringExtra("TOPIC_IMGURL"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void playLinkOpensConcertDetail() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("evlelio://host/play?id=1002"))).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash passes the link's host, path and id query parameter on as extras.
        assertEquals("host", next.getStringExtra("HOST"));
        assertEquals("/play", next.getStringExtra("PATH"));
        assertEquals("1002", next.getStringExtra("ID"));

        NewMainActivity main = startMain(next);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("CONCERT_ID"));
        // A play link leaves the pager on its first page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void topicLinkOpensDecodedPageOnItsTab() {
        String url = mServer.getBaseUrl() + "topic/2002.html";
        // Topic links carry the page URL as Base64 text, URI-encoded because Base64 can contain +,
        // / and =; the main screen is expected to decode it back to the exact URL.
        String id = java.util.Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8));
        String[] types = {"0", "1"};
        for (int i = 0; i < types.length; i++) {
            NewMainActivity main = openLink("evlelio://host/topic?id=" + Uri.encode(id) + "&type=" + types[i]);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(url, web.getStringExtra("TOPICURL"));
            // Type 0 lands on page 1 and type 1 on page 2, so the page is the type plus one.
            assertEquals(i + 1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        }
    }

    @Test
    public void titleButtonsOpenUserCenterAndSearch() {
        NewMainActivity main = startMain(new Intent());
        main.findViewById(R.id.iv_left).performClick();
        assertEquals(NewUserCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling between the two clicks turns ButterKnife's click switch back on; otherwise the
        // second click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_right).performClick();
        assertEquals(SearchMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceOnlyWarns() {
        NewMainActivity main = startMain(new Intent());
        // A first back press only shows the exit prompt.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // After 3 simulated seconds the window has passed, so the next press counts as a first
        // press again: it warns instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backTwiceWithinThreeSecondsEndsTheApp() {
        NewMainActivity main = startMain(new Intent());
        main.onBackPressed();
        // 2.9 s is inside the three-second window, so the second press finishes the activity and
        // kills the process, which ShadowProcess records instead of carrying out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
