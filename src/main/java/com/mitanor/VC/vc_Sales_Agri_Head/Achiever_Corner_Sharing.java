package com.mitanor.VC.vc_Sales_Agri_Head;

/** Records an achiever's sharing from HomeSalesAgriHead's menu, posted to vc.svc/VcSalesAgriHeadAchieverCornerSharing. */
public class Achiever_Corner_Sharing extends SalesAgriHeadForm {

    @Override
    protected String title() {
        return "Achiever Corner: Sharing";
    }

    @Override
    protected String service() {
        return "VcSalesAgriHeadAchieverCornerSharing";
    }
}
