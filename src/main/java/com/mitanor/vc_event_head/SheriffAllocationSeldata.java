/*
 * Lets the user pick a language and a list type (KRA or sheriff), fetches the matching list from a
 * web service with Volley, and shows it so that one entry can be chosen for the next screen.
 * onCreate reads login values from app preferences and builds the sheriff URL once, while the
 * language spinner rebuilds the KRA URL on each selection. The Next button clears the shared row
 * list and id lists, stores an "imsheriff" flag, and starts the matching load. Each response fills
 * dataList with display rows and a parallel id list in the same order, so a tapped row position
 * maps straight to an id that is saved to preferences before SheriffPopulatedList opens.
 */
package com.mitanor.vc_event_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffAllocationSeldata extends AppCompatActivity {
    Spinner languageSpinner,typeSpinner;
    Button nextButton;
    ListView listView;
    /**
     * These strings are shared by the listeners and both loaders; the parse loops overwrite
     * question, weightage, name and the rest for each item, and tokenStatus is left holding the
     * last item's status, which showKraList and showSheriffList then read.
     */
    String selectedType="",selectedLanguage="",memberKey="",memberId="",subMemberId="",typeCode,tokenStatus="",question="",weightage="",
    workType="",reqNo="",zone="",nid="",tokenData="",sherrifId="", name="",mobile="",selectedSheriffNid="",selectedKraId="",origin="",
        sheriffNid="", isSheriff="", userId="", kraUrl="", sheriffUrl="";
    /**
     * Each list runs parallel to dataList: index i holds the id of row i. Only the list for the
     * type being loaded is filled, so a tap reads from the list that matches selectedType.
     */
    ArrayList<String> kraIds,sheriffNids;
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;
    /**
     * Rows for whichever list is shown; both adapters bind this same list, so it must be cleared
     * before every load.
     */
    ArrayList<HashMap<String,String>> dataList;
    HashMap<String,String> row;
    ArrayAdapter<String> languageAdapter, typeAdapter;
    List<String> languages, types;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Runs a load for the chosen type. Clearing dataList and the id list first stops a second tap
     * from appending duplicate rows and keeps row positions aligned with ids. The flag is stored
     * as the string "true" or "false", not as a boolean. Position 0 ("Please Select") sets
     * selectedType to "", which only shows an alert.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedType.equalsIgnoreCase("KRA")) {
                dataList.clear();
                kraIds.clear();
                isSheriff = "false";
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("imsheriff", isSheriff);
                editor.commit();
                loadKraList();
            } else if (selectedType.equalsIgnoreCase("Sheriff")) {
                dataList.clear();
                sheriffNids.clear();
                isSheriff = "true";
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("imsheriff", isSheriff);
                editor.commit();
                loadSheriffList();
            }else if (selectedType.equalsIgnoreCase("")) {
                AppUtils.showAlert("Please select type...",SheriffAllocationSeldata.this);
            }
        }
    };
    /**
     * Creates the queue lazily on first use, then hands the same instance to every later load.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(SheriffAllocationSeldata.this);
        return requestQueue;
    }
    @Override
    protected void onDestroy() {
        // Null when no load was ever started; otherwise stopping the queue halts its dispatchers,
        // so queued requests are not processed after the screen is gone.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
    /**
     * Fetches KRA rows with kraUrl, which the language spinner sets; a tap before any language
     * selection has run would request the empty default URL.
     */
    private void loadKraList() {
        // A new non-cancelable dialog blocks input until the response or error listener dismisses
        // it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // All loads share one request queue for this screen.
        RequestQueue queue = getRequestQueue();
        Request<String> sReq = new StringRequest(
                Request.Method.GET,
                kraUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // The body must be an object holding this array; a missing key or
                                // malformed text throws JSONException, which is only printed, so
                                // no list is bound and the dialog has already closed.
                                JSONArray krasearch = jsonObj.getJSONArray("Load_kra_searchResult");
                                for (int i = 0; i < krasearch.length(); i++) {
                                    JSONObject object = krasearch.getJSONObject(i);
                                    tokenStatus = object.getString("TokenStatus_");
                                    // Only entries whose TokenStatus_ is "1" become rows. Example:
                                    // statuses "1", "0", "1" give two rows and kraIds holding the
                                    // ReqNo_ of items 0 and 2, and tokenStatus ends as "1".
                                    if (tokenStatus.equals("1")) {
                                        question = object.getString("Question_");
                                        weightage = object.getString("Weightage_");
                                        workType = object.getString("WorkType_");
                                        reqNo = object.getString("ReqNo_");
                                        // The id is added in the same step as its row, which keeps
                                        // index i of kraIds matching row i of dataList.
                                        kraIds.add(reqNo);
                                        row = new HashMap<>();
                                        // Values carry a visible label prefix; the keys must match
                                        // the from-keys in bindKraAdapter.
                                        row.put("Question_", "KRA: " + question);
                                        row.put("Weightage_", "Weightage: " + weightage);
                                        row.put("WorkType_", "Work Type: " + workType);
                                        dataList.add(row);
                                    }
                                }

                                // The outcome depends on tokenStatus from the last array element,
                                // not on how many rows were kept.
                                showKraList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        AppUtils.openErrorPage(error,SheriffAllocationSeldata.this);
                    }
                }
        ) {
            // Both overrides only declare JSON content type and UTF-8 encoding; the GET carries
            // all of its inputs in the URL path.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Volley's initial timeout of 60000 ms, with its default retry count and backoff
        // multiplier; each retry lengthens the timeout by that multiplier.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sReq.setRetryPolicy(policy);
        queue.add(sReq);
    }
    /**
     * Same flow as loadKraList but against sheriffUrl and a different result array key, with the
     * error path also going to AppUtils.openErrorPage.
     */
    private void loadSheriffList() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        Request<String> sReq = new StringRequest(
                Request.Method.GET,
                sheriffUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                JSONArray sheriffArray = jsonObj.getJSONArray("Load_sherriff_list_searchResult");
                                for (int i = 0; i < sheriffArray.length(); i++) {
                                    JSONObject object = sheriffArray.getJSONObject(i);
                                    tokenStatus = object.getString("TokenStatus_");
                                    if (tokenStatus.equals("1")) {
                                        name = object.getString("Name_");
                                        mobile = object.getString("mobile_no_");
                                        // The row shows sherrif_id_ as "ID", but the value kept
                                        // for a tap is nid_, which is what gets saved as
                                        // "st_sheriff_nid".
                                        sherrifId = object.getString("sherrif_id_");
                                        sheriffNid = object.getString("nid_");
                                        sheriffNids.add(sheriffNid);
                                        row = new HashMap<>();
                                        row.put("Name_", "Name: "+name);
                                        row.put("sherrif_id_", "ID: "+sherrifId);
                                        row.put("mobile_no_", "Mobile: "+mobile);
                                        dataList.add(row);
                                    }
                                }

                                // As with KRA, tokenStatus from the final element picks between
                                // binding, the no-data alert and the splash screen.
                                showSheriffList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        AppUtils.openErrorPage(error,SheriffAllocationSeldata.this);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sReq.setRetryPolicy(policy);
        queue.add(sReq);
    }
    @Override
    public void onBackPressed() {
        // The back key is fully replaced and super is not called, so for an origin that
        // goBackToHome does not recognise, back does nothing.
        goBackToHome();
    }
    // Opens the home screen of the role stored under "st_from"; unknown roles stay here.
    private void goBackToHome() {
        try {
            // Each known origin sets the intent; any other value returns before startActivity,
            // leaving this screen open.
            Intent intent = null;
            if (origin.equalsIgnoreCase("VcAdminHead")) {
                intent = new Intent(this, HomeAdminHead.class);
            } else if (origin.equalsIgnoreCase("VcEventHead")) {
                // The event-head role returns to VCResponsibility in this package rather than to a
                // Home class.
                intent = new Intent(this, VCResponsibility.class);
            } else if (origin.equalsIgnoreCase("VcComplaintHead")) {
                intent = new Intent(this, HomeComplaintHead.class);
            } else if (origin.equalsIgnoreCase("VcSalesAgriHead")) {
                intent = new Intent(this, HomeSalesAgriHead.class);
            } else if (origin.equalsIgnoreCase("VcTrainingHead")) {
                intent = new Intent(this, HomeTrainingHead.class);
            } else if (origin.equalsIgnoreCase("VcVerificationHead")) {
                intent = new Intent(this, HomeVerificationHead.class);
            } else {
                return;
            }
            startActivity(intent);
            AppUtils.closeActivity(this);
        } catch (Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_allocation_seldata);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        languageSpinner = findViewById(R.id.spinner_select_lang);
        typeSpinner = findViewById(R.id.spinner_selection_type);
        // Read once here; goBackToHome relies on this value for every exit.
        origin = prefs.getString("st_from", "");
        nextButton = findViewById(R.id.bt_next_sheriff_allocation);
        nextButton.setOnClickListener(nextClickListener);
        listView = findViewById(R.id.lv_kra_sheriff_list);
        kraIds = new ArrayList<String>();
        sheriffNids = new ArrayList<String>();
        dataList = new ArrayList<HashMap<String,String>>();
        languages = new ArrayList<String>();
        types = new ArrayList<String>();
        languages.add("English");
        languages.add("Hindi");
        // Position 0 is a placeholder the type listener turns into an empty selection.
        types.add("Please Select");
        types.add("KRA");
        types.add("Sheriff");
        languageAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, languages);
        typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, types);
        languageSpinner.setAdapter(languageAdapter);
        typeSpinner.setAdapter(typeAdapter);
        zone = prefs.getString("zone", "");
        nid = prefs.getString("nid", "");
        userId = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");
        // Built once from preferences at creation; unlike kraUrl, it is not rebuilt when the
        // language changes, and the two number segments are fixed.
        sheriffUrl = "https://wcf.example/Management.svc/Load_sherriff_list_search/"+zone+"/"+nid+"/5/3/"+userId+"/"+tokenData;
        // Values are placed raw in the path, so spaces are encoded as %20; no other character is
        // escaped.
        sheriffUrl = sheriffUrl.replaceAll(" ", "%20");
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both cases differ only in the language string. Example: memid "12" and submemid
                // "3" give memberKey "123", and choosing Hindi yields a path ending
                // "/Load_kra_search/<nid>/Hindi/123/-1/<uid>/<tokendata>".
                switch (i) {
                    case 0:
                        selectedLanguage = "English";
                        editor = prefs.edit();
                        // The chosen language is persisted with commit, which writes synchronously
                        // before the URL is rebuilt.
                        editor.putString("st_selected_lang", selectedLanguage);
                        editor.commit();
                        // Preferences are re-read on each selection, so the KRA URL reflects the
                        // values stored at that moment.
                        zone = prefs.getString("zone", "");
                        nid = prefs.getString("nid", "");
                        userId = prefs.getString("uid", "");
                        tokenData = prefs.getString("tokendata", "");
                        memberId = prefs.getString("memid", "");
                        subMemberId = prefs.getString("submemid", "");
                        memberKey = memberId+subMemberId;
                        kraUrl = "https://wcf.example/Management.svc/Load_kra_search/"+nid+"/"+selectedLanguage+"/"+memberKey+"/-1/"+userId+"/"+tokenData;
                        kraUrl = kraUrl.replaceAll(" ", "%20");
                        break;
                    case 1:
                        selectedLanguage = "Hindi";
                        editor = prefs.edit();
                        editor.putString("st_selected_lang", selectedLanguage);
                        editor.commit();
                        zone = prefs.getString("zone", "");
                        nid = prefs.getString("nid", "");
                        userId = prefs.getString("uid", "");
                        tokenData = prefs.getString("tokendata", "");
                        memberId = prefs.getString("memid", "");
                        subMemberId = prefs.getString("submemid", "");
                        memberKey = memberId+subMemberId;
                        kraUrl = "https://wcf.example/Management.svc/Load_kra_search/"+nid+"/"+selectedLanguage+"/"+memberKey+"/-1/"+userId+"/"+tokenData;
                        kraUrl = kraUrl.replaceAll(" ", "%20");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the types list order: 0 placeholder, 1 KRA, 2 Sheriff.
                switch (i) {
                    case 0:
                        selectedType = "";
                        typeCode="0";
                        break;
                    case 1:
                        selectedType = "KRA";
                        typeCode = "1";
                        break;
                    case 2:
                        selectedType = "Sheriff";
                        typeCode = "2";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row's position in dataList, which is also the index into the id
                // list filled by the same load.
                if (selectedType.equalsIgnoreCase("KRA")) {
                    selectedKraId = kraIds.get(i);
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("st_KRA_id", selectedKraId);
                    editor.commit();
                    Intent intent = new Intent(SheriffAllocationSeldata.this, SheriffPopulatedList.class);
                    startActivity(intent);
                    // The next screen is started before this one closes, and it reads the id from
                    // preferences rather than from the intent.
                    AppUtils.closeActivity(SheriffAllocationSeldata.this);
                }
                // Checked separately from the KRA branch, but selectedType holds only one value,
                // so at most one branch runs.
                if (selectedType.equalsIgnoreCase("Sheriff")) {
                    selectedSheriffNid = sheriffNids.get(i);
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("st_sheriff_nid", selectedSheriffNid);
                    editor.commit();
                    Intent intent = new Intent(SheriffAllocationSeldata.this, SheriffPopulatedList.class);
                    startActivity(intent);
                    AppUtils.closeActivity(SheriffAllocationSeldata.this);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent=null;
        switch (item.getItemId()) {
            // The menu back item takes the same path as the back key, including doing nothing for
            // an unknown origin.
            case R.id.action_back:
                goBackToHome();
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            // Unhandled items go to the superclass; only home and logout fall through to the
            // shared start-and-close code.
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(this);
        return true;
    }
    /**
     * Three outcomes: "1" binds the list; "" shows a no-data alert, which happens when the array
     * was empty and tokenStatus still holds its initial empty value; any other value, such as "0"
     * on the last element, opens SplashActivity and closes this screen. An empty array after an
     * earlier load instead keeps that load's status.
     */
    private void showKraList() {
        // The response listener already dismissed the dialog, so this check normally finds it
        // hidden.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (tokenStatus.equalsIgnoreCase("1")) {
            bindKraAdapter();
        } else if (tokenStatus.equalsIgnoreCase("")) {
            AppUtils.showAlert("No Data Available",this);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            AppUtils.closeActivity(this);
        }
    }
    /**
     * Same decision as showKraList, using exact equals; for these digit strings the two
     * comparisons agree.
     */
    private void showSheriffList() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (tokenStatus.equals("1")) {
            bindSheriffAdapter();
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available",this);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            AppUtils.closeActivity(this);
        }
    }
    /**
     * Maps the three KRA keys onto the three TextViews of the shared row layout, whose ids are
     * named for sheriff fields but simply hold the KRA lines. A new adapter is built over the same
     * dataList on each load.
     */
    private void bindKraAdapter() {
        SimpleAdapter adapter = new SimpleAdapter(
                this, dataList,
                R.layout.sheriff_allocation_kra_details_list, new String[] {"Question_",
                "Weightage_", "WorkType_"}, new int[] {
                R.id.tv_sheriff_name, R.id.tv_sheriff_id, R.id.tv_sheriff_status});
        listView.invalidate();
        listView.setAdapter(adapter);
    }
    /**
     * Uses the same row layout and view ids as bindKraAdapter, with the sheriff keys in their
     * place.
     */
    private void bindSheriffAdapter() {
        SimpleAdapter adapter = new SimpleAdapter(
                this, dataList,
                R.layout.sheriff_allocation_kra_details_list, new String[] {"Name_",
                "sherrif_id_", "mobile_no_"}, new int[] {
                R.id.tv_sheriff_name, R.id.tv_sheriff_id, R.id.tv_sheriff_status});
        listView.invalidate();
        listView.setAdapter(adapter);
    }
}
