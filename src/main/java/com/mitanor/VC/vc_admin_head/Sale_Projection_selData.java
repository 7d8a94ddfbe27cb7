/*
 * Drives a selection screen where the user picks a month-year, a franchisee when their stored
 * memid is "4" or "5", and a kit type of Combo or Retail, then checks the choice with the server
 * and opens a combo or retail grid screen. Control flows as a chain of Volley callbacks: onCreate
 * calls loadDayDetails, whose success calls loadMonthyear, which fills the month-year spinner
 * through PopulateMonthyearSpinner and, for franchise users, continues into loadFranchisee and
 * PopulateFranchSpinner. The step-two button starts a second chain: validateCombo, OpenDDGrid2,
 * loadDDGrid and OpenComboGrid, or else validateRetail and OpenDDGrid. The steps hand data to each
 * other through instance fields such as tokenstatus, msg, url and the static URL, and hand data to
 * the next screen through SharedPreferences.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers responses on the main thread, so every callback below runs after onCreate has
 * returned and never alongside other UI code; fields can therefore be passed from one request step
 * to the next without any locking.
 */
public class Sale_Projection_selData extends AppCompatActivity {
    Spinner spFranch, spMonthyear, spKit;
    /**
     * franchCode holds the code picked in the franchise spinner and stays empty until a real
     * franchisee is chosen; for franchise users it is sent as the zone code in validation and grid
     * requests and stored as sale_demand_zone.
     */
    String franchCode = "", tokenData = "", uId = "";
    /**
     * lstFranch and lstMonthyear only ever hold the placeholder entries shown before data arrives,
     * since the populate methods swap in a new adapter built from the arrays; lstKit holds the
     * fixed Combo and Retail choices.
     */
    List<String> lstFranch, lstMonthyear, lstKit;
    /**
     * Each parsing loop overwrites tokenstatus once per row, so the last row decides the branch
     * taken afterwards: "1" continues, an empty string shows "No Data Available", and any other
     * value sends the user to SplashActivity.
     */
    String tokenstatus = "";
    /**
     * Shared by every loader; each response replaces it with its own result array before the loop
     * reads it.
     */
    JSONArray jsonArray = null;
    /**
     * strMonthyear holds the Value1 code of the chosen month-year, not its display label, and goes
     * into the validation and grid request paths; it stays empty while the placeholder is
     * selected.
     */
    String strMonthyear = "", st_from = "";
    Button btnDD;
    /**
     * msg carries the validation outcome from validateCombo or validateRetail into OpenDDGrid2 or
     * OpenDDGrid. url is the address that validateCombo, validateRetail and loadDDGrid request,
     * separate from the static URL. The product fields on this and the next lines receive the last
     * qualifying row from loadDDGrid before OpenComboGrid writes them to preferences.
     */
    String msg = "", url = "", pname = "", pcode = "", astock = "", proposed = "", vcQty = "", qtym1 = "", qtym2 = "", qtym3 = "";
    String m1name = "", m2name = "", m3name = "", category = "";
    String vcqty2 = "", rcSynqty = "", rcSynqty2 = "";
    String vc_remark = "", vc_remark2 = "";
    String rcSynqty_remark = "", rcSynqty_remark2 = "";
    /**
     * Hidden at start; shown with "No Data Available" when a list comes back empty, or with the
     * server's message when validation does not pass.
     */
    TextView tvError;

    /**
     * Both rows are hidden for users who are not franchise users.
     */
    TableRow tr_franch_spinner, tr_franch_lable;
    /**
     * Each request method creates a fresh dialog and stores it here, so a callback dismisses
     * whichever dialog the field points at when the response arrives.
     */
    private LoadingDialog loadingDialog;
    /**
     * Static, so the value outlives this activity instance. loadDayDetails sets it to the
     * month-year address and PopulateMonthyearSpinner sets it to the franchise-list address, each
     * just before the method that reads it runs.
     */
    private static String URL = "https://api.portal.example/ServiceAPI2/";
    SharedPreferences prefs;
    /**
     * Set from the kit spinner and read by the step-two button, which compares it
     * case-insensitively with "combo"; it stays null until the spinner reports a selection.
     */
    String kitType;
    String sameMonth;
    /**
     * Address of the day-details request, set in onCreate before loadDayDetails reads it.
     */
    String dayURL = "";
    /**
     * Inclusive at both ends: with min 5 and max 10, both 5 and 10 pass and 11 fails. When min is
     * greater than max, no number passes.
     */
    public static boolean isInRange(int num, int min, int max) {
        return num >= min && num <= max;
    }
    /**
     * True when the stored memid is "5" or "4". It picks the zone code and the flag sent in
     * validation, decides whether the franchise list is loaded, and selects which grid address is
     * built.
     */
    Boolean isFranch=false;
    /**
     * 0 outside both date windows, 1 in the first, 2 in the second; recomputed on each day-details
     * response and handed on as sale_pro_phase.
     */
    int salePhase=0;
    /**
     * Static and created once, so all instances and all requests of this screen share one queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Built on first use from the application context, so the shared queue does not keep a
     * reference to an activity that has finished.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }


    /**
     * First step of the loading chain: fetches the sale projection day boundaries and the server
     * date, sets salePhase from them, then starts loadMonthyear.
     */
    private void loadDayDetails() {
        // The user cannot cancel the dialog; only the success or error callback dismisses it.
        loadingDialog = new LoadingDialog(Sale_Projection_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();


        try {
            // GET with no parameters; only the first element of the returned array is read.
            JsonArrayRequest jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    dayURL, null, // set as null, so no parameters sent for json call
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {

                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();

                            try {
                                // An empty array makes getJSONObject(0) throw, and the catch below
                                // turns that into an alert.
                                JSONObject object = response.getJSONObject(0);
                                // Any Status other than "0" shows the server's msg in a dialog
                                // whose OK button leaves for the home screen.
                                if (object.getString("Status").equalsIgnoreCase("0")) {
                                    String mesg = object.getString("msg");

                                    // Each boundary arrives as a string. A non-numeric value
                                    // throws NumberFormatException, which the catch-all below
                                    // reports as an alert.
                                    Integer day1 = Integer.valueOf(object.getString("day1"));
                                    Integer day2 = Integer.valueOf(object.getString("day2"));
                                    Integer day3 = Integer.valueOf(object.getString("day3"));
                                    Integer day4 = Integer.valueOf(object.getString("day4"));
                                    Integer day5 = Integer.valueOf(object.getString("day5"));
                                    Integer day6 = Integer.valueOf(object.getString("day6"));
                                    // serverdate is compared as a plain integer with the day
                                    // values, so it must use the same scale as they do.
                                    Integer today = Integer.valueOf(object.getString("serverdate"));

                                    Boolean vcAndFranchCanUpdate = false;
                                    salePhase=0;
                                    // Example: day1 1, day2 10, day4 15, day5 20. A serverdate of
                                    // 7 gives phase 1 and 17 gives phase 2, while 12 matches
                                    // neither window and leaves phase 0.
                                    if (isInRange(today, day1, day2)) {
                                        vcAndFranchCanUpdate = true;
                                        salePhase=1;
                                    } else if (isInRange(today, day4, day5)) {
                                        vcAndFranchCanUpdate = true;
                                        salePhase=2;
                                    }
                                    // the date window is not enforced: the month years are always loaded
                                    vcAndFranchCanUpdate = true;


                                    if (vcAndFranchCanUpdate) {
                                        // Written to the static URL field just before
                                        // loadMonthyear, which reads it as its request address.
                                        URL = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_getmonthyear/" + uId + "/" + tokenData;


                                        loadMonthyear();
                                    }
                                    else
                                        showStatusDialog(mesg);
                                } else {
                                    String mesg = object.getString("msg");
                                    showStatusDialog(mesg);
                                }
                            } catch (Exception e) {
                                // Covers JSON errors and number parsing failures alike; the alert
                                // shows the exception text.
                                AppUtils.showAlert(e.toString(), Sale_Projection_selData.this);
                            }


                        }


                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A network failure on this first request is shown as an alert and leaves the
                    // screen open with only placeholder entries.
                    AppUtils.showAlert(error.toString(), Sale_Projection_selData.this);
                }

            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };


            // Adding request to request queue
            queue.add(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Finishes this activity; the navigation paths below call it after starting the next screen,
     * so this one is not left on the back stack.
     */
    private void closeScreen() {
        this.finish();
    }

    /**
     * Chooses the home screen by the stored memid: "4" or "5" go to HomeRCSyndicateActivity, and
     * other values go through the st_from check.
     */
    private void goToHome() {


        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String rcSynClickMenu = "RCSyndicate";
        rcSynClickMenu = "RCSyndicate";
        // st_from now holds "RCSyndicate", replacing the value onCreate read from preferences, and
        // the check below compares against this value.
        st_from = rcSynClickMenu;
        String memid = prefs.getString("memid", "");
        String submemid = prefs.getString("submemid", "");
        if (memid.equalsIgnoreCase("4") || memid.equalsIgnoreCase("5")) {
            Intent nextScreen = new Intent(getApplicationContext(), HomeRCSyndicateActivity.class);
            startActivity(nextScreen);
            closeScreen();
        } else {
            // A failure while starting the next screen is swallowed, and the user stays here.
            try {
                if (st_from.equalsIgnoreCase("sheriff_now")) {

                    Intent i = new Intent(Sale_Projection_selData.this, SheriffResponsibilities.class);
                    startActivity(i);
                    closeScreen();
                } else {
                    Intent i = new Intent(getApplicationContext(), HomeAdminHead.class);
                    startActivity(i);
                    closeScreen();
                }
            } catch (Exception exception) {

            }
        }
    }


    /**
     * Status dialog whose OK button leaves the screen through goToHome; used when day details
     * report a failure status.
     */
    private void showStatusDialog(String mesg) {

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Status");

            alertDialog.setMessage(mesg);

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            goToHome();

                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();


        } catch (Exception ex) {

        }
    }

    /**
     * Plain alert whose OK button only closes the dialog, so the user stays on this screen and can
     * try again.
     */
    private void showAlert(String msg) {

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Alert");

            alertDialog.setMessage(msg);

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();


        } catch (Exception ex) {

        }
    }

    /**
     * Back does not just pop the stack: it opens the home screen chosen by goToHome and finishes
     * this one.
     */
    @Override
    public void onBackPressed() {
        goToHome();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent nextScreen = null;
        switch (item.getItemId()) {

            case R.id.action_back:
                goToHome();
                return true;

            // The home menu closes this screen through AppUtils.closeActivity rather than
            // closeScreen.
            case R.id.menuHome:
                nextScreen = new Intent(getApplicationContext(), NewLookMenu.class);
                startActivity(nextScreen);
                AppUtils.closeActivity(this);
                return true;

            case R.id.menuLogout:
                nextScreen = new Intent(getApplicationContext(), LogoutActivity.class);
                startActivity(nextScreen);
                closeScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Sets up the three spinners and the step-two button, starts loadDayDetails, and sends the
     * user to SplashActivity when no token is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_admin_head_sale_projection_seldata);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Token and user id go into every request path, so they are read before any address is
        // built.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        st_from=prefs.getString("st_from","");
        tokenData = prefs.getString("tokendata", "");
        uId = prefs.getString("uid", "");
        String validateUrl = "https://wcf.portal.example/vc.svc/Load_SaleProjectionValidate/" + uId + "/" + tokenData;

        // Read by loadDayDetails, which starts below before the remaining views are found.
        dayURL="https://wcf.portal.example/rcsyndicate.svc/SaleprojectionDayDetails";

        tr_franch_spinner = (TableRow) findViewById(R.id.t_row_franch_spinner);
        tr_franch_lable = (TableRow) findViewById(R.id.t_row_franch_lable);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String memid = prefs.getString("memid", "");
        // Same memid values that goToHome tests; this decides isFranch for the rest of the
        // screen's life.
        if (memid.equals("5") || memid.equals("4")) {
            isFranch = true;
        }


        if (!isFranch) {
            tr_franch_spinner.setVisibility(View.GONE);
            tr_franch_lable.setVisibility(View.GONE);
        } else {
            tr_franch_lable.setVisibility(View.VISIBLE);
            tr_franch_lable.setVisibility(View.VISIBLE);
        }
        // get Franch Data
        spFranch = (Spinner) findViewById(R.id.spfranch);

        lstFranch = new ArrayList<String>();

        // Creating adapter for spinner
        lstFranch.add("Select Franchisee");
        ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<String>(Sale_Projection_selData.this, R.layout.my_spinner_text, lstFranch);
        dataAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFranch.setAdapter(dataAdapter7);

        spFranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Both placeholder labels are skipped. Otherwise the position indexes franchCodes,
                // which lines up with franchNames because PopulateFranchSpinner builds the adapter
                // straight from franchNames; picking the third entry, position 2, sets franchCode
                // to franchCodes[2].
                String strFranch = spFranch.getSelectedItem().toString();
                if (!strFranch.equalsIgnoreCase("---Please Select---") && !strFranch.equals("Select Franchisee")) {
                    int pos = spFranch.getSelectedItemPosition();
                    franchCode = franchCodes[pos];
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        // The request is asynchronous, and its callback runs on the main thread only after
        // onCreate returns, so tvError, the button and the other spinners are ready by the time
        // any response is handled.
        loadDayDetails();




        tvError = (TextView) findViewById(R.id.tverror);
        tvError.setVisibility(View.GONE);

        //Step2 Click
        btnDD = (Button) findViewById(R.id.btstep2);
        btnDD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Preferences are read again on each click so a token changed elsewhere is used;
                // an empty token sends the user to SplashActivity and stops the click here.
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                tokenData = prefs.getString("tokendata", "");
                uId = prefs.getString("uid", "");
                if (tokenData.equals("") || tokenData == null) {
                    Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                    return;
                }

                // Matches the "Combo" label regardless of case; the "Retail" label takes the
                // retail path below.
                if (kitType.equalsIgnoreCase("combo")) {
                    int FranchFlag = 2;
                    if (!isFranch) {
                        FranchFlag = 1;//Partner=1, Franchise=2
                    }

                    // Franchise users validate against the chosen franchisee's code, and other
                    // users against their stored zone.
                    String ZoneCode = "";
                    if (isFranch)
                        ZoneCode = franchCode;
                    else
                        ZoneCode = prefs.getString("zone", "");



                    // Combo validation sends 3 as its kind segment, and retail sends 4. Example:
                    // zone Z1, month-year code M and flag 1 give a path ending in Z1/M/3/1
                    // followed by uid and token. With no month-year chosen, strMonthyear is empty
                    // and the path carries an empty segment.
                    url = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_getvalid/" + ZoneCode + "/" + strMonthyear + "/3/" + FranchFlag + "/" + uId + "/" + tokenData;
                    NetworkChecker networkChecker = new NetworkChecker();
                    // The request is queued only when a connection exists; without one the user
                    // gets an alert and nothing else changes.
                    if (networkChecker.isConnected(Sale_Projection_selData.this)) {
                        validateCombo();
                    } else {
                        showAlert("No Internet Connectivity Found");
                    }


                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                } else {
                    int FranchFlag = 2;
                    if (!isFranch) {
                        FranchFlag = 1;//Partner=1, Franchise=2
                    }

                    String ZoneCode = "";
                    if (isFranch)
                        ZoneCode = franchCode;
                    else
                        ZoneCode = prefs.getString("zone", "");

                    // Same address shape as the combo branch but with 4 as the kind segment;
                    // validateRetail handles the reply.
                    url = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_getvalid/" + ZoneCode + "/" + strMonthyear + "/4/" + FranchFlag + "/" + uId + "/" + tokenData;
                    NetworkChecker networkChecker3 = new NetworkChecker();
                    if (networkChecker3.isConnected(Sale_Projection_selData.this)) {
                        validateRetail();
                    } else {
                        showAlert("No Internet Connectivity Found");
                    }

                }
            }
        });



        // get MonthYear Data
        spMonthyear = (Spinner) findViewById(R.id.spmyear);

        // Placeholder until PopulateMonthyearSpinner swaps in the server's labels.
        lstMonthyear = new ArrayList<String>();

        // Creating adapter for spinner
        lstMonthyear.add("Select Month Year");
        ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(Sale_Projection_selData.this, R.layout.my_spinner_text, lstMonthyear);
        dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonthyear.setAdapter(dataAdapter6);

        spMonthyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The placeholder label is skipped. Otherwise the position indexes Monthyear, the
                // code array that lines up with the Monthyears labels shown in the spinner.
                String strMYEAR = spMonthyear.getSelectedItem().toString();
                if (!strMYEAR.equalsIgnoreCase("Select Month Year")) {
                    int pos = spMonthyear.getSelectedItemPosition();
                    strMonthyear = Monthyear[pos];
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        // get Combo/Retail Data
        spKit = (Spinner) findViewById(R.id.spkit);

        lstKit = new ArrayList<String>();

        // Creating adapter for spinner
        lstKit.add("Combo");
        // Fixed choices; the kit spinner is never reloaded from the server.
        lstKit.add("Retail");
        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(Sale_Projection_selData.this, android.R.layout.simple_spinner_item, lstKit);
        dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spKit.setAdapter(dataAdapter5);

        spKit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String strKit = spKit.getSelectedItem().toString();
                kitType = strKit;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Make Sure Internet On
        NetworkChecker networkChecker4 = new NetworkChecker();
        // Without a connection, both a toast and an alert appear; the day-details request already
        // queued above reports its own failure through its error listener.
        if (!networkChecker4.isConnected(this)) {
            Toast.makeText(getApplicationContext(), "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            showAlert("You are not Connected with Internet");
        } else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());

            prefs.getString("nid", "");
            tokenData = prefs.getString("tokendata", "");
            uId = prefs.getString("uid", "");
            // With no stored token, the user is sent to SplashActivity and this screen finishes.
            if (tokenData.equals("") || tokenData == null) {
                Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
            }
        }
    }


    /**
     * Parallel arrays filled by the loaders: franchCodes and franchNames share an index per
     * franchisee row, and Monthyear holds the Value1 codes while Monthyears holds the myear labels
     * for the same rows.
     */
    String[] franchCodes, franchNames, Monthyear, Monthyears;

    /**
     * Reads the static URL that PopulateMonthyearSpinner set just before calling it, and fills the
     * franchise arrays for PopulateFranchSpinner.
     */
    public void loadFranchisee() {
        loadingDialog = new LoadingDialog(Sale_Projection_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();

        Request<String> jsonObjReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // String.valueOf turns a null response into the text "null", so the null check
                // below passes and a missing body fails in the JSON parser and reaches the catch.
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        jsonArray = jsonObj.getJSONArray("Load_saledemand_getfranchResult");

                        // Sized to the full row count; a row whose TokenStatus_ is not "1" leaves
                        // null at its index in both arrays.
                        franchNames = new String[jsonArray.length()];
                        franchCodes = new String[jsonArray.length()];
                        // looping through all rows
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);


                            // Overwritten per row, so the last row's status decides what
                            // PopulateFranchSpinner does.
                            tokenstatus = c.getString("TokenStatus_");
                            if (tokenstatus.equals("1")) {
                                String fname_ = c.getString("fname_");
                                franchNames[i] = c.getString("fname_");

                                String fcode_ = c.getString("fcode_");
                                franchCodes[i] = c.getString("fcode_");


                            }
                        }
                        PopulateFranchSpinner();
                    } catch (final JSONException e) {
                        // A body that is not valid JSON or lacks the result key is printed and
                        // reported in an alert.
                        e.printStackTrace();
                        showAlert("OOPS!!! Something Wrong to get Data\nTry Again");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network failures here go to AppUtils.openErrorPage, not to an alert as in the
                // day-details request.
                AppUtils.openErrorPage(error, Sale_Projection_selData.this);
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // Sixty-second socket timeout, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 60000;// 60 seconds
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        queue.add(jsonObjReq);
    }

    /**
     * Replaces the placeholder franchise adapter with the names just loaded, or reports an empty
     * result, depending on the tokenstatus left by the last row.
     */
    private void PopulateFranchSpinner() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenstatus.equals("1")) {
            try {
                // The new adapter has no placeholder entry, so position 0 is the first franchisee
                // and lines up with franchCodes[0].
                ArrayAdapter<String> dataAdapterKit = new ArrayAdapter<String>(Sale_Projection_selData.this, android.R.layout.simple_spinner_item, franchNames);
                dataAdapterKit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                int count = dataAdapterKit.getCount();
                // An empty result array gives zero entries; the spinner keeps its placeholder and
                // tvError shows the message.
                if (count == 0) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("No Data Available");
                    Toast.makeText(Sale_Projection_selData.this, "No Data Available", Toast.LENGTH_LONG).show();
                } else {
                    spFranch.setAdapter(dataAdapterKit);

                    // The token is checked again after loading, and an empty one sends the user to
                    // SplashActivity.
                    prefs = AppUtils.getAppPreferences(getApplicationContext());

                    tokenData = prefs.getString("tokendata", "");
                    uId = prefs.getString("uid", "");
                    if (tokenData.equals("") || tokenData == null) {
                        Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
                        startActivity(i);
                        closeScreen();
                    }
                }

            } catch (Exception ex) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                Toast.makeText(Sale_Projection_selData.this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", Sale_Projection_selData.this);
        } else {
            Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
    }

    /**
     * Final step of the combo chain: copies the grid row loaded by loadDDGrid and the current
     * selections into preferences, then opens Sale_Projection_ComboGrid and closes this screen.
     */
    private void OpenComboGrid() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenstatus.equals("1")) {
            // Save data in Preferance
            Intent i;
            try {
                // Uses the prefs field as last assigned, which by this point OpenDDGrid2 has set.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pname", pname);
                editor.putString("pcode", pcode);
                editor.putString("astock", astock);
                editor.putString("proposed", proposed);
                editor.putString("vcqty", vcQty);
                editor.putString("vcqty_2", vcqty2);
                editor.putString("rcSynqty", rcSynqty);
                editor.putString("rcSynqty_2", rcSynqty2);
                editor.putString("vc_remark", vc_remark);
                editor.putString("vc_remark_2", vc_remark2);
                editor.putString("rcSynqty_remark", rcSynqty_remark);
                editor.putString("rcSynqty_remark_2", rcSynqty_remark2);

                editor.putString("m1", qtym1);
                editor.putString("m2", qtym2);
                editor.putString("m3", qtym3);
                editor.putString("m1name", m1name);
                editor.putString("m2name", m2name);
                editor.putString("m3name", m3name);
                editor.putString("selpdemandmyear", strMonthyear);
                editor.putString("selpdemandfcode", franchCode);
                editor.putString("samemonth",sameMonth);
                editor.putString("category",category);
                // Franchise users store the chosen franchisee's code as the zone and others their
                // own stored zone, matching the zone used in the grid request.
                editor.putString("sale_demand_zone",isFranch?franchCode:prefs.getString("zone", ""));
                editor.putString("sale_pro_phase",String.valueOf(salePhase));
                // commit writes synchronously, so the combo grid screen started next reads the new
                // values.
                editor.commit();

                i = new Intent(Sale_Projection_selData.this, Sale_Projection_ComboGrid.class);
                startActivity(i);
                closeScreen();

            } catch (Exception ex) {
                // Any failure while storing or starting the next screen is reported as an alert,
                // and the user stays here.
                showAlert("OOPS!!! Something Wrong to get Data\nTry Again");
            }
        } else if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", Sale_Projection_selData.this);
        } else {
            Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
    }

    /**
     * Installs the loaded month-year labels and, for franchise users, starts the franchise request
     * next, so the franchise list never loads before the month years.
     */
    private void PopulateMonthyearSpinner() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenstatus.equals("1")) {

            try {
                // Built from the labels; selection positions map back to the Monthyear codes at
                // the same index.
                ArrayAdapter<String> dataAdapterKit = new ArrayAdapter<String>(Sale_Projection_selData.this, android.R.layout.simple_spinner_item, Monthyears);
                dataAdapterKit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                int count = dataAdapterKit.getCount();
                if (count == 0) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("No Data Available");
                    Toast.makeText(Sale_Projection_selData.this, "No Data Available", Toast.LENGTH_LONG).show();
                } else {
                    spMonthyear.setAdapter(dataAdapterKit);
                    if (isFranch) {

                        // Franchise-list address built from the stored nid, user id and token, and
                        // written to the static URL that loadFranchisee reads.
                        URL = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_getfranch/" + prefs.getString("nid", "") + "/" + uId + "/" + tokenData;
                        loadFranchisee();
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(Sale_Projection_selData.this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", Sale_Projection_selData.this);
        } else {
            Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
    }


    /**
     * Final step of the retail chain: when validation returned "0", it stores the retail grid
     * address and selections, then opens Sale_Projection_RetailGrid; any other msg is shown on
     * screen.
     */
    private void OpenDDGrid() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenstatus.equals("1")) {

            // Trace: a row with status_ "0" leaves msg "0" and continues. status_ "1" replaces msg
            // with the row's msg_ text, which is then shown, and any other status_ value is shown
            // as it is.
            if (msg.equalsIgnoreCase("0")) {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();

                String strFZone = prefs.getString("zone", "");
                tokenData = prefs.getString("tokendata", "");
                uId = prefs.getString("uid", "");
                if (tokenData.equals("") || tokenData == null) {
                    Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                }


                if (!isFranch) {

                    // The grid is not fetched here; the address is stored as saleRetailGridUrl for
                    // the retail grid screen to request.
                    url = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_gridlist/" + strMonthyear + "/" + prefs.getString("zone", "") + "/4/" + uId + "/" + tokenData;

                    editor.putString("saleRetailGridUrl", url);
                    editor.putString("selmyear", strMonthyear);

                    editor.putString("sale_demand_zone",prefs.getString("zone", ""));
                    editor.putString("sale_pro_phase",String.valueOf(salePhase));
                    // commit is synchronous, so the stored values are in place before the next
                    // screen starts.
                    editor.commit();
                }else {

                    // Same address with the franchisee's code as the zone; this branch stores that
                    // code as sale_demand_zone.
                    url = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_gridlist/" + strMonthyear + "/" + franchCode + "/4/" + uId + "/" + tokenData;

                    editor.putString("saleRetailGridUrl", url);
                    editor.putString("sale_demand_zone",franchCode);
                    editor.putString("sale_pro_phase",String.valueOf(salePhase));
                    editor.putString("selmyear", strMonthyear);
                    editor.commit();
                }

                Intent i = new Intent(Sale_Projection_selData.this, Sale_Projection_RetailGrid.class);
                startActivity(i);
                closeScreen();
            } else {
                tvError.setText(msg);
                tvError.setVisibility(View.VISIBLE);
                Toast.makeText(Sale_Projection_selData.this, msg, Toast.LENGTH_LONG).show();
            }


        } else if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", Sale_Projection_selData.this);
        } else {
            Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
    }

    /**
     * Middle step of the combo chain: when validation returned "0", it marks processproductdemand
     * as done and requests the combo grid rows through loadDDGrid; otherwise it shows the message.
     */
    private void OpenDDGrid2() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenstatus.equals("1")) {

            if (msg.equalsIgnoreCase("0")) {
                SharedPreferences.Editor editor = prefs.edit();
                // Written before the nid check, so it is stored even when no grid request follows.
                editor.putString("processproductdemand", "done");
                editor.commit();

                prefs = AppUtils.getAppPreferences(getApplicationContext());

                String strNid = prefs.getString("nid", "");

                tokenData = prefs.getString("tokendata", "");
                uId = prefs.getString("uid", "");
                if (tokenData.equals("") || tokenData == null) {
                    Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                }
                // With no stored nid, nothing is requested and the screen stays as it is, with no
                // message.
                if (!strNid.equals("")) {

                    if (!isFranch) {
                        // Combo grid rows use 3 as the kind segment; loadDDGrid reads this url
                        // field.
                        url = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_gridlist/" + strMonthyear + "/" + prefs.getString("zone", "") + "/3/" + uId + "/" + tokenData;
                        loadDDGrid();
                    } else {
                        url = "https://wcf.portal.example/rcsyndicate.svc/Load_saledemand_gridlist/" + strMonthyear + "/" + franchCode + "/3/" + uId + "/" + tokenData;
                        loadDDGrid();

                    }
                }
            } else {
                tvError.setText(msg);
                tvError.setVisibility(View.VISIBLE);
                Toast.makeText(Sale_Projection_selData.this, msg, Toast.LENGTH_LONG).show();
            }


        } else if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", Sale_Projection_selData.this);
        } else {
            Intent i = new Intent(Sale_Projection_selData.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
    }

    /**
     * Requests the combo grid rows at url, copies the last qualifying row into the product fields,
     * then hands off to OpenComboGrid.
     */
    public void loadDDGrid() {
        loadingDialog = new LoadingDialog(Sale_Projection_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();
        Request<String> jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Network and parse handling match loadMonthyear; only the result key and
                        // the fields read differ.
                        jsonArray = jsonObj.getJSONArray("Load_saledemand_gridlistResult");

                        // looping through all rows
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);

                            tokenstatus = c.getString("TokenStatus_");
                            // Every row with status "1" overwrites the same fields, so only the
                            // last such row reaches OpenComboGrid; with three qualifying rows, the
                            // values of the third are stored.
                            if (tokenstatus.equals("1")) {
                                pname = c.getString("ItemName_");

                                pcode = c.getString("ItemCode_");

                                astock = c.getString("AvailableStock_");

                                proposed = c.getString("ProposedQty_");

                                vcQty = c.getString("VCQty_1_");

                                vcqty2 = c.getString("VCQty_2_");

                                vc_remark = c.getString("VCRemarks_1_");

                                vc_remark2 = c.getString("VCRemarks_2_");

                                rcSynqty = c.getString("RCSynQty_1_");

                                rcSynqty2 = c.getString("RCSynQty_2_");

                                rcSynqty_remark = c.getString("RCSynRemarks_1_");

                                rcSynqty_remark2 = c.getString("RCSynRemarks_2_");

                                qtym1 = c.getString("m1_");

                                qtym2 = c.getString("m2_");

                                qtym3 = c.getString("m3_");

                                m1name = c.getString("m1name_");

                                m2name = c.getString("m2name_");

                                m3name = c.getString("m3name_");
                                category = c.getString("Category_");

                            }
                        }

                        // Called even for an empty array; in that case tokenstatus keeps the value
                        // from the validation step, and the product fields keep their earlier
                        // values.
                        OpenComboGrid();


                    } catch (final JSONException e) {
                        e.printStackTrace();
                        showAlert("OOPS!!! Something Wrong to get Data\nTry Again");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, Sale_Projection_selData.this);
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        int socketTimeout = 60000;// 60 seconds
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        queue.add(jsonObjReq);
    }

    /**
     * Requests the month-year list at the static URL set by loadDayDetails, and fills Monthyear
     * and Monthyears for PopulateMonthyearSpinner.
     */
    public void loadMonthyear() {
        loadingDialog = new LoadingDialog(Sale_Projection_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();
        Request<String> jsonObjReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        jsonArray = jsonObj.getJSONArray("Load_saledemand_getmonthyearResult");
                        // Both arrays get the same row count; rows whose status is not "1" leave
                        // null at their index.
                        Monthyear = new String[jsonArray.length()];
                        Monthyears = new String[jsonArray.length()];
                        // looping through all rows
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            tokenstatus = c.getString("TokenStatus_");
                            if (tokenstatus.equals("1")) {
                                String myear = c.getString("myear");
                                Monthyears[i] = c.getString("myear");

                                String Value1 = c.getString("Value1");
                                Monthyear[i] = c.getString("Value1");
                            }
                        }
                        // Runs after the loop, so the status of the last row decides what the
                        // spinner step does.
                        PopulateMonthyearSpinner();
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        showAlert("OOPS!!! Something Wrong to get Data\nTry Again");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, Sale_Projection_selData.this);
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        int socketTimeout = 60000;// 60 seconds
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        queue.add(jsonObjReq);
    }

    /**
     * Sends the combo validation built by the button and leaves its outcome in msg and tokenstatus
     * for OpenDDGrid2.
     */
    public void validateCombo() {
        loadingDialog = new LoadingDialog(Sale_Projection_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();
        Request<String> jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);


                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        jsonArray = jsonObj.getJSONArray("Load_saledemand_getvalidResult");

                        // looping through all rows
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);

                            tokenstatus = c.getString("TokenStatus_");
                            // Only rows with status "1" set msg, so a reply with no such rows
                            // leaves msg as it was after any earlier validation.
                            if (tokenstatus.equals("1")) {
                                msg = c.getString("status_");
                                if (msg.equalsIgnoreCase("1")) {
                                    msg = c.getString("msg_");
                                }
                            }
                        }
                        OpenDDGrid2();
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        showAlert("OOPS!!! Something Wrong to get Data\nTry Again");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, Sale_Projection_selData.this);
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        int socketTimeout = 60000;// 60 seconds
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        queue.add(jsonObjReq);
    }

    /**
     * Sends the retail validation and leaves its outcome in msg and tokenstatus for OpenDDGrid.
     */
    public void validateRetail() {
        loadingDialog = new LoadingDialog(Sale_Projection_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();
        Request<String> jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);


                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        jsonArray = jsonObj.getJSONArray("Load_saledemand_getvalidResult");

                        // looping through all rows
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);

                            tokenstatus = c.getString("TokenStatus_");

                            // Unlike validateCombo, this reads msg from every row whatever its
                            // status, so the last row's status_ or msg_ decides.
                            msg = c.getString("status_");
                            if (msg.equalsIgnoreCase("1")) {
                                msg = c.getString("msg_");
                            }

                        }
                        // OpenDDGrid branches on tokenstatus first, so a token status other than
                        // "1" takes precedence over whatever msg holds.
                        OpenDDGrid();
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        showAlert("OOPS!!! Something Wrong to get Data\nTry Again");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, Sale_Projection_selData.this);
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        int socketTimeout = 60000;// 60 seconds
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        queue.add(jsonObjReq);
    }


}
