/*
 * Shows the registration details saved in the shared preferences, one text view per key, for a
 * final check before the OTP or submit step. Submit reads the "show_otp_ref" flag to choose the
 * next screen. The back key, the toolbar back item and the step-5 button all return to
 * RegStep2Franchise. The home and logout items open their screens and finish this one.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class RefGenPreview extends AppCompatActivity {

    SharedPreferences prefs;
    Button submitButton;
    Button step5Button;
    TextView  spIdView;
    TextView spNameView;
    TextView franchiseIdView;
    TextView voterIdView;
    TextView   profileNoView ;
    TextView   firstNameView;
    TextView    lastNameView;
    TextView  mobileView;
    TextView   fatherView ;
    TextView motherView;
    TextView    occupationView ;
    TextView  genderView  ;
    TextView  maritalStatusView;
    TextView   qualificationView ;
    TextView    bloodGroupView ;
    TextView   dobView;
    TextView   stateView ;
    TextView districtView;
    TextView  cityView;
    TextView pinView;
    TextView addressView;
    TextView   emailView ;
    TextView nomineeNameView ;
    TextView  nomineeRelView ;
    TextView nomineeAddressView ;
    TextView coAppNameView;
    TextView coAppOccupationView;
    TextView coAppDobView;
    TextView coAppGenderView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_back:
            {
                returnToFranchiseStep();
                return true;
            }
            case R.id.menuHome:
            {
                Intent menuIntent1 = new Intent(RefGenPreview.this, NewLookMenu.class);
                startActivity(menuIntent1);
                closeScreen();
                return true;
            }
            case R.id.menuLogout: {
                Intent logoutIntent = new Intent(RefGenPreview.this, LogoutActivity.class);
                startActivity(logoutIntent);
                closeScreen();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refgenpreview);
        // The soft keyboard is kept hidden, since this screen only displays text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String idValue = prefs.getString("spip", "");
        spIdView = (TextView)findViewById(R.id.spid);
        spIdView.setText(idValue);
        // The sponsor id is filled in but hidden, so only the sponsor name is visible.
        spIdView.setVisibility(View.GONE);

        String nameValue = prefs.getString("spname", "");
        spNameView = (TextView)findViewById(R.id.spname);
        spNameView.setText(nameValue);

        String frnchIdValue = prefs.getString("frnchid", "");
        franchiseIdView = (TextView)findViewById(R.id.frnchid);
        franchiseIdView.setText(frnchIdValue);

        String voteridValue = prefs.getString("voterid", "");
        // Each run of three underscores becomes one space. For example, AB___12 is shown as AB 12.
        // The pattern has no regex metacharacters, so it matches literally.
        voteridValue = voteridValue.replaceAll("___"," ");
        voterIdView = (TextView)findViewById(R.id.voterid);
        voterIdView.setText(voteridValue);

        String profileNoValue = prefs.getString("prfno", "");
        profileNoView = (TextView)findViewById(R.id.prfno);
        profileNoView.setText(profileNoValue);

        String   firstNameValue = prefs.getString("fname", "");
        firstNameView = (TextView)findViewById(R.id.fname);
        firstNameView.setText(firstNameValue);

        String    lastNameValue = prefs.getString("lname", "");
        lastNameView = (TextView)findViewById(R.id.lname);
        lastNameView.setText(lastNameValue);

        String  mobileValue = prefs.getString("refregmobile", "");
        mobileView = (TextView)findViewById(R.id.mobile);
        mobileView.setText(mobileValue);

        String   fatherValue = prefs.getString("father", "");
        fatherView = (TextView)findViewById(R.id.father);
        fatherView.setText(fatherValue);

        String motherValue = prefs.getString("mother", "");
        motherView = (TextView)findViewById(R.id.mother);
        motherView.setText(motherValue);

        String    occuptValue = prefs.getString("occupt", "");
        occupationView = (TextView)findViewById(R.id.occupt);
        occupationView.setText(occuptValue);

        String  genderValue = prefs.getString("gender", "");
        genderView = (TextView)findViewById(R.id.gender);
        genderView.setText(genderValue);

        String  maritalStatusValue = prefs.getString("mstatus", "");
        maritalStatusView = (TextView)findViewById(R.id.mstatus);
        maritalStatusView.setText(maritalStatusValue);

        String   qualificationValue = prefs.getString("qual", "");
        qualificationView = (TextView)findViewById(R.id.qual);
        qualificationView.setText(qualificationValue);

        String    bloodgroupValue = prefs.getString("bgroup", "");
        bloodGroupView = (TextView)findViewById(R.id.bgroup);
        bloodGroupView.setText(bloodgroupValue);

        String   dobValue = prefs.getString("dob", "");
        dobView = (TextView)findViewById(R.id.dob);
        dobView.setText(dobValue);

        String   stateValue = prefs.getString("state", "");
        stateView = (TextView)findViewById(R.id.state);
        stateView.setText(stateValue);

        String districtValue = prefs.getString("dist", "");
        districtView = (TextView)findViewById(R.id.dist);
        districtView.setText(districtValue);

        String  cityValue = prefs.getString("city", "");
        cityView = (TextView)findViewById(R.id.city);
        cityView.setText(cityValue);

        String pinValue = prefs.getString("pin", "");
        pinView = (TextView)findViewById(R.id.pin);
        pinView.setText(pinValue);

        String addressValue = prefs.getString("bdaddress", "");
        addressView = (TextView)findViewById(R.id.address);
        addressView.setText(addressValue);

        String   emailValue = prefs.getString("bdemail", "");
        emailView = (TextView)findViewById(R.id.email);
        emailView.setText(emailValue);

        String nomineeNameValue = prefs.getString("noname", "");
        nomineeNameView = (TextView)findViewById(R.id.noname);
        nomineeNameView.setText(nomineeNameValue);

        String  nomineeRelValue = prefs.getString("norel", "");
        nomineeRelView = (TextView)findViewById(R.id.norel);
        nomineeRelView.setText(nomineeRelValue);

        // The nominee address and voter id are shown here but are not part of the payload that
        // RefGenOTP posts.
        String nomineeAddressValue = prefs.getString("noadd", "");
        nomineeAddressView = (TextView)findViewById(R.id.noadd);
        nomineeAddressView.setText(nomineeAddressValue);

        String coAppNameValue = prefs.getString("coappname", "");
        coAppNameView = (TextView)findViewById(R.id.coappname);
        coAppNameView.setText(coAppNameValue);

        String coAppOccupationValue = prefs.getString("coappoccupt", "");
        coAppOccupationView = (TextView)findViewById(R.id.coappoccupt);
        coAppOccupationView.setText(coAppOccupationValue);

        String coAppDobValue = prefs.getString("coappdob", "");
        coAppDobView = (TextView)findViewById(R.id.coappdob);
        coAppDobView.setText(coAppDobValue);

        String coAppGenderValue = prefs.getString("coappgender", "");
        coAppGenderView = (TextView)findViewById(R.id.coappgender);
        coAppGenderView.setText(coAppGenderValue);

        // The listeners are field initializers, so they already exist when onCreate attaches them.
        submitButton = (Button) findViewById(R.id.btfsubmit);
        submitButton.setOnClickListener(submitListener);
        step5Button = (Button) findViewById(R.id.gobtstep5);
        step5Button.setOnClickListener(step5Listener);


    }
    /**
     * Goes back to the franchise step so the user can edit the details, and finishes this screen.
     */
    View.OnClickListener step5Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent preView = new Intent(
                    RefGenPreview.this,
                    RegStep2Franchise.class);

            startActivity(preView);
            closeScreen();
        }
    };

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the exact value "0" sends the user to the OTP screen. Any other value,
            // including a missing key, goes straight to RefGenSubmit.
            String showOtp = prefs.getString("show_otp_ref", "");
            if (showOtp.equals("0")) {
                Intent otpIntent = new Intent(
                        RefGenPreview.this, RefGenOTP.class);
                startActivity(otpIntent);
                closeScreen();
            } else {
                Intent preView = new Intent(
                        RefGenPreview.this,
                        RefGenSubmit.class);
                startActivity(preView);
                // This branch closes the screen through AppUtils.closeActivity, while the OTP
                // branch calls finish through closeScreen.
                AppUtils.closeActivity(RefGenPreview.this);
            }
        }
    };

    /**
     * Shared by the Back key and the toolbar back item; an exception while starting the franchise
     * step is caught, so the user then stays on this screen.
     */
    private void returnToFranchiseStep() {
        try {
            Intent previewIntent = new Intent(RefGenPreview.this, RegStep2Franchise.class);
            startActivity(previewIntent);
            closeScreen();
        } catch (Exception ex) {

        }
    }

    /**
     * Back does not use the default behaviour; it always goes to the franchise step.
     */
    @Override
    public void onBackPressed() {
        returnToFranchiseStep();
    }



}
