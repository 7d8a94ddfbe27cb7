/*
 * Holds one entry of the "Values" list in a PO response, with the message under "msg" and the PO
 * number under "Pono", filled by Gson.
 */
package com.mitanor.distributor.New.GeneratePO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoResult {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("Pono")
    @Expose
    private String pono;

    public String getMsg() {
        return msg;
    }

    public String getPono() {
        return pono;
    }

}
