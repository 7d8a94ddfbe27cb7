package com.mitanor.galway_app_essential

/**
 * Addresses of the backend calls that screens take from here rather than writing them inline.
 * Kotlin screens read them as ApiUrls.x / ApiUrls.getX() / ApiUrls.instance.x, Java screens as
 * ApiUrls.Companion.getX().
 */
class ApiUrls {
    companion object {
        private const val MOBILE_UPDATE = "https://wcf.vendor.example/IRMobileUpdation.svc/"
        private const val PO = "https://wcf.orders.example/POS.svc/"

        val instance: Companion get() = this

        /** Folder under Downloads where attached documents are saved. */
        val appName: String = "Mitanor"

        /** The caller appends the member id, then "&rank=". */
        val helpUrl: String = "https://app.acme.example/acme_mobile/help_videos.php?uid="

        val mobileNoSearchUrl: String = MOBILE_UPDATE + "mobile_no_updation_search"
        val mobileNoOtpUrl: String = MOBILE_UPDATE + "mobile_no_updation_otp"
        val mobileNoValidateUrl: String = MOBILE_UPDATE + "mobile_no_updation_validate"
        val changeRequestFormUrl: String = "https://app.acme.example/acme_mobile/forms/mobile_change_request_form.pdf"

        /** The caller appends "nid/tokenId/tokenData". */
        val loadSaleDemandUrl: String = MOBILE_UPDATE + "Load_mobile_no_updation_detail/"

        fun mobileNoOtpUrl(): String = mobileNoOtpUrl

        fun getMobileNoInsertUrl(): String = MOBILE_UPDATE + "mobile_no_updation_insert"

        fun getStaticDetailsUrl(): String = "https://wcf.service.example/Management.svc/Load_static_page_details"

        fun getFranchiseeStateSearchUrl(): String = PO + "franchisee_state_search"

        fun getPoPackageSearchUrl(): String = PO + "po_package_search"

        fun getPoIdValidateUrl(): String = PO + "po_id_validate"
    }
}
