/*
 * A single test of UpdateDialogActivity. It asks the stub for a real version answer through
 * ActionApiController.versionCheck, reporting v1.0.0 against a minimum of v1.5.0. It then starts
 * the dialog with that answer as the "data" extra. It checks the content text and the exit label,
 * the download Intent that the right button starts, and that coming back from the download closes
 * the dialog.
 */
package com.evlelio.concert;

import android.content.Intent;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.stubserver.BackendServer;
import com.evlelio.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update dialog a host starts with a version answer of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void forcedUpdateOpensTheDownloadAndClosesOnReturn() throws Exception {
        Store.AppVersion app = mServer.getStore().data.app;
        app.minversion = "v1.5.0";
        // A one-element array lets the listener hand the parsed answer out of the callback.
        final UpdataVo[] answer = new UpdataVo[1];
        ActionApiController.versionCheck(UpdataVo.class, "v1.0.0", new Response.Listener<UpdataVo>() {
            @Override
            public void onResponse(UpdataVo response) {
                answer[0] = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });

        ActivityController<UpdateDialogActivity> controller = Robolectric.buildActivity(UpdateDialogActivity.class,
                new Intent().putExtra("data", answer[0])).setup();
        UpdateDialogActivity dialog = controller.get();
        assertEquals(app.content, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // With the version under the minimum, the left button reads the exit label instead of a
        // dismiss label.
        assertEquals(dialog.getString(R.string.update_exit), ((TextView) dialog.findViewById(R.id.tv_left)).getText().toString());

        dialog.findViewById(R.id.tv_right).performClick();
        Intent download = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The expected link is the stub's url with "{base}" replaced by the server's base URL.
        assertEquals(app.url.replace("{base}", mServer.getBaseUrl()), download.getDataString());
        assertFalse(dialog.isFinishing());
        // Back from the download without updating: the dialog closes with the app.
        controller.pause().resume();
        assertTrue(dialog.isFinishing());
        // Lets ButterKnife take clicks again (its switch is static) for the tests that follow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
