/*
 * Stand-in for the chat SDK's ChatInterface (not served by any registry), written from the handlers in com.zoho that
 * implement it (BotHandler, ChannelHandler, CollaborationHandler, CustomChatHandler, PresenceGroupHandler,
 * ServiceChatHandler): the callbacks of one chat type, which WMSPEXAdapter calls for the server's events. The names
 * below are the usual meanings; where an implementing handler documents another order (CustomChatHandler's onMessage
 * takes the group id first), its own documentation holds.
 */
package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

public interface ChatInterface {

    void onMessage(String messageID, String groupID, String senderID, String message, Object time, String picURL, String senderName,
            String ipAddress, Boolean isMention, String uniqueID, Object parentID, String data, Hashtable extras);

    void onAttachment(String url, String attachmentID, String messageID, Object time, String senderID, String info, String fileName,
            String mode, boolean flag, String picURL, String groupName, String extra, Hashtable extras);

    void onIdle(String groupID, String senderID);

    void onTyping(String groupID, String senderID);

    void onTextEntered(String groupID, String senderID);

    void onRemove(String groupID, String messageID, String referenceID);

    void onInfoMessage(String message, String time, String groupID, String senderID, String infoType, String receivers, Object params,
            String handle, Object options);

    void onTitleChange(String groupID, String senderID, String oldTitle, String newTitle);

    void onJoin(String groupID, String senderID, String title, ArrayList members, String joinedTime, String firstMessageID, String picURL,
            Hashtable extras);

    void onMemberIn(String groupID, String memberID, String time, UserStatus status);

    void onMemberOut(String groupID, String memberID, String time, UserStatus status);

    void onInvite(String groupID, String inviteID, String invitees);

    void onMembersAdded(String groupID, String senderID, String members, ArrayList memberInfo, String inviteID, String time);

    void onMembersDeleted(String groupID, String senderID, String members, ArrayList memberInfo, String removeID, String time);
}
