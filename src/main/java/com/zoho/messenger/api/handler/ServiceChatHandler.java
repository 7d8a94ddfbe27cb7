package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Handler class for handling callbacks from service chat.
 * <p>This class is designed for the sole purpose of inheritance.</p>
 * <p>Every method in this class has an empty implementation and a child class can override only those methods which are of interest.</p>
 *
 */
public class ServiceChatHandler implements ChatInterface
{

    /**
     * Invoked when the message has been received from a service chat.
     *
     * @param messageID     The ID of the message
     * @param groupID   The ID of the group to which this chat belongs to.
     * @param senderID  The ID of the sender who sent the message
     * @param message     The content of the message
     * @param time         The time at which the server received the message
     * @param picURL       The URL of the sender's or group's photo
     * @param senderName    The name of the sender
     * @param audienceIP    IP address of the sender's device
     * @param isMention   Shows whether the message is a mention or not
     * @param uniqueMsgKey     To uniquely identify a message
     * @param accountsMeta     To uniquely identify a organization
     * @param messageMeta       additional data
     * @param dataSet     To have additional data
     */
    public void onMessage(String messageID, String groupID, String senderID, String message, Object time, String picURL, String senderName, String audienceIP, Boolean isMention, String uniqueMsgKey, Object accountsMeta, String messageMeta, Hashtable dataSet)
    {
        // Listen to the new message from a chat
    }

    /**
     * Invoked when the attachment has been received from a service chat.
     *
     * @param url            The URL of the group's photo
     * @param attachmentID   The attachment ID of the attachment
     * @param messageID      The ID of the message
     * @param time           The time at which the server received the message
     * @param senderID       The ID of the sender who sent the message
     * @param attachmentInfo The information about the attachment
     * @param fileName       The file name
     * @param mode           The access mode of the attachment
     * @param errorcode      To know about the error
     * @param picURL         The URL of the sender's or group's photo
     * @param senderName     The name of the sender
     * @param extraInfo      Additional info about the attachment
     * @param dataSet          Extra params about attachment
     */
    public void onAttachment(String url, String attachmentID, String messageID, Object time, String senderID, String attachmentInfo, String fileName, String mode, boolean errorcode, String picURL, String senderName, String extraInfo, Hashtable dataSet)
    {
        // Listen to the new attachment from a chat
    }

    /**
     * Invoked when the status of the user has changed to `Idle` in a group chat.
     *
     * @param groupID  The ID of the group to which this chat belongs to.
     * @param senderID The ID of the sender who sent the message.
     */
    public void onIdle(String groupID, String senderID)
    {
        // This is also invoked for group, senderID parameter has the value to identify
        // if typing is for normal group or an incognito group
    }

    /**
     * Invoked when the status of the user has changed to `Is Typing` in a group chat.
     *
     * @param groupID  The ID of the group to which this chat belongs to.
     * @param senderID The ID of the sender who is typing.
     */
    public void onTyping(String groupID, String senderID)
    {
        // This is also invoked for group, hence user key 'flag' is used for that
    }

    /**
     * Invoked when any draft message has been entered in a group chat.
     *
     * @param groupID  The ID of the group to which this chat belongs to.
     * @param senderID The ID of the sender who sent the message
     */
    public void onTextEntered(String groupID, String senderID)
    {
        // Any draft message has been entered
    }

    /**
     * Invoked when the message or attachment has been removed.
     *
     * @param groupID   The ID of the group to which this chat belongs to.
     * @param messageID The ID of the message that has to be removed
     * @param senderID  The ID of the sender who sent the message
     */
    public void onRemove(String groupID, String messageID, String senderID)
    {
        // A message has been removed
    }

    /**
     * Invoked when the user read or delivery the message or to the group in a Service chat.
     * @param message     The Text Message
     * @param tstamp      The timestamp of the message
     * @param groupID         The Group ID of the Chat
     * @param senderID        The sender ID of the Message
     * @param receiverList The receiver ID of the Message
     * @param messageKey      The key of the message
     * @param ipAddress          The IP Address of the user
     * @param accountsMeta       To uniquely identify a organization
     * @param infoMessageMeta  Additional meta data
     */
    public void onInfoMessage(String message, String tstamp, String groupID, String senderID, String receiverList, String messageKey, Object ipAddress, String accountsMeta, Object infoMessageMeta)
    {
        //To handle Info Messages like read message
    }

    /**
     * Invoked when the title of the group has been changed.
     *
     * @param groupID  The ID of the group to which this chat belongs to.
     * @param senderID The ID of the sender who sent the message.
     * @param oldTitle Old name of the group.
     * @param newTitle Updated name of the group.
     */
    public void onTitleChange(String groupID, String senderID, String oldTitle, String newTitle)
    {
        // Group title has been changed
    }

    /**
     * Invoked when the current user has joined in a group.
     *
     * @param groupID           The ID of the group to which this chat belongs to.
     * @param senderID          The ID of the sender who sent the message
     * @param groupTitle        The title of the group.
     * @param senderList        IDs of members in the group.
     * @param joinedTime        The time at which the group has been created
     * @param senderTStamp      The unique ID of the message
     * @param senderPicURL       The pic URL of the group
     * @param dataSet      Extra info
     */
    public void onJoin(String groupID, String senderID, String groupTitle, ArrayList senderList, String joinedTime, String senderTStamp, String senderPicURL, Hashtable dataSet)
    {
        // This function  will be invoked while inviting the non exist user from list provided
    }

    /**
     * Invoked when the user is online in a group
     *
     * @param groupID  The ID of the group
     * @param senderID The user ID of the user
     * @param joinedTime The time at which the user has joined
     * @param accounts The status of the user
     */
    public void onMemberIn(String groupID, String senderID, String joinedTime, UserStatus accounts)
    {
        // on Member In
    }

    /**
     * Invoked when the user is close to a group
     *
     * @param groupID  The ID of the group
     * @param senderID The member IDs of the group
     * @param closeTime The time at which the connection has been closed
     * @param accounts The status of the user
     */
    public void onMemberOut(String groupID, String senderID, String closeTime, UserStatus accounts)
    {
        // on Member oUt
    }

    /**
     * Invoked when a new user has been invited in a group.
     *
     * @param groupID   The ID of the group to which this chat belongs to.
     * @param senderID  The ID of the inviter.
     * @param inviterID Invitee's ID of the sender who has been invited
     */
    public void onInvite(String groupID, String senderID, String inviterID)
    {
        // A new user has been invited
    }

    /**
     * Invoked when new member is added.
     *
     * @param groupID     The ID of the group to which this chat belongs to.
     * @param senderID    The ID of the sender who sent the message
     * @param senderList  IDs of members in the group
     * @param groupList  Information of the user
     * @param groupKey   Info related to the invited user
     * @param groupTs Time at which the user was invited
     **/
    public void onMembersAdded(String groupID, String senderID, String senderList, ArrayList groupList, String groupKey, String groupTs)
    {
        // One or more new user has been added to the conversation
    }

    /**
     * Invoked when members are removed from a group.
     *
     * @param groupID     The ID of the group to which this chat belongs to.
     * @param senderID    The ID of the sender who sent the message
     * @param senderList   IDs of members who are removed from the group
     * @param groupList Info related to the removed user
     * @param groupKey   The ID of the user who removed the member
     * @param groupTs Time at which the user was removed
     **/
    public void onMembersDeleted(String groupID, String senderID, String senderList, ArrayList groupList, String groupKey, String groupTs)
    {
        // One or more user has been removed from the conversation

    }
}
