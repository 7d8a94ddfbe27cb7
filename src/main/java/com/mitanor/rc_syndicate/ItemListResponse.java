package com.mitanor.rc_syndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a status list reply; "StatusCode" is read as a string, and getValues returns null
 * when "Values" is absent.
 */
public class ItemListResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Values")
    @Expose
    private List<StatusResponse> values = null;

    public ItemListResponse(String statusCode, String msg, String status, String tokenMsg, String tokenStatus, String regNo, String tieUpSource, String letterPdf) {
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
    public List<StatusResponse> getValues() {
        return values;
    }

}
