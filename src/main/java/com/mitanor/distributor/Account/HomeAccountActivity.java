/*
 * Serves as the account section's hub screen: a collapsing toolbar header plus a grid of buttons,
 * each opening another section or account form. Every button listener starts its target activity
 * and then closes this one through AppUtils.closeActivity, so the hub does not stay in the back
 * stack. onCreate must assign the toolbar before styling it, then binds each button to its
 * listener. The options menu and the toolbar's up arrow lead back to the main menu or to logout.
 */
package com.mitanor.distributor.Account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.distributor.FAQ.HomeFaqActivity;
import com.mitanor.distributor.MLM.HomeMLMActivity;
import com.mitanor.distributor.MLMTalk.Activity_MsgReport;
import com.mitanor.distributor.New.GeneratePO.HomeNewActivity;
import com.mitanor.distributor.Sale.HomeSaleActivity;
import com.mitanor.utility.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HomeAccountActivity extends AppCompatActivity {
    /**
     * Null until onCreate assigns it; applyTitleStyles dereferences it and would fail if called
     * earlier.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;
    Button saleButton, mlmButton, newButton, faqButton, complaintButton, newsletterButton,
            mlmTalkButton, incentiveButton, promotionalButton, bankUpdateButton, panUpdateButton,
            emailUpdateButton, mobileUpdateButton, promotionalIncentiveButton;
    SharedPreferences prefs;
    /**
     * Each listener follows the same order: start the target first, then close this activity.
     * Closing first would leave nothing to start the target from.
     */
    OnClickListener complaintListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_rescomp = new Intent(HomeAccountActivity.this, com.mitanor.distributor.Complaint.MainActivity.class);
            startActivity(intt_rescomp);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener newsletterListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_rescomp = new Intent(HomeAccountActivity.this, com.mitanor.Newsletter.MainActivity.class);
            startActivity(intt_rescomp);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener faqListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_rescomp = new Intent(HomeAccountActivity.this, HomeFaqActivity.class);
            startActivity(intt_rescomp);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener mlmTalkListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_rescomp = new Intent(HomeAccountActivity.this, Activity_MsgReport.class);
            startActivity(intt_rescomp);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener newListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, HomeNewActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener saleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, HomeSaleActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener mlmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, HomeMLMActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };

    /**
     * Shared by all three buttons wired below to the incentive and promotional screens, each with
     * its own listener.
     */
    OnClickListener incentiveListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, IncentiveActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    /**
     * Attached to promotionalButton in onCreate, so that button opens ProvisionalActivity.
     */
    OnClickListener provisionalListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, ProvisionalActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };

    /**
     * Attached to promotionalIncentiveButton in onCreate, so that button opens ProReportActivity.
     */
    OnClickListener proReportListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, ProReportActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };

    /**
     * The bank, PAN, email and mobile listeners below open the account detail forms.
     * EmailUpdateActivity returns to the main menu rather than to this hub when the user presses
     * back.
     */
    OnClickListener bankUpdateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, BankUpdateActivity1.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener panUpdateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, PanFormActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };

    OnClickListener emailUpdateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, EmailUpdateActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };
    OnClickListener mobileUpdateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intt_po = new Intent(HomeAccountActivity.this, MobileUpdateActivity.class);
            startActivity(intt_po);
            AppUtils.closeActivity(HomeAccountActivity.this);
        }
    };

    /**
     * Sets separate text styles for the collapsed and expanded toolbar states. It must run after
     * collapsingToolbar is assigned in onCreate.
     */
    private void applyTitleStyles() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_main);

        Toolbar appBar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar(), which returns the action bar set here; otherwise
        // the calls below would have no bar to configure.
        setSupportActionBar(appBar);

        // Enabling the up arrow makes its taps arrive in onOptionsItemSelected as
        // android.R.id.home, which opens the main menu.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar must be assigned before applyTitleStyles runs, since that method reads this
        // field.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getResources().getString(R.string.distributor_title));
        applyTitleStyles();
        // The stored name is read here, but neither branch of the check below acts on it, so the
        // screen looks the same whether or not a name is saved.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String name =  prefs.getString("name", "");
        if(name !=null && name.equals("")){

        }else{

        }

        incentiveButton =  findViewById(R.id.bt_Incentive_Activity);
        incentiveButton.setOnClickListener(incentiveListener);

        promotionalButton =  findViewById(R.id.bt_promotional_Activity);
        // Wired to provisionalListener, so this button leads to ProvisionalActivity even though
        // its id names a promotional screen.
        promotionalButton.setOnClickListener(provisionalListener);

        promotionalIncentiveButton =  findViewById(R.id.bt_Promotional_Incentive_Activity);
        // Wired to proReportListener, which opens ProReportActivity.
        promotionalIncentiveButton.setOnClickListener(proReportListener);

        bankUpdateButton =  findViewById(R.id.bt_bank_update_Activity);
        bankUpdateButton.setOnClickListener(bankUpdateListener);

        panUpdateButton =  findViewById(R.id.bt_pan_update_Activity);
        panUpdateButton.setOnClickListener(panUpdateListener);

        emailUpdateButton =  findViewById(R.id.bt_email_update_Activity);
        emailUpdateButton.setOnClickListener(emailUpdateListener);

        mobileUpdateButton =  findViewById(R.id.bt_mobile_update_Activity);
        mobileUpdateButton.setOnClickListener(mobileUpdateListener);




        // The buttons from here down open the other top-level sections: MLM, sale, new order, MLM
        // talk, FAQ, newsletter and complaints.
        mlmButton=  findViewById(R.id.bt_goto_mlm);
        mlmButton.setOnClickListener(mlmListener);

        saleButton=  findViewById(R.id.bt_goto_sale);
        saleButton.setOnClickListener(saleListener);

        newButton=  findViewById(R.id.bt_goto_New);
        newButton.setOnClickListener(newListener);

        mlmTalkButton=  findViewById(R.id.bt_goto_MLMTalk);
        mlmTalkButton.setOnClickListener(mlmTalkListener);

        faqButton=  findViewById(R.id.bt_goto_FAQ);
        faqButton.setOnClickListener(faqListener);

        newsletterButton =  findViewById(R.id.bt_goto_Newsletter);
        newsletterButton.setOnClickListener(newsletterListener);

        complaintButton =  findViewById(R.id.bt_goto_complaint_griv);
        complaintButton.setOnClickListener(complaintListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The up arrow, Back and Home all open the main menu; Logout opens the logout screen. Each
        // closes this hub, and unmatched items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                intent = new Intent(HomeAccountActivity.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(HomeAccountActivity.this);
                return true;
            case R.id.action_back:
                intent = new Intent(HomeAccountActivity.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(HomeAccountActivity.this);
                return true;
            case R.id.menuHome:
                intent = new Intent(HomeAccountActivity.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(HomeAccountActivity.this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(HomeAccountActivity.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(HomeAccountActivity.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
