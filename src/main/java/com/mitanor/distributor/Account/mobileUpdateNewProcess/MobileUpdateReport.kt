package com.mitanor.distributor.Account.mobileUpdateNewProcess

/**
 * One row of the mobile-update report, as MobileUpdateReportActivity.parseReport reads it from the
 * "data" array: name, nid, zone, old_mob, new_mob, mobile_updation_id, created_date, status_ and
 * attachment_path.
 */
data class MobileUpdateReport(
    val name: String,
    val nid: String,
    val zone: String,
    val oldMob: String,
    val newMob: String,
    val mobileUpdationId: String,
    val createdDate: String,
    val status: String,
    val filename: String
)
