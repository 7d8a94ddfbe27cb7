/*
 * Shows the network tree saved in shared preferences and lets the user pick one of six recent
 * months before moving on to NetworkListActivity. onCreate only binds the views and the
 * preferences. onResume reads the tree name and uid, works out the current month and year, fills
 * the spinner and attaches the listeners, so the month list is rebuilt each time the screen comes
 * back to the foreground. The spinner listener writes selectedMonthYear, and the Next button saves
 * it under "stSelectedMYear" before leaving.
 */
package com.mitanor.networkTree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetworkTreeSelData extends AppCompatActivity{

    SharedPreferences prefs;

    Spinner monthYearSpinner;
    Button nextButton;
    TextView selectedDataView;
    /**
     * Spinner labels in the same order as monthValues, so a spinner position picks the matching
     * entry in both arrays.
     */
    String[] monthLabels;
    /**
     * Month codes made of the year followed by a two-digit month, in the same order as the labels;
     * these codes, not the labels, are what gets saved.
     */
    String[] monthValues;
    ArrayAdapter<String> monthAdapter;

    int currentMonth;
    int currentYear;
    /**
     * Used by populateMonthOptions for months that wrap back into the prior year, so it must be
     * set before that call, as onResume does.
     */
    int previousYear;

    /**
     * Changes only through the spinner's onItemSelected; whatever it holds when Next is pressed is
     * what gets stored.
     */
    String selectedMonthYear = "";

    // Fills the spinner with the current month and the five months before it
    private void populateMonthOptions(int currentMonth , int currentYear)
    {
        // The current month selects one fixed list running backwards from this month. For month 3
        // of year Y the values are Y03, Y02, Y01, (Y-1)12, (Y-1)11, (Y-1)10. A value outside 1 to
        // 12 matches no case and leaves both arrays unchanged.
        switch (currentMonth)
        {
            case 1:
                // For months 1 to 5, the entries after January fall in previousYear; from month 6
                // onwards all six months are in currentYear.
                monthLabels = new String[] { "JAN-" + currentYear, "DEC-" + previousYear, "NOV-" + previousYear, "OCT-" + previousYear, "SEP-" + previousYear, "AUG-" + previousYear };
                monthValues = new String[] { currentYear + "01", previousYear + "12", previousYear + "11", previousYear + "10", previousYear + "09", previousYear + "08" };
                break;
            case 2:
                monthLabels = new String[] { "FEB-" + currentYear, "JAN-" + currentYear, "DEC-" + previousYear, "NOV-" + previousYear, "OCT-" + previousYear, "SEP-" + previousYear };
                monthValues = new String[] { currentYear + "02", currentYear + "01", previousYear + "12", previousYear + "11", previousYear + "10", previousYear + "09" };
                break;
            case 3:
                monthLabels = new String[] { "MAR-" + currentYear, "FEB-" + currentYear, "JAN-" + currentYear, "DEC-" + previousYear, "NOV-" + previousYear, "OCT-" + previousYear };
                monthValues = new String[] { currentYear + "03", currentYear + "02", currentYear + "01", previousYear + "12", previousYear + "11", previousYear + "10" };
                break;
            case 4:
                monthLabels = new String[] { "APR-" + currentYear, "MAR-" + currentYear, "FEB-" + currentYear, "JAN-" + currentYear, "DEC-" + previousYear, "NOV-" + previousYear };
                monthValues = new String[] { currentYear + "04", currentYear + "03", currentYear + "02", currentYear + "01", previousYear + "12", previousYear + "11" };
                break;
            case 5:
                monthLabels = new String[] { "MAY-" + currentYear, "APR-" + currentYear, "MAR-" + currentYear, "FEB-" + currentYear, "JAN-" + currentYear, "DEC-" + previousYear };
                monthValues = new String[] { currentYear + "05", currentYear + "04", currentYear + "03", currentYear + "02", currentYear + "01", previousYear + "12" };
                break;
            case 6:
                // Labels for June and July are spelled out in full, unlike the other three-letter
                // labels; the values keep the two-digit form.
                monthLabels = new String[] { "JUNE-" + currentYear, "MAY-" + currentYear, "APR-" + currentYear, "MAR-" + currentYear, "FEB-" + currentYear, "JAN-" + currentYear };
                monthValues = new String[] { currentYear + "06", currentYear + "05", currentYear + "04", currentYear + "03", currentYear + "02", currentYear + "01" };
                break;
            case 7:
                monthLabels = new String[] { "JULY-" + currentYear, "JUNE-" + currentYear, "MAY-" + currentYear, "APR-" + currentYear, "MAR-" + currentYear, "FEB-" + currentYear };
                monthValues = new String[] { currentYear + "07", currentYear + "06", currentYear + "05", currentYear + "04", currentYear + "03", currentYear + "02" };
                break;
            case 8:
                monthLabels = new String[] { "AUG-" + currentYear, "JULY-" + currentYear, "JUNE-" + currentYear, "MAY-" + currentYear, "APR-" + currentYear, "MAR-" + currentYear };
                monthValues = new String[] { currentYear + "08", currentYear + "07", currentYear + "06", currentYear + "05", currentYear + "04", currentYear + "03" };
                break;
            case 9:
                monthLabels = new String[] { "SEP-" + currentYear, "AUG-" + currentYear, "JULY-" + currentYear, "JUNE-" + currentYear, "MAY-" + currentYear, "APR-" + currentYear };
                monthValues = new String[] { currentYear + "09", currentYear + "08", currentYear + "07", currentYear + "06", currentYear + "05", currentYear + "04" };
                break;
            case 10:
                monthLabels = new String[] { "OCT-" + currentYear, "SEP-" + currentYear, "AUG-" + currentYear, "JULY-" + currentYear, "JUNE-" + currentYear, "MAY-" + currentYear };
                monthValues = new String[] { currentYear + "10", currentYear + "09", currentYear + "08", currentYear + "07", currentYear + "06", currentYear + "05" };
                break;
            case 11:
                monthLabels = new String[] { "NOV-" + currentYear, "OCT-" + currentYear, "SEP-" + currentYear, "AUG-" + currentYear, "JULY-" + currentYear, "JUNE-" + currentYear };
                monthValues = new String[] { currentYear + "11", currentYear + "10", currentYear + "09", currentYear + "08", currentYear + "07", currentYear + "06" };
                break;
            case 12:
                monthLabels = new String[] { "DEC-" + currentYear, "NOV-" + currentYear, "OCT-" + currentYear, "SEP-" + currentYear, "AUG-" + currentYear, "JULY-" + currentYear };
                monthValues = new String[] { currentYear + "12", currentYear + "11", currentYear + "10", currentYear + "09", currentYear + "08", currentYear + "07" };
                break;
        }

        // The adapter shows only monthLabels, and the listener maps a position back into
        // monthValues, so the two arrays must keep the same length and order.
        monthAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item ,monthLabels);

        // Setting a new adapter replaces the month list shown by the spinner.
        monthYearSpinner.setAdapter(monthAdapter);
    }

    /**
     * Shared exit to the menu screen, used by the back key and the back menu item;
     * AppUtils.closeActivity then closes this screen.
     */
    private void openMenu()
    {
        Intent i = new Intent(this, NewLookMenu.class);
        startActivity(i);
        AppUtils.closeActivity(this);
    }

    /**
     * The default back handling runs first, then the menu screen is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_tree_sel_data);

        // onResume and the Next button both read and write through this preferences object, so it
        // is loaded before either can run.
        prefs = AppUtils.getSharedPrefs(this);

        // Views are looked up once here; onResume only sets their content and listeners.
        nextButton = (Button)findViewById(R.id.btNext_netTree);
        monthYearSpinner = (Spinner)findViewById(R.id.monthyear_sel);
        selectedDataView = (TextView)findViewById(R.id.tv_sel_data);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull  MenuItem item) {
        Intent i;

        // Back and Home both start NewLookMenu and close this screen, and Logout starts
        // LogoutActivity. Returning true marks the item as handled.
        switch (item.getItemId()) {
            case R.id.action_back: {
                openMenu();
                return true;
            }
            case R.id.menuHome: {
                i = new Intent(this, NewLookMenu.class);
                startActivity(i);
                AppUtils.closeActivity(this);
                return true;
            }
            case R.id.menuLogout: {
                i = new Intent(this, LogoutActivity.class);
                startActivity(i);
                AppUtils.closeActivity(this);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Fresh six-slot arrays on each resume; populateMonthOptions then replaces them for any
        // month from 1 to 12.
        monthLabels = new String[6];
        monthValues = new String[6];

        // Both keys default to an empty string, so a missing tree shows as "()".
        String selectedTreeUid = prefs.getString("tree_uid","");
        String selectedTreeName = prefs.getString("tree_name","");

        // The tree is shown as name followed by uid in brackets, for example "North(42)".
        selectedDataView.setText(""+selectedTreeName+"("+selectedTreeUid+")");

        // The "MM" pattern gives a two-digit month such as "03", which parseInt turns into 3, the
        // key the month switch uses.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
        String currentDateMonth = monthFormat.format(new Date());

        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String currentDateYear = yearFormat.format(new Date());

        currentMonth = Integer.parseInt(currentDateMonth);
        currentYear = Integer.parseInt(currentDateYear);
        // previousYear is set before populateMonthOptions runs, because the wrap-around entries
        // read it.
        previousYear = currentYear - 1;

        populateMonthOptions(currentMonth ,currentYear);

        // The listener is set again on each resume and replaces the earlier one.
        monthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes monthValues, which matches the label order in the adapter.
                selectedMonthYear = monthValues[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes the value synchronously before NetworkListActivity is started.
                prefs.edit().putString("stSelectedMYear", selectedMonthYear).commit();
                Intent i = new Intent(NetworkTreeSelData.this, NetworkListActivity.class);
                startActivity(i);
                AppUtils.closeActivity(NetworkTreeSelData.this);
            }
        });
    }
}
