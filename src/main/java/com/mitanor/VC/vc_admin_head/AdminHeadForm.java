package com.mitanor.VC.vc_admin_head;

import com.mitanor.VC.VcEntryForm;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

/**
 * The admin head's entry forms, opened from HomeAdminHead and from SheriffResponsibilities: back
 * leads where Agri_Product_Register_Form's does, to SheriffResponsibilities when st_from is
 * "sheriff_now", else to HomeAdminHead.
 */
abstract class AdminHeadForm extends VcEntryForm {

    @Override
    protected void goBack() {
        if (AppUtils.getAppPreferences(getApplicationContext()).getString("st_from", "").equalsIgnoreCase("sheriff_now")) {
            open(SheriffResponsibilities.class);
        } else {
            open(HomeAdminHead.class);
        }
    }
}
