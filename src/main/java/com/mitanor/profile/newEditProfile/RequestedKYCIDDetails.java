/*
 * Shows the details of one KYC update request. It reads the user id, token and selected KYC id
 * from shared preferences and POSTs them as JSON through Volley. It then fills three views from
 * the reply: a list of changed fields, a two-column grid of attachments, and a process log that a
 * button opens in a dialog. The Volley callbacks run on the main thread and fill fieldRows and
 * processLogRows. setupFieldsList and the log button read those rows. Opening the log before the
 * reply arrives shows an empty list. Back and the menu's back item lead to RequestedKYCUpdateList.
 */
package com.mitanor.profile.newEditProfile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.GridSpacingDecoration;
import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestedKYCIDDetails extends AppCompatActivity
{
    SharedPreferences prefs;

    ListView logListView;

    /**
     * One map per changed field, keyed Fields, newvalue, oldvalue and status, the keys
     * setupFieldsList binds to text views.
     */
    ArrayList<HashMap<String, String>> fieldRows;
    HashMap<String, String> currentRow;
    ListAdapter fieldsAdapter;

    /**
     * One map per log entry, keyed st_processDate, st_useridir, st_usertype and st_remarks, read
     * by the log dialog's adapter.
     */
    ArrayList<HashMap<String, String>> processLogRows;


    String[] attachmentTypes;
    String url = "", uid = "", tokendata = "", kyc_id = "";

    int attachmentCount;

    String[] attachmentPaths, fieldNames,processLogNames;

    LoadingDialog progressDialog;

    private RequestQueue queue;

    /**
     * The JSON request body, built in setAndOpenKYCDetails and returned by the request's getBody
     * override.
     */
    String inp_data = "";

    private RecyclerView attachmentRecycler;
    private KycDocumentAdapter attachmentAdapter;

    //Process log part
    Button processLogButton;
    Dialog processLogDialog;

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this screen; the KYC list is then started in its place.
        super.onBackPressed();
        openKycList();
    }
    private void openKycList() {
        Intent intent = new Intent(this, RequestedKYCUpdateList.class);
        startActivity(intent);
        AppUtils.closeActivity(RequestedKYCIDDetails.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_update);

        logListView = (ListView) findViewById(R.id.lv_req_kyc_list);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        fieldRows = new ArrayList<>();
        processLogRows = new ArrayList<>();

        processLogButton = (Button) findViewById(R.id.btn_process_log);
        processLogButton.setOnClickListener(processLogClickListener);

        url = "https://wcf.service.example/kyc.svc/getkycrequestdetails_onpopupwindow";

        prefs.getString("nid", "");
        prefs.getString("zone", "");
        uid = prefs.getString("uid", "");
        tokendata = prefs.getString("tokendata", "");
        kyc_id = prefs.getString("st_selected_kyc_id", "");
        prefs.getString("st_coming_from", "");

        NetworkChecker nc1 = new NetworkChecker();

        // When offline, only a toast is shown and no request is sent, so the field list, grid and
        // log stay empty.
        if (!nc1.isConnectedToInternet(RequestedKYCIDDetails.this))
        {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        }
        else
            {
            setAndOpenKYCDetails(url ,kyc_id,uid,tokendata );
        }

        ArrayList<KycDocument> kycDocuments = new ArrayList<>();
        // The grid is set up after the request is queued. Its adapter is attached in the response
        // callback, which runs after onCreate has returned, so attachmentRecycler is already
        // assigned then.
        attachmentRecycler = findViewById(R.id.kyc_document_down_recycler_view);
        attachmentRecycler.setHasFixedSize(true);
        attachmentRecycler.setLayoutManager(new GridLayoutManager(this,2));

        int spanCount = 2; // 2 columns
        int spacing = 30; // item spacing px size
        boolean includeEdge = false;
        attachmentRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));

    }


    private void setAndOpenKYCDetails(final String url, String kyc_id, final String uid, final String tokendata)
    {
        final ArrayList<KycDocument> kycDocuments = new ArrayList<>();
        // JSONObject.quote wraps each value in quotes and escapes it, so a value containing a
        // quote or backslash cannot break the body. For example, a"b is sent as "a\"b". The user
        // id is sent both as TokkenID and ReqID.
        inp_data = "{\"TokkenID\":" + JSONObject.quote(uid) + ",\"TokkenData\":" + JSONObject.quote(tokendata) + ",\"ReqID\":" + JSONObject.quote(uid) + ",\"kycid\":" + JSONObject.quote(kyc_id) + " }";
        // The loading dialog cannot be cancelled and has a transparent background. Both the
        // response listener and the error listener dismiss it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.show();


        // A new queue is made for this request and stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {

            @Override
            public void onResponse(String response)
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                Log.d("response_KYC_Detail", String.valueOf(response));

                try {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }

                    JSONArray jsonArray;
                    // The reply must be a JSON array whose first object carries TokenStatus. An
                    // empty array or a missing key throws JSONException and ends in the alert.
                    jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String st_TokenStatus = jsonObject.getString("TokenStatus");
                    JSONArray attachmentArray;
                    JSONArray fieldArray;
                    JSONArray processLogArray;


                    // Only TokenStatus "1" fills the rows. Any other value still reaches
                    // setupFieldsList and the grid, which then show nothing, with no alert.
                    if (st_TokenStatus.equalsIgnoreCase("1"))
                    {
                        // If any of the three arrays is missing, the whole reply goes to the alert
                        // path, and neither the list nor the grid gets an adapter.
                        attachmentArray = jsonObject.getJSONArray("kyc_Attachment_List_on_popup_output_data");
                        fieldArray = jsonObject.getJSONArray("kyc_fields_details_on_popup_output_data");
                        processLogArray = jsonObject.getJSONArray("kyc_processlog_on_popup_output_data");

                        jsonObject.getString("msg");
                        jsonObject.getString("status");

                        attachmentCount = attachmentArray.length();
                        attachmentPaths = new String[attachmentArray.length()];
                        fieldNames = new String[fieldArray.length()];
                        processLogNames = new String[processLogArray.length()];
                        attachmentTypes = new String[attachmentArray.length()];
                        //loop for attachment list
                        for (int i = 0; i < attachmentArray.length(); i++)
                        {
                            JSONObject attachmentObject = attachmentArray.getJSONObject(i);
                            String oldFilename = attachmentObject.getString("FilePath");
                            final String type = attachmentObject.getString("attachmenttype");

                            KycDocument kycDocument = new KycDocument();
                            // The attachment type becomes the document's displayed name, and
                            // FilePath becomes its download URL.
                            kycDocument.setFileName(type);
                            kycDocument.setDownloadUrl(oldFilename);
                            kycDocuments.add(kycDocument);

                        }

                        if (fieldArray.length() > 0)
                        {
                            for (int j = 0; j < fieldArray.length(); j++)
                            {
                                JSONObject fieldsJObj = fieldArray.getJSONObject(j);
                                String field_name = fieldsJObj.getString("Fields");
                                String new_value = fieldsJObj.getString("newvalue");
                                String old_value = fieldsJObj.getString("oldvalue");
                                fieldsJObj.getString("newvalue");
                                String status = fieldsJObj.getString("status");
                                // A fresh map is needed for each row because the list keeps
                                // references. Reusing one map would make every row show the last
                                // entry.
                                currentRow = new HashMap<>();
                                currentRow.put("Fields", field_name);
                                currentRow.put("newvalue", new_value);
                                currentRow.put("oldvalue", old_value);
                                currentRow.put("status", status);
                                fieldRows.add(currentRow);

                            }
                        }

                        if (processLogArray.length() > 0)
                        {
                            for (int k = 0; k < processLogArray.length(); k++)
                            {
                                JSONObject logObject = processLogArray.getJSONObject(k);
                                String processDate = logObject.getString("processDate");
                                String useridir = logObject.getString("useridir");
                                String usertype = logObject.getString("usertype");
                                String remarks = logObject.getString("remarks");
                                currentRow = new HashMap<>();
                                currentRow.put("st_processDate", processDate);
                                // The labels are added here, so the log rows display them with no
                                // extra text in the row layout.
                                currentRow.put("st_useridir", "User ID: " + useridir);
                                currentRow.put("st_usertype", "User Type: " + usertype);
                                currentRow.put("st_remarks", "Remarks: " + remarks);
                                processLogRows.add(currentRow);
                            }
                        }

                    }
                    // Called whether or not the token status was "1"; the adapter just binds
                    // whatever rows were collected.
                    setupFieldsList();

                //RecycleView_Adapter

                  attachmentAdapter = new KycDocumentAdapter( RequestedKYCIDDetails.this,kycDocuments);
                  attachmentRecycler.setAdapter(attachmentAdapter);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    AppUtils.showAlert("Something went wrong\nPlease Try Again", RequestedKYCIDDetails.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                AppUtils.showAlert("Something went wrong\nPlease Try Again", RequestedKYCIDDetails.this);
            }
        }) {

            // These overrides send the raw JSON in inp_data as a UTF-8 body in place of Volley's
            // form-encoded parameters.
            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody()
            {
                return inp_data == null ? null : inp_data.getBytes(StandardCharsets.UTF_8);

            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }

        };
        //Setting Request Timeout

        stringRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));

        queue.add(stringRequest);


    }


    View.OnClickListener processLogClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // A new dialog is built on each click, so it always shows the current processLogRows.
            // The four keys map by position to the four text views.
            processLogDialog = new Dialog(RequestedKYCIDDetails.this);
            processLogDialog.setContentView(R.layout.activity_kyc_process_log);
            ListView serverList = (ListView) processLogDialog.findViewById(R.id.lv_kyc_process_log);
            ImageButton cancelButton = (ImageButton) processLogDialog.findViewById(R.id.imgCancelBt);
            ListAdapter adapter = new SimpleAdapter(RequestedKYCIDDetails.this, processLogRows, R.layout.kyc_process_log_list, new String[]{"st_processDate", "st_useridir", "st_usertype", "st_remarks"}, new int[]{R.id.tv_processDate, R.id.tv_useridir, R.id.tv_kyc_user_type, R.id.tv_process_remarks});
            serverList.invalidate();
            serverList.setAdapter(adapter);

            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    processLogDialog.dismiss();
                }
            });

            processLogDialog.show();
        }
    };


    /**
     * Binds each fieldRows map to a row, with the keys and view ids paired by position.
     */
    private void setupFieldsList()
    {
        fieldsAdapter = new SimpleAdapter(this, fieldRows, R.layout.kyc_report_details_item,
                new String[]{"Fields", "newvalue", "oldvalue", "status"}, new int[]{R.id.tv_field_name_value,
                R.id.tv_new_value_value, R.id.tv_Old_value_value, R.id.tv_rep_status_value});

        logListView.invalidate();
        logListView.setAdapter(fieldsAdapter);
    }


    @Override
    protected void onDestroy()
    {
        // Stopping the queue halts its dispatchers, so no queued request is processed after the
        // screen is destroyed. The null check covers the offline case, where no queue was created.
        if (queue != null)
        {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and logout start their screen and close this one. Back returns to the KYC list, as the
     * back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;

        switch (item.getItemId())
        {
            case R.id.action_back:
                openKycList();
                return true;

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(RequestedKYCIDDetails.this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(RequestedKYCIDDetails.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
