/*
 * Lets the user choose a work-log status, maps it to a numeric code and saves it as
 * "worklog2status" before opening Synd_WorkLogList2. The spinner listener keeps selectedStatus and
 * statusCode current, and the Next button checks selectedStatus before saving statusCode. Back
 * navigation uses the "st_from" preference to pick a home screen, and does nothing for an unknown
 * value.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.gdd.GDDSelDataActivity;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the work-log flow; Synd_WorkLogList2 sends the user back here on back, cancel and
 * no-data.
 */
public class Synd_WorkLogStatus1 extends AppCompatActivity
{
    Spinner statusSpinner;
    Button nextButton;
    List<String> statusOptions;
    /**
     * selectedStatus holds the spinner label, statusCode its mapped code, and fromScreen the
     * "st_from" value read in onCreate.
     */
    String selectedStatus = "",statusCode = "",fromScreen ="";
    SharedPreferences  preferences;
    TextView errorText;

    private void closeActivity() {
        finish();
    }

    View.OnClickListener clicknext=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The placeholder label blocks navigation; the error text and toast are the only
            // feedback.
            if (selectedStatus.equalsIgnoreCase("---Please Select---")) {
                errorText.setText("Must Select Status");

                Toast.makeText(Synd_WorkLogStatus1.this, "Must Select Status", Toast.LENGTH_LONG).show();
            }
            else
            {
                // statusCode is committed before Synd_WorkLogList2 starts, because that screen
                // reads "worklog2status" in its onCreate.
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putString("worklog2status", statusCode);

                preferencesEditor.commit();

                Intent synd2wlist = new Intent(Synd_WorkLogStatus1.this,Synd_WorkLogList2.class);

                startActivity(synd2wlist);
                closeActivity();
            }
        }
    };

    /**
     * Picks the home screen from fromScreen, ignoring case; any other value, including "", returns
     * without leaving this screen.
     */
    private void goToHome()
    {
        try
        {
            Intent moveToHome=null;
            if(fromScreen.equalsIgnoreCase("RCSyndicate"))
                moveToHome = new Intent(Synd_WorkLogStatus1.this, HomeRCSyndicateActivity.class);
            else if(fromScreen.equalsIgnoreCase("VcAdminHead"))
                moveToHome = new Intent(Synd_WorkLogStatus1.this, HomeAdminHead.class);
            else if(fromScreen.equalsIgnoreCase("GDD"))
                moveToHome = new Intent(Synd_WorkLogStatus1.this, GDDSelDataActivity.class);
            else
                return;

            // Exceptions from starting the activity are swallowed, so the screen stays open.
            startActivity(moveToHome);
            closeActivity();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onBackPressed()
    {
        goToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synd_orworklog1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        statusSpinner = (Spinner) findViewById(R.id.spworklogstatus);

        nextButton=(Button)findViewById(R.id.btworklogstep2);
        nextButton.setOnClickListener(clicknext);

        preferences = AppUtils.getAppPreferences(getApplicationContext());
        // Read once here; goToHome relies on this value for back and toolbar navigation.
        fromScreen = preferences.getString("st_from", "");
        errorText=(TextView)findViewById(R.id.tvwallot1error);

        // The order fixes spinner positions, and the labels must match the strings compared in the
        // listener and in clicknext.
        statusOptions = new ArrayList<String>();
        statusOptions.add("---Please Select---");
        statusOptions.add("All");
        statusOptions.add("Open/In-process");
        statusOptions.add("Open");
        statusOptions.add("In-Process");
        statusOptions.add("Resolved");
        statusOptions.add("Closed");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_text, statusOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(dataAdapter);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String item = statusSpinner.getSelectedItem().toString();
                selectedStatus = item;
                // Label to code: All -1, Open/In-process -2, Open 0, In-Process 1, Resolved 3,
                // Closed 4. Picking the placeholder leaves the previous statusCode, but clicknext
                // rejects it through selectedStatus.
                if(item.equalsIgnoreCase("---Please Select---")==false)
                {
                    if(selectedStatus.equalsIgnoreCase("All"))
                        statusCode = "-1";
                    else if(selectedStatus.equalsIgnoreCase("Open/In-process"))
                        statusCode = "-2";
                    else if(selectedStatus.equalsIgnoreCase("Open"))
                        statusCode = "0";
                    else if(selectedStatus.equalsIgnoreCase("In-Process"))
                        statusCode = "1";
                    else if(selectedStatus.equalsIgnoreCase("Resolved"))
                        statusCode = "3";
                    else if(selectedStatus.equalsIgnoreCase("Closed"))
                        statusCode = "4";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Preselects "Open/In-process", so once the listener reports it, statusCode is "-2" and
        // Next works without the user changing the spinner.
        statusSpinner.setSelection(dataAdapter.getPosition("Open/In-process"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.menuHome:
                Intent nm = new Intent(Synd_WorkLogStatus1.this, NewLookMenu.class);
                startActivity(nm);
                closeActivity();
                return true;
            case R.id.menuLogout:
                nm = new Intent(Synd_WorkLogStatus1.this, LogoutActivity.class);
                startActivity(nm);
                closeActivity();
                return true;
            // The toolbar back item follows the same "st_from" route as the hardware back button.
            case R.id.action_back:
                goToHome();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
