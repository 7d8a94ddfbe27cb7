package com.mitanor.galway_app_essential;

import android.view.Menu;

import com.mitanor.Legal.LegalDocumentActivity;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

/**
 * Opens a web page named by the extra "comefrom": the chat icon of the login page and the main menu
 * passes "galwaychat", the support chat. The member id goes along when someone is logged in. Back
 * returns to the screen that opened it.
 */
public class CallWebUrlActivity extends LegalDocumentActivity {

    static final String CHAT_PAGE = "https://intranet.vendor.example/frmChat.aspx?query_dt_enc=";

    @Override
    protected String pageUrl() {
        String comeFrom = getIntent().getStringExtra("comefrom");
        String nid = AppUtils.getPreferences(this).getString("nid", "");
        return CHAT_PAGE + AppUtils.encodeString("source=" + comeFrom + "&nid=" + nid);
    }

    @Override
    protected void goBack() {
        AppUtils.closeActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }
}
