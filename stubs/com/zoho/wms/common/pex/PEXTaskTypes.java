/*
 * Stand-in for the chat SDK's PEXTaskTypes (not served by any registry), written from its callers in com.zoho:
 * WMSPEXTask builds a PEXTask of one of these; each is one chat operation of BaseChatAPI, and names the server path
 * that carries it.
 */
package com.zoho.wms.common.pex;

public enum PEXTaskTypes {
    CHAT_CREATE("create"),
    CHAT_CREATEGROUP("creategroup"),
    CHAT_JOIN("join"),
    CHAT_JOINATTACH("joinattach"),
    CHAT_QUIT("quit"),
    CHAT_ADDMEMBER("addmember"),
    CHAT_DELETEMEMBER("deletemember"),
    CHAT_MESSAGE("message"),
    CHAT_INFOMESSAGE("infomessage");

    private final String path;

    PEXTaskTypes(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
