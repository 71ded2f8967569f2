package com.evlelio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.evlelio.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in and the app from the manifest's launcher,
 * lets the splash go on to the main screen, prints what the main screen shows and writes
 * target/start-screen.png. Not a *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // buildActivity resolves the class from the intent's component, so the launcher intent
        // must name one.
        final ActivityController<Activity> splash = buildActivity(launch).setup();

        // The splash shows its ad and counts down, or goes on after its fallback timer.
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the started intent queued, so getNextStartedActivity below still
                // finds it.
                return shadowOf(splash.get()).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash pauses before the next screen is set up, the order Android uses when one
        // activity replaces another.
        splash.pause();
        final Activity main = buildActivity(next).setup().get();
        // The splash is torn down only if it called finish; otherwise it stays paused, like a
        // screen left in the back stack.
        if (splash.get().isFinishing()) {
            splash.stop().destroy();
        }

        final ListView list = (ListView) main.findViewById(android.R.id.list);
        // Polls until at least one row with a concert title is laid out, which means the list data
        // has arrived from the backend.
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(list).isEmpty();
            }
        });

        // Lists every activity currently in the RESUMED stage; the paused splash is not among
        // them.
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        for (Activity activity : resumed) {
            System.out.println("Screen: " + activity.getClass().getName());
        }
        StringBuilder tabs = new StringBuilder();
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.tabs);
        // Each tab view in the strip is expected to hold a tv_text TextView; the titles are joined
        // with " | ".
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.append(i == 0 ? "" : " | ")
                    .append(((TextView) strip.getChildAt(i).findViewById(R.id.tv_text)).getText());
        }
        System.out.println("Tabs: " + tabs);
        // The adapter count includes list headers, so they are subtracted to get the loaded
        // concerts; rows(list) counts only rows actually laid out.
        System.out.println("Concerts (" + (list.getAdapter().getCount() - list.getHeaderViewsCount()) + " loaded, "
                + rows(list).size() + " on screen):");
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // below the visible area are printed too.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + text(row, R.id.concert_list_item_title_tv)
                    + " | " + text(row, R.id.concert_list_item_location)
                    + " | " + text(row, R.id.concert_list_item_time));
        }

        View decor = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this assert fails first with a clearer
        // message.
        assertTrue("the screen has no size", decor.getWidth() > 0 && decor.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, draw renders real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, because FileOutputStream does not create it.
        File png = new File("target/start-screen.png");
        OutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Screen image: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> buildActivity(Intent intent) throws ClassNotFoundException {
        // Requires an explicit component in the intent; the unchecked casts only adjust generics,
        // so one controller type serves any activity class.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent);
    }

    /** The concert rows laid out on screen. */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only children holding a concert title view count, which leaves out header views.
            if (row.findViewById(R.id.concert_list_item_title_tv) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    /** Lets the app's clock run, a tenth of a second at a time, until the condition holds. */
    private static void runUntil(Callable<Boolean> condition) throws Exception {
        // The 30-second limit is wall-clock time, not simulated time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // idleFor moves the simulated clock 100 ms and runs whatever falls due, so countdowns
            // and delayed posts fire; the short real sleep gives network threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
