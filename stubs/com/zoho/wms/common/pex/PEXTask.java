/*
 * Stand-in for the chat SDK's PEXTask (not served by any registry), written from its caller WMSPEXTask: one messenger
 * operation (its type and the request's fields), sent by WMSPEXAdapter on the caller's thread, or on a thread of its
 * own when doAsyncRequest is set.
 */
package com.zoho.wms.common.pex;

import java.util.Hashtable;

public class PEXTask extends PEXEvent {

    private final PEXTaskTypes type;
    private final Hashtable meta;
    private final boolean async;

    public PEXTask(PEXTaskTypes type, Hashtable meta) {
        this(type, meta, false);
    }

    public PEXTask(PEXTaskTypes type, Hashtable meta, boolean doAsyncRequest) {
        this.type = type;
        this.meta = meta;
        this.async = doAsyncRequest;
    }

    public PEXTaskTypes getType() {
        return type;
    }

    public Hashtable getMeta() {
        return meta;
    }

    public boolean isAsync() {
        return async;
    }
}
