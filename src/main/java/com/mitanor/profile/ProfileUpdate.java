/*
 * Serves as both the request and the reply body of one call: the constructor fills thirteen
 * request fields, and Gson fills status and responseItems from the reply. Those two are the only
 * fields with getters. @Expose only matters to a Gson built to require it; @SerializedName alone
 * fixes the JSON names.
 */
package com.mitanor.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the profile change request that SubmitEditProfile posts through
 * CommonRetrofitInterface.createUser: the request values go out as its fields, and the reply comes
 * back in the same type as "StatusCode" plus a "ResponseItems" list of ProfileResponse.
 */
public class ProfileUpdate {

    @SerializedName("TokenData")
    @Expose
    private String tokenData;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Gender")
    @Expose
    private String genderValue;
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("ModifyFields")
    @Expose
    private String modifyFields;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("MaritalStatus")
    @Expose
    private String maritalStatus;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("ZoneRefNo")
    @Expose
    private String zoneRefNo;

    /**
     * This stays null in a request object, and Gson's default settings omit null fields, so the
     * request carries no StatusCode or ResponseItems. Only the parsed reply sets it.
     */
    @SerializedName("StatusCode")
    @Expose
    private String status;
    @SerializedName("ResponseItems")
    @Expose
    private List<ProfileResponse> responseItems;

    /**
     * The parameter named status is stored in requestStatus and sent as RequestStatus. It is not
     * stored in the StatusCode field that getStatus reads.
     */
    public ProfileUpdate(String tokenData, String userId, String firstName, String lastName, String genderValue, String status, String statusMessage, String modifyFields, String remarks, String refNo, String maritalStatus, String type, String zoneRefNo) {
        this.tokenData = tokenData;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.genderValue = genderValue;
        this.requestStatus = status;
        this.statusMessage = statusMessage;
        this.modifyFields = modifyFields;
        this.remarks = remarks;
        this.refNo = refNo;
        this.maritalStatus = maritalStatus;
        this.type = type;
        this.zoneRefNo = zoneRefNo;
    }

    /**
     * This returns null until a reply has been parsed into the object.
     */
    public String getStatus() {
        return status;
    }

    public List<ProfileResponse> getResponseItems() {
        return responseItems;
    }
}
