package com.mitanor.VC.vc_Complaint_Head;

/**
 * Last step of acting on a complaint (from ComplaintAction_Details): the same step as
 * ComplaintAssign_Submit for the complaint chosen on ComplaintAction_SelData
 * (TAG_complaintActionID), loaded from Load_ComplaintActionDetails; Documents_View returns here with
 * TAG_Coming_From 2.
 */
public class ComplaintAction_Submit extends ComplaintAssign_Submit {

    @Override
    protected int comingFromValue() {
        return 2;
    }

    @Override
    protected String detailsUrl(String id) {
        return "https://wcf.service-host.example/vc.svc/Load_ComplaintActionDetails/" + id + "/" + userId + "/" + tokenData;
    }

    @Override
    protected String detailsResult() {
        return "Load_ComplaintActionDetailsResult";
    }

    @Override
    protected String submitUrl() {
        return "https://wcf.service-host.example/vc.svc/VcComplaintHeadComplaintAction";
    }

    @Override
    protected String complaintIdKey() {
        return "TAG_complaintActionID";
    }

    @Override
    protected Class<?> listScreen() {
        return ComplaintAction_SelData.class;
    }

    @Override
    protected void goBack() {
        open(ComplaintAction_Details.class);
    }
}
