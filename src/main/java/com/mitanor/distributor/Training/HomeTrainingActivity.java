/*
 * Training hub screen: buttons lead to registration, cancellation and QR attendance, and the
 * toolbar offers home, logout and back. Each exit starts the next activity and then passes this
 * one to AppUtils.closeActivity. onCreate installs the toolbar as the support action bar before
 * enabling the up button, because getSupportActionBar returns that toolbar's bar.
 */
package com.mitanor.distributor.Training;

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

public class HomeTrainingActivity extends AppCompatActivity
{
    SharedPreferences prefs;

    Button register = null;
    Button cancellation = null;
    Button qrattend = null;

    /**
     * Starts RegisterFormActivity and then passes this screen to AppUtils.closeActivity, as every
     * exit from the hub does.
     */
    View.OnClickListener registrationClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(HomeTrainingActivity.this, RegisterFormActivity.class);
            startActivity(i);
            AppUtils.closeActivity(HomeTrainingActivity.this);
        }
    };

    /**
     * Starts CancelMonthActivity, whose back actions lead to NewLookMenu rather than back here.
     */
    View.OnClickListener cancellationClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(HomeTrainingActivity.this, CancelMonthActivity.class);
            startActivity(i);
            AppUtils.closeActivity(HomeTrainingActivity.this);
        }
    };

    View.OnClickListener feedbackClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            Intent f = new Intent(HomeTrainingActivity.this, TrainingFeedBack_ProgramList.class);
            startActivity(f);
            AppUtils.closeActivity(HomeTrainingActivity.this);

        }
    };

    View.OnClickListener qrClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

        }
    };


    /**
     * Assigned in onCreate; configureToolbarTitles uses it, so that call must come after
     * findViewById sets it.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;

    private void configureToolbarTitles()
    {
        // Sets separate text styles for the collapsed and the expanded title on the same layout
        // that shows "Training".
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar11);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its click reaches onOptionsItemSelected as android.R.id.home and
        // leads to NewLookMenu.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Training");

        configureToolbarTitles();

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String name = prefs.getString("name","");
        name = (name == null || name.equals("")) ? "Member" : name;

        register = (Button)findViewById(R.id.bt_training_registration);
        register.setOnClickListener(registrationClickListener);

        cancellation = (Button)findViewById(R.id.bt_training_cancellation);
        cancellation.setOnClickListener(cancellationClickListener);

        qrattend = (Button)findViewById(R.id.bt_QR_code_for_attendance);
        qrattend.setOnClickListener(qrClickListener);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        Intent intent;

        // menuHome, the up arrow and action_back all lead to NewLookMenu, and menuLogout leads to
        // LogoutActivity. Other ids go to the superclass and do not leave this screen.
        switch (item.getItemId())
        {
            case R.id.menuHome:
            case android.R.id.home:
                intent = new Intent(HomeTrainingActivity.this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(HomeTrainingActivity.this, LogoutActivity.class);
                break;

            case R.id.action_back:
                intent = new Intent(HomeTrainingActivity.this, NewLookMenu.class);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Starting and closing are shared by every handled case, so each case only chooses the
        // target.
        startActivity(intent);
        AppUtils.closeActivity(this);

        return true;
    }

}
