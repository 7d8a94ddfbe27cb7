package com.mitanor.rc_syndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the product demand that SubmitProductDemand2 and SubmitProductDemandRetail1 post
 * (its values go out under their field names) and of the token list reply; "Values" stays null
 * when that key is missing, so check getValues before iterating.
 */
public class TokenListResponse {

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Values")
    @Expose
    private List<TokenStatusItem> values = null;

    private int ecode;
    private String selpdemandmyear;
    private String token;
    private String uid;
    private String idNumber;
    private String selpdemandfcode;
    private String statement;

    public TokenListResponse(int ecode, String selpdemandmyear, String token, String uid, String idNumber, String selpdemandfcode, String statement) {
        this.ecode = ecode;
        this.selpdemandmyear = selpdemandmyear;
        this.token = token;
        this.uid = uid;
        this.idNumber = idNumber;
        this.selpdemandfcode = selpdemandfcode;
        this.statement = statement;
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
