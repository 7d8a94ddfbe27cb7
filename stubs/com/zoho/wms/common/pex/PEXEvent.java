/*
 * Stand-in for the chat SDK's PEXEvent (not served by any registry), written from its callers in com.zoho: the common
 * base of a live-chat PEXRequest and a messenger PEXTask, carrying the handler that hears how it went.
 */
package com.zoho.wms.common.pex;

public abstract class PEXEvent {

    private PEXEventHandler handler;

    public void setHandler(PEXEventHandler handler) {
        this.handler = handler;
    }

    public PEXEventHandler getHandler() {
        return handler;
    }
}
