/*
 * Stand-in for the chat SDK's ZohoLDContract (not served by any registry), written from its callers in com.zoho
 * (JoinProActive, PXRSendChatMessage): the addresses of the chat store's two tables (ZohoLDProvider), and the states
 * a sent message goes through (its STATUS column).
 */
package com.zoho.livechat.android.provider;

import android.net.Uri;

public class ZohoLDContract {

    public static final String AUTHORITY = "com.zoho.livechat.android.provider";

    public static class ChatConversation {
        public static final Uri contenturi = Uri.parse("content://" + AUTHORITY + "/conversation");
    }

    public static class ChatMessage {
        public static final Uri contenturi = Uri.parse("content://" + AUTHORITY + "/message");
    }

    public enum MSGSTATUS {
        SENDING(1), ONPROGRESS(2), SENT(3), FAILURE(4);

        private final int value;

        MSGSTATUS(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
