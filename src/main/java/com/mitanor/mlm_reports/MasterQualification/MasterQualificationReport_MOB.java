package com.mitanor.mlm_reports.MasterQualification;

/**
 * The PMB + TopUp detail of one month-year, opened from the "PMB + TopUp" field of a
 * MasterQualificationReport_1 row with the same "month_year_data" extra as the MB/TMB detail. It
 * is that detail screen asking the same endpoint for the row's second figure ("2", in the order
 * MB, PMB, direct downline of the row).
 */
public class MasterQualificationReport_MOB extends MasterQualificationReport_2 {

    @Override
    protected String detailType() {
        return "2";
    }
}
