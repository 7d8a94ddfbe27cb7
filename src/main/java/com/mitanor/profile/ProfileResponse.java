/*
 * Plain Gson model for a response carrying code, status, message and token fields under
 * capitalised JSON keys, exposed through read-only getters.
 */
package com.mitanor.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
    @Expose
    @SerializedName("Code")
    private String code;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Msg")
    private String msg;
    @Expose
    @SerializedName("TokenMsg")
    private String tokenMsg;
    @Expose
    @SerializedName("TokenStatus")
    private String tokenStatus;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTokenMsg() {
        return tokenMsg;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }
}
