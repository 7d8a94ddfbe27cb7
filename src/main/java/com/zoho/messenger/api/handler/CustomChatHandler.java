package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Handler class for handling callbacks from custom chat.
 * <p>This class is designed for the sole purpose of inheritance.</p>
 * <p>Every method in this class has an empty implementation and a child class can override only those methods which are of interest.</p>
 *
 */
public class CustomChatHandler implements ChatInterface
{

    /**
     * Invoked when the message has been received from a custom chat.
     *
     * @param groupID     The ID of the group to which this chat belongs to.
     * @param messageID   The ID of the message
     * @param senderID    The ID of the sender who sent the message
     * @param message     The content of the message
     * @param time        The time at which the server received the message
     * @param picURL      The URL of the sender's or group's photo
     * @param senderName  The name of the sender
     * @param contentType The content type of the message
     * @param isEncrypted Shows whether the message is encrypted or not
     * @param iv          To retrive the original password
     * @param parentID    The ID of the parent element
     * @param messageType The type of the message
     * @param messageExtras    Extra params
     */
    public void onMessage(String groupID, String messageID, String senderID, String message, Object time, String picURL, String senderName, String contentType, Boolean isEncrypted, String iv, Object parentID, String messageType, Hashtable messageExtras)
    {
        // Listen to the new message from a chat
    }

    /**
     * Invoked when the attachment has been received from a custom chat.
     *
     * @param url            The URL of the group's photo
     * @param attachmentID   The attachment ID of the attachment
     * @param messageID      The ID of the message
     * @param time           The time at which the server received the message
     * @param senderID       The ID of the sender who sent the message
     * @param attachmentInfo The information about the attachment
     * @param fileName       The file name
     * @param mode           The access mode of the attachment
     * @param isEncrypted    Shows whether the message is encrypted or not
     * @param picURL         The URL of the sender's or group's photo
     * @param senderName     The name of the sender
     * @param extraInfo      Additional info about the attachment
     * @param attachmentExtras    Extra params about attachment
     */
    public void onAttachment(String url, String attachmentID, String messageID, Object time, String senderID, String attachmentInfo, String fileName, String mode, boolean isEncrypted, String picURL, String senderName, String extraInfo, Hashtable attachmentExtras)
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
     * Invoked when the user read or delivery the message or to the group in a Custom chat.
     *
     * @param infoMessage     The Text Message
     * @param senderID        The sender ID of the Message
     * @param groupID         The Group ID of the Chat
     * @param senderName      The sender name of the Message
     * @param timestamp       The timestamp of the message
     * @param messageID       The messageID of the message
     * @param infoType        Info message type
     * @param extras          Extra information as string
     * @param infoMessageExtras  Extra information
     */
    public void onInfoMessage(String infoMessage, String senderID, String groupID, String senderName, String timestamp, String messageID, Object infoType, String extras, Object infoMessageExtras)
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
     * @param memberList        IDs of members in the group.
     * @param joinedTime        The time at which the group has been created
     * @param inviterID         The ID of the inviter
     * @param groupPicUrl       The pic URL of the group
     * @param groupMessageExtras      Extra info
     */
    public void onJoin(String groupID, String senderID, String groupTitle, ArrayList memberList, String joinedTime, String inviterID, String groupPicUrl, Hashtable groupMessageExtras)
    {
        // This function  will be invoked while inviting the non exist user from list provided
    }

    /**
     * Invoked when the user is online in a group
     *
     * @param groupID  The ID of the group
     * @param senderID The user ID of the user
     * @param joinedTime The time at which the user has joined
     * @param userStatus The status of the user
     */
    public void onMemberIn(String groupID, String senderID, String joinedTime, UserStatus userStatus)
    {
        // on Member In
    }

    /**
     * Invoked when the user is close to a group
     *
     * @param groupID  The ID of the group
     * @param memberIDs The member IDs of the group
     * @param closeTime The time at which the connection has been closed
     * @param userStatus The status of the user
     */
    public void onMemberOut(String groupID, String memberIDs, String closeTime, UserStatus userStatus)
    {
        // on Member oUt
    }

    /**
     * Invoked when a new user has been invited in a group.
     *
     * @param groupID   The ID of the group to which this chat belongs to.
     * @param inviteID  The ID of the inviter.
     * @param inviteeID Invitee's ID of the sender who has been invited
     */
    public void onInvite(String groupID, String inviteID, String inviteeID)
    {
        // A new user has been invited
    }

    /**
     * Invoked when new member is added.
     *
     * @param groupID     The ID of the group to which this chat belongs to.
     * @param senderID    The ID of the sender who sent the message
     * @param membersID   IDs of members in the group
     * @param memberInfo  Information of the user
     * @param invitedID   Info related to the invited user
     * @param invitedTime Time at which the user was invited
     **/
    public void onMembersAdded(String groupID, String senderID, String membersID, ArrayList memberInfo, String invitedID, String invitedTime)
    {
        // One or more new user has been added to the conversation
    }

    /**
     * Invoked when members are removed from a group.
     *
     * @param groupID     The ID of the group to which this chat belongs to.
     * @param senderID    The ID of the sender who sent the message
     * @param membersID   IDs of members who are removed from the group
     * @param memberInfo       Info related to the removed user
     * @param removedID   The ID of the user who removed the member
     * @param removedTime Time at which the user was removed
     **/
    public void onMembersDeleted(String groupID, String senderID, String membersID, ArrayList memberInfo, String removedID, String removedTime)
    {
        // One or more user has been removed from the conversation

    }
}
