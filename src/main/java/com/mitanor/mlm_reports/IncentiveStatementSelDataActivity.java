/*
 * Lets the user pick one of the six most recent months, the current one first, and opens the
 * statement screen for it. onCreate reads the month and year from the clock and fills two parallel
 * arrays, display labels and yyyyMM values. The spinner listener copies the entries at the chosen
 * position into the selected fields. The Next button sends both fields as extras to
 * IncentiveStatementActivity and closes this screen.
 */
package com.mitanor.mlm_reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IncentiveStatementSelDataActivity extends AppCompatActivity {
    Spinner monthSpinner;
    ArrayAdapter<String> monthAdapter;
    /**
     * Labels at index i describe the value at the same index in monthValues; the spinner listener
     * relies on the two arrays lining up by position.
     */
    String[] monthLabels;
    /**
     * Each entry is a four-digit year followed by a two-digit month, the form the statement
     * request sends as "Monthyear".
     */
    String[] monthValues;
    Button nextButton;
    /**
     * Updated by the spinner listener, which also fires for the spinner's first selection, so
     * these normally hold the newest month even if the user never opens the list.
     */
    String selectedValue = "";
    String selectedLabel = "";
    int currentMonth;
    int currentYear;
    /**
     * Must be set before populateMonths runs, since the cases that cross the year boundary read
     * this field instead of a parameter.
     */
    int previousYear;

    // Fills the spinner with the given month and the five months before it, newest first
    private void populateMonths(int crrMonth, int crYear) {
        // Each case lists the given month and then the five before it, moving back across the year
        // boundary when needed. Labels use three-letter names except JUNE and JULY.
        switch (crrMonth) {
            // Example for year Y: the labels become JAN-Y, DEC-(Y-1), NOV-(Y-1), OCT-(Y-1),
            // SEP-(Y-1), AUG-(Y-1), and the values become Y01, (Y-1)12, (Y-1)11 and so on down to
            // (Y-1)08.
            case 1:
                monthLabels = new String[]{
                        "JAN-" + crYear,
                        "DEC-" + previousYear,
                        "NOV-" + previousYear,
                        "OCT-" + previousYear,
                        "SEP-" + previousYear,
                        "AUG-" + previousYear
                };
                monthValues = new String[]{
                        crYear + "01",
                        previousYear + "12",
                        previousYear + "11",
                        previousYear + "10",
                        previousYear + "09",
                        previousYear + "08"
                };
                break;
            // Two entries come from the current year and four from the year before; for year Y the
            // values are Y02, Y01, (Y-1)12, (Y-1)11, (Y-1)10, (Y-1)09.
            case 2:
                monthLabels = new String[]{
                        "FEB-" + crYear,
                        "JAN-" + crYear,
                        "DEC-" + previousYear,
                        "NOV-" + previousYear,
                        "OCT-" + previousYear,
                        "SEP-" + previousYear
                };
                monthValues = new String[]{
                        crYear + "02",
                        crYear + "01",
                        previousYear + "12",
                        previousYear + "11",
                        previousYear + "10",
                        previousYear + "09"
                };
                break;
            // Three entries come from the current year and three from the year before, ending at
            // October of the year before.
            case 3:
                monthLabels = new String[]{
                        "MAR-" + crYear,
                        "FEB-" + crYear,
                        "JAN-" + crYear,
                        "DEC-" + previousYear,
                        "NOV-" + previousYear,
                        "OCT-" + previousYear
                };
                monthValues = new String[]{
                        crYear + "03",
                        crYear + "02",
                        crYear + "01",
                        previousYear + "12",
                        previousYear + "11",
                        previousYear + "10"
                };
                break;
            // The last two entries, December and November, come from the year before.
            case 4:
                monthLabels = new String[]{
                        "APR-" + crYear,
                        "MAR-" + crYear,
                        "FEB-" + crYear,
                        "JAN-" + crYear,
                        "DEC-" + previousYear,
                        "NOV-" + previousYear
                };
                monthValues = new String[]{
                        crYear + "04",
                        crYear + "03",
                        crYear + "02",
                        crYear + "01",
                        previousYear + "12",
                        previousYear + "11",
                };
                break;
            // Only the last entry, December, comes from the year before.
            case 5:
                monthLabels = new String[]{
                        "MAY-" + crYear,
                        "APR-" + crYear,
                        "MAR-" + crYear,
                        "FEB-" + crYear,
                        "JAN-" + crYear,
                        "DEC-" + previousYear
                };
                monthValues = new String[]{
                        crYear + "05",
                        crYear + "04",
                        crYear + "03",
                        crYear + "02",
                        crYear + "01",
                        previousYear + "12"
                };
                break;
            // From June on, all six months fall in the current year, so previousYear is no longer
            // read. This case runs from JUNE back to JAN.
            case 6:
                monthLabels = new String[]{
                        "JUNE-" + crYear,
                        "MAY-" + crYear,
                        "APR-" + crYear,
                        "MAR-" + crYear,
                        "FEB-" + crYear,
                        "JAN-" + crYear
                };
                monthValues = new String[]{
                        crYear + "06",
                        crYear + "05",
                        crYear + "04",
                        crYear + "03",
                        crYear + "02",
                        crYear + "01"
                };
                break;
            // July back to February, all in the current year.
            case 7:
                monthLabels = new String[]{
                        "JULY-" + crYear,
                        "JUNE-" + crYear,
                        "MAY-" + crYear,
                        "APR-" + crYear,
                        "MAR-" + crYear,
                        "FEB-" + crYear
                };
                monthValues = new String[]{
                        crYear + "07",
                        crYear + "06",
                        crYear + "05",
                        crYear + "04",
                        crYear + "03",
                        crYear + "02"
                };
                break;
            // August back to March, all in the current year.
            case 8:
                monthLabels = new String[]{
                        "AUG-" + crYear,
                        "JULY-" + crYear,
                        "JUNE-" + crYear,
                        "MAY-" + crYear,
                        "APR-" + crYear,
                        "MAR-" + crYear
                };
                monthValues = new String[]{
                        crYear + "08",
                        crYear + "07",
                        crYear + "06",
                        crYear + "05",
                        crYear + "04",
                        crYear + "03"
                };
                break;
            // September back to April, all in the current year.
            case 9:
                monthLabels = new String[]{
                        "SEP-" + crYear,
                        "AUG-" + crYear,
                        "JULY-" + crYear,
                        "JUNE-" + crYear,
                        "MAY-" + crYear,
                        "APR-" + crYear
                };
                monthValues = new String[]{
                        crYear + "09",
                        crYear + "08",
                        crYear + "07",
                        crYear + "06",
                        crYear + "05",
                        crYear + "04"
                };
                break;
            // October back to May, all in the current year.
            case 10:
                monthLabels = new String[]{
                        "OCT-" + crYear,
                        "SEP-" + crYear,
                        "AUG-" + crYear,
                        "JULY-" + crYear,
                        "JUNE-" + crYear,
                        "MAY-" + crYear
                };
                monthValues = new String[]{
                        crYear + "10",
                        crYear + "09",
                        crYear + "08",
                        crYear + "07",
                        crYear + "06",
                        crYear + "05"
                };
                break;
            // November back to June, all in the current year.
            case 11:
                monthLabels = new String[]{
                        "NOV-" + crYear,
                        "OCT-" + crYear,
                        "SEP-" + crYear,
                        "AUG-" + crYear,
                        "JULY-" + crYear,
                        "JUNE-" + crYear
                };
                monthValues = new String[]{
                        crYear + "11",
                        crYear + "10",
                        crYear + "09",
                        crYear + "08",
                        crYear + "07",
                        crYear + "06"
                };
                break;
            // For year Y the values run from Y12 down to Y07.
            case 12:
                monthLabels = new String[]{
                        "DEC-" + crYear,
                        "NOV-" + crYear,
                        "OCT-" + crYear,
                        "SEP-" + crYear,
                        "AUG-" + crYear,
                        "JULY-" + crYear
                };
                monthValues = new String[]{
                        crYear + "12",
                        crYear + "11",
                        crYear + "10",
                        crYear + "09",
                        crYear + "08",
                        crYear + "07"
                };
                break;
            // Any month outside 1 to 12 leaves the arrays from onCreate unchanged, six null
            // entries each.
            default:
                break;
        }
        // A new adapter is built each call from the labels array only; the values stay in this
        // activity and are looked up by position.
        monthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, monthLabels);
        monthSpinner.setAdapter(monthAdapter);
    }

    /**
     * Opens the main menu and closes this screen; used by both back-navigation paths.
     */
    private void returnToMenu() {
        Intent selectedMenuIntent = new Intent(IncentiveStatementSelDataActivity.this, NewLookMenu.class);
        startActivity(selectedMenuIntent);
        AppUtils.closeActivity(IncentiveStatementSelDataActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first, and returnToMenu then starts the menu
        // so back always lands there.
        super.onBackPressed();
        returnToMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive_statement);
        monthSpinner = (Spinner) findViewById(R.id.monthyear_sel);
        // Sized to six to match the arrays that populateMonths assigns.
        monthLabels = new String[6];
        monthValues = new String[6];
        // The month and year are formatted separately from two Date readings and parsed to
        // numbers; "MM" gives 1 to 12 after parsing, which picks a switch case.
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        String monthShort = sdf.format(new Date());
        SimpleDateFormat sdfx = new SimpleDateFormat("yyyy", Locale.getDefault());
        String yearLong = sdfx.format(new Date());
        currentMonth = Integer.parseInt(monthShort);
        currentYear = Integer.parseInt(yearLong);
        // Must be set before populateMonths runs, since the January to May cases read this field.
        previousYear = currentYear - 1;

        populateMonths(currentMonth, currentYear);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both arrays, which is safe only because the spinner's
                // adapter was built from monthLabels, the same length as monthValues.
                selectedValue = monthValues[position];
                selectedLabel = monthLabels[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        nextButton = (Button) findViewById(R.id.btNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailsIntent = new Intent(IncentiveStatementSelDataActivity.this, IncentiveStatementActivity.class);
                // These extra keys are the ones the statement screen reads: the value goes into
                // its request body and share text, and the label into its month header. No
                // "is_frm_tts" extra is set, so that screen fetches from the server.
                detailsIntent.putExtra("stSelectedMYear", selectedValue);
                detailsIntent.putExtra("showstSelectedMYear", selectedLabel);
                startActivity(detailsIntent);
                AppUtils.closeActivity(IncentiveStatementSelDataActivity.this);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back and Home both lead to the main menu; Logout opens the logout screen. Each option closes
     * this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_back:
                returnToMenu();
                return true;
            case R.id.menuHome:
                Intent homeIntent = new Intent(IncentiveStatementSelDataActivity.this, NewLookMenu.class);
                startActivity(homeIntent);
                AppUtils.closeActivity(IncentiveStatementSelDataActivity.this);
                return true;
            case R.id.menuLogout:
                Intent logoutIntent = new Intent(IncentiveStatementSelDataActivity.this, LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(IncentiveStatementSelDataActivity.this);
                return true;
            default:
                // Items not handled here go to the default handling and are not consumed here.
                return super.onOptionsItemSelected(item);
        }
    }
}
