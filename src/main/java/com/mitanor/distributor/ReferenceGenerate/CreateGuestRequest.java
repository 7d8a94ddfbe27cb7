/*
 * Gson model used both ways for the create-guest call. The constructor fills the forty-one request
 * fields, each sent under its @SerializedName key, which often differs from the Java name. The
 * reply is read into statusCode and responseList through the two getters. Every field carries
 * @Expose, so the same fields are included whether or not the Gson instance filters on that
 * annotation.
 */
package com.mitanor.distributor.ReferenceGenerate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the create-guest call of RefGenSubmit: the guest's details go out as the request body, and the
 * reply fills "StatusCode" and a "Values" list of ServiceResponse (ID, Msg). The body keys are the ones
 * RefGenSubmitVolley sends for the same step; csno, adminUser, actype, sparefield and guid keep their own names.
 */
public class CreateGuestRequest {

    @SerializedName("csno")
    @Expose
    private String csno;
    @SerializedName("BloodGroup")
    @Expose
    private String bgroup;
    /**
     * The co-applicant's date of birth goes out as CDob, a separate key from the applicant's Dob
     * below.
     */
    @SerializedName("CDob")
    @Expose
    private String coAppDob;
    @SerializedName("CoApp")
    @Expose
    private String coAppName;
    @SerializedName("District")
    @Expose
    private String dist;
    @SerializedName("Dob")
    @Expose
    private String dob;
    @SerializedName("EmailId")
    @Expose
    private String bdemail;
    @SerializedName("FNm")
    @Expose
    private String fname;
    @SerializedName("Father_Name")
    @Expose
    private String father;
    @SerializedName("Husband_Wife")
    @Expose
    private String huswife;
    @SerializedName("adminUser")
    @Expose
    private String adminUser;
    /**
     * prfno is sent under ID_P_No.
     */
    @SerializedName("ID_P_No")
    @Expose
    private String prfno;
    @SerializedName("actype")
    @Expose
    private String actype;
    /**
     * approvedDate is sent under Jndt.
     */
    @SerializedName("Jndt")
    @Expose
    private String approvedDate;
    @SerializedName("LNm")
    @Expose
    private String lname;
    @SerializedName("MStat")
    @Expose
    private String mstatus;
    /**
     * refMobile is sent as Mobile, a separate key from SpMob further down.
     */
    @SerializedName("Mobile")
    @Expose
    private String refMobile;
    @SerializedName("Mother_Name")
    @Expose
    private String mother;
    @SerializedName("NomRelation")
    @Expose
    private String norel;
    @SerializedName("Nominee")
    @Expose
    private String noname;
    @SerializedName("Pincode")
    @Expose
    private String pin;
    @SerializedName("Profession")
    @Expose
    private String occupt;
    @SerializedName("Qualification")
    @Expose
    private String qual;
    @SerializedName("RdID")
    @Expose
    private String rdid;
    @SerializedName("RdName")
    @Expose
    private String rdname;
    @SerializedName("SdID")
    @Expose
    private String sdid;
    @SerializedName("SdName")
    @Expose
    private String sdname;
    @SerializedName("Sex")
    @Expose
    private String gender;
    /**
     * spip is sent under SpID.
     */
    @SerializedName("SpID")
    @Expose
    private String spip;
    @SerializedName("SpMob")
    @Expose
    private String spMobile;
    @SerializedName("SpName")
    @Expose
    private String spname;
    @SerializedName("State")
    @Expose
    private String state;
    /**
     * The token goes out as TokenData, and the next field, userId, as TokenID.
     */
    @SerializedName("TokenData")
    @Expose
    private String token;
    @SerializedName("TokenID")
    @Expose
    private String userId;
    @SerializedName("add1")
    @Expose
    private String address;
    @SerializedName("sparefield")
    @Expose
    private String sparefield;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("cocup")
    @Expose
    private String coAppOccupt;
    @SerializedName("csex")
    @Expose
    private String coAppGender;
    /**
     * frnchid is sent under fcd.
     */
    @SerializedName("fcd")
    @Expose
    private String frnchid;
    @SerializedName("guid")
    @Expose
    private String guid;

    /**
     * Reply field, not set by the constructor. It holds a value only after a response has been
     * parsed into this class.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    /**
     * Reply list read from Values; it stays null when the reply has no Values key.
     */
    @SerializedName("Values")
    @Expose
    private List<ServiceResponse> responseList;

    /**
     * All arguments are positional Strings, so swapping two neighbours, such as dob and coAppDob,
     * still compiles but sends the wrong values. The order follows the field list above.
     */
    public CreateGuestRequest(String csno, String bgroup, String coAppDob, String coAppName, String dist, String dob, String bdemail, String fname, String father, String huswife, String adminUser, String prfno, String actype, String approvedDate, String lname, String mstatus, String refMobile, String mother, String norel, String noname, String pin, String occupt, String qual, String rdid, String rdname, String sdid, String sdname, String gender, String spip, String spMobile, String spname, String state, String token, String userId, String address, String sparefield, String city, String coAppOccupt, String coAppGender, String frnchid, String guid) {
        this.csno = csno;
        this.bgroup = bgroup;
        this.coAppDob = coAppDob;
        this.coAppName = coAppName;
        this.dist = dist;
        this.dob = dob;
        this.bdemail = bdemail;
        this.fname = fname;
        this.father = father;
        this.huswife = huswife;
        this.adminUser = adminUser;
        this.prfno = prfno;
        this.actype = actype;
        this.approvedDate = approvedDate;
        this.lname = lname;
        this.mstatus = mstatus;
        this.refMobile = refMobile;
        this.mother = mother;
        this.norel = norel;
        this.noname = noname;
        this.pin = pin;
        this.occupt = occupt;
        this.qual = qual;
        this.rdid = rdid;
        this.rdname = rdname;
        this.sdid = sdid;
        this.sdname = sdname;
        this.gender = gender;
        this.spip = spip;
        this.spMobile = spMobile;
        this.spname = spname;
        this.state = state;
        this.token = token;
        this.userId = userId;
        this.address = address;
        this.sparefield = sparefield;
        this.city = city;
        this.coAppOccupt = coAppOccupt;
        this.coAppGender = coAppGender;
        this.frnchid = frnchid;
        this.guid = guid;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<ServiceResponse> getResponseList() {
        return responseList;
    }

}
