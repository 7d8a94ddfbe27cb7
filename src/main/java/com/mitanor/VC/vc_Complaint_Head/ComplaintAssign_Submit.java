/*
 * Hooks let ComplaintAction_Submit reuse this flow with its own URLs, result key, id key, list
 * screen and TAG_Coming_From value. onCreate reads the stored complaint id, then asks the details
 * service. keepAttachments copies the answer's paths into shared preferences for Documents_View.
 * submit checks the remarks, builds the JSON body, posts it to submitUrl() and hands the answer's
 * message to showStatus, which moves on to listScreen(). State moves between screens through
 * prefs, and the inherited userId and tokenData fields fill both requests.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;

import com.mitanor.R;
import com.mitanor.VC.VcScreen;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Last step of assigning a complaint. It loads the complaint chosen on ComplaintAssign_SelData
 * (TAG_complaintAssignID) again to keep its five attachment paths for Documents_View (which,
 * with TAG_Coming_From 1, returns here), takes the complaint head's remarks and posts them. The
 * answer's message ends on the list screen. ComplaintAction_Submit is the same step for actions.
 */
public class ComplaintAssign_Submit extends VcScreen {

    EditText remarksInput;
    /**
     * Set in onCreate from prefs under complaintIdKey(), and only when readSession() succeeds;
     * otherwise it stays "" and submit sends that as cid.
     */
    String complaintId = "";

    /** TAG_Coming_From value that brings Documents_View and DocumentWebView back to this screen. */
    protected int comingFromValue() {
        return 1;
    }

    /**
     * Complaint id, user id and token are path segments in that order; the action subclass swaps
     * host and method but keeps this order.
     */
    protected String detailsUrl(String id) {
        return "https://wcf.service.example/vc.svc/Load_ComplainDetails/" + id + "/" + userId + "/" + tokenData;
    }

    /**
     * Key of the array inside the details answer that keepAttachments walks.
     */
    protected String detailsResult() {
        return "Load_ComplainDetailsResult";
    }

    protected String submitUrl() {
        return "https://wcf.service.example/vc.svc/VcComplaintHeadComplaintAssign";
    }

    /**
     * Preference key under which the list screen stored the chosen complaint's id.
     */
    protected String complaintIdKey() {
        return "TAG_complaintAssignID";
    }

    protected Class<?> listScreen() {
        return ComplaintAssign_SelData.class;
    }

    @Override
    protected void goBack() {
        open(ComplaintAssign_Details.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_complaint_submit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        remarksInput = (EditText) findViewById(R.id.edit_ComplaintRemarks);
        ((Button) findViewById(R.id.btn_ViewDocuments)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                // Committed synchronously before the next screen starts, so Documents_View reads
                // this value and not one left by the other flow.
                editor.putInt("TAG_Coming_From", comingFromValue());
                editor.commit();
                open(Documents_View.class);
            }
        });
        ((Button) findViewById(R.id.btn_SubmitComplaintProcess)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Without a session the details are never fetched, so the TAG_filepath values from an
        // earlier complaint stay in prefs.
        if (readSession()) {
            complaintId = prefs.getString(complaintIdKey(), "");
            send(detailsUrl(complaintId), null, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    keepAttachments(response);
                }
            });
        }
    }

    /** The paths go out under the keys Submit_Complaint registered them with, filepath1 to 5. */
    private void keepAttachments(String response) {
        try {
            JSONArray rows = new JSONObject(String.valueOf(response)).getJSONArray(detailsResult());
            SharedPreferences.Editor editor = prefs.edit();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Only rows with TokenStatus "1" write paths. If several rows pass, the last one's
                // paths win; if none pass, nothing is overwritten.
                if (row.getString("TokenStatus").equals("1")) {
                    for (int n = 1; n <= 5; n++) {
                        // A missing filepathN key throws, the catch skips the commit, and no path
                        // from this answer is saved.
                        editor.putString("TAG_filepath" + n, row.getString("filepath" + n));
                    }
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        String remarks = remarksInput.getText().toString().trim();
        // After trim, remarks made only of spaces also count as empty and block the post.
        if (remarks.equals("")) {
            AppUtils.showAlert("Plaese Fill Compulsory fileds...", this);
            return;
        }
        // The body is built as text, with each value passed through quote(); nid and zone fall
        // back to "" when not stored.
        String body = "{\"TokenData\":" + quote(tokenData) + ",\"TokenID\":" + quote(userId)
                + ",\"cid\":" + quote(complaintId) + ",\"remarks\":" + quote(remarks)
                + ",\"vcnid\":" + quote(prefs.getString("nid", "")) + ",\"vc_zone\":" + quote(prefs.getString("zone", "")) + "}";
        send(submitUrl(), body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A null message leaves the user on this screen with nothing shown.
                    String message = valuesMessage(response);
                    if (message != null) {
                        showStatus(message, listScreen());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
