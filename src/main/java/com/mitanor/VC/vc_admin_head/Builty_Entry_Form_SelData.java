package com.mitanor.VC.vc_admin_head;

/** Records a builty (consignment note) entry from the admin head's menu, posted to vc.svc/VcAdminBuiltyEntry. */
public class Builty_Entry_Form_SelData extends AdminHeadForm {

    @Override
    protected String title() {
        return "Builty Entry";
    }

    @Override
    protected String service() {
        return "VcAdminBuiltyEntry";
    }
}
