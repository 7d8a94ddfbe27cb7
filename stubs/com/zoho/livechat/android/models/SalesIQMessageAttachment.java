/*
 * Stand-in for the chat SDK's SalesIQMessageAttachment (not served by any registry), written from its caller
 * JoinProActive: a file the visitor attached before the chat was joined: its local url, its content type, the image
 * dimensions (null for a file that is no image) and when it was picked.
 */
package com.zoho.livechat.android.models;

import java.util.Hashtable;

public class SalesIQMessageAttachment {

    private final String url;
    private final String content;
    private final Hashtable dim;
    private final long msgTime;

    public SalesIQMessageAttachment(String url, String content, Hashtable dim, long msgTime) {
        this.url = url;
        this.content = content;
        this.dim = dim;
        this.msgTime = msgTime;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public Hashtable getDim() {
        return dim;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
