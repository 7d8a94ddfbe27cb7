/*
 * Stand-in for the chat SDK's WMSPEXAdapter (not served by any registry), written from its callers in com.zoho
 * (WMSPEXTask sends through process, ZohoService registers handlers): it holds this process's session (server and
 * user, set by PEXLibrary.connect), sends each task to the server's /pex/<task> path as JSON, tells the task's handler
 * how it went, and hands the server's events for this user (the answer's "events", each with its "type": message,
 * join, status, useradd, userdelete, typing, idle, entered) to the handlers registered for the chat's type ("htype").
 */
package com.zoho.messenger.comm;

import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.messenger.api.constants.UserStatus;
import com.zoho.messenger.api.handler.ChatInterface;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXResponse;
import com.zoho.wms.common.pex.PEXTask;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WMSPEXAdapter {

    private static final Map<BaseChatAPI.handlerType, List<ChatInterface>> HANDLERS = new EnumMap<>(BaseChatAPI.handlerType.class);
    private static volatile String serverUrl;
    private static volatile String uname;

    public static void connect(String url, String user) {
        serverUrl = url;
        uname = user;
    }

    public static void disconnect() {
        serverUrl = null;
        uname = null;
    }

    public static synchronized void registerHandler(BaseChatAPI.handlerType type, ChatInterface handler) {
        HANDLERS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public static synchronized void unregisterHandler(BaseChatAPI.handlerType type, ChatInterface handler) {
        List<ChatInterface> handlers = HANDLERS.get(type);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }

    private static synchronized List<ChatInterface> handlers(BaseChatAPI.handlerType type) {
        List<ChatInterface> handlers = HANDLERS.get(type);
        return handlers == null ? new ArrayList<>() : handlers;
    }

    public static void process(PEXEvent event) throws PEXException, WMSCommunicationException {
        if (!(event instanceof PEXTask) || event.getHandler() == null) {
            throw new PEXException("not a messenger task with a handler");
        }
        String url = serverUrl;
        String user = uname;
        if (url == null) {
            throw new WMSCommunicationException("no session: PEXLibrary.connect was not called");
        }
        PEXTask task = (PEXTask) event;
        if (task.isAsync()) {
            new Thread(() -> send(url, user, task)).start();
        } else {
            send(url, user, task);
        }
    }

    private static void send(String url, String user, PEXTask task) {
        Hashtable<String, Object> body = new Hashtable<>(task.getMeta());
        body.put("uname", user);
        PEXResponse response = PEXResponse.exchange(task, "POST", url + "/pex/" + task.getType().getPath(), null, HttpDataWraper.getString(body));
        Object answer = response == null ? null : HttpDataWraper.getObject(HttpDataWraper.getString(response.get()));
        if (answer instanceof Hashtable && ((Hashtable) answer).get("events") instanceof ArrayList) {
            for (Object event : (ArrayList) ((Hashtable) answer).get("events")) {
                deliver((Hashtable) event);
            }
        }
    }

    private static void deliver(Hashtable event) {
        BaseChatAPI.handlerType type = BaseChatAPI.handlerType.valueOf(text(event, "htype"));
        for (ChatInterface handler : handlers(type)) {
            dispatch(handler, type == BaseChatAPI.handlerType.CUSTOMCHAT, event);
        }
    }

    /** One server event to one handler; a custom chat's onMessage takes the chat id first, the others the message id. */
    private static void dispatch(ChatInterface handler, boolean custom, Hashtable event) {
        String chid = text(event, "chid");
        String sender = text(event, "sender");
        String time = text(event, "time");
        ArrayList members = event.get("members") instanceof ArrayList ? (ArrayList) event.get("members") : new ArrayList();
        switch (text(event, "type")) {
            case "message":
                String msgid = text(event, "msgid");
                handler.onMessage(custom ? chid : msgid, custom ? msgid : chid, sender, text(event, "msg"), time, null,
                        text(event, "dname"), null, Boolean.FALSE, text(event, "uniqueid"), null, null, new Hashtable());
                break;
            case "join":
                handler.onJoin(chid, sender, text(event, "title"), members, time, null, null, new Hashtable());
                break;
            case "status":
                if ("online".equals(text(event, "status"))) {
                    handler.onMemberIn(chid, sender, time, UserStatus.ONLINE);
                } else {
                    handler.onMemberOut(chid, sender, time, UserStatus.OFFLINE);
                }
                break;
            case "useradd":
                handler.onMembersAdded(chid, sender, text(event, "users"), members, null, time);
                break;
            case "userdelete":
                handler.onMembersDeleted(chid, sender, text(event, "users"), members, null, time);
                break;
            case "typing":
                handler.onTyping(chid, sender);
                break;
            case "idle":
                handler.onIdle(chid, sender);
                break;
            case "entered":
                handler.onTextEntered(chid, sender);
                break;
            default:
                break;
        }
    }

    private static String text(Hashtable table, String key) {
        Object value = table.get(key);
        return value == null ? null : value.toString();
    }
}
