/*
 * Rejoins a visitor to chat and, once the server answers, restores each returned chat and fetches
 * its transcript. request stores the visitor id in a field and sends it only when an "annonid"
 * preference exists and the adapter is connected. onComplete reads that field when it parses the
 * reply, so the field must stay unchanged until the response arrives. Any error item in the reply
 * disconnects the adapter, unless the UI is live.
 */
package com.zoho.livechat.android.comm;

import android.content.SharedPreferences;
import android.util.Log;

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

public class PXRReJoinVisitor implements PEXEventHandler {

	/**
	 * Written by request and read in onComplete, so a second request on the same instance replaces
	 * the id that an earlier pending response will use.
	 */
	String visitorid;

	public void request(String visitorid) {
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		this.visitorid=visitorid;
		try {
			SharedPreferences sharedPrefs = DeviceConfig.getPreferences();
			// With no stored "annonid" preference the method returns without sending anything.
			if (sharedPrefs.contains("annonid")) {
				request.put("visitorid", visitorid);
				if (LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED) {
					PEXRequest pexRequest = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/rejoinvisitor.wms", request);
					pexRequest.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
					pexRequest.setMethod("POST");
					pexRequest.setHandler(this);
					LiveChatAdapter.process(pexRequest);
				}
			}
		} catch (PEXException e) {
			Log.e(DeviceConfig.getLogName(), e.getMessage());
		}catch (Exception e) {
			Log.e(DeviceConfig.getLogName(), e.getMessage());
		}
	}

	@Override
	public void onBeforeSend(PEXEvent paramPEXEvent) {

	}

	@Override
	public void onComplete(PEXResponse paramPEXResponse, boolean success) {
		// Only a successful, non-null response is parsed, and failures get no handling here.
		if (success) {
			if (paramPEXResponse != null) {
				try {
					// The reply is decoded from bytes to a string and then to a table whose "d"
					// entry must hold a list of item tables, each carrying an "objType".
					byte[] dataBytes = paramPEXResponse.get();
					String dataString = HttpDataWraper.getString(dataBytes);
					Hashtable<String,Object> responseTable = (Hashtable<String, Object>) HttpDataWraper.getObject(dataString);
					@SuppressWarnings("unchecked")
					ArrayList<Hashtable<String,Object>> dataArray = (ArrayList<Hashtable<String, Object>>) responseTable.get("d");
					for(Hashtable<String,Object> data : dataArray) {
						String type = (String) data.get("objType");
						boolean isError = false;
						// An "error" item is an error as it stands, and an "object" item is one
						// only if its "objString" table has an "ERROR" key. Items of any other
						// type are skipped.
						if(type.equalsIgnoreCase("error")) {
							isError = true;
						}else if(type.equalsIgnoreCase("object")) {
							Hashtable<String,Object> chatObject = (Hashtable<String, Object>) data.get("objString");
							if(chatObject.containsKey("ERROR")) {
								isError = true;
							}else {
								LDChatConfig.getPexUtil().handleRejoinChat(chatObject);
								String chatid = LiveChatUtil.getString(chatObject.get("chid"));
								// The transcript fetch gets the last message time stored for that
								// chat id along with the rejoined visitor id.
								new PXRGetVisitorTranscript(chatid,visitorid,LiveChatUtil.getZLDT(),LiveChatUtil.getLastMessageTime(chatid)).request();
							}
						}
						if(isError) {
							// The check runs once for each error item, and while the UI is live
							// the connection is kept.
							if(!DeviceConfig.getUILive()) {
								LiveChatAdapter.disconnect();
							}
						}
					}
				} catch (Exception e) {
					// A missing "d" entry, a wrong cast or a null objType stops the loop, and the
					// items after it are not processed.
					e.printStackTrace();
				} 
			}
		}
	}

	@Override
	public void onFailure(PEXError paramPEXError) {

	}

	@Override
	public void onProgress(PEXResponse paramPEXResponse) {

	}

	@Override
	public void onSuccess(PEXResponse paramPEXResponse) {

	}

	@Override
	public void onTimeOut(PEXEvent paramPEXEvent) {

	}


}
