/*
 * Stand-in for the chat SDK's PEXException (not served by any registry), written from its callers in com.zoho: thrown
 * while a request is built or handed over (an unknown method, no handler).
 */
package com.zoho.wms.common.pex;

public class PEXException extends Exception {

    public PEXException(String message) {
        super(message);
    }
}
