package com.mitanor.VC.vc_admin_head;

/** Records a cash record from the admin head's menu, posted to vc.svc/VcAdminCashRecord. */
public class Cash_Record_Form extends AdminHeadForm {

    @Override
    protected String title() {
        return "Cash Record";
    }

    @Override
    protected String service() {
        return "VcAdminCashRecord";
    }
}
