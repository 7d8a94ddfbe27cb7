/*
 * Reports a visitor as missed by POSTing the visitor id, this device's anonymous id, the embed
 * name and a small serialized debug table to the screen's missedvisitor.mls endpoint. The request
 * is sent only while the adapter is connected and the id is non-null; otherwise the call does
 * nothing and nothing is queued. All handler callbacks are empty, so the server's answer is never
 * read.
 */
package com.zoho.livechat.android.comm;

import android.util.Log;

import com.zoho.livechat.android.config.DeviceConfig;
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

import java.util.Hashtable;

public class PXRMissedVisitor implements PEXEventHandler {
	
	
	public void request(String chId) {
		try {
			// The null check matters beyond the request itself, because a Hashtable rejects null
			// values and a null chId would throw a NullPointerException at the put below, which
			// neither catch clause handles.
			if(LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED && chId!=null) {
				Hashtable<String, Object> request = new Hashtable<String, Object>();
				request.put("vwmsid", LiveChatUtil.getAnnonID());
				request.put("visitorid", chId);
				request.put("mode", "visitor");
				Hashtable<String, Object> debugInfo = new Hashtable<String, Object>();
				debugInfo.put("Missed By", "ONHAS");
				// The debug table goes through HttpDataWraper.getString, so it travels as one
				// string field rather than as a nested table.
				request.put("debuginfo",HttpDataWraper.getString(debugInfo));
				request.put("actiontype", "1");
				request.put("embeduname", LiveChatUtil.getEmbedName());
				PEXRequest pexRequest = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/missedvisitor.mls", request);
				pexRequest.setMethod("POST");
				pexRequest.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
				// Registering this instance routes the PEX callbacks here, and they all ignore the
				// outcome.
				pexRequest.setHandler(this);
				LiveChatAdapter.process(pexRequest);
			}
		}catch (PEXException e) {
			Log.e(DeviceConfig.getLogName(), e.getMessage());
		} catch (WMSEventException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onSuccess(PEXResponse response) {
		
	}
	@Override
	public void onProgress(PEXResponse response) {
		
	}
	@Override
	public void onFailure(PEXError error) {
		
	}
	@Override
	public void onComplete(PEXResponse response, boolean success) {
		
	}
	@Override
	public void onBeforeSend(PEXEvent event) {
		
	}
	@Override
	public void onTimeOut(PEXEvent event) {
		
	}
	
	
	
}
