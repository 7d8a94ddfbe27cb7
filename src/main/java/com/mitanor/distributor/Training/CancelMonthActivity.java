/*
 * Lets the user pick the current month or the next one for a training cancellation, stores the
 * pick in preferences and moves on to ShowRegActivity. onCreate builds the spinner list from
 * today's month, and the spinner listener keeps selectedMonth in step with the chosen item. The
 * cancel button checks that value and saves it. System back and the action-bar back item both
 * return to NewLookMenu through goBackToMenu.
 */
package com.mitanor.distributor.Training;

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
import java.util.Locale;

public class CancelMonthActivity extends AppCompatActivity
{

    Spinner selMonth = null;
    Button btCancel = null;
    /**
     * Holds three entries after onCreate: the "Select" placeholder at index 0, then the current
     * and the next month abbreviation.
     */
    List<String> selMonthList;

    /**
     * Mirrors the spinner's chosen item; the click handler reads this field rather than the
     * spinner.
     */
    String selectedMonth = "";

    View.OnClickListener cancelClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The "Select" entry from the list matches here case-insensitively, so the placeholder
            // is turned away with a toast and nothing is saved.
            if (selectedMonth.equalsIgnoreCase("select"))
            {
                Toast.makeText(CancelMonthActivity.this, "Please Select Month", Toast.LENGTH_LONG).show();
            }
            else
            {

                SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor edit = prefs.edit();
                // Stored under "cancelmonth" as the three-letter English abbreviation, for example
                // "Mar".
                edit.putString("cancelmonth", selectedMonth);
                // commit writes synchronously, so the value is already stored before
                // ShowRegActivity is started and can read it.
                edit.commit();

                Intent i = new Intent(CancelMonthActivity.this,ShowRegActivity.class);
                startActivity(i);
                closeScreen();
            }
        }
    };


    private void closeScreen()
    {
        finish();
    }


    private void goBackToMenu()
    {
        // Any exception thrown while starting the menu is caught and ignored, and this screen
        // stays open.
        try
        {
            startActivity(new Intent(CancelMonthActivity.this, NewLookMenu.class));
            closeScreen();

        }
        catch(Exception e)
        {
        }

    }


    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so this screen is finished only by goBackToMenu.
        goBackToMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canceltrainmonth);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        selMonth = (Spinner)findViewById(R.id.spinnerselmonth);
        btCancel = (Button)findViewById(R.id.btcancel);
        btCancel.setOnClickListener(cancelClickListener);

        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        String memname = prefs.getString("name","");
        memname = (memname == null || memname.equals("")) ? "Member" : memname;

        selMonthList = new ArrayList<String>();
        // "MMM" is formatted in English so that it matches the case labels. In March the list
        // is [Select, Mar, Apr]; in December it
        // wraps to [Select, Dec, Jan].
        String present = new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date());
        selMonthList.add("Select");
        // With Locale.ENGLISH each month yields exactly one of the twelve labels below; a string
        // outside them would add nothing and leave only "Select".
        switch (present)
        {
            case "Jan":
                selMonthList.add("Jan");
                selMonthList.add("Feb");
                break;

            case "Feb":
                selMonthList.add("Feb");
                selMonthList.add("Mar");
                break;

            case "Mar":
                selMonthList.add("Mar");
                selMonthList.add("Apr");
                break;

            case "Apr":
                selMonthList.add("Apr");
                selMonthList.add("May");
                break;

            case "May":
                selMonthList.add("May");
                selMonthList.add("Jun");
                break;

            case "Jun":
                selMonthList.add("Jun");
                selMonthList.add("Jul");
                break;

            case "Jul":
                selMonthList.add("Jul");
                selMonthList.add("Aug");
                break;

            case "Aug":
                selMonthList.add("Aug");
                selMonthList.add("Sep");
                break;

            case "Sep":
                selMonthList.add("Sep");
                selMonthList.add("Oct");
                break;

            case "Oct":
                selMonthList.add("Oct");
                selMonthList.add("Nov");
                break;

            case "Nov":
                selMonthList.add("Nov");
                selMonthList.add("Dec");
                break;

            // December wraps to January of the next year; only the abbreviation is kept, so no
            // year is recorded.
            case "Dec":
                selMonthList.add("Dec");
                selMonthList.add("Jan");
                break;

        }

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(CancelMonthActivity.this,
                R.layout.my_spinner_text, selMonthList);

        // The closed spinner uses the app's text layout, while the open list uses the platform's
        // standard dropdown row.
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selMonth.setAdapter(monthAdapter);


        selMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the item from the spinner itself rather than by position; both give the
                // same string from selMonthList.
                selectedMonth = selMonth.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        Intent intent;
        switch (item.getItemId())
        {
            case R.id.menuHome:
                intent = new Intent(CancelMonthActivity.this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(CancelMonthActivity.this, LogoutActivity.class);
                break;

            case R.id.action_back:
                // goBackToMenu already starts NewLookMenu and finishes, so this case returns at
                // once instead of reaching the shared start below.
                goBackToMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Reached only for menuHome and menuLogout, each of which set intent above.
        startActivity(intent);
        AppUtils.closeActivity(this);

        return true;
    }

}
