package com.mitanor.VC.vc_Sales_Agri_Head;

/** Records an achiever-corner event from HomeSalesAgriHead's menu, posted to vc.svc/VcSalesAgriHeadAchieverCornerEvent. */
public class Achiever_Corner_Event extends SalesAgriHeadForm {

    @Override
    protected String title() {
        return "Achiever Corner: Event";
    }

    @Override
    protected String service() {
        return "VcSalesAgriHeadAchieverCornerEvent";
    }
}
