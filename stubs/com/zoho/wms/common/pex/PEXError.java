/*
 * Stand-in for the chat SDK's PEXError (not served by any registry), written from its callers in com.zoho: what
 * onFailure receives, the server's status code and its message.
 */
package com.zoho.wms.common.pex;

public class PEXError {

    private final int code;
    private final String message;

    public PEXError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
