/*
 * Lets the user pick a month and a year for a report, stores both in shared preferences and opens
 * FranchOpen_Synd_Report. Two spinner listeners copy the current selection into selectedMonth and
 * selectedYear. The submit listener rejects the "Select" placeholder, then writes
 * "fapprovesalemonth" and "fapprovesaleyear" and starts the report screen. The year choices are
 * built when the screen is created, from the device clock.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FranchApp_Synd_SelDate extends AppCompatActivity {
    Spinner monthSpinner, yearSpinner;
    /**
     * Hold the spinner texts, such as "Mar" and a four-digit year, and are updated by the
     * onItemSelected callbacks.
     */
    String selectedMonth = "", selectedYear = "";
    List<String> monthList, yearList;
    Button registerButton;

    View.OnClickListener submitClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {

        // Compared, ignoring case, with the "Select" placeholder that sits at index 0 of both
        // lists.
        if(selectedMonth.equalsIgnoreCase("select") || selectedYear.equalsIgnoreCase("select")){

            Toast.makeText(FranchApp_Synd_SelDate.this, "Please Select All Fields", Toast.LENGTH_LONG).show();

        }
        else {

            // commit writes synchronously, so both values are saved before the report screen
            // starts.
            SharedPreferences prefs= AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fapprovesalemonth",selectedMonth);
            editor.putString("fapprovesaleyear",selectedYear);
            editor.commit();


            Intent intent= new Intent(FranchApp_Synd_SelDate.this, FranchOpen_Synd_Report.class);
            startActivity(intent);
            closeActivity();}


        }
 };
    private void closeActivity()
    {
        finish();
    }

    /**
     * Back always goes to HomeRCSyndicateActivity rather than to the previous entry in the back
     * stack.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            startActivity(new Intent(FranchApp_Synd_SelDate.this,HomeRCSyndicateActivity.class));
            closeActivity();
            return;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onletter_report_seldate);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        SharedPreferences prefs= AppUtils.getAppPreferences(getApplicationContext());

        prefs.getString("name","");


        monthSpinner=findViewById(R.id.spinnersale);
        yearSpinner=findViewById(R.id.spinnersaleyear);

        // The year list is the placeholder, the current year and the previous year. A device year
        // of Y gives Select, Y, Y-1. The year is read in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

        String currentDate = sdf.format(new Date());
        int input = Integer.parseInt(currentDate);
        int newYear = input - 1;

        yearList = new ArrayList<String>();
        yearList.add("Select");
        yearList.add(""+currentDate);
        yearList.add(String.valueOf(newYear));

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, yearList);
        yearSpinner.setAdapter(spinnerArrayAdapter);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the spinner's selected item rather than using the position argument; both
                // give the same text.
                selectedYear = yearSpinner.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        registerButton=findViewById(R.id.btregister);
        registerButton.setOnClickListener(submitClickListener);


        // Months are stored as these three-letter abbreviations, not as numbers.
        monthList = new ArrayList<String>();
        monthList.add("Select");
        monthList.add("Jan");
        monthList.add("Feb");
        monthList.add("Mar");
        monthList.add("Apr");
        monthList.add("May");
        monthList.add("Jun");
        monthList.add("Jul");
        monthList.add("Aug");
        monthList.add("Sep");
        monthList.add("Oct");
        monthList.add("Nov");
        monthList.add("Dec");

        // Creating adapter for spinner

        ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, monthList);

        // Setting the ArrayAdapter data on the Spinner
        monthSpinner.setAdapter(spinnerArrayAdapter1);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                selectedMonth = monthSpinner.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back, Home and Logout each start their screen and finish this one. Other items go to the
     * default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        switch (item.getItemId())
        {
            default:
                return super.onOptionsItemSelected(item);
            case R.id.action_back:
                intent = new Intent(FranchApp_Synd_SelDate.this,HomeRCSyndicateActivity.class);
                break;
            case R.id.menuHome:
                intent = new Intent(FranchApp_Synd_SelDate.this,NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(FranchApp_Synd_SelDate.this,LogoutActivity.class);
                break;
        }
        startActivity(intent);
        closeActivity();
        return true;
    }


}
