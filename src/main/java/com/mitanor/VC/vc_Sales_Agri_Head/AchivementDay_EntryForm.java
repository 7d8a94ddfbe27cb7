package com.mitanor.VC.vc_Sales_Agri_Head;

/** Records an achievement-day entry (its checklist is CheckList_Achievement_Day) from HomeSalesAgriHead's menu, posted to vc.svc/VcSalesAgriHeadAchievementDayEntry. */
public class AchivementDay_EntryForm extends SalesAgriHeadForm {

    @Override
    protected String title() {
        return "Achievement Day Entry";
    }

    @Override
    protected String service() {
        return "VcSalesAgriHeadAchievementDayEntry";
    }
}
