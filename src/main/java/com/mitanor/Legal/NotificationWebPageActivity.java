package com.mitanor.Legal;

import android.content.Intent;

import com.mitanor.distributor.Alert.HomeNoticeActivity;

/**
 * Opens the link of a notice (extra "urlLink", already encoded by the notice list) as a web page;
 * Back returns to the notice list.
 */
public class NotificationWebPageActivity extends LegalDocumentActivity {

    @Override
    protected String pageUrl() {
        String link = getIntent().getStringExtra("urlLink");
        return link == null ? "" : link;
    }

    @Override
    protected Intent backIntent() {
        return new Intent(this, HomeNoticeActivity.class);
    }
}
