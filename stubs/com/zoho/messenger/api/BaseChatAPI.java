/*
 * Stand-in for the chat SDK's BaseChatAPI (not served by any registry), written from its callers in com.zoho (the
 * CollaborationAPI, CustomChatAPI, PresenceGroupAPI, ServiceChatAPI and ZohoChatAPI wrappers, and ZohoService): each
 * chat operation becomes one task of WMSPEXTask carrying its fields; handlerType names the kind of chat, whose handlers
 * (registered through ZohoService) hear its events.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.messenger.comm.WMSPEXTask;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.Collection;
import java.util.Hashtable;

public class BaseChatAPI {

    public enum handlerType { CHAT, COLLABORATION, CUSTOMCHAT, PRESENCE_CHAT, SERVICECHAT }

    public static void create(handlerType type, String name, String displayName, boolean autoAppend, boolean groupChat,
            PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_CREATE, handler, "htype", type.name(), "chid", name, "title", displayName, "autojoin", autoAppend,
                "group", groupChat);
    }

    /** As above, for a chat whose id is given: the chat takes chatId as its id, and name travels with it. */
    public static void create(handlerType type, String chatId, String name, String displayName, boolean autoAppend, boolean groupChat,
            PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_CREATE, handler, "htype", type.name(), "chid", chatId, "name", name, "title", displayName,
                "autojoin", autoAppend, "group", groupChat);
    }

    public static void createGroup(String chatGroup, boolean autoJoin, PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_CREATEGROUP, handler, "htype", handlerType.CHAT.name(), "chid", chatGroup, "autojoin", autoJoin, "group", true);
    }

    public static void addMember(String chatId, Object to, Hashtable options, PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_ADDMEMBER, handler, "chid", chatId, "to", users(to), "options", options);
    }

    public static void deleteMember(String chatId, Object to, Hashtable options, PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_DELETEMEMBER, handler, "chid", chatId, "to", users(to), "options", options);
    }

    public static void join(String chatId, String displayName, PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_JOIN, handler, "chid", chatId, "dname", displayName);
    }

    public static void joinandAttach(String chatId, String attach, PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_JOINATTACH, handler, "chid", chatId, "attach", attach);
    }

    public static void quit(String chatId, Hashtable options, PEXEventHandler handler) throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_QUIT, handler, "chid", chatId, "options", options);
    }

    public static void sendInfoMessage(String chatId, Object to, ChatInfoMessage message, PEXEventHandler handler)
            throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_INFOMESSAGE, handler, "chid", chatId, "to", users(to), "itype", message.getNumericType());
    }

    public static void sendMessage(String chatId, String message, String messageID, String sessionID, PEXEventHandler handler)
            throws PEXException, WMSCommunicationException {
        send(PEXTaskTypes.CHAT_MESSAGE, handler, "chid", chatId, "msg", message, "msgid", messageID, "sid", sessionID);
    }

    /** One user id, a comma separated list, or a collection of ids, as a comma separated list. */
    private static String users(Object to) {
        if (to instanceof Collection) {
            StringBuilder list = new StringBuilder();
            for (Object user : (Collection) to) {
                list.append(list.length() > 0 ? "," : "").append(user);
            }
            return list.toString();
        }
        return to == null ? null : to.toString();
    }

    /** Fields given as name, value pairs; a null value is left out. */
    private static void send(PEXTaskTypes type, PEXEventHandler handler, Object... fields) throws PEXException, WMSCommunicationException {
        Hashtable<String, Object> meta = new Hashtable<>();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                meta.put((String) fields[i], fields[i + 1]);
            }
        }
        new WMSPEXTask().process(meta, type, handler);
    }
}
