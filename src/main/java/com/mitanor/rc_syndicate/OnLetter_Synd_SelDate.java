/*
 * Lets the user pick a month and year for the on-letter credit approval report, then passes them
 * on through app preferences. onCreate fills a month spinner with "Select" and Jan to Dec, and a
 * year spinner with "Select", the current year and the year before. Each spinner's listener copies
 * its selected text into selectedMonth or selectedYear. mSubmitListener checks that neither is
 * "Select", saves them under onlettersalemonth and onlettersaleyear, and opens
 * OnLetter_Synd_Report, which reads those keys.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OnLetter_Synd_SelDate extends AppCompatActivity {

    TextView headingText;
    Spinner monthSpinner, yearSpinner;
    List<String> monthList;
    List<String> yearList;
    Button registerButton;

    /**
     * Text of the current month choice, either "Select" or an abbreviation such as "Jan", set by
     * the month spinner listener.
     */
    String selectedMonth= "";
    /**
     * Text of the current year choice, set by the year spinner listener.
     */
    String selectedYear="";


    /**
     * Back leads to HomeRCSyndicateActivity and finishes this screen. Exceptions are swallowed.
     */
    public void onBackPressed() {
        try {
            Intent intent = new Intent(OnLetter_Synd_SelDate.this, HomeRCSyndicateActivity.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception ignored) {
        }
    }
    private void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.onletter_report_seldate);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The heading text comes from a string resource, so this shared layout shows the report
        // title.
        headingText = findViewById(R.id.tv_heading);
//changing heading text
        headingText.setText(R.string.On_Letter_Credit_Appr_Report_ST);


        //Reading the name from Sharedpref
        SharedPreferences sharedPref = AppUtils.getAppPreferences(getApplicationContext());
        String franchiseName = sharedPref.getString("name", "");
        if (franchiseName != null) {
            if (!franchiseName.equals("")) {
            }
        }

        // getting references of spinnersale and spinnersaleyear from the xml layout
        monthSpinner = findViewById(R.id.spinnersale);
        yearSpinner = findViewById(R.id.spinnersaleyear);


        /*
         * Year Spinner
         * */
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy");
        // The current date is formatted as a four-digit year in the device's default time zone.
        java.util.Date date = new java.util.Date();

        String CurrentYear = sdf.format(date);
        // Parsed so the previous year can be computed. A current year Y gives the list Select, Y,
        // Y-1.
        int Old_Year1 = Integer.parseInt(CurrentYear);
        int Old_Year2 = Old_Year1 - 1;
         yearList = new ArrayList<>();
        // Position 0 is "Select", so the spinner's first selection fails the submit check until a
        // real year is chosen.
        yearList.add("Select");

        // Spinner Drop down elements
        yearList.add(CurrentYear);
        yearList.add(String.valueOf(Old_Year2));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item, yearList);

        // attaching data adapter to spinner
        yearSpinner.setAdapter(dataAdapter1);
//listener on the year spinner
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {


                // Android also calls this listener for a spinner's initial selection, so
                // selectedYear becomes "Select" once the spinner is laid out.
                selectedYear = yearSpinner.getSelectedItem()
                        .toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


//click listner on the register
        registerButton = findViewById(R.id.btregister);
        // mSubmitListener is a field initialised with the instance, so it already exists when it
        // is registered here.
        registerButton.setOnClickListener(mSubmitListener);
        /*
         * Month Spinner
         * */
//  Month list
         monthList = new ArrayList<>();
        // These abbreviations must match the case labels OnLetter_Synd_Report switches on, or the
        // report falls back to month "1".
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
// Creating adapter for month spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item, monthList);

// attaching data adapter to spinner
        monthSpinner.setAdapter(dataAdapter2);
//listener on the month spinner
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the displayed text as it is, such as "Mar"; the report converts it to
                // "03".
                selectedMonth = monthSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /*
    * Button click function to show Data to Screen
    * */
    Button.OnClickListener mSubmitListener = new Button.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Compared case-insensitively against "select". For example, month "Mar" with the year
            // still "Select" shows the toast and stays on this screen.
            if (!selectedMonth
                    .equalsIgnoreCase("select")
                    && !selectedYear
                    .equalsIgnoreCase("select")) {
//Storing data to Sharedpref.
                SharedPreferences sharedPref = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("onlettersalemonth", selectedMonth);
                editor.putString("onlettersaleyear", selectedYear);
                // commit writes synchronously, so the report screen started next finds both
                // values.
                editor.commit(); // commit changes

                // This screen finishes; the report's back action reopens it.
                Intent i = new Intent(OnLetter_Synd_SelDate.this, OnLetter_Synd_Report .class);
                startActivity(i);
                closeScreen();
            } else {
                Toast.makeText(
                        OnLetter_Synd_SelDate.this,
                        "Please Select All Fields", Toast.LENGTH_LONG).show();
            }

        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item starts its target screen, finishes this one and returns true. Any
        // other item goes to the superclass.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(OnLetter_Synd_SelDate.this, HomeRCSyndicateActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuHome:
                intent = new Intent(OnLetter_Synd_SelDate.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                intent = new Intent(OnLetter_Synd_SelDate.this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
