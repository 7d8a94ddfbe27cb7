package com.mitanor.distributor.Account.mobileUpdateNewProcess

/**
 * One row of the mobile-update process log, as MobUpdateReportProcessLog reads it from the "data"
 * array: name, nid, zone and status_.
 */
data class ProcessLogItem(
    val name: String,
    val nid: String,
    val zone: String,
    val status: String
)
