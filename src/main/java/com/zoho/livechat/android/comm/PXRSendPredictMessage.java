/*
 * Sends a predicted message for a chat to the sendprdctmsg.mls endpoint, using the anonymous id as
 * sender and the visitor's name as display name. When the adapter is not connected nothing is
 * sent, and the first missing prerequisite found is logged: chid, then the "annonid" preference,
 * then the "sid" preference. A completed, successful response clears the stored timer preferences
 * and broadcasts "endchattimer" on the "receivelivechat" channel.
 */
package com.zoho.livechat.android.comm;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSEventException;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.Hashtable;

public class PXRSendPredictMessage implements PEXEventHandler {

	public void process(String msg,String chid) {
		try {
			SharedPreferences sharedPrefs = DeviceConfig.getPreferences();
			if (LiveChatAdapter.getStatus()==LiveChatAdapter.Status.CONNECTED) {
				Hashtable<String, Object> border = new Hashtable<String, Object>();
				// chid must be non-null here, since Hashtable.put throws a NullPointerException on
				// a null value and that exception is not caught.
				border.put("chid",chid);
				border.put("sender",LiveChatUtil.getAnnonID());
				border.put("sid", LiveChatUtil.getSID());
				border.put("msg", msg);
				border.put("dname", LiveChatUtil.getVisitorName());
				PEXRequest pexRequest = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/sendprdctmsg.mls", border);
				pexRequest.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
				pexRequest.setMethod("POST");
				pexRequest.setHandler(this);					
				LiveChatAdapter.process(pexRequest);
			}else {
				// Only the first matching reason is logged, and when all three are present nothing
				// is logged even though nothing was sent.
				if(chid==null) {
					Log.i(DeviceConfig.getLogName(),"missing chid in send predict message");
				}else if(!sharedPrefs.contains("annonid")) {
					Log.i(DeviceConfig.getLogName(),"missing annonid in send predict message");
				}else if(!sharedPrefs.contains("sid")) {
					Log.i(DeviceConfig.getLogName(),"missing sid in send predict message");
				}

			}
		} catch (PEXException e) {
			Log.e(DeviceConfig.getLogName(), e.getMessage());
		}catch (WMSEventException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(PEXResponse pexResponse) {

	}

	@Override
	public void onProgress(PEXResponse pexResponse) {
		
	}

	@Override
	public void onFailure(PEXError pexError) {
		
	}

	@Override
	public void onComplete(PEXResponse pexResponse, boolean result) {
		// Both a non-null response and a true result are required, so a failed send leaves the
		// timer preferences in place.
		if (pexResponse != null && result) {
			// The timer preferences are removed before listeners hear that the chat timer ended.
			LiveChatUtil.removeTimerPreferences();
			Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "endchattimer");
			LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(intent);
		}
	}

	@Override
	public void onBeforeSend(PEXEvent pexEvent) {
		
	}

	@Override
	public void onTimeOut(PEXEvent pexEvent) {
		
	}

}
