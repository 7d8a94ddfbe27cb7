/*
 * Stand-in for the chat SDK's WMSEventException (not served by any registry), written from its callers in com.zoho:
 * the PXR* requests that add a header catch it, so PEXRequest.addHeader throws it for a header without name or value.
 */
package com.zoho.wms.common.exception;

public class WMSEventException extends Exception {

    public WMSEventException(String message) {
        super(message);
    }
}
