/*
 * Gson-bound reply of a service call, exposing its ID and Msg values as read-only strings filled
 * during deserialization.
 */
package com.mitanor.distributor.ReferenceGenerate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceResponse {

@SerializedName("ID")
@Expose
private String responseId;

public String getResponseId() {
return responseId;
}

@SerializedName("Msg")
@Expose
private String responseMessage;


public String getResponseMessage() {
return responseMessage;
}


}
