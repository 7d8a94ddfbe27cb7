/*
 * Stand-in for the chat SDK's WMSCommunicationException (not served by any registry), written from its callers in
 * com.zoho: the messenger APIs declare it; WMSPEXAdapter throws it when no session is connected or the server can't be
 * reached.
 */
package com.zoho.wms.common.exception;

public class WMSCommunicationException extends Exception {

    public WMSCommunicationException(String message) {
        super(message);
    }

    public WMSCommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
