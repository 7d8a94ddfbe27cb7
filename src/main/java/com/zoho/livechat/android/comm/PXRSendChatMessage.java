/*
 * Sends one chat message to the screen's sendmessage.mls endpoint and mirrors its delivery state
 * into the local chat message table. Callers build an instance with the chat id, visitor id and
 * message, may call setMeta, and then call process. After that, onBeforeSend marks the row
 * ONPROGRESS and onComplete marks it SENT or FAILURE, while onFailure and onTimeOut also mark it
 * FAILURE. Each status change goes through handleStatus, which updates the row and broadcasts a
 * refresh for this chat.
 */
package com.zoho.livechat.android.comm;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.models.SalesIQMessage;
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

import java.util.Hashtable;

public class PXRSendChatMessage implements PEXEventHandler {

	private String chid;
	private String visitorid;
	private SalesIQMessage message;
	/**
	 * Serialized to a single "meta" string field, and it is included only when setMeta was called
	 * before process.
	 */
	private Hashtable meta;

	public PXRSendChatMessage(String chid, String visitorid, SalesIQMessage message) {
		this.chid = chid;
		this.visitorid=visitorid;
		this.message = message;
	}

	/**
	 * Sets the STATUS column on every row whose MSGID matches, then sends a local
	 * "receivelivechat" broadcast asking the chat view to refresh and scroll to the end. The
	 * broadcast is sent even when no row matched.
	 */
	private void handleStatus(String msgid, ZohoLDContract.MSGSTATUS status) {
		ContentResolver resolver = ZohoLiveChat.getApplicationManager().getApplication().getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put("STATUS", status.value());
		resolver.update(ZohoLDContract.ChatMessage.contenturi, contentValues, "MSGID=?",new String[] { msgid });
		Intent intent = new Intent("receivelivechat");
		intent.putExtra("message", "refreshchat");
		intent.putExtra("movetolast", "true");
		intent.putExtra("chid", this.chid);
		LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(intent);
	}

	public void process() {
		// There are three outcomes: connected sends the message, disconnected marks it FAILURE at
		// once, and any other status leaves the row's status untouched.
		if (LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED) {
			Hashtable<String, Object> request = new Hashtable<String, Object>();
			// chid must be non-null, because Hashtable rejects null values.
			request.put("chid", this.chid);
			request.put("sender", this.message.getSender());
			request.put("sid", LiveChatUtil.getSID());
			request.put("msg", this.message.getText());
			request.put("msgid", this.message.getMsgid());
			request.put("dname", this.message.getDname());
			request.put("isbotchat","true");
			// A null or empty visitor id leaves the field out entirely.
			if(!TextUtils.isEmpty(this.visitorid)) {
				request.put("visitorid",this.visitorid);
			}
			if(meta != null) {
				request.put("meta",HttpDataWraper.getString(meta));
			}
			try {
				PEXRequest pexRequest = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName()+"/sendmessage.mls", request);
				pexRequest.setMethod("POST");
				pexRequest.setHandler(this);
				LiveChatAdapter.process(pexRequest);
			} catch (PEXException e) {
				Log.e(DeviceConfig.getLogName(), e.getMessage());
			}
		} else if (LiveChatAdapter.getStatus() == LiveChatAdapter.Status.DISCONNECTED) {
			handleStatus(this.message.getMsgid(), ZohoLDContract.MSGSTATUS.FAILURE);
		}
	}

	@Override
	public void onBeforeSend(PEXEvent paramPEXEvent) {
		handleStatus(message.getMsgid(), ZohoLDContract.MSGSTATUS.ONPROGRESS);
	}

	@Override
	public void onComplete(PEXResponse pexresponse, boolean result) {
		// A failed exchange can pass through both this method and onFailure or onTimeOut, which
		// only writes the same FAILURE value again.
		handleStatus(message.getMsgid(), result ? ZohoLDContract.MSGSTATUS.SENT : ZohoLDContract.MSGSTATUS.FAILURE);
	}

	@Override
	public void onFailure(PEXError paramPEXError) {
		handleStatus(message.getMsgid(), ZohoLDContract.MSGSTATUS.FAILURE);
	}

	@Override
	public void onProgress(PEXResponse paramPEXResponse) {

	}

	@Override
	public void onSuccess(PEXResponse paramPEXResponse) {

	}

	@Override
	public void onTimeOut(PEXEvent paramPEXEvent) {
		handleStatus(message.getMsgid(), ZohoLDContract.MSGSTATUS.FAILURE);
	}

	/**
	 * Stores the table reference, so changes made to it before process runs still reach the
	 * request.
	 */
	public void setMeta(Hashtable meta) {
		this.meta = meta;
	}
}
