/*
 * Collects the applicant's mother's name, marital status, spouse name, education qualification and
 * nominee on one registration screen, and pre-fills each field from values saved in shared
 * preferences on earlier visits. Both spinners are built from fixed string lists whose first entry
 * is a prompt. The marital-status listener shows the spouse row only while "Married" is selected.
 * Pressing next reads every field, writes them back under new_guest_* keys in one synchronous
 * commit, and opens RegStep5, which reads the stored marital status to decide whether to ask for
 * co-applicant details; back returns to RegStep3.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

//Applicant details: mother's name, marital status, spouse, qualification and nominee
public class RegStep4 extends AppCompatActivity {
    Button prevButton, nextButton;
    String spouseName, maritalStatus, qualification;
    Spinner maritalStatusSpinner;
    ExtendedEditText nomineeNameField, nomineeRelationField, motherNameField, spouseField;
    TextView titleText, spouseLabel;
    List<String> maritalOptions, qualificationOptions;
    Boolean submitted = false;
    Spinner qualificationSpinner;
    /**
     * The restore step in onCreate and the save in the next-button handler both use this
     * preferences instance, so values carry between steps and across visits.
     */
    SharedPreferences prefs;
    TableRow spouseRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_4);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AnimateHorizontalProgressBar progressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        progressBar.setMax(100);
        // This step fills the bar to 40 of 100; RegStep5 shows 50.
        progressBar.setProgressWithAnim(40);
        titleText = (TextView) findViewById(R.id.login_progress);
        titleText.setText("Applicant Details");
        motherNameField = (ExtendedEditText) findViewById(R.id.mothername);
        spouseField = (ExtendedEditText) findViewById(R.id.txthuswife);
        spouseLabel = (TextView) findViewById(R.id.huswife);
        // The spouse input starts hidden, and only the marital-status listener below makes it
        // visible again.
        spouseField.setVisibility(View.GONE);
        spouseLabel.setVisibility(View.GONE);
        TextFieldBoxes panelNoName = (TextFieldBoxes) findViewById(R.id.textField_noname);
        TextFieldBoxes panelNoRel = (TextFieldBoxes) findViewById(R.id.textField_norel);
        nomineeNameField = (ExtendedEditText) findViewById(R.id.nomineename);
        nomineeRelationField = (ExtendedEditText) findViewById(R.id.nomineerelation);
        prefs = AppUtils.getPrefs(getApplicationContext());
        qualificationSpinner = (Spinner) findViewById(R.id.qualification);
        qualificationOptions = new ArrayList<String>();
        // Index 0 is a prompt rather than a real qualification. Next performs no check, so if the
        // prompt is left selected its text is saved as new_guest_qual.
        qualificationOptions.add("Education Qualification");
        qualificationOptions.add("Below 10");
        qualificationOptions.add("10");
        qualificationOptions.add("12");
        qualificationOptions.add("Graduate");
        qualificationOptions.add("Master Degree");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, qualificationOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualificationSpinner.setAdapter(dataAdapter);
        qualificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both callbacks only take focus away from the mother's-name field; the
                // qualification itself is read later, when next is pressed.
                clearMotherFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearMotherFocus();
            }
        });

        // Index 0 of this list is also a prompt, so the spinner opens on "Marital Status" until a
        // saved value or the user changes it.
        maritalStatusSpinner = (Spinner) findViewById(R.id.mstatus);
        maritalOptions = new ArrayList<String>();
        maritalOptions.add("Marital Status");
        maritalOptions.add("Married");
        maritalOptions.add("Single");
        ArrayAdapter<String> dataAdapterculture = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, maritalOptions);
        dataAdapterculture.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spouseRow = (TableRow) findViewById(R.id.tablerow_huswife);

        maritalStatusSpinner.setAdapter(dataAdapterculture);
        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The decision uses the item's label rather than its position, so "Marital Status"
                // and "Single" both take the hide branch.
                String spouseMaritalStatus = maritalStatusSpinner.getSelectedItem().toString();
                clearMotherFocus();
                if (spouseMaritalStatus.equalsIgnoreCase("Married")) {
                    spouseField.setVisibility(View.VISIBLE);
                    spouseLabel.setVisibility(View.VISIBLE);
                    // The table row is toggled together with the field and label so the whole line
                    // collapses; GONE also frees its space in the layout.
                    spouseRow.setVisibility(View.VISIBLE);
                } else {
                    spouseField.setVisibility(View.GONE);
                    spouseLabel.setVisibility(View.GONE);
                    spouseRow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearMotherFocus();
            }
        });

        // Each restore falls back to "" when the key is absent, and an empty value leaves the
        // field as laid out. The nominee keys can be absent because next removes them when they
        // are blank.
        String nomineeName = prefs.getString("new_guest_noname", "");
        if (nomineeName != null && !nomineeName.equals(""))
            nomineeNameField.setText(nomineeName);
        String nomineeRel = prefs.getString("new_guest_norel", "");
        if (nomineeRel != null && !nomineeRel.equals(""))
            nomineeRelationField.setText(nomineeRel);
        String savedSpouseName = prefs.getString("new_guest_huswife", "");
        if (savedSpouseName != null && !savedSpouseName.equals(""))
            spouseField.setText(savedSpouseName);
        String prefqual = prefs.getString("new_guest_qual", "");
        // The saved label is looked up in the adapter to get its index, so the stored text must
        // match one of the list entries exactly.
        if (prefqual != null && !prefqual.equals(""))
            qualificationSpinner.setSelection(dataAdapter.getPosition(prefqual));
        String motherName = prefs.getString("new_guest_mother", "");
        if (motherName != null && !motherName.equals(""))
            motherNameField.setText(motherName);
        String maritalstatus = prefs.getString("new_guest_mstatus", "");
        if (maritalstatus != null && !maritalstatus.equals(""))
            maritalStatusSpinner.setSelection(dataAdapterculture.getPosition(maritalstatus));
        nextButton = (Button) findViewById(R.id.btgo);
        nextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String nomineename = nomineeNameField.getText().toString().trim();
                String nomineerel = nomineeRelationField.getText().toString().trim();
                maritalStatus = maritalStatusSpinner.getSelectedItem().toString();
                spouseName = spouseField.getText().toString().trim();
                qualification = qualificationSpinner.getSelectedItem().toString();
                String mother = motherNameField.getText().toString().trim();
                submitted = true;
                if (submitted) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    // A blank nominee value deletes its key instead of storing "". The mother,
                    // status and qualification values are always written, even when empty.
                    if (!nomineename.equalsIgnoreCase("")) {
                        prefsEditor.putString("new_guest_noname", nomineename);
                    } else {
                        prefsEditor.remove("new_guest_noname");
                    }
                    if (!nomineerel.equalsIgnoreCase("")) {
                        prefsEditor.putString("new_guest_norel", nomineerel);
                    } else {
                        prefsEditor.remove("new_guest_norel");
                    }
                    prefsEditor.putString("new_guest_mother", mother);
                    prefsEditor.putString("new_guest_mstatus", maritalStatus);
                    // The spouse name is kept only for "Married". Any other status overwrites a
                    // previously saved name with "", so switching to Single clears it.
                    prefsEditor.putString("new_guest_huswife", maritalStatus.equalsIgnoreCase("Married") ? spouseName : "");
                    prefsEditor.putString("new_guest_qual", qualification);
                    // commit() writes synchronously before RegStep5 starts, and RegStep5 reads
                    // new_guest_mstatus in its onCreate to choose between co-applicant entry and
                    // the preview.
                    prefsEditor.commit();
                    Intent intent = new Intent(RegStep4.this, RegStep5.class);
                    startActivity(intent);
                    AppUtils.applyTransition(RegStep4.this);
                }
            }
        });
        prevButton = (Button) findViewById(R.id.bt_goprev);
        prevButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The previous button reuses the back-key path, so both reach RegStep3 the same
                // way.
                RegStep4.this.onBackPressed();


            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, RegStep3 is started explicitly with the shared
        // transition animation.
        Intent intent = new Intent(this, RegStep3.class);
        startActivity(intent);
        AppUtils.applyTransition(this);

    }

    /**
     * Both spinners' listeners call this so that picking from a dropdown leaves no cursor in the
     * mother's-name field.
     */
    private void clearMotherFocus() {
        motherNameField.clearFocus();
    }
}
