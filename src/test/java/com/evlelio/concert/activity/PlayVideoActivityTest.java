/*
 * Drives the highlights video screen end to end under Robolectric, using the shadow video view to
 * stand in for the media framework. The test builds the activity from an intent with a play URL
 * and a picture URL. It fires the prepared callback by hand, toggles play and pause, seeks, and
 * finally requests full screen. It then replays the rotation as a configuration change. Every
 * click goes through the click helper, so queued main-thread work runs first.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.evlelio.Backend;
import com.evlelio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The highlights video: plays the URL the page's bridge gives, play / pause, seek, full screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with clicks enabled.
        Backend.enableClicks();
    }

    /**
     * Idles the main looper before clicking so queued main-thread work has run; the other tests'
     * comments tie this to the static click debouncer re-enabling clicks.
     */
    private static void click(PlayVideoActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    @Test
    public void playsPausesSeeksAndGoesFullScreen() throws Exception {
        ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("PlayUrl", "http://v.example/h.mp4").putExtra("play_pic", "http://v.example/h.jpg")).setup();
        PlayVideoActivity a = c.get();
        // The real view is kept as well as its shadow: seeking is read back through the view's own
        // getCurrentPosition.
        android.widget.VideoView player = (android.widget.VideoView) a.findViewById(R.id.video_player);
        ShadowVideoView video = shadowOf(player);
        assertEquals("http://v.example/h.mp4", video.getVideoPath());
        // Right after setup the shadow already reports START, so the screen starts playback
        // without a click.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The duration must be set before onPrepared fires, since seeking below is scaled against
        // it.
        video.setDuration(240000);
        // The shadow never prepares media by itself, so the test calls the listener the activity
        // registered. Idling then lets any work it posted hide the mask.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.play_mask_layout).getVisibility());

        // The first click on the toggle pauses the running video and the second resumes it, so one
        // button holds both states.
        click(a, R.id.bt_play);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        click(a, R.id.bt_play);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        SeekBar seek = (SeekBar) a.findViewById(R.id.seekBar);
        // With a 240000 ms duration, progress 250 is expected to land at 60000 ms, a quarter of
        // the video. The seek only happens when tracking stops, so that callback is invoked by
        // hand.
        seek.setProgress(250);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(60000, player.getCurrentPosition());

        click(a, R.id.bt_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Requesting landscape does not rotate the device here, so the qualifiers are switched and
        // a configuration change is sent. The full-screen flag is then read from the window of the
        // same instance a.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
