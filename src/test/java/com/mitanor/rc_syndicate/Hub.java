package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The RC / Syndicate tests' way in: the role screen the menu opens, with the prefs login leaves for RC or Syndicate. */
final class Hub {

    private Hub() {
    }

    static SharedPreferences rc() throws Exception {
        return Jobs.loggedIn("11000003");
    }

    static SharedPreferences syndicate() throws Exception {
        return Jobs.loggedIn("11000004");
    }

    /** Presses a button of HomeRCSyndicateActivity and opens the screen it starts. */
    static Activity press(int button) throws Exception {
        Activity hub = Robolectric.buildActivity(HomeRCSyndicateActivity.class).setup().get();
        hub.findViewById(button).performClick();
        return Jobs.open(shadowOf(hub).getNextStartedActivity());
    }

    /** Clicks row i of a list, as a tap on it would. */
    static void click(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** The message of the last alert dialog shown, "" if none. */
    static String alert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The texts of view id in each row of a list, joined by " | ". */
    static String rows(ListView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
            out.append(i > 0 ? " | " : "").append(text.getText());
        }
        return out.toString();
    }
}
