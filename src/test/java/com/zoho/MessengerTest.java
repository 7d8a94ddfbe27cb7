/*
 * Checks how the messenger API routes messages to handlers, as plain JUnit without Robolectric. A
 * single connection as alice is opened once for the class to a local ChatServer. Chats of five
 * kinds are created through CustomChatAPI, CollaborationAPI, ServiceChatAPI, PresenceGroupAPI and
 * ZohoChatAPI. Four handler fields each add the kind and chat id of every message they hear to
 * heard, while results collects each call's success flag. JUnit makes a fresh instance per test,
 * so heard and results start empty each time, but the server and connection are shared, so each
 * test uses its own chat ids.
 */
package com.zoho;

import static org.junit.Assert.assertEquals;

import com.zoho.messenger.api.CollaborationAPI;
import com.zoho.messenger.api.CustomChatAPI;
import com.zoho.messenger.api.PresenceGroupAPI;
import com.zoho.messenger.api.ServiceChatAPI;
import com.zoho.messenger.api.ZohoChatAPI;
import com.zoho.messenger.api.ZohoService;
import com.zoho.messenger.api.handler.CollaborationHandler;
import com.zoho.messenger.api.handler.CustomChatHandler;
import com.zoho.messenger.api.handler.PresenceGroupHandler;
import com.zoho.messenger.api.handler.ServiceChatHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import zohoserver.ChatServer;

/** The chat APIs and ZohoService's handler registration, against the chat server stand-in. */
public class MessengerTest {

    private static ChatServer server;
    private final ChatExampleTest.Results results = new ChatExampleTest.Results();
    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        server = ChatServer.start();
        // Connected once for every test in the class, so every call afterwards acts as alice.
        ZohoService.connect(server.url(), "alice");
    }

    @AfterClass
    public static void stop() {
        ZohoService.disconnect();
        server.stop();
    }

    private final CustomChatHandler custom = new CustomChatHandler() {
        public void onMessage(String chat, String id, String user, String text, Object t, String p, String n, String c, Boolean e, String iv,
                Object parent, String type, Hashtable x) {
            heard.add("custom " + chat);
        }
    };
    private final CollaborationHandler collaboration = new CollaborationHandler() {
        public void onMessage(String id, String chat, String user, String text, Object t, String p, String n, String ip, Boolean m, String u,
                Object parent, String d, Hashtable x) {
            heard.add("collaboration " + chat);
        }
    };
    private final ServiceChatHandler service = new ServiceChatHandler() {
        public void onMessage(String id, String chat, String user, String text, Object t, String p, String n, String ip, Boolean m, String u,
                Object accounts, String meta, Hashtable x) {
            heard.add("service " + chat);
        }
    };
    private final PresenceGroupHandler presence = new PresenceGroupHandler() {
        public void onMessage(String id, String chat, String user, String text, Object t, String p, String n, String ip, Boolean m, String u,
                Object parent, String d, Hashtable x) {
            heard.add("presence " + chat);
        }
    };

    /**
     * Sends one message to each of the chats "a" to "e"; no handler is set here for ZohoChatAPI's
     * kind, so the message to "e" is never heard.
     */
    private void sendToEachKind() throws Exception {
        CustomChatAPI.sendMessage("a", "hi", "u", null, results);
        CollaborationAPI.sendMessage("b", "hi", "u", null, results);
        ServiceChatAPI.sendMessage("c", "hi", "u", null, results);
        PresenceGroupAPI.sendMessage("d", "hi", "u", null, results);
        ZohoChatAPI.sendMessage("e", "hi", "u", null, results);
    }

    @Test
    public void eachKindsMessagesReachOnlyItsRegisteredHandlerAndNoneOnceRemoved() throws Exception {
        CustomChatAPI.create("a", "Custom", true, true, results);
        CollaborationAPI.create("b", "Collaboration", true, results);
        ServiceChatAPI.create("c", "Service", true, true, results);
        PresenceGroupAPI.create("d", "Presence", true, true, results);
        ZohoChatAPI.create("e", "Chat", true, true, results);
        ZohoService.setCustomChatHandler(custom);
        ZohoService.setCollaborationHandler(collaboration);
        ZohoService.setServiceHandler(service);
        ZohoService.setPresenceGroupHandler(presence);
        sendToEachKind();
        // Only four entries appear: each kind's message reached only its own handler, and the
        // message to "e" reached none.
        assertEquals(List.of("custom a", "collaboration b", "service c", "presence d"), heard);

        ZohoService.removeCustomChatHandler(custom);
        ZohoService.removeCollaborationHandler(collaboration);
        ZohoService.removeServiceHandler(service);
        ZohoService.removePresenceGroupHandler(presence);
        sendToEachKind();
        // With all handlers removed, the second round adds nothing, so the size stays 4.
        assertEquals(4, heard.size());
        // Five creates plus ten sends make 15 calls with results, and all of them must have
        // succeeded.
        assertEquals(15, results.done.stream().filter(ok -> ok).count());
    }

    @Test
    public void aCollaborationCreatedWithAChatIdTakesMessagesAtThatId() throws Exception {
        // The four-argument create uses "team7" as the chat id, and the message sent to "team7"
        // succeeds.
        CollaborationAPI.create("team7", "Team", "Team Seven", true, results);
        CollaborationAPI.sendMessage("team7", "hi", "u", null, results);
        assertEquals(List.of(true, true), results.done);
    }

    @Test
    public void aCallWithoutHandlerIsNotSent() throws Exception {
        CustomChatAPI.create("quiet", "Quiet", true, true, null);
        CustomChatAPI.create("quiet", "Quiet", true, true, results);
        // Only the second call reports to results, so done holds a single flag, and it is true.
        assertEquals(List.of(true), results.done);
    }
}
