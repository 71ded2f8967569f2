/*
 * Walks a question from the concert detail screen through login, the ask screen and the list
 * screen, all against a local BackendServer. The test starts logged out, so the ask button first
 * starts login for a result. Logging in through Backend and replaying RESULT_OK lets the detail
 * screen go on to the ask screen. The question is then read back twice: from the list screen, and
 * from a newly opened detail screen, which shows it as its question title.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivityTest;
import com.evlelio.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Questions on a concert: asking (user_consult.php, after login) and the list (user_consult_list.php). */
@RunWith(RobolectricTestRunner.class)
public class ConsultActivityTest {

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

    @Test
    public void aQuestionAskedShowsInTheList() throws Exception {
        Activity detail = ConcertDetailActivityTest.open("1001");
        detail.findViewById(R.id.concert_detail_seven_view_have_question_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, the ask button starts login for a result with request code 1003
        // instead of opening the ask screen.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1003, login.requestCode);
        // The session is created through Backend before the result is replayed, so the detail
        // screen finds a logged-in user when it handles the result.
        Backend.logIn("13800138000", "123456");
        // Replaying RESULT_OK for the login intent is what makes the detail screen start
        // ReportConsultActivity next.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportConsultActivity.class.getName(), ask.getComponent().getClassName());

        final Activity report = Robolectric.buildActivity(ReportConsultActivity.class, ask).setup().get();
        ((EditText) report.findViewById(R.id.report_consult_question_et)).setText("几点开始检票？");
        report.findViewById(R.id.report_consult_submit_btn).performClick();
        // The ask screen finishes itself after submitting, so finishing marks the question as
        // sent.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing();
            }
        });

        detail.findViewById(R.id.concert_detail_seven_view_more).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConsultActivity.class.getName(), list.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ConsultActivity.class, list).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.consult_lv);
        // Rows appear only after the list request returns. The asked question must be the first
        // row, shown with the asking account's display name.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getChildCount() > 0;
            }
        });
        assertEquals("几点开始检票？", ((TextView) lv.getChildAt(0).findViewById(R.id.consult_item_question_tv)).getText().toString());
        assertEquals("小乐", ((TextView) lv.getChildAt(0).findViewById(R.id.consult_item_name_tv)).getText().toString());
        // A new detail screen loads the concert again, so its question title comes from the
        // server's stored question and not from the first screen's state.
        Activity again = ConcertDetailActivityTest.open("1001");
        assertEquals("几点开始检票？", ConcertDetailActivityTest.text(again, R.id.concert_detail_seven_view_question_title));
    }
}
