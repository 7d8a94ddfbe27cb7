/*
 * Lets the user choose a month and a year from two spinners, then saves both in the app
 * preferences under "salemonth" and "saleyear" and opens SaleSplashActivity, which reads those
 * keys. The spinner listeners copy the chosen item text into selectedMonth and selectedYear. The
 * register button accepts them only when neither is the placeholder entry. Back and the options
 * menu lead to NewLookMenu or LogoutActivity and finish this screen.
 */
package com.mitanor.distributor.Sale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class SaleActivity extends AppCompatActivity {
    Spinner monthSpinner, yearSpinner;
    Button registerButton;
    /**
     * These hold the spinner texts as last reported by the item-selected listeners.
     * registerClickListener compares them with "select", ignoring case.
     */
    String selectedMonth = "", selectedYear = "";
    View.OnClickListener reportCLickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    private void closeScreen() {
        this.finish();
    }
    /**
     * Back always opens NewLookMenu rather than returning to whatever launched this screen. If
     * starting it throws, the exception is swallowed and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(SaleActivity.this,
                    NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saleactivity);
        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        String uname = prefs.getString("name", "");
        if (uname != null && !uname.equals("")) {
        }
        monthSpinner = (Spinner)findViewById(R.id.spinnersale);
        yearSpinner = (Spinner)findViewById(R.id.spinnersaleyear);
        // The year list is the placeholder, then the current year, then the year before. For
        // current year N, the list becomes ["select", "N", "N-1"], with the previous year computed
        // by parsing the formatted "yyyy" text to an int.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String strDate = dateFormat.format(date);
        int currentYear = Integer.parseInt(strDate);
        int previousYear = currentYear - 1;
        yearList = new ArrayList<>();
        yearList.add("select");
        yearList.add(strDate);
        yearList.add(String.valueOf(previousYear));
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                (this, R.layout.my_spinner_text, yearList);
        dataAdapter1.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter1);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The item text is stored, not its position. SaleSplashActivity later joins this
                // four-digit string directly to the month digits.
                selectedYear = yearSpinner.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        registerButton = (Button) findViewById(R.id.btregister);
        registerButton.setOnClickListener(registerClickListener);
        // These abbreviations must match the case labels of the month switch in SaleSplashActivity
        // exactly, which maps "Jan".."Dec" to "01".."12". The placeholder "Select" differs in case
        // from the year placeholder, but both are rejected because the check ignores case.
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
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, R.layout.my_spinner_text, monthList);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(dataAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                selectedMonth = monthSpinner.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Both spinners must be off their placeholder. commit writes synchronously, so the month and
     * year are stored before SaleSplashActivity starts and reads them.
     */
    View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!selectedMonth.equalsIgnoreCase("select") && !selectedYear.equalsIgnoreCase("select")) {
                 SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("salemonth", selectedMonth);
                editor.putString("saleyear", selectedYear);
                editor.commit();
                Intent intent = new Intent(SaleActivity.this, SaleSplashActivity.class);
                startActivity(intent);
                closeScreen();
            }
            else
            {
                // If either field is still the placeholder, nothing is saved and the user stays on
                // this screen.
                Toast.makeText(SaleActivity.this,"Please Select All Fields",Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Both lists are created and filled in onCreate and then handed to the spinner adapters.
     */
    List<String> monthList;
    List<String> yearList;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike HomeSaleActivity, there is no android.R.id.home case here. An up press falls
        // through to the superclass.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(SaleActivity.this, NewLookMenu.class);
                break;
            case R.id.action_back:
                intent = new Intent(SaleActivity.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(SaleActivity.this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }

}
