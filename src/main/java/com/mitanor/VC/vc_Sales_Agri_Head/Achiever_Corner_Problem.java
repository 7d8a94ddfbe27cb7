package com.mitanor.VC.vc_Sales_Agri_Head;

/** Records a problem raised at the achiever corner from HomeSalesAgriHead's menu, posted to vc.svc/VcSalesAgriHeadAchieverCornerProblem. */
public class Achiever_Corner_Problem extends SalesAgriHeadForm {

    @Override
    protected String title() {
        return "Achiever Corner: Problem";
    }

    @Override
    protected String service() {
        return "VcSalesAgriHeadAchieverCornerProblem";
    }
}
