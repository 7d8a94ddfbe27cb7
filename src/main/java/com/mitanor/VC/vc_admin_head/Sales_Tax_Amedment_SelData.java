package com.mitanor.VC.vc_admin_head;

/** Records a sales-tax amendment from the admin head's menu, posted to vc.svc/VcAdminSalesTaxAmendment. */
public class Sales_Tax_Amedment_SelData extends AdminHeadForm {

    @Override
    protected String title() {
        return "Sales Tax Amendment";
    }

    @Override
    protected String service() {
        return "VcAdminSalesTaxAmendment";
    }
}
