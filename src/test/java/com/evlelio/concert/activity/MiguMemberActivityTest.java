/*
 * Opens the membership screen at level 0 with no BackendServer and waits for the Migu login to set
 * the static XApplication.mMiguLogined flag. It then orders the ally membership and expects the
 * failure dialog. That dialog's OK button must finish the screen with RESULT_CANCELED. tearDown
 * clears the flag because it is static and would otherwise carry into the next test.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.XApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a Migu ally membership through the billing stand-in, which never sells one. */
@RunWith(RobolectricTestRunner.class)
public class MiguMemberActivityTest {

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncer (static) re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        XApplication.mMiguLogined = false;
    }

    @Test
    public void unboughtMembershipIsReported() throws Exception {
        final MiguMemberActivity activity = Robolectric.buildActivity(MiguMemberActivity.class,
                new Intent().putExtra("MIGU_MEMBER_LEVEL", 0)).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return XApplication.mMiguLogined;
            }
        });
        activity.findViewById(R.id.migu_member_together_enjoy_tv).performClick();
        final TextView fee = (TextView) activity.findViewById(R.id.open_member_fee_tv);
        // The fee text shows 15.00元 once the ally membership's price has been loaded, and only
        // then is the order placed.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fee.getText().toString().equals("15.00元");
            }
        });
        ((CheckBox) activity.findViewById(R.id.read_agreement_cb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.open_member_btn).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a dialog that is showing and has the standard message view, which sets
                // the result dialog apart from dialogs without one.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null;
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("订购咪咕联合会员失败，请稍后重试！",
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button. Tapping it and draining the looper lets the
        // screen finish with RESULT_CANCELED.
        result.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
