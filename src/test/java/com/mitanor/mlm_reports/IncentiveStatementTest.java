/*
 * Covers the incentive statement. IncentiveStatementSelDataActivity turns the chosen month into
 * the extras stSelectedMYear, as yyyyMM, and showstSelectedMYear, starting with the upper-case
 * short month. IncentiveStatementActivity then lists the components and total, and shares the
 * statement as a content Uri with read permission. A second route reaches the statement from
 * SpeechToTextActivity by feeding a recognised phrase back as an activity result.
 * lastMonthsStatement serves both the share test and the no-statement test.
 */
package com.mitanor.mlm_reports;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.SpeechToTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The incentive statement of one of the last six months, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class IncentiveStatementTest {

    /** Chooses last month on the month screen and opens the statement it starts. */
    private static Activity lastMonthsStatement() throws Exception {
        Activity select = Robolectric.buildActivity(IncentiveStatementSelDataActivity.class).setup().get();
        ((Spinner) select.findViewById(R.id.monthyear_sel)).setSelection(1);
        select.findViewById(R.id.btNext).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        // Expected values come from the current clock, so the test holds in any month: a run in
        // March expects February, both as yyyyMM and as FEB in the first three letters.
        YearMonth last = YearMonth.now().minusMonths(1);
        assertEquals(last.format(DateTimeFormatter.ofPattern("yyyyMM")), next.getStringExtra("stSelectedMYear"));
        assertEquals(last.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH),
                next.getStringExtra("showstSelectedMYear").substring(0, 3));
        return Jobs.open(next);
    }

    @Test
    public void lastMonthsStatementListsItsComponentsAndTotalAndIsShared() throws Exception {
        Jobs.distributor();
        Activity statement = lastMonthsStatement();
        ListView list = statement.findViewById(R.id.listview_added_data);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals("Performance Bonus|1200.00|", Shown.row(list, 0));
        assertEquals("Total|1200.00|", Shown.row(list, 1));
        // The three views are joined with spaces; the headline total equals the single component,
        // 1200.00, just as the Total row does.
        assertEquals("1200.00 Level :Silver Asha Verma(11000001)", ((TextView) statement.findViewById(R.id.tv_head_total_incentive_value)).getText()
                + " " + ((TextView) statement.findViewById(R.id.textView_id)).getText() + " " + ((TextView) statement.findViewById(R.id.textView_name)).getText());
        statement.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT,
        // so it is unwrapped before checking.
        Intent share = shadowOf(statement).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Incentive Statement: " + YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM")),
                share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The content scheme together with the read grant lets the receiving app open the file
        // through the Uri alone.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aSpokenStatementKeepsItsRowsWhenTheScreenResumes() throws Exception {
        Jobs.distributor();
        Activity speech = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        speech.findViewById(R.id.btnSpeak).performClick();
        Intent ask = shadowOf(speech).getNextStartedActivity();
        // receiveResult hands the phrase back as if the recognizer had returned it with RESULT_OK.
        shadowOf(speech).receiveResult(ask, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("incentive january"))));
        ActivityController<IncentiveStatementActivity> statement = Robolectric.buildActivity(IncentiveStatementActivity.class, Jobs.next(speech)).setup();
        // After pause and resume the adapter must still hold exactly the two rows, neither emptied
        // nor doubled.
        statement.pause().resume();
        ListView list = statement.get().findViewById(R.id.listview_added_data);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aMonthWithoutStatementGetsTheServersMessage() throws Exception {
        Jobs.loggedIn("11000006");
        lastMonthsStatement();
        Jobs.waitFor(() -> !Shown.alert().isEmpty());
        List<String> shown = new ArrayList<>();
        // Every shown dialog is collected in order, so the assertion checks that the server's
        // message and the follow-up message both appeared, in that sequence.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                shown.add(message.getText().toString());
            }
        }
        assertEquals(Arrays.asList("No incentive statement for this month", "No data available"), shown);
    }
}
