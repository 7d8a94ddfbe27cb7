/*
 * Stand-in for the chat SDK's PEXEventHandler (not served by any registry), written from its callers in com.zoho (the
 * PXR* requests and JoinProActive implement it): the callbacks of one request, in the order the adapters call them:
 * onBeforeSend, then onSuccess or onFailure (or onTimeOut), then onComplete.
 */
package com.zoho.wms.common.pex;

public interface PEXEventHandler {

    void onBeforeSend(PEXEvent event);

    void onSuccess(PEXResponse response);

    void onFailure(PEXError error);

    void onProgress(PEXResponse response);

    void onComplete(PEXResponse response, boolean success);

    void onTimeOut(PEXEvent event);
}
