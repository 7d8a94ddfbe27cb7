/*
 * Stand-in for the chat SDK's ChatInterface (not served by any registry), written from the handlers in com.zoho that
 * implement it (BotHandler, ChannelHandler, CollaborationHandler, CustomChatHandler, PresenceGroupHandler,
 * ServiceChatHandler): the callbacks of one chat type, which WMSPEXAdapter calls for the server's events. The meaning of
 * each argument is the one the implementing handler documents.
 */
package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

public interface ChatInterface {

    void onMessage(String a, String b, String senderID, String message, Object time, String picURL, String senderName, String c,
            Boolean d, String e, Object f, String g, Hashtable extras);

    void onAttachment(String url, String attachmentID, String messageID, Object time, String senderID, String info, String fileName,
            String mode, boolean flag, String picURL, String name, String extra, Hashtable extras);

    void onIdle(String groupID, String senderID);

    void onTyping(String groupID, String senderID);

    void onTextEntered(String groupID, String senderID);

    void onRemove(String groupID, String a, String b);

    void onInfoMessage(String a, String b, String c, String d, String e, String f, Object g, String h, Object i);

    void onTitleChange(String a, String b, String c, String d);

    void onJoin(String groupID, String senderID, String title, ArrayList members, String a, String b, String c, Hashtable extras);

    void onMemberIn(String groupID, String memberID, String a, UserStatus status);

    void onMemberOut(String groupID, String memberID, String a, UserStatus status);

    void onInvite(String groupID, String inviteID, String inviteeList);

    void onMembersAdded(String groupID, String senderID, String members, ArrayList memberInfo, String a, String b);

    void onMembersDeleted(String groupID, String senderID, String members, ArrayList memberInfo, String a, String b);
}
