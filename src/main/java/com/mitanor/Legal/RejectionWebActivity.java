package com.mitanor.Legal;

/**
 * Rejection management: the document page for legaldoc "rej_mgmt", which the menu stores before
 * starting this screen (the page lists the member's rejected documents).
 */
public class RejectionWebActivity extends LegalDocumentActivity {
}
