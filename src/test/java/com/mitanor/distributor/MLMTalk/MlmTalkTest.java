package com.mitanor.distributor.MLMTalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenuTest;
import com.mitanor.R;
import com.mitanor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.mitanor.distributor.pohistory.PoHistoryTest.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MLM Talk, the messages with upline and downline. */
@RunWith(RobolectricTestRunner.class)
public class MlmTalkTest {

    /** Sends text to the upline receiver at index receiver of the list; the time text of the row it adds. */
    private static String sendUp(Activity talk, String text, int receiver) throws InterruptedException {
        return send(talk, text, AlertDialog.BUTTON_POSITIVE, receiver);
    }

    /** As sendUp, to the upline (BUTTON_POSITIVE) or downline (BUTTON_NEGATIVE) list. */
    private static String send(Activity talk, String text, int button, int receiver) throws InterruptedException {
        ListView list = talk.findViewById(R.id.listmsg);
        int before = list.getAdapter().getCount();
        ((TextView) talk.findViewById(R.id.messageEdit)).setText(text);
        talk.findViewById(R.id.chatSendButton).performClick();
        AlertDialog level = ShadowAlertDialog.getLatestAlertDialog();
        level.getButton(button).performClick();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != level);
        AlertDialog receivers = ShadowAlertDialog.getLatestAlertDialog();
        receivers.getListView().performItemClick(null, receiver, receiver);
        receivers.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitFor(() -> list.getAdapter().getCount() > before);
        assertEquals(text, cell(list, before, R.id.txtshowmsg));
        return cell(list, before, R.id.tvmsgdt);
    }

    @Test
    public void historyIsShownAndAMessageGoesUpOrStaysOnTheDevice() throws Exception {
        // the login answer makes user 11000001 a BD
        Activity talk = Jobs.open(NewLookMenuTest.click(Screens.menu("11000001"), "MLM Talk"));
        ListView list = talk.findViewById(R.id.listmsg);
        // the received messages are kept once in the local table, which the list then shows, newest first
        Jobs.waitFor(() -> list.getAdapter() instanceof ReportAdapter && list.getAdapter().getCount() == 2);
        assertEquals("Camp on Sunday|Welcome to the team", cell(list, 0, R.id.txtshowmsg) + "|" + cell(list, 1, R.id.txtshowmsg));

        talk.findViewById(R.id.chatSendButton).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // a BD's upline list starts AD (code 2), Master (3); the stand-in accepts upline messages to code 2
        assertTrue(sendUp(talk, "Meeting at 5", 0).endsWith("\u2713"));
        assertTrue(sendUp(talk, "Call me", 1).endsWith("\u2717"));
    }

    @Test
    public void eachReceiverGetsItsOwnRoleCode() throws Exception {
        Activity_MsgReport talk = (Activity_MsgReport) Jobs.open(NewLookMenuTest.click(Screens.menu("11000001"), "MLM Talk"));
        assertTrue(Jobs.waitFor(() -> talk.messageListView.getAdapter() instanceof ReportAdapter));
        // a BD's downline list is GD (code 0), BD; its upline list is AD, Master, Director, Senior Director (5),
        // President, Royal President (8), Admin (7), To All
        send(talk, "Hello team", AlertDialog.BUTTON_NEGATIVE, 0);
        assertTrue(talk.sendUrl, talk.sendUrl.contains("/downline/0/1/"));
        sendUp(talk, "Hello seniors", 3);
        assertTrue(talk.sendUrl, talk.sendUrl.contains("/upline/5/1/"));
        sendUp(talk, "Hello royals", 5);
        assertTrue(talk.sendUrl, talk.sendUrl.contains("/upline/8/1/"));
        sendUp(talk, "Hello admin", 6);
        assertTrue(talk.sendUrl, talk.sendUrl.contains("/upline/7/1/"));
    }
}
