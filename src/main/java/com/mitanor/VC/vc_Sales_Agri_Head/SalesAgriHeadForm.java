package com.mitanor.VC.vc_Sales_Agri_Head;

import com.mitanor.VC.VcEntryForm;

/** The sales-agri head's entry forms: they are opened from HomeSalesAgriHead and lead back there. */
abstract class SalesAgriHeadForm extends VcEntryForm {

    @Override
    protected void goBack() {
        open(HomeSalesAgriHead.class);
    }
}
