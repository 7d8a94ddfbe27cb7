/*
 * Gson model of one entry in the token list reply. Its four string fields are filled from the JSON
 * keys msg, status, TokenMsg and TokenStatus and are read through plain getters; a key missing
 * from the reply leaves its field null.
 */
package com.mitanor.rc_syndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenStatusItem {

    /**
     * The JSON key "msg" is stored in a field named message, so it is read through getMessage
     * rather than a getter named after the key.
     */
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("TokenMsg")
    @Expose
    private String tokenMsg;
    @SerializedName("TokenStatus")
    @Expose
    private String tokenStatus;

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @return
     *     The tokenMsg
     */
    public String getTokenMsg() {
        return tokenMsg;
    }

    /**
     * 
     * @return
     *     The tokenStatus
     */
    public String getTokenStatus() {
        return tokenStatus;
    }

}
