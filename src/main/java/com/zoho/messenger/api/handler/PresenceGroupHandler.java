package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

public class PresenceGroupHandler implements ChatInterface
{

    @Override
    public void onMessage(String message_id, String group_id, String sender_id, String message, Object tstamp, String grppicurl, String sender_name, String ip_address, Boolean isMention, String unique_id, Object parent_id, String data1, Hashtable messageExtras)
    {
        // Listen to the new message from a chat

    }

    @Override
    public void onAttachment(String url, String attachment_id, String message_id, Object tstamp, String sender_id, String options_jo, String filename, String pathtype, boolean isGroup, String grppicurl, String group_name, String sender_name, Hashtable messageExtras)
    {
        // Listen to the new attachment from a chat

    }

    @Override
    public void onIdle(String group_id, String userKey)
    {
        // This is also invoked for group, userKey parameter has the value to identify
        // if typing is for normal group or an incognito group


    }

    @Override
    public void onTyping(String group_id, String userKey)
    {
        // This is also invoked for group, hence user key 'flag' is used for that

    }

    @Override
    public void onTextEntered(String group_id, String userKey)
    {
        // Any draft message has been entered
    }


    @Override
    public void onRemove(String group_id, String msg_id, String msg_ref_id)
    {
        // A message has been removed

    }

    @Override
    public void onInfoMessage(String group_id, String message_id, String message_text, String poster_id, String info_type, String time_stamp, Object extra_params, String receiver_list, Object info)
    {
        //To handle Info Messages like read message

    }

    @Override
    public void onTitleChange(String grp_id, String updated_name, String grp_admin_id, String updated_picture)
    {
        // Group title has been changed

    }

    @Override
    public void onJoin(String group_id, String sender_id, String group_status, ArrayList group_details, String sender_list, String first_message_id, String group_picture, Hashtable messageExtras)
    {
        // This function  will be invoked while inviting the non exist user from list provided

    }

    @Override
    public void onMemberIn(String group_id, String memberID, String invitee_list, UserStatus status)
    {
        // on Member In

    }

    @Override
    public void onMemberOut(String group_id, String memberID, String memberlist, UserStatus status)
    {
        // on Member oUt

    }

    @Override
    public void onInvite(String group_id, String invite_id, String invitee_list)
    {
        // A new user has been invited

    }

    @Override
    public void onMembersAdded(String group_id, String sender_id, String invited_list, ArrayList group_details, String group_invite_id, String group_join_time)
    {
        // One or more new user has been added to the conversation

    }

    @Override
    public void onMembersDeleted(String group_id, String sender_id, String delete_list, ArrayList group_details, String group_remove_id, String group_delete_time)
    {
        // One or more user has been removed from the conversation

    }
}
