package com.mitanor;

import com.mitanor.Legal.LegalDocumentActivity;
import com.mitanor.utility.AppUtils;

/**
 * Commitments: the e-magazine of the member's commitments, a document page like the menu's other
 * documents (doc "emagazine" for the member's nid).
 */
public class EMagezineActivity extends LegalDocumentActivity {

    @Override
    protected String pageUrl() {
        return DOCUMENT_PAGE + AppUtils.encodeString("doc=emagazine&nid=" + prefs.getString("nid", ""));
    }
}
