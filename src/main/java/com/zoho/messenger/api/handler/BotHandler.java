package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Handler class for handling callbacks from bot chat.
 * <p>This class is designed for the sole purpose of inheritance.</p>
 * <p>Every method in this class has an empty implementation and a child class can override only those methods which are of interest.</p>
 *
 */
public class BotHandler implements ChatInterface
{

    @Override
    public void onMessage(String message_id, String group_id, String sender_id, String message, Object tstamp, String grppicurl, String sender_name, String ip_address, Boolean isMention, String unique_id, Object parent_id, String data1, Hashtable messageExtras)
    {
        // Listen to the new message from a chat

    }

    @Override
    public void onAttachment(String url, String attachment_id, String message_id, Object tstamp, String sender_id, String options_jo, String filename, String pathtype, boolean isGroup, String grppicurl, String group_name, String member_count, Hashtable messageExtras)
    {
        // Listen to the new attachment from a chat

    }

    @Override
    public void onIdle(String group_id, String sender_id)
    {
        // This is also invoked for group, sender_id parameter has the value to identify
        // if typing is for normal group or an incognito group


    }

    @Override
    public void onTyping(String group_id, String flag)
    {
        // This is also invoked for group, hence user key 'flag' is used for that

    }

    @Override
    public void onTextEntered(String group_id, String sender_id)
    {
        // Any draft message has been entered
    }


    @Override
    public void onRemove(String group_id, String sender_id, String message_id)
    {
        // A message has been removed

    }

    @Override
    public void onInfoMessage(String message, String timestamp, String group_id, String sender_id, String infotype, String receiver_list, Object params, String handle, Object options)
    {
        //To handle Info Messages like read message

    }

    @Override
    public void onTitleChange(String grpnm, String grp_id, String sender_id, String picurl)
    {
        // Group title has been changed

    }

    @Override
    public void onJoin(String group_id, String user_id, String group_status, ArrayList group_details, String from, String options_do, String group_extra_details, Hashtable messageExtras)
    {
        // This function  will be invoked while inviting the non exist user from list provided

    }

    @Override
    public void onMemberIn(String reason, String invite_id, String invitee_list, UserStatus status)
    {
        // on Member In

    }

    @Override
    public void onMemberOut(String group_id, String reason, String memberlist, UserStatus status)
    {
        // on Member oUt

    }

    @Override
    public void onInvite(String group_id, String invite_id, String invitee_list)
    {
        // A new user has been invited

    }

    @Override
    public void onMembersAdded(String msg, String userlist, String gname, ArrayList grouplist, String group_id, String group_picurl)
    {
        // One or more new user has been added to the conversation

    }

    @Override
    public void onMembersDeleted(String msg, String userlist, String gname, ArrayList grouplist, String group_id, String group_picurl)
    {
        // One or more user has been removed from the conversation

    }
}
