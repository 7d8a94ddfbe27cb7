/*
 * Asks the server to end a chat on the visitor's behalf and, when the server confirms, runs the
 * local end-of-chat handling. request() posts the chat and visitor IDs, LiveChatUtil.getAnnonID(),
 * the embed name and the time zone offset to leavesupport.ls with this object as handler, and only
 * onComplete acts on the reply.
 */
package com.zoho.livechat.android.comm;

import android.content.SharedPreferences;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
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
import java.util.TimeZone;

public class PXRCloseChat implements PEXEventHandler {

    public void request(String chid,String visitorid) {
        try {
            SharedPreferences preferences = DeviceConfig.getPreferences();
            // The request is sent only while LiveChatAdapter reports CONNECTED and an annonid
            // preference exists; otherwise the call does nothing and no callback runs.
            if(LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED && preferences.contains("annonid")) {
                Hashtable param = new Hashtable();
                param.put("chid", chid);
                param.put("uname", LiveChatUtil.getAnnonID());
                param.put("visitorid", visitorid);
                // Offset from UTC in minutes at the current instant, so daylight saving is
                // included; UTC+5:30 gives 19800000 ms / 60000 = 330.
                param.put("tzoffset", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
                String uname = LiveChatUtil.getEmbedName();
                param.put("embeduname",uname);
                // avuid and cvuid are added only when conversations are enabled, and each only
                // when it is non-null.
                if(LiveChatUtil.isConversationEnabled()) {
                    if(LiveChatUtil.getAVUID() != null) {
                        param.put("avuid", LiveChatUtil.getAVUID());
                    }

                    if(LiveChatUtil.getCVUID() != null) {
                        param.put("cvuid", LiveChatUtil.getCVUID());
                    }
                }
                PEXRequest request = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/leavesupport.ls",param);
                request.setMethod("POST");
                request.addHeader("X-Pex-Agent",DeviceConfig.getUserAgentDetails());
                request.setHandler(this);
                LiveChatAdapter.process(request);
            }

        } catch(PEXException e) {
            // Errors are printed and swallowed, so the caller gets no sign that the chat was not
            // closed.
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBeforeSend(PEXEvent event) {

    }

    @Override
    public void onSuccess(PEXResponse response) {}

    @Override
    public void onFailure(PEXError error) {
    }

    @Override
    public void onProgress(PEXResponse response) {
    }

    @Override
    public void onComplete(PEXResponse response, boolean status) {
        // handleEndChatByVisitor runs only on a successful completion whose first "d" entry has an
        // objType other than error, compared ignoring case.
        if(response != null && status) {
            Hashtable values = (Hashtable) HttpDataWraper.getObject(HttpDataWraper.getString(response.get()));
            ArrayList dataTable = (ArrayList) values.get("d");
            Hashtable closeproperties = (Hashtable) dataTable.get(0);
            if(!LiveChatUtil.getString(closeproperties.get("objType")).equalsIgnoreCase("error")) {
                LDChatConfig.getPexUtil().handleEndChatByVisitor();
            }
        }
    }

    @Override
    public void onTimeOut(PEXEvent event) {

    }
}
