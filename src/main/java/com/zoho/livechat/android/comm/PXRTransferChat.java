/*
 * Asks the server to transfer a visitor's chat via transferchat.ls. When that completes
 * successfully, it blocks bot transfer in the cache under the start-time key given at
 * construction. Only the visitor id is sent, and the request is skipped entirely while the adapter
 * is not connected.
 */
package com.zoho.livechat.android.comm;

import android.util.Log;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.SalesIQCache;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSEventException;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.Hashtable;

public class PXRTransferChat implements PEXEventHandler {

	private String visitorid;
	/**
	 * Never sent to the server, and used only as the key for blockBotTransfer after success.
	 */
	private String stime;

	public PXRTransferChat(String visitorid, String stime) {
		this.visitorid=visitorid;
		this.stime=stime;
	}

	public void request() {
		Hashtable<String,Object> params = new Hashtable<String, Object>();
		// The table is filled before the connection check, so a null visitorid throws from
		// Hashtable even when nothing would be sent.
		params.put("visitorid",visitorid);
		if(LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED) {
			try {
				PEXRequest pexRequest = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/transferchat.ls", params);
				pexRequest.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
				pexRequest.setMethod("POST");
				pexRequest.setHandler(this);
				LiveChatAdapter.process(pexRequest);
			} catch (PEXException e) {
				Log.e(DeviceConfig.getLogName(), e.getMessage());
			} catch (WMSEventException e) {
				Log.e(DeviceConfig.getLogName(), e.getMessage());
			}
		}
	}



	@Override
	public void onBeforeSend(PEXEvent paramPEXEvent) {

	}

	@Override
	public void onComplete(PEXResponse pexResponse, boolean success) {
		// Failures and timeouts leave the block unset.
		if(success) {
			SalesIQCache.blockBotTransfer(stime);
		}
	}

	@Override
	public void onFailure(PEXError pexError) {

	}

	@Override
	public void onProgress(PEXResponse pexResponse) {

	}

	@Override
	public void onSuccess(PEXResponse paramPEXResponse) {


	}

	@Override
	public void onTimeOut(PEXEvent paramPEXEvent) {

	}

}
