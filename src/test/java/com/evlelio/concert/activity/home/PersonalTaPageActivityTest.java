package com.evlelio.concert.activity.home;

import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.evlelio.Backend;
import com.evlelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The early user page that only a host starts: it shows its page with a clear title bar and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTaPageActivityTest {

    @Test
    public void showsThePageUnderAClearTitleBarAndCloses() throws Exception {
        Backend.enableClicks();
        PersonalTaPageActivity page = Robolectric.buildActivity(PersonalTaPageActivity.class).setup().get();
        Animation background = page.findViewById(R.id.action_bar_layout).getAnimation();
        Transformation t = new Transformation();
        background.getTransformation(background.getStartTime() + 1, t);
        assertEquals(0f, t.getAlpha(), 0f);

        page.findViewById(R.id.titlebar_btn_left).performClick();
        assertTrue(page.isFinishing());
        // Lets ButterKnife take clicks again (its switch is static) for the tests that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
