/*
 * Landing screen for distributor registration that offers three paths: a new registration starting
 * at the terms screen, a reference-ID flow starting at RegStep21, and a KYC upload. Each button
 * starts its target with the extra comingFrom set to "LoggedIn" and closes this screen. The
 * registration and reference-ID buttons also store comingFrom in preferences so later steps can
 * read it. Back, up and the Home and back menu items go to the home menu, and Logout opens the
 * logout screen.
 */
package com.mitanor.bdRegistration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.new_guest_registration.PhaseI.RegInitialTermsCondition;
import com.mitanor.new_guest_registration.PhaseII.RegStep21;
import com.mitanor.utility.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BDRegSelData extends AppCompatActivity {

    Button registerButton, refIdButton, kycUploadButton;
    SharedPreferences prefs;
    private CollapsingToolbarLayout collapsingToolbar = null;

    /**
     * Back skips any previous screen and goes to the home menu.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bd_reg_seldata);

        // Kept in a field for the click listeners that write comingFrom.
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getResources().getString(R.string.dist_reg));

        applyTitleStyles();

        registerButton = (Button) findViewById(R.id.bt_register);
        registerButton.setOnClickListener(registerListener);

        refIdButton = (Button) findViewById(R.id.bt_ref_id);
        refIdButton.setOnClickListener(refIdListener);

        kycUploadButton = (Button) findViewById(R.id.bt_kyc_upload);
        kycUploadButton.setOnClickListener(kycUploadListener);
    }

    /**
     * The KYC path passes comingFrom only as an Intent extra and writes nothing to preferences.
     */
    View.OnClickListener kycUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent registerIntent = new Intent(BDRegSelData.this, BDKycUploadActivity.class);
            registerIntent.putExtra("comingFrom", "LoggedIn");
            BDRegSelData.this.startActivity(registerIntent);
            AppUtils.closeActivity(BDRegSelData.this);
        }
    };


    View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent registerIntent = new Intent(BDRegSelData.this, RegInitialTermsCondition.class);
            registerIntent.putExtra("comingFrom", "LoggedIn");
            // commit writes synchronously, so the preference is stored before the next screen
            // starts and can read it.
            prefs.edit().putString("comingFrom", "LoggedIn").commit();
            BDRegSelData.this.startActivity(registerIntent);
            AppUtils.closeActivity(BDRegSelData.this);
        }
    };

    View.OnClickListener refIdListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Preferences are fetched again from the application context before writing
            // comingFrom.
            prefs = AppUtils.getAppPreferences(getApplicationContext());

            Intent registerIntent = new Intent(BDRegSelData.this, RegStep21.class);
            registerIntent.putExtra("comingFrom", "LoggedIn");
            prefs.edit().putString("comingFrom", "LoggedIn").commit();
            BDRegSelData.this.startActivity(registerIntent);
            AppUtils.closeActivity(BDRegSelData.this);
        }
    };

    /**
     * Separate text styles for the collapsed and expanded toolbar title.
     */
    private void applyTitleStyles() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    /**
     * Opens the home menu and closes this screen; any exception is ignored.
     */
    private void goHome() {
        try {
            Intent intent = new Intent(this, NewLookMenu.class);
            this.startActivity(intent);
            AppUtils.closeActivity(this);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up goes home; action_back and menuHome open the home menu; menuLogout opens LogoutActivity;
     * each closes this screen and returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                goHome();
                return true;
            case R.id.action_back:
                intent = new Intent(this, NewLookMenu.class);
                this.startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                this.startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                this.startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
