/*
 * Holds one chat message as six plain strings, filled by the six-argument constructor in column
 * order or by the empty constructor plus setters. No field is parsed, so the time in msgdt and the
 * type, direction and status values stay exactly as stored text.
 */
package app.data;

/**
 * One row of tblmsg: a chat message with its time, direction, status and sender.
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class MessageRecord {

    private String msg;
    private String msgdt;
    private String msgtype;
    private String msgtypeto;
    private String msgstatus;
    private String sender;

    public MessageRecord() {
    }

    /**
     * Values are assigned by position and all six are Strings, so a swapped argument compiles and
     * lands in the wrong field.
     */
    public MessageRecord(String msg, String msgdt, String msgtype, String msgtypeto, String msgstatus, String sender) {
        this.msg = msg;
        this.msgdt = msgdt;
        this.msgtype = msgtype;
        this.msgtypeto = msgtypeto;
        this.msgstatus = msgstatus;
        this.sender = sender;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgdt() {
        return msgdt;
    }

    public void setMsgdt(String msgdt) {
        this.msgdt = msgdt;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtypeto() {
        return msgtypeto;
    }

    public void setMsgtypeto(String msgtypeto) {
        this.msgtypeto = msgtypeto;
    }

    public String getMsgstatus() {
        return msgstatus;
    }

    public void setMsgstatus(String msgstatus) {
        this.msgstatus = msgstatus;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * This and the four getters below each read the same field as a plain getter above (msg,
     * msgdt, msgtype, msgtypeto, msgstatus); a setter change shows under both names.
     */
    public String getMessage() {
        return msg;
    }

    public String getTime() {
        return msgdt;
    }

    public String getType() {
        return msgtype;
    }

    public String getTypeTo() {
        return msgtypeto;
    }

    public String getStatus() {
        return msgstatus;
    }
}
