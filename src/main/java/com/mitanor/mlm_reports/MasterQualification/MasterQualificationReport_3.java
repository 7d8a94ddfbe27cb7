package com.mitanor.mlm_reports.MasterQualification;

/**
 * The direct downline members of one month-year, opened from the "Direct Downline" field of a
 * MasterQualificationReport_1 row with the same "month_year_data" extra as the MB/TMB detail. It
 * is that detail screen asking the same endpoint for the row's third figure ("3", in the order MB,
 * PMB, direct downline of the row).
 */
public class MasterQualificationReport_3 extends MasterQualificationReport_2 {

    @Override
    protected String detailType() {
        return "3";
    }
}
