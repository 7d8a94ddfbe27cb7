/*
 * Stand-in for the chat SDK's LDChatConfig (not served by any registry), written from its callers in com.zoho: the
 * file a visitor attached before the chat was joined (JoinProActive sends it once joined), and getPexUtil(), which
 * handles the server's answers: the library properties (PXRGetEmbedProps), a rejoined chat (PXRReJoinVisitor) and a
 * chat the visitor ended (PXRCloseChat).
 */
package com.zoho.livechat.android.config;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.models.SalesIQMessageAttachment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Hashtable;

public class LDChatConfig {

    private static SalesIQMessageAttachment fileMetaData;
    private static final PexUtil PEX_UTIL = new PexUtil();

    public static SalesIQMessageAttachment getFileMetaData() {
        return fileMetaData;
    }

    public static void setFileMetaData(SalesIQMessageAttachment attachment) {
        fileMetaData = attachment;
    }

    public static PexUtil getPexUtil() {
        return PEX_UTIL;
    }

    public static class PexUtil {

        private Hashtable properties = new Hashtable();

        /** Keeps the properties the server gave for this library (read through getProperty). */
        public synchronized void handleLibraryProperties(Hashtable properties) {
            this.properties = properties;
        }

        public synchronized Object getProperty(String key) {
            return properties.get(key);
        }

        /** A chat the server still holds for this visitor becomes the chat in progress. */
        public void handleRejoinChat(Hashtable chat) {
            String chid = LiveChatUtil.getString(chat.get("chid"));
            LiveChatUtil.setOngoingChat(new SalesIQChat(chid, LiveChatUtil.getString(chat.get("question"))));
            broadcast("refreshchat", chid);
        }

        /** The visitor left the chat in progress: there is none any more. */
        public void handleEndChatByVisitor() {
            SalesIQChat chat = LiveChatUtil.getOngoingChat();
            LiveChatUtil.setOngoingChat(null);
            broadcast("endchat", chat == null ? null : chat.getChid());
        }

        private void broadcast(String message, String chid) {
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", message);
            intent.putExtra("chid", chid);
            LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(intent);
        }
    }
}
