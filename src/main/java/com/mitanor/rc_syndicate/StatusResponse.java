/*
 * Gson model of a service reply carrying a token status and message plus a general status and
 * message. Each @SerializedName ties a field to its JSON key, and the getters return the parsed
 * strings, which stay null when the key is absent.
 */
package com.mitanor.rc_syndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("TokenStatus")
    @Expose
    private String tokenStatus;
    @SerializedName("TokenMsg")
    @Expose
    private String tokenMsg;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * 
     * @return
     *     The tokenStatus
     */
    public String getTokenStatus() {
        return tokenStatus;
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
     *     The status
     */
    public String getStatus() {
        return status;
    }



    /**
     * 
     * @return
     *     The msg
     */
    public String getMsg() {
        return msg;
    }


}
