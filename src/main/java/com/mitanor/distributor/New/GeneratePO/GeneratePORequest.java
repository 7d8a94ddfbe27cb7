/*
 * Gson model for a PO generation response. It holds a status code under "StatusCode" and a list of
 * PoResult entries under "Values", and both are read through getters.
 */
package com.mitanor.distributor.New.GeneratePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneratePORequest {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Values")
    @Expose
    private List<PoResult> values = null;

    public GeneratePORequest(String id, String token, String seller, String gen, String issu, double vatv, String br, String gsti, double price, int totalQty, String name, String pin, String state, String districtName, String Mobile_No, String Email, String Gst) {
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<PoResult> getValues() {
        return values;
    }

}
