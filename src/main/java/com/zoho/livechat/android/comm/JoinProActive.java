/*
 * Sends a visitor's chat question to the server to join a proactive chat, then brings the local
 * conversation up to date. request() builds the POST parameters and hands the request to
 * LiveChatAdapter with this object as handler, and only onComplete acts on the reply. A non-error
 * reply stores the returned IDs and status 5 on the conversation row, then sends any attachment
 * held in LDChatConfig. A refreshchat broadcast follows every successful completion, whatever the
 * reply held.
 */
package com.zoho.livechat.android.comm;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.models.SalesIQMessage;
import com.zoho.livechat.android.models.SalesIQMessageAttachment;
import com.zoho.livechat.android.models.SalesIQMessageBuilder;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.provider.ZohoLDContract;
import com.zoho.livechat.android.utils.FileUploader;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSEventException;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;

public class JoinProActive implements PEXEventHandler {
    /**
     * Chat ID that selects the conversation row and the attachment message; the request parameters
     * and the broadcast take the ID from chat instead.
     */
    private String chid;
    private SalesIQChat chat;
    public JoinProActive(String chid, SalesIQChat chat) {
        this.chat = chat;
        this.chid = chid;
    }

    /**
     * Failures while building or queuing the request are only logged and not rethrown, so callers
     * learn nothing of them.
     */
    public void request() {
        try {
            Hashtable param = new Hashtable();
            param.put("chid", chat.getChid());
            param.put("uvid", LiveChatUtil.getZLDT());
            param.put("msg", chat.getQuestion());
            param.put("vwmsid", LiveChatUtil.getAnnonID());
            param.put("sid", LiveChatUtil.getSID());
            if(LiveChatUtil.isConversationEnabled()) {
                if(LiveChatUtil.getAVUID() != null) {
                    param.put("avuid", LiveChatUtil.getAVUID());
                }

                if(LiveChatUtil.getCVUID() != null) {
                    param.put("cvuid", LiveChatUtil.getCVUID());
                }
            }
            PEXRequest request = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/joinproactive.mls",param);
            request.setMethod("POST");
            request.addHeader("X-Pex-Agent",DeviceConfig.getUserAgentDetails());
            request.setHandler(this);
            LiveChatAdapter.process(request);
        } catch(PEXException e) {
            Log.e(DeviceConfig.getLogName(), e.getMessage());
        } catch(WMSEventException e) {
            Log.e(DeviceConfig.getLogName(), e.getMessage());
        }
    }

    @Override
    public void onBeforeSend(PEXEvent event) {

    }

    @Override
    public void onSuccess(PEXResponse pexResponse) {}

    @Override
    public void onFailure(PEXError pexError) {
    }

    @Override
    public void onProgress(PEXResponse pexResponse) {

    }

    @Override
    public void onComplete(PEXResponse pexResponse, boolean status) {
        // Nothing happens unless the request succeeded with a response; a failed or empty result
        // neither updates the database nor broadcasts.
        if(status && pexResponse != null)
        {
            Hashtable response = (Hashtable) HttpDataWraper.getObject(HttpDataWraper.getString(pexResponse.get()));
            try
            {
                ContentResolver contentResolver = ZohoLiveChat.getApplicationManager().getApplication().getContentResolver();
                // The reply holds a list under "d" whose first entry carries objType and, on
                // success, an objString map with VISITID and CUID.
                Hashtable joinproactive = (Hashtable) ((ArrayList) response.get("d")).get(0);
                if(!LiveChatUtil.getString(joinproactive.get("objType")).equalsIgnoreCase("error")) {
                    Hashtable data = (Hashtable) joinproactive.get("objString");
                    String visitorID = LiveChatUtil.getString(data.get("VISITID"));
                    String cuID = LiveChatUtil.getString(data.get("CUID"));
                    // CUID goes into the VISITORID column and VISITID into VISITID; the row is
                    // matched by CHATID equal to chid.
                    ContentValues joinCV = new ContentValues();
                    joinCV.put("VISITORID", cuID);
                    joinCV.put("VISITID", visitorID);
                    joinCV.put("STATUS", 5);
                    contentResolver.update(ZohoLDContract.ChatConversation.contenturi, joinCV, "CHATID=?", new String[]{chid});
                    // Attachment metadata held in LDChatConfig is sent only after a non-error
                    // reply.
                    SalesIQMessageAttachment attachment = LDChatConfig.getFileMetaData();
                    if(attachment != null) {
                        // 3: image, 7: audio, 4: other file
                        int msgType = attachment.getDim() != null ? 3 : (attachment.getContent().contains("audio") ? 7 : 4);
                        // For example, an attachment with no dimensions whose content contains
                        // "audio" gets type 7. Its message time serves as both timestamps and, as
                        // text, the message ID, and the message starts in the SENDING state.
                        SalesIQMessage message = new SalesIQMessageBuilder(chid, msgType, LiveChatUtil.getAnnonID(),
                                attachment.getMsgTime(), attachment.getMsgTime(), ZohoLDContract.MSGSTATUS.SENDING.value()).setDname(LiveChatUtil.getVisitorName()).setMsgid(attachment.getMsgTime()+"").setAttachment(attachment).createMessage();
                        // The message row is written before the upload starts, and the metadata is
                        // cleared afterward so a later join does not send the same file again.
                        CursorUtility.INSTANCE.syncMessage(contentResolver, message);
                        FileUploader.getInstance().uploadFile(attachment.getUrl(), message, false);
                        LDChatConfig.setFileMetaData(null);
                    }
                }
            }
            catch(Exception e) {e.printStackTrace();}

            // This is sent even when the reply was an error or processing threw, so
            // receivelivechat listeners are always told to refresh this chat.
            Intent liveChatIntent = new Intent("receivelivechat");
            liveChatIntent.putExtra("message", "refreshchat");
            liveChatIntent.putExtra("chid", chat.getChid());
            LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(liveChatIntent);
        }
    }

    @Override
    public void onTimeOut(PEXEvent pexEvent) {

    }
}
