/*
 * Sends each live-chat request class to one ChatServer shared by the whole class. It then checks
 * what the request leaves in the conversation and message tables, preferences, SalesIQCache and
 * LiveChatUtil. Before each test the library is reinitialised, the UI is marked not live and
 * LiveChatAdapter is connected, so tests that disconnect or toggle UI state do not affect the next
 * one. The join helper follows the chat screen's order: insert the conversation row, then send
 * JoinProActive, then read back the VISITID that request wrote.
 */
package com.zoho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.comm.JoinProActive;
import com.zoho.livechat.android.comm.LiveChatAdapter;
import com.zoho.livechat.android.comm.PXRCloseChat;
import com.zoho.livechat.android.comm.PXRGetEmbedProps;
import com.zoho.livechat.android.comm.PXRReJoinVisitor;
import com.zoho.livechat.android.comm.PXRSendChatMessage;
import com.zoho.livechat.android.comm.PXRSendPredictMessage;
import com.zoho.livechat.android.comm.PXRTransferChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.models.SalesIQMessage;
import com.zoho.livechat.android.models.SalesIQMessageAttachment;
import com.zoho.livechat.android.models.SalesIQMessageBuilder;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.provider.ZohoLDContract;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.SalesIQCache;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Hashtable;

import zohoserver.ChatServer;

/** The live-chat requests (PXR*, JoinProActive) against the chat server stand-in, and what each leaves behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveChatRequestsTest {

    private static final Uri CHATS = ZohoLDContract.ChatConversation.contenturi;
    private static final Uri MESSAGES = ZohoLDContract.ChatMessage.contenturi;
    /**
     * Started once before the first test and stopped after the last.
     */
    private static ChatServer server;
    private ContentResolver store;

    @BeforeClass
    public static void start() throws Exception {
        server = ChatServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void connect() {
        Application app = ApplicationProvider.getApplicationContext();
        ZohoLiveChat.init(app, server.url(), "shop", "appkey", "accesskey");
        store = app.getContentResolver();
        // Not live is the starting point for every test; the rejoin test relies on it to see a
        // disconnect for an unknown visitor.
        DeviceConfig.setUILive(false);
        // Fails the test at setup if the connection does not come up.
        assertTrue(LiveChatAdapter.connect());
    }

    /**
     * Returns one column of the first row whose key equals id, or null when none matches; values
     * are read as strings, so statuses are compared as text such as "5".
     */
    private String value(Uri table, String column, String key, String id) {
        try (Cursor row = store.query(table, new String[]{column}, key + "=?", new String[]{id}, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** The chat screen's conversation row, then JoinProActive; gives the visit id it stored. */
    private String join(String chid) {
        ContentValues chat = new ContentValues();
        chat.put("CHATID", chid);
        store.insert(CHATS, chat);
        new JoinProActive(chid, new SalesIQChat(chid, "Where is my order?")).request();
        return value(CHATS, "VISITID", "CHATID", chid);
    }

    /**
     * Builds a message with id msgid and status SENDING, whose text is derived from the id so the
     * stored text can be checked.
     */
    private static SalesIQMessage message(String chid, String msgid) {
        return new SalesIQMessageBuilder(chid, 1, LiveChatUtil.getAnnonID(), 1, 1, ZohoLDContract.MSGSTATUS.SENDING.value())
                .setMsgid(msgid).setDname("Visitor").setText("text of " + msgid).createMessage();
    }

    @Test
    public void joinProActiveStoresTheVisitAndSendsThePickedFileAsAMessageOfItsKind() throws Exception {
        // Each entry pairs a MIME type with the MSGTYPE expected for its message row.
        String[][] files = {{"image/png", "3"}, {"audio/mp4", "7"}, {"application/pdf", "4"}};
        for (int i = 0; i < files.length; i++) {
            // Pending file metadata is set before join, and JoinProActive sends it; only image
            // entries get a Hashtable, and the last argument, 100 + i, is the id the message row
            // is stored under.
            LDChatConfig.setFileMetaData(new SalesIQMessageAttachment("/missing/file" + i, files[i][0],
                    files[i][0].startsWith("image") ? new Hashtable() : null, 100 + i));
            assertTrue(join("c" + i).startsWith("VIS"));
            assertTrue(value(CHATS, "VISITORID", "CHATID", "c" + i).startsWith("CU"));
            assertEquals("5", value(CHATS, "STATUS", "CHATID", "c" + i));
            assertEquals(files[i][1], value(MESSAGES, "MSGTYPE", "MSGID", "" + (100 + i)));
            // The metadata is cleared once it has been sent, so the next join does not send it
            // again.
            assertNull(LDChatConfig.getFileMetaData());
        }
        for (int i = 0; i < files.length; i++) {
            // Waits up to 50 × 100 ms = 5 s per message while its STATUS is still "1", so
            // background sends settle before the test ends; on timeout the loop simply stops.
            for (int wait = 0; value(MESSAGES, "STATUS", "MSGID", "" + (100 + i)).equals("1") && wait < 50; wait++) {
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void sentMessageRowIsMarkedSentWhenConnectedAndFailedWhenNot() {
        join("c1");
        for (String msgid : new String[]{"m1", "m2"}) {
            // syncMessage writes the row first, so process has a row whose status it can update.
            CursorUtility.INSTANCE.syncMessage(store, message("c1", msgid));
            new PXRSendChatMessage("c1", null, message("c1", msgid)).process();
            // The disconnect at the end of the first pass means m1 is sent while connected and m2
            // while disconnected, which gives them different statuses.
            LiveChatAdapter.disconnect();
        }
        assertEquals("3", value(MESSAGES, "STATUS", "MSGID", "m1"));
        assertEquals("4", value(MESSAGES, "STATUS", "MSGID", "m2"));
    }

    @Test
    public void rejoinMakesTheChatOngoingWithItsMessages_anUnknownVisitorDisconnectsUnlessTheChatIsShown() {
        // Cleared first, so the assertion below shows that the rejoin set the ongoing chat.
        LiveChatUtil.setOngoingChat(null);
        String visit = join("c1");
        new PXRSendChatMessage("c1", visit, message("c1", "m1")).process();
        new PXRReJoinVisitor().request(visit);
        assertEquals("c1", LiveChatUtil.getOngoingChat().getChid());
        assertEquals("text of m1", value(MESSAGES, "MESSAGE", "MSGID", "m1"));

        // With the UI live, an unknown visitor leaves the connection up; with it off, the adapter
        // disconnects.
        DeviceConfig.setUILive(true);
        new PXRReJoinVisitor().request("nobody");
        assertEquals(LiveChatAdapter.Status.CONNECTED, LiveChatAdapter.getStatus());
        DeviceConfig.setUILive(false);
        new PXRReJoinVisitor().request("nobody");
        assertEquals(LiveChatAdapter.Status.DISCONNECTED, LiveChatAdapter.getStatus());
    }

    @Test
    public void closeEndsTheOngoingChatOnlyWhenTheServerLetsItGo() {
        String visit = join("c1");
        SalesIQChat chat = new SalesIQChat("c1", "Where is my order?");
        LiveChatUtil.setOngoingChat(chat);
        // An unknown chat id leaves the very same ongoing chat object in place.
        new PXRCloseChat().request("unknown", visit);
        assertSame(chat, LiveChatUtil.getOngoingChat());
        new PXRCloseChat().request("c1", visit);
        assertNull(LiveChatUtil.getOngoingChat());
    }

    @Test
    public void predictMessageStopsTheTimerAndTransferBlocksBotTransferOnlyOnceSent() {
        SharedPreferences preferences = DeviceConfig.getPreferences();
        // The timer is kept under "timer_" followed by the chat id.
        preferences.edit().putString("timer_c1", "30").apply();
        // While disconnected, neither request takes effect, as the two asserts below show.
        LiveChatAdapter.disconnect();
        new PXRSendPredictMessage().process("Where is", "c1");
        new PXRTransferChat("V1", "1000").request();
        assertTrue(preferences.contains("timer_c1"));
        assertFalse(SalesIQCache.isBotTransferBlocked("1000"));

        LiveChatAdapter.connect();
        new PXRSendPredictMessage().process("Where is", "c1");
        new PXRTransferChat("V1", "1000").request();
        assertFalse(preferences.contains("timer_c1"));
        assertTrue(SalesIQCache.isBotTransferBlocked("1000"));
    }

    @Test
    public void libraryPropertiesAreKeptAndARefusalIsRemembered() throws Exception {
        SharedPreferences preferences = DeviceConfig.getPreferences();
        LDChatConfig.getPexUtil().handleLibraryProperties(new Hashtable());
        server.refuseLibrary("UnSupported Version");
        // run() executes on the test thread, so its outcome can be checked immediately.
        new PXRGetEmbedProps().run();
        assertFalse(LiveChatUtil.isSupportedVersion());
        PXRGetEmbedProps skipped = new PXRGetEmbedProps();
        // After an unsupported-version refusal, request() does not start the thread, which is why
        // its state is still NEW.
        skipped.request();
        assertEquals(Thread.State.NEW, skipped.getState());

        server.refuseLibrary("Embed not allowed");
        // A different refusal reason marks the version as supported again and sets the
        // embednotallowed preference instead.
        new PXRGetEmbedProps().run();
        assertTrue(LiveChatUtil.isSupportedVersion());
        assertTrue(preferences.getBoolean("embednotallowed", false));

        server.refuseLibrary(null);
        PXRGetEmbedProps props = new PXRGetEmbedProps();
        // With no refusal, request() starts the thread and join() waits for it to finish before
        // the preferences are read.
        props.request();
        props.join();
        assertFalse(preferences.contains("embednotallowed"));
        assertTrue(preferences.getString("avuid", "").startsWith("A"));
        // stime parses as a long whose absolute value is below 60000.
        assertTrue(Math.abs(Long.parseLong(preferences.getString("stime", null))) < 60000);
        assertTrue(LiveChatUtil.isConversationEnabled());
    }
}
