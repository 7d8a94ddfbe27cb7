/*
 * Shows an MLM screen with a collapsing toolbar and two buttons that open the self billing and
 * group billing screens. onCreate makes the toolbar the action bar with the up arrow enabled, sets
 * its title and the collapsed and expanded text styles, and then wires each button to its
 * listener. Every navigation, from a button or the menu, starts the target activity and then
 * passes this activity to AppUtils.closeActivity.
 */
package com.mitanor.distributor.MLM;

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
import com.mitanor.distributor.Account.HomeAccountActivity;
import com.mitanor.utility.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HomeMLMActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; applyTitleAppearance dereferences it, so it must run only after that
     * assignment.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;
    Button
            groupBillingButton,
            selfBillingButton;

    SharedPreferences preferences;

    View.OnClickListener selfBillingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeMLMActivity.this, SelfBillingActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeMLMActivity.this);


        }
    };

    View.OnClickListener groupBillingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeMLMActivity.this,GroupBlllingActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeMLMActivity.this);


        }
    };
    /**
     * Sets the text styles the toolbar title uses when collapsed and when expanded.
     */
    private void applyTitleAppearance() {

        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_mlm);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set title of the collapsing toolbar
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("MLM");
        applyTitleAppearance();
        preferences = AppUtils.getAppPreferences(getApplicationContext());
        String dist = preferences.getString("name", "");

        if (dist != null && dist.equals("")) {
            dist = "";
        }

        groupBillingButton =(Button)findViewById(R.id.bt_group_billing);
        groupBillingButton.setOnClickListener(groupBillingClickListener);

        selfBillingButton =(Button)findViewById(R.id.bt_self_billing_report);
        selfBillingButton.setOnClickListener(selfBillingClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This screen inflates menu_menu rather than the homemenu used by the billing and FAQ
        // screens; the handler below switches on back, home and logout ids from it.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        switch (item.getItemId()) {

            case R.id.action_back:
                intent = new Intent(HomeMLMActivity.this,NewLookMenu.class);
                break;
            case R.id.menuHome:
                intent = new Intent(HomeMLMActivity.this,NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(HomeMLMActivity.this,LogoutActivity.class);
                break;

            // The toolbar's up arrow leads to the account home screen rather than to the main
            // menu.
            case android.R.id.home:

                intent = new Intent(HomeMLMActivity.this, HomeAccountActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(HomeMLMActivity.this);
        return true;
    }

}
