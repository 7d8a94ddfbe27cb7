/*
 * Entry screen for the new PO flow: a collapsing toolbar titled "New" and a button that opens
 * SelectFranchisePOActivity and closes this screen through AppUtils.closeActivity. The toolbar's
 * Up arrow and the menu's back and home items all return to NewLookMenu. Logout opens
 * LogoutActivity. Each of these routes also closes this screen.
 */
package com.mitanor.distributor.New.GeneratePO;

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

public class HomeNewActivity extends AppCompatActivity
{
    Button generateButton;
    SharedPreferences prefs;
    /**
     * Null until onCreate looks it up. configureCollapsingTitles dereferences it, so that method
     * must only be called after the lookup or it throws a NullPointerException.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;

    View.OnClickListener generateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(HomeNewActivity.this, SelectFranchisePOActivity.class);
            startActivity(i);
            AppUtils.closeActivity(HomeNewActivity.this);
        }
    };

    private void configureCollapsingTitles()
    {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar(), which returns the bar set here; with a theme
        // lacking an action bar, the calls below would otherwise get null.
        setSupportActionBar(toolbar);

        // Shows the Up arrow, whose clicks arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("New");
        configureCollapsingTitles();

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String uid = prefs.getString("name", "");
        if(uid != null)
        {
            if(!uid.equals(""))
            {
            }
        }

        generateButton = (Button) findViewById(R.id.bt_generate_po);
        generateButton.setOnClickListener(generateClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Back, Up and home share one target, so any of them leaves this flow for NewLookMenu.
        switch (item.getItemId()) {

            case R.id.action_back:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case android.R.id.home:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case R.id.menuHome:

                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case R.id.menuLogout:

                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
