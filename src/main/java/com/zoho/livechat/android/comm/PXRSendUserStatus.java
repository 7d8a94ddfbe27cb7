/*
 * When the adapter is connected, POSTs a fixed status value for a chat to the sendstatus.mls
 * endpoint, along with the anonymous id as user id, the session id and the visitor's name. When it
 * is not connected the call does nothing. Every handler callback is empty, so the server's reply
 * and any failure go unobserved.
 */
package com.zoho.livechat.android.comm;

import android.util.Log;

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

public class PXRSendUserStatus implements PEXEventHandler {

	public void process(String chid) {
		try {
			if (LiveChatAdapter.getStatus()==LiveChatAdapter.Status.CONNECTED) {
				Hashtable<String, Object> border = new Hashtable<String, Object>();
				// A null chid throws a NullPointerException from Hashtable, which escapes both
				// catch clauses.
				border.put("chid",chid);
				border.put("userid",LiveChatUtil.getAnnonID());
				border.put("sid", LiveChatUtil.getSID());
				// The status is hard-coded, and callers cannot pass another value.
				border.put("status", "105");
				border.put("dname", LiveChatUtil.getVisitorName());
				PEXRequest pexRequest = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/sendstatus.mls", border);
				pexRequest.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
				pexRequest.setMethod("POST");
				pexRequest.setHandler(this);					
				LiveChatAdapter.process(pexRequest);
			}
		} catch (PEXException e) {
			Log.e(DeviceConfig.getLogName(), e.getMessage());
		}catch (WMSEventException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBeforeSend(PEXEvent event) {
		
	}

	@Override
	public void onComplete(PEXResponse pexResponse, boolean result) {
		
	}

	@Override
	public void onFailure(PEXError error) {
		
	}

	@Override
	public void onProgress(PEXResponse response) {
		
	}

	@Override
	public void onSuccess(PEXResponse response) {
		
	}

	@Override
	public void onTimeOut(PEXEvent event) {
		
	}

}
