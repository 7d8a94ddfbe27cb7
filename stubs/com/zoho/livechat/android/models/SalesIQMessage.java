/*
 * Stand-in for the chat SDK's SalesIQMessage (not served by any registry), written from its callers in com.zoho
 * (PXRSendChatMessage, JoinProActive): one chat message as SalesIQMessageBuilder makes it.
 */
package com.zoho.livechat.android.models;

public class SalesIQMessage {

    final String chid;
    final int msgType;
    final String sender;
    final long msgTime;
    final long sTime;
    final int status;
    String dname;
    String msgid;
    String text;
    SalesIQMessageAttachment attachment;

    SalesIQMessage(String chid, int msgType, String sender, long msgTime, long sTime, int status) {
        this.chid = chid;
        this.msgType = msgType;
        this.sender = sender;
        this.msgTime = msgTime;
        this.sTime = sTime;
        this.status = status;
    }

    public String getChid() {
        return chid;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSender() {
        return sender;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public long getSTime() {
        return sTime;
    }

    public int getStatus() {
        return status;
    }

    public String getDname() {
        return dname;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getText() {
        return text;
    }

    public SalesIQMessageAttachment getAttachment() {
        return attachment;
    }
}
