/*
 * Shows a landing screen whose collapsing toolbar is titled "Sale" and whose one button opens
 * SaleActivity. Each way out of the screen starts the target activity first and then passes this
 * activity to AppUtils.closeActivity: the button, the options menu and the toolbar's up arrow.
 * Home, the back action and the up arrow all lead to NewLookMenu, and logout leads to
 * LogoutActivity.
 */
package com.mitanor.distributor.Sale;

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
import com.mitanor.utility.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HomeSaleActivity extends AppCompatActivity {
    Button rejectionReportButton;
    private CollapsingToolbarLayout collapsingToolbar = null;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sale);

        // setSupportActionBar has to run first so that getSupportActionBar refers to this toolbar.
        // The up arrow enabled here is delivered to onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Sale");
        // applyTitleAppearance dereferences collapsingToolbar, so it must stay after the
        // findViewById assignment or it throws a NullPointerException.
        applyTitleAppearance();
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String uname = prefs.getString("name", "");
        if (uname != null && !uname.equals("")) {
        }
        rejectionReportButton=(Button)findViewById(R.id.bt_rejection_report);
        rejectionReportButton.setOnClickListener(reportClickListener);
    }
    private void applyTitleAppearance() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    /**
     * This is a field initializer, so the listener exists before onCreate runs and is ready when
     * onCreate attaches it to the button.
     */
    View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            Intent intent = new Intent(HomeSaleActivity.this, SaleActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeSaleActivity.this);
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id only picks a target. Any other id returns the superclass result without
        // navigating. For example, tapping logout builds a LogoutActivity intent, starts it,
        // closes this screen and returns true to mark the item as consumed.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(HomeSaleActivity.this, NewLookMenu.class);
                break;
            case R.id.action_back:
                intent = new Intent(HomeSaleActivity.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(HomeSaleActivity.this, LogoutActivity.class);
                break;
            case android.R.id.home:
                intent = new Intent(HomeSaleActivity.this, NewLookMenu.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(HomeSaleActivity.this);
        return true;
    }
}
