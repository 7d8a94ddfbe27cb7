/*
 * Records a co-applicant's name, occupation and date of birth, but only for applicants whose saved
 * marital status is "Married". On start it reads new_guest_mstatus, and any other non-empty value
 * writes placeholder co-applicant values and jumps straight to RegPreview. Otherwise the user
 * fills the fields and picks a birth date at least 18 years in the past. Next saves the entries,
 * opens RegPreview and finishes this activity, while back opens RegStep4.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.Calendar;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class RegStep5 extends AppCompatActivity {
    ExtendedEditText coApplicantField, occupationField;
    Button nextButton, dobButton;
    /**
     * These fields start at today and take each picked date; they feed both the dialog's starting
     * date and the label text.
     */
    private int dobYear, dobDay, dobMonth;
    SharedPreferences prefs;
    /**
     * After onCreate this holds today's date minus 18 years and is used only as the picker's
     * maximum.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_5);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AnimateHorizontalProgressBar progressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        progressBar.setMax(100);
        progressBar.setProgressWithAnim(50);

        prefs = AppUtils.getPrefs(getApplicationContext());
        String maritalstatus = prefs.getString("new_guest_mstatus", "");
        // Co-applicant details only apply to married applicants; otherwise clear them and go to the preview
        if (maritalstatus != null && !maritalstatus.equals("") && !maritalstatus.equalsIgnoreCase("Married")) {

            prefs = AppUtils.getPrefs(getApplicationContext());
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Name, occupation and gender are set to a single space and the birth date to "", and
            // all of them are committed before RegPreview opens.
            prefsEditor.putString("new_guest_coappname", " ");
            prefsEditor.putString("new_guest_coappoccupt", " ");
            prefsEditor.putString("new_guest_coappdob", "");
            prefsEditor.putString("new_guest_coappgender", " ");
            prefsEditor.commit();
            Intent intent = new Intent(RegStep5.this, RegPreview.class);
            startActivity(intent);
            // finish() only marks the activity to close. onCreate keeps running, so the view
            // lookups and listeners below are still set up.
            closeActivity();

        }

        coApplicantField = (ExtendedEditText) findViewById(R.id.conapplicant);
        occupationField = (ExtendedEditText) findViewById(R.id.occuptation);

        nextButton = (Button) findViewById(R.id.bt_gonext);
        // nextListener is a field initialised when the activity is constructed, before onCreate
        // runs, so it is ready to attach here.
        nextButton.setOnClickListener(nextListener);

        dobButton = (Button) findViewById(R.id.dob);
        dobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialog(1);
            }
        });
        calendar = Calendar.getInstance();
        dobYear = calendar.get(Calendar.YEAR);
        dobMonth = calendar.get(Calendar.MONTH);
        dobDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Latest selectable birth date is 18 years ago
        calendar.set(dobYear - 18, dobMonth, dobDay);

        String coAppName = prefs.getString("new_guest_coappname", "");
        if (coAppName != null && !coAppName.equals(""))
            coApplicantField.setText(coAppName);
        String coAppOccup = prefs.getString("new_guest_coappoccupt", "");
        if (coAppOccup != null && !coAppOccup.equals(""))
            occupationField.setText(coAppOccup);
        String coAppDob = prefs.getString("new_guest_coappdob", "");
        // A stored "Date of Birth" is treated as if no date had been saved, so the button keeps
        // the text set by the layout.
        if (coAppDob.equalsIgnoreCase("Date of Birth")) {
            coAppDob = "";
        }
        if (coAppDob != null && !coAppDob.equals(""))
            dobButton.setText(coAppDob);
        Button cancelButton = (Button) findViewById(R.id.bt_goprev);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegStep5.this.onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back always goes through goToPreviousStep, which opens RegStep4 and finishes this step.
        goToPreviousStep();
    }

    View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String coApplicant = coApplicantField.getText().toString().trim();
            String occuptation = occupationField.getText().toString().trim();
            // The birth date is read from the button label, so whatever it shows, picked or
            // restored, is what gets saved.
            String dobCoapplicant = dobButton.getText().toString().trim();

            prefs = AppUtils.getPrefs(getApplicationContext());
            SharedPreferences.Editor prefsEditor = prefs.edit();

            prefsEditor.putString("new_guest_coappname", coApplicant);
            prefsEditor.putString("new_guest_coappoccupt", occuptation);
            prefsEditor.putString("new_guest_coappdob", dobCoapplicant);
            // Gender is not written here; only the non-married branch in onCreate sets
            // new_guest_coappgender.
            prefsEditor.commit();

            Intent intent = new Intent(RegStep5.this, RegPreview.class);
            startActivity(intent);
            closeActivity();

        }
    };

    private void goToPreviousStep() {
        try {
            // Any exception from starting RegStep4 or finishing is caught and ignored, and the
            // user stays on this screen.
            Intent intent = new Intent(RegStep5.this, RegStep4.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception e) {

        }
    }

    private void closeActivity() {
        finish();
    }


    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                DatePickerDialog _date = new DatePickerDialog(this,
                        dateListener, dobYear, dobMonth, dobDay);
                // For example, if the screen opened on the 10th of month M in year Y, the latest
                // date that can be picked is the 10th of M in year Y minus 18.
                _date.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return _date;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            dobYear = selectedYear;
            dobMonth = selectedMonth;
            dobDay = selectedDay;
            updateDobText();

        }
    };

    /**
     * Uses the same day-Mon-year format as the anniversary label, with month index 0 for Jan
     * through 11 for Dec; for example, dobDay 3 with dobMonth 0 gives "3-Jan-" followed by the
     * year.
     */
    private void updateDobText() {
        String month_string = "";

        switch (dobMonth) {
            case 0:
                month_string = "Jan";
                break;
            case 1:
                month_string = "Feb";
                break;
            case 2:
                month_string = "Mar";
                break;
            case 3:
                month_string = "Apr";
                break;
            case 4:
                month_string = "May";
                break;
            case 5:
                month_string = "Jun";
                break;
            case 6:
                month_string = "Jul";
                break;
            case 7:
                month_string = "Aug";
                break;
            case 8:
                month_string = "Sep";
                break;
            case 9:
                month_string = "Oct";
                break;
            case 10:
                month_string = "Nov";
                break;
            case 11:
                month_string = "Dec";
                break;
        }
        // Only the button text is updated and no field keeps the string, so nextListener reads the
        // date back from the button.
        dobButton.setText(new StringBuilder()

                .append(dobDay)
                .append("-")
                .append(month_string)
                .append("-")
                .append(dobYear)
                .append("")
        );
    }


}
