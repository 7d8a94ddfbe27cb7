/*
 * Shows a read-only summary of the registration values kept in shared preferences before the OTP
 * step. Some fields may still hold the prompt text of an earlier screen; when one is found it is
 * cleared both on screen and in preferences, so RegOTP, which builds its body from the same keys,
 * sends an empty value instead. Buttons jump back to each step screen or forward to RegOTP, and
 * every navigation finishes this screen.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class RegPreview extends AppCompatActivity {

    /**
     * Only a few of these views are kept and reused; the others are filled once in onCreate and
     * not touched again.
     */
    TextView sponsorIdText, nomineeNameLabel, nomineeRelationLabel, anniversaryText, firstNameText, lastNameText, mobileText, fatherText, motherText, occupationText, genderText, maritalStatusText, qualificationText, dobText, stateText, districtText, cityText, pinText, addressText, emailText, nomineeNameText, nomineeRelationText, coApplicantNameText, coApplicantOccupationText, coApplicantDobText;
    SharedPreferences prefs;
    String nomineeName = "", nomineeRelation = "";
    Button submitButton, goStepButton, step2Button, step3Button, step4Button,step5Button;
    /**
     * Opens RegStep2, a different class from the RegStep2New screen used by step2Button; it is
     * attached to gobtstep5 at the end of onCreate.
     */
    View.OnClickListener goStepListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent in = new Intent(RegPreview.this, RegStep2.class);
            startActivity(in);
            finishPreview();
        }
    };
    /**
     * Hands over to RegOTP, which posts the registration as soon as it is created, so the values
     * shown here are the ones sent.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent in1 = new Intent(RegPreview.this, RegOTP.class);
            startActivity(in1);
            finishPreview();
        }
    };

    /**
     * Each navigation ends this screen instead of stacking it; reopening it runs onCreate again
     * and re-reads every value from preferences.
     */
    private void finishPreview(){
        finish();
    }

    /**
     * If starting step 4 throws, the exception is swallowed and this screen stays open.
     */
    private void openStep4() {
        try {
            Intent in12 = new Intent(RegPreview.this, RegStep4New.class);
            startActivity(in12);
            finishPreview();
        } catch (Exception t) {
        }
    }

    @Override
    public void onBackPressed() {
        openStep4();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref_gen_preview);
        prefs = AppUtils.getSharedPrefs(getApplicationContext());

        AnimateHorizontalProgressBar animateHorizontalProgressBar = findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        animateHorizontalProgressBar.setProgressWithAnim(55);

        step2Button = findViewById(R.id.bt_reg2);
        step2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in12 = new Intent(RegPreview.this, RegStep2New.class);
                startActivity(in12);
                finishPreview();
            }
        });

        step3Button = findViewById(R.id.bt_reg3);
        step3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in12 = new Intent(RegPreview.this, RegStep3New.class);
                startActivity(in12);
                finishPreview();
            }
        });

        // Ids and targets cross over: bt_reg45 opens RegStep4New, while bt_reg4 below opens
        // RegStep5New.
        step4Button = findViewById(R.id.bt_reg45);
        step4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in12 = new Intent(RegPreview.this, RegStep4New.class);
                startActivity(in12);
                finishPreview();
            }
        });

        step5Button = findViewById(R.id.bt_reg4);
        step5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in12 = new Intent(RegPreview.this, RegStep5New.class);
                startActivity(in12);
                finishPreview();
            }
        });

        String spoid = prefs.getString("new_guest_sponsor", "");
        sponsorIdText = findViewById(R.id.spId);
        sponsorIdText.setText(spoid);

        String spname = prefs.getString("new_guest_sponsor_name", "");
        TextView sponsorName = findViewById(R.id.spname);
        sponsorName.setText(spname);

        String spmobile = prefs.getString("new_guest_sponsor_mobile", "");
        TextView sponsorMobile = findViewById(R.id.spmobile);
        sponsorMobile.setText(spmobile);

        // The nominee appears twice. These labels are set only when a value is stored, so an empty
        // value keeps the layout's own text, while noname and norel further down are always set,
        // even to an empty string.
        nomineeName = prefs.getString("new_guest_noname", "");
        nomineeRelation = prefs.getString("new_guest_norel", "");
        nomineeRelationLabel = findViewById(R.id.tv_nom_rel);

        if (!nomineeRelation.equalsIgnoreCase("") && !nomineeRelation.equalsIgnoreCase(null)) {
            nomineeRelationLabel.setText(nomineeRelation);
        }

        nomineeNameLabel = findViewById(R.id.tv_nominee_name);
        if (!nomineeName.equalsIgnoreCase("") && !nomineeName.equalsIgnoreCase(null)) {
            nomineeNameLabel.setText(nomineeName);
        }

        String fname = prefs.getString("new_guest_fname", "");
        firstNameText = findViewById(R.id.fname);
        firstNameText.setText(fname);

        String lname = prefs.getString("new_guest_lname", "");
        lastNameText = findViewById(R.id.lname);
        lastNameText.setText(lname);

        String mobile_no = prefs.getString("new_guest_refregmobile", "");
        mobileText = findViewById(R.id.mobile);
        mobileText.setText(mobile_no);

        String father = prefs.getString("new_guest_father", "");
        fatherText = findViewById(R.id.father);
        fatherText.setText(father);

        String mother = prefs.getString("new_guest_mother", "");
        motherText = findViewById(R.id.mother);
        motherText.setText(mother);

        String occupt = prefs.getString("new_guest_occupt", "");

        occupationText = findViewById(R.id.occupt);
        occupationText.setText(occupt);

        String gender = prefs.getString("new_guest_gender", "");
        genderText = findViewById(R.id.gender);
        genderText.setText(gender);


        String mstatus = prefs.getString("new_guest_mstatus", "");
        // The "Marital Status" prompt counts as no answer. commit writes at once, so RegOTP,
        // started from this screen, already reads the cleared value.
        if (mstatus.equalsIgnoreCase("Marital Status")) {
            SharedPreferences.Editor ddd = prefs.edit();
            ddd.putString("new_guest_mstatus", "");
            ddd.commit();
            mstatus = "";
        }
        maritalStatusText = findViewById(R.id.mstatus);
        maritalStatusText.setText(mstatus);

        String qual = prefs.getString("new_guest_qual", "");
        // The "Education Qualification" prompt is cleared the same way, on screen and in
        // preferences.
        if (qual.equalsIgnoreCase("Education Qualification")) {
            SharedPreferences.Editor ddd = prefs.edit();
            ddd.putString("new_guest_qual", "");
            ddd.commit();
            qual = "";
        }

        qualificationText = findViewById(R.id.qual);
        qualificationText.setText(qual);

        String dob = prefs.getString("new_guest_dob", "");

        dobText = findViewById(R.id.dob);
        dobText.setText(dob);


        String ann_date = prefs.getString("new_guest_anny_dt", "");

        anniversaryText = findViewById(R.id.dob_mg_anny);
        anniversaryText.setText(ann_date);

        String state = prefs.getString("new_guest_state", "");

        stateText = findViewById(R.id.state);
        stateText.setText(state);

        String district = prefs.getString("new_guest_dist", "");

        districtText = findViewById(R.id.dist);
        districtText.setText(district);

        String city = prefs.getString("new_guest_city", "");
        // Any city containing "Select", with case, is treated as an unchosen prompt, e.g. "Select
        // City" is stored back as an empty string.
        if (city.contains("Select")) {
            SharedPreferences.Editor ddd = prefs.edit();
            ddd.putString("new_guest_city", "");
            ddd.commit();
            city = "";
        }
        cityText = findViewById(R.id.city);
        cityText.setText(city);

        String pin = prefs.getString("new_guest_pin", "");

        pinText = findViewById(R.id.pin);
        pinText.setText(pin);

        String address = prefs.getString("new_guest_address", "");

        addressText = findViewById(R.id.address);
        addressText.setText(address);

        String email = prefs.getString("new_guest_email", "");
        // A stored "-" counts as no email, so it is shown and later sent as an empty EmailId.
        if (email.equals("-")) {
            SharedPreferences.Editor ddd = prefs.edit();
            ddd.putString("new_guest_email", "");
            ddd.commit();
            email = "";
        }

        emailText = findViewById(R.id.email);
        emailText.setText(email);

        String noname = prefs.getString("new_guest_noname", "");


        nomineeNameText = findViewById(R.id.noname);
        nomineeNameText.setText(noname);

        String norel = prefs.getString("new_guest_norel", "");


        nomineeRelationText = findViewById(R.id.norel);
        nomineeRelationText.setText(norel);

        String coappname = prefs.getString("new_guest_coappname", "");


        coApplicantNameText = findViewById(R.id.coappname);

        coApplicantNameText.setText(coappname);

        String coappoccupt = prefs.getString("new_guest_coappoccupt", "");


        coApplicantOccupationText = findViewById(R.id.coappoccupt);
        coApplicantOccupationText.setText(coappoccupt);

        String coappdob = prefs.getString("new_guest_coappdob", "");
        // The "Date of Birth" prompt counts as no co-applicant birth date and is cleared in
        // preferences, so CDob is sent empty.
        if (coappdob.equalsIgnoreCase("Date of Birth")) {
            SharedPreferences.Editor ddd = prefs.edit();
            ddd.putString("new_guest_coappdob", "");
            ddd.commit();
            coappdob = "";
        }

        coApplicantDobText = findViewById(R.id.coappdob);
        coApplicantDobText.setText(coappdob);

        //------------------------------On Click Submit button-------------------------------------------------------------------//
        submitButton = findViewById(R.id.btfsubmit);
        // Submit moves on to the OTP step using the values just cleaned above.
        submitButton.setOnClickListener(submitListener);

        goStepButton = findViewById(R.id.gobtstep5);
        goStepButton.setOnClickListener(goStepListener);
    }
}
