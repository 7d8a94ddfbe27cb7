/*
 * Runs the chat library end to end against a local ChatServer in a single test. The first part
 * exercises the messenger API: a CustomChatHandler writes each event into a list while the
 * connected user switches between alice and bob. The second part runs a visitor's live chat
 * through ZohoLiveChat.init, LiveChatAdapter and the PXR requests. Results, a PEXEventHandler,
 * collects each request's success flag so the test can count them. Call order matters: the handler
 * is registered before the first connect, the conversation row is inserted before JoinProActive
 * writes its visit id into it, and that visit id is read back before the rejoin, transfer and
 * close requests that take it.
 */
package com.zoho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.comm.JoinProActive;
import com.zoho.livechat.android.comm.LiveChatAdapter;
import com.zoho.livechat.android.comm.PXRCloseChat;
import com.zoho.livechat.android.comm.PXRGetEmbedProps;
import com.zoho.livechat.android.comm.PXRMissedVisitor;
import com.zoho.livechat.android.comm.PXRReJoinVisitor;
import com.zoho.livechat.android.comm.PXRSendChatMessage;
import com.zoho.livechat.android.comm.PXRSendPredictMessage;
import com.zoho.livechat.android.comm.PXRSendUserStatus;
import com.zoho.livechat.android.comm.PXRTransferChat;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.models.SalesIQMessageBuilder;
import com.zoho.livechat.android.provider.ZohoLDContract;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.messenger.api.CustomChatAPI;
import com.zoho.messenger.api.ZohoService;
import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.messenger.api.constants.UserStatus;
import com.zoho.messenger.api.handler.CustomChatHandler;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import zohoserver.ChatServer;

/**
 * The example: the chat library's public calls in order against the chat server stand-in (stubs/zohoserver): a
 * messenger chat (create, addMember, join, sendMessage, sendInfoMessage, quit, with a handler registered through
 * ZohoService), then a visitor's live chat (the PXR* requests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatExampleTest {

    /** A request's handler that keeps whether each call succeeded. */
    static class Results implements PEXEventHandler {
        /**
         * One entry per onComplete, in the order calls complete; the other callbacks leave it
         * untouched, so only the final success flag is counted.
         */
        final List<Boolean> done = new ArrayList<>();

        public void onComplete(PEXResponse response, boolean success) {
            done.add(success);
        }

        public void onBeforeSend(PEXEvent event) {
        }

        public void onSuccess(PEXResponse response) {
        }

        public void onFailure(PEXError error) {
        }

        public void onProgress(PEXResponse response) {
        }

        public void onTimeOut(PEXEvent event) {
        }
    }

    @Test
    public void walksThePublicCalls() throws Exception {
        ChatServer server = ChatServer.start();
        try {
            List<String> heard = new ArrayList<>();
            // Only four callbacks are overridden; each turns its event into a short string, so the
            // whole sequence can be checked with a single assertEquals.
            CustomChatHandler handler = new CustomChatHandler() {
                public void onJoin(String chat, String user, String title, ArrayList members, String time, String by, String pic, Hashtable x) {
                    heard.add(user + " joined " + title);
                }

                public void onMessage(String chat, String id, String user, String text, Object time, String pic, String name, String type,
                        Boolean encrypted, String iv, Object parent, String kind, Hashtable x) {
                    // name is the display name given on join ("Bob"), while onJoin, onTyping and
                    // onMemberOut print the user id ("bob").
                    heard.add(name + ": " + text);
                }

                public void onTyping(String chat, String user) {
                    heard.add(user + " is typing");
                }

                public void onMemberOut(String chat, String user, String time, UserStatus status) {
                    heard.add(user + " left");
                }
            };
            // Messenger: this process speaks as one user at a time (connect); with each call, the handlers registered for the
            // chat's kind hear the events the server kept for that user.
            Results results = new Results();
            // Registered before the first connect so that events from the very first call reach
            // it.
            ZohoService.addCustomChatHandler(handler);
            ZohoService.connect(server.url(), "alice");
            CustomChatAPI.create("team", "Team", true, true, results);
            CustomChatAPI.addMember("team", "bob", null, results);
            // After switching the connected user, the following calls act as bob, so join adds bob
            // to "team".
            ZohoService.connect(server.url(), "bob");
            CustomChatAPI.join("team", "Bob", results);
            // The expected list reports this typing event as coming from the connected user, bob,
            // not from the "alice" argument.
            CustomChatAPI.sendInfoMessage("team", "alice", ChatInfoMessage.TYPING, results);
            CustomChatAPI.sendMessage("team", "hello", "u1", null, results);
            CustomChatAPI.quit("team", null, results);
            ZohoService.connect(server.url(), "alice");
            CustomChatAPI.sendMessage("team", "bye", "u2", null, results);
            // Removed and disconnected at the end, because ZohoService's registration and
            // connection are class-level and would otherwise stay in place.
            ZohoService.removeCustomChatHandler(handler);
            ZohoService.disconnect();
            // Pins the exact order and content, including "Bob: hello" heard twice, so any change
            // in which events reach the handler or when they arrive fails here.
            assertEquals(List.of("alice joined Team", "bob joined Team", "Bob: hello", "bob is typing", "Bob: hello",
                    "bob left", "alice: bye"), heard);
            // Seven calls above were given results, so every one of them must have reported
            // success.
            assertEquals(7, results.done.stream().filter(ok -> ok).count());

            // Live chat: a visitor connects, fetches the library's properties, joins a chat (its row in the chat store
            // first), talks, rejoins it, hands it over, reports it missed and leaves it.
            Application app = ApplicationProvider.getApplicationContext();
            ZohoLiveChat.init(app, server.url(), "shop", "appkey", "accesskey");
            LiveChatAdapter.connect();
            PXRGetEmbedProps props = new PXRGetEmbedProps();
            // request() starts PXRGetEmbedProps as a thread and join() waits for it, so the
            // library properties are in place before the chat requests.
            props.request();
            props.join();
            ContentValues chat = new ContentValues();
            chat.put("CHATID", "c1");
            // JoinProActive stores the visit id in this conversation row, so the row has to exist
            // first.
            app.getContentResolver().insert(ZohoLDContract.ChatConversation.contenturi, chat);
            new JoinProActive("c1", new SalesIQChat("c1", "Where is my order?")).request();
            new PXRSendUserStatus().process("c1");
            new PXRSendPredictMessage().process("Where is", "c1");
            new PXRSendChatMessage("c1", null, new SalesIQMessageBuilder("c1", 1, LiveChatUtil.getAnnonID(), 1, 1, 1)
                    .setMsgid("m1").setDname("Visitor").setText("Where is my order?").createMessage()).process();
            String visit;
            // The query has no selection and takes the first row, which is the only one this test
            // inserted.
            try (Cursor row = app.getContentResolver().query(ZohoLDContract.ChatConversation.contenturi, new String[]{"VISITID"}, null, null, null)) {
                row.moveToFirst();
                visit = row.getString(0);
            }
            new PXRReJoinVisitor().request(visit);
            new PXRTransferChat(visit, "1").request();
            new PXRMissedVisitor().request("c1");
            new PXRCloseChat().request("c1", visit);
            // Closing "c1" with its visit id clears the ongoing chat.
            assertNull(LiveChatUtil.getOngoingChat());
        } finally {
            server.stop();
        }
    }
}
