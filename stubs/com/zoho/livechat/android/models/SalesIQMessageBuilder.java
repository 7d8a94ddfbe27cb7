/*
 * Stand-in for the chat SDK's SalesIQMessageBuilder (not served by any registry), written from its caller
 * JoinProActive: new SalesIQMessageBuilder(chid, type, sender, time, server time, status), then the optional parts,
 * then createMessage().
 */
package com.zoho.livechat.android.models;

public class SalesIQMessageBuilder {

    private final SalesIQMessage message;

    public SalesIQMessageBuilder(String chid, int msgType, String sender, long msgTime, long sTime, int status) {
        message = new SalesIQMessage(chid, msgType, sender, msgTime, sTime, status);
    }

    public SalesIQMessageBuilder setDname(String dname) {
        message.dname = dname;
        return this;
    }

    public SalesIQMessageBuilder setMsgid(String msgid) {
        message.msgid = msgid;
        return this;
    }

    public SalesIQMessageBuilder setText(String text) {
        message.text = text;
        return this;
    }

    public SalesIQMessageBuilder setAttachment(SalesIQMessageAttachment attachment) {
        message.attachment = attachment;
        return this;
    }

    public SalesIQMessage createMessage() {
        return message;
    }
}
