/*
 * The application is looked up from the typed reference number. The JSON array that comes back is
 * parsed, and on success the stored bdverify* values are committed together with the reference
 * number before step 2 opens. On failure the server's message appears both in the error line and
 * in an alert. goBack picks a home screen by matching st_coming_from against a fixed list of
 * names, and NewLookMenu is the fallback.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SpeechToTextActivity;
import com.mitanor.VC.VcScreen;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Step 1 of BD verification: the reference number of the BD application. It looks the application
 * up as the rejection flow's id step does (OnLineBDFilledFormVerifiy), stores what step 2 shows and
 * what steps 3 and 4 send under the bdverify* keys, and opens BDVerifyStep2Settings. Back returns to
 * the screen named by st_coming_from (set by the "BD verification" buttons).
 */
public class BDVerifyStep1Refno extends VcScreen {

    EditText refNoInput;
    TextView errorText;
    /**
     * Kept in a field so that handleAnswer stores exactly the text that was looked up, even if the
     * input changes while the request runs.
     */
    String refNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdverifystep1refno);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        refNoInput = (EditText) findViewById(R.id.edrefno);
        errorText = (TextView) findViewById(R.id.tverror);
        Button nextButton = (Button) findViewById(R.id.btnext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUp();
            }
        });
        // Its result is not checked, so the lookup button works whether or not a session was read.
        readSession();
    }

    private void lookUp() {
        // Trimmed, so an entry made only of spaces triggers the alert and no request goes out.
        refNo = refNoInput.getText().toString().trim();
        if (refNo.equals("")) {
            AppUtils.showAlert("Please enter Ref No first...", this);
            return;
        }
        // Clears the message of an earlier failed lookup before the new one starts.
        errorText.setText("");
        // Uri.encode keeps a reference number containing "/" or spaces inside a single path
        // segment.
        send("https://wcf.registration.example/OnlineDistributorRegistration.svc/OnLineBDFilledFormVerifiy/" + Uri.encode(refNo) + "/3",
                null, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The answer must be a top-level JSON array. An object or a missing
                            // field throws here or in handleAnswer and ends in the generic alert.
                            handleAnswer(new JSONArray(String.valueOf(response)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showAlert("Could not read the server's answer, please try again.", BDVerifyStep1Refno.this);
                        }
                    }
                });
    }

    /** Only status_ "0" goes on; any other status shows the server's Msg_. The last row wins. */
    private void handleAnswer(JSONArray rows) throws Exception {
        // With an empty array status stays "", which is not "0", so the user sees "No Data
        // Available".
        String status = "", message = "No Data Available";
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            status = row.getString("status_");
            message = row.getString("Msg_");
            // Each row overwrites the previous one's edits. For rows with statuses "0" then "1",
            // the "1" row's Msg_ is shown.
            editor.putString("bdverifyname", row.getString("firstname_") + " " + row.getString("lastname_"));
            editor.putString("bdverifyspid", row.getString("SpID_"));
            editor.putString("bdverifyspname", row.getString("SpName_"));
            editor.putString("bddbzone", row.getString("ZN_"));
        }
        // The edits are committed only on this branch. On failure the editor is dropped, and the
        // bdverify* values from the last success stay.
        if (status.equals("0")) {
            editor.putString("bdverifyrefno", refNo);
            editor.commit();
            open(BDVerifyStep2Settings.class);
        } else {
            errorText.setText(message);
            AppUtils.showAlert(message, this);
        }
    }

    @Override
    protected void goBack() {
        // The match ignores case, so "training" also opens HomeTrainingHead; an empty or unknown
        // value opens NewLookMenu.
        String comingFrom = AppUtils.getAppPreferences(getApplicationContext()).getString("st_coming_from", "");
        if (comingFrom.equalsIgnoreCase("Verification")) {
            open(HomeVerificationHead.class);
        } else if (comingFrom.equalsIgnoreCase("Training")) {
            open(HomeTrainingHead.class);
        } else if (comingFrom.equalsIgnoreCase("Complaint")) {
            open(HomeComplaintHead.class);
        } else if (comingFrom.equalsIgnoreCase("Sales_agri")) {
            open(HomeSalesAgriHead.class);
        } else if (comingFrom.equalsIgnoreCase("Admin")) {
            open(HomeAdminHead.class);
        } else if (comingFrom.equalsIgnoreCase("Event")) {
            open(VCResponsibility.class);
        } else if (comingFrom.equalsIgnoreCase("TTS")) {
            open(SpeechToTextActivity.class);
        } else {
            open(NewLookMenu.class);
        }
    }
}
