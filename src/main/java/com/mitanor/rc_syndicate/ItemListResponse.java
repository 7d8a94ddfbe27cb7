package com.mitanor.rc_syndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the stock verification that SubmitStockVerification posts (its values go out under
 * their field names) and of the status list reply; "StatusCode" is read as a string, and getValues
 * returns null when "Values" is absent.
 */
public class ItemListResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Values")
    @Expose
    private List<StatusResponse> values = null;

    private String token;
    private String uid;
    private String itemDetails;
    private String invoiceNo;
    private String stockType;
    private String nid;
    private String date;
    private String fromCode;

    public ItemListResponse(String token, String uid, String itemDetails, String invoiceNo, String stockType, String nid, String date, String fromCode) {
        this.token = token;
        this.uid = uid;
        this.itemDetails = itemDetails;
        this.invoiceNo = invoiceNo;
        this.stockType = stockType;
        this.nid = nid;
        this.date = date;
        this.fromCode = fromCode;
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
