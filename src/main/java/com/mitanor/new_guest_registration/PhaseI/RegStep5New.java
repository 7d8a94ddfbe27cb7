/*
 * Runs the co-applicant step of guest registration, sharing its state with the other steps only
 * through SharedPreferences keys. On start it reads "new_guest_mstatus". If that value is set and
 * is not "Married", it writes placeholder co-applicant values and goes straight to RegPreview.
 * Otherwise it fills the name, occupation and date-of-birth controls from the stored co-applicant
 * keys and offers a date picker that allows no date later than 18 years before today. Next writes
 * the three values back under the same keys and opens RegPreview, while back always opens
 * RegStep4New.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.Calendar;

public class RegStep5New extends AppCompatActivity {
    SharedPreferences prefs;
    EditText coApplicantField, occupationField;
    Button dobButton, nextButton;
    /**
     * calendar holds the latest selectable birth date; year, month and day start as today's date
     * and are then overwritten by each pick from the date picker.
     */
    Calendar calendar;
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_55);
        // Keeps the soft keyboard closed when the screen opens, even though it starts with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        animateHorizontalProgressBar.setProgressWithAnim(50);
        prefs = AppUtils.getSharedPrefs(getApplicationContext());
        String maritalStatus = prefs.getString("new_guest_mstatus", "");
        // An empty or missing status keeps this screen open; only a non-empty status other than
        // "Married" (case-insensitive) skips the step.
        if (maritalStatus != null && !maritalStatus.equals("")) {
            if (!maritalStatus.equalsIgnoreCase("Married")) {
                prefs = AppUtils.getSharedPrefs(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                // Name, occupation and gender are stored as a single space while the birth date is
                // stored as an empty string.
                editor.putString("new_guest_coappname", " ");
                editor.putString("new_guest_coappoccupt", " ");
                editor.putString("new_guest_coappdob", "");
                editor.putString("new_guest_coappgender", " ");
                // commit() writes synchronously, so the values are saved before RegPreview starts
                // and reads them.
                editor.commit();
                Intent intent = new Intent(RegStep5New.this, RegPreview.class);
                startActivity(intent);
                finishActivity();
            }
        }
        coApplicantField = (EditText) findViewById(R.id.conapplicant);
        occupationField = (EditText) findViewById(R.id.occuptation);

        nextButton = (Button) findViewById(R.id.bt_gonext);
        nextButton.setOnClickListener(nextClickListener);
        dobButton = (Button) findViewById(R.id.dob);
        dobButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 1 is the only id that onCreateDialog answers with a date picker.
                showDialog(1);
            }
        });
        calendar = Calendar.getInstance();
        // These fields seed the picker's initial date and must be read before the calendar is
        // moved back below.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Latest selectable date of birth is 18 years before today
        calendar.set(year - 18, month, day);
        String fullName = prefs.getString("new_guest_coappname", "");
        if (fullName != null && !fullName.equals("")) {
            coApplicantField.setText(fullName);
        }

        String occupation = prefs.getString("new_guest_coappoccupt", "");
        if (occupation != null && !occupation.equals("")) {
            occupationField.setText(occupation);
        }

        String dob = prefs.getString("new_guest_coappdob", "");
        // Next stores whatever text the date button shows, so a stored value equal to the label
        // "Date of Birth" means no date was picked and is treated as empty.
        if (dob.equalsIgnoreCase("Date of Birth")) {
            dob = "";
        }
        if (dob != null && !dob.equals("")) {
            dobButton.setText(dob);
        }

        Button pbtngoPrev = (Button) findViewById(R.id.bt_goprev);
        pbtngoPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Saves the trimmed field values and the date button's text as they are, with no check for
     * empty input, then opens RegPreview and finishes this step.
     */
    OnClickListener nextClickListener = new OnClickListener() {
        public void onClick(View v) {
            String fullName = coApplicantField.getText().toString().trim();
            String occupation = occupationField.getText().toString().trim();
            // The birth date is read from the button's text, which updateDobText sets after a
            // pick, so no separate date field has to be kept.
            String dob = dobButton.getText().toString().trim();

            prefs = AppUtils.getSharedPrefs(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("new_guest_coappname", fullName);
            editor.putString("new_guest_coappoccupt", occupation);
            editor.putString("new_guest_coappdob", dob);
            editor.commit();
            Intent intent = new Intent(RegStep5New.this, RegPreview.class);
            startActivity(intent);
            finishActivity();
        }
    };

    /**
     * Back does not pop the stack: it starts RegStep4New as a new activity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        returnToPreviousStep();
    }

    private void returnToPreviousStep() {
        try {
            Intent intent = new Intent(RegStep5New.this,
                    RegStep4New.class);
            startActivity(intent);
            finishActivity();
        } catch (Exception ex) {

        }
    }

    /**
     * Any id other than 1 returns null. Because showDialog keeps the dialog it creates for an id,
     * this method normally builds the picker only on the first tap.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dp = null;
        switch (id) {
            case 1:
                dp = new DatePickerDialog(this, dateSetListener, year, month, day);
                // The maximum date is the calendar that onCreate moved back 18 years from today.
                dp.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }
        return dp;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker datePicker, int year,
                              int monthOfYear, int dayOfMonth) {
            // The qualifier is needed because the parameter named year hides the field of the same
            // name.
            RegStep5New.this.year = year;
            month = monthOfYear;
            day = dayOfMonth;
            updateDobText();
        }
    };

    private void updateDobText() {
        String monthName = "";

        // The month is zero-based, as Calendar and DatePicker deliver it, so 0 maps to "Jan" and
        // 11 maps to "Dec".
        switch (month) {
            case 0:
                monthName = "Jan";
                break;
            case 1:
                monthName = "Feb";
                break;
            case 2:
                monthName = "Mar";
                break;
            case 3:
                monthName = "Apr";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "Jun";
                break;
            case 6:
                monthName = "Jul";
                break;
            case 7:
                monthName = "Aug";
                break;
            case 8:
                monthName = "Sep";
                break;
            case 9:
                monthName = "Oct";
                break;
            case 10:
                monthName = "Nov";
                break;
            case 11:
                monthName = "Dec";
                break;
        }
        // The day is not zero-padded: day 5 with month index 2 gives "5-Mar-" followed by the
        // four-digit year.
        dobButton.setText(new StringBuilder().append(day).append("-").append(monthName).append("-")
                .append(year).append(""));

    }

}
