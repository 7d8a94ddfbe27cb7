/*
 * Stand-in for the chat SDK's PXRGetVisitorTranscript (not served by any registry), written from its caller
 * PXRReJoinVisitor: after a rejoin it asks the server (<screen>/getvisitortranscript.ls) for the chat's messages newer
 * than the last one stored, writes each into the chat store as sent, and asks the chat screen to refresh.
 */
package com.zoho.livechat.android.comm;

import android.content.ContentResolver;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.models.SalesIQMessageBuilder;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.provider.ZohoLDContract;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;

public class PXRGetVisitorTranscript implements PEXEventHandler {

    private final String chid;
    private final String visitorid;
    private final String uvid;
    private final long fromTime;

    public PXRGetVisitorTranscript(String chid, String visitorid, String uvid, long fromTime) {
        this.chid = chid;
        this.visitorid = visitorid;
        this.uvid = uvid;
        this.fromTime = fromTime;
    }

    public void request() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("chid", chid);
        params.put("visitorid", visitorid);
        params.put("uvid", uvid);
        params.put("fromtime", String.valueOf(fromTime));
        try {
            PEXRequest request = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName() + "/getvisitortranscript.ls", params);
            request.setMethod("POST");
            request.setHandler(this);
            LiveChatAdapter.process(request);
        } catch (PEXException e) {
            Log.e(DeviceConfig.getLogName(), e.getMessage());
        }
    }

    @Override
    public void onComplete(PEXResponse response, boolean success) {
        if (!success || response == null) {
            return;
        }
        Hashtable answer = (Hashtable) HttpDataWraper.getObject(HttpDataWraper.getString(response.get()));
        Hashtable data = (Hashtable) ((Hashtable) ((ArrayList) answer.get("d")).get(0)).get("objString");
        ContentResolver resolver = ZohoLiveChat.getApplicationManager().getApplication().getContentResolver();
        for (Object item : (ArrayList) data.get("messages")) {
            Hashtable message = (Hashtable) item;
            long time = LiveChatUtil.getLong(message.get("time"));
            CursorUtility.INSTANCE.syncMessage(resolver, new SalesIQMessageBuilder(chid, 1, LiveChatUtil.getString(message.get("sender")), time,
                    time, ZohoLDContract.MSGSTATUS.SENT.value()).setDname(LiveChatUtil.getString(message.get("dname")))
                    .setMsgid(LiveChatUtil.getString(message.get("msgid"))).setText(LiveChatUtil.getString(message.get("msg"))).createMessage());
        }
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        intent.putExtra("chid", chid);
        LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onBeforeSend(PEXEvent event) {
    }

    @Override
    public void onSuccess(PEXResponse response) {
    }

    @Override
    public void onFailure(PEXError error) {
    }

    @Override
    public void onProgress(PEXResponse response) {
    }

    @Override
    public void onTimeOut(PEXEvent event) {
    }
}
