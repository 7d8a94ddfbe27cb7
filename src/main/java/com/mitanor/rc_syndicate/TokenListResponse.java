package com.mitanor.rc_syndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a token list reply; "Values" stays null when that key is missing, so check
 * getValues before iterating.
 */
public class TokenListResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Values")
    @Expose
    private List<TokenStatusItem> values = null;

    public TokenListResponse(int statusCode, String msg, String status, String tokenMsg, String tokenStatus, String regNo, String tieUpSource) {
    }

    /**
     * 
     * @return
     *     The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @return
     *     The values
     */
    public List<TokenStatusItem> getValues() {
        return values;
    }

}
