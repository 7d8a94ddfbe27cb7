/*
 * Collects the attendees of a weekly meeting and submits them, together with meeting details read
 * from preferences, to a web service. The user opens an entry form, types an ID and fetches that
 * person's details with a GET request. A valid reply for a person not yet listed is stored twice:
 * as a name/rank row in attendeeList, and at index selectedItem in four parallel arrays. Submit
 * joins the array entries for each list row into one "~"-separated string and posts it as JSON. A
 * 200 reply shows the server message, then clears the meeting preferences and opens the home
 * screen. All working state lives in activity fields shared by the click handlers and the Volley
 * callbacks.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Weekly_Meeting_Attendee extends AppCompatActivity {

    SharedPreferences userPrefs;

    /**
     * Token and user id are reread from preferences before each request. tokenStatus, statusCode
     * and responseStatus hold values from the most recent server reply.
     */
    String tokenData = "", userId ="", tokenStatus = "", statusCode = "", responseStatus;
    /**
     * Filled from the latest details reply and read again by showDetailsResult once parsing ends.
     */
    String attendeeId = "", name = "", rank = "", level = "", status = "";
    String attendeeNameText = "", attendeeRankText = "";
    /**
     * gridList is the joined attendee payload built at submit time. nid is the server's id for the
     * person last fetched, and the duplicate check and the id array use it.
     */
    String currentId = "",currentRank = "", currentRemark = "", zone = "", gridList = "", nid = "",message = "";
    /**
     * Copied from meetingPrefs only when the user confirms a submit.
     */
    String meeting_Date = "", meeting_place = "", Action_point = "", vc_nid = "";
    /**
     * Parallel arrays with six slots each. Slot i describes the same person as row i of
     * attendeeList, and submit reads ids, ranks and levels from these arrays, not from the row
     * maps.
     */
    String[]  attendeeName, attendeeRank, attendeeLevel, attendeeId_List;
    /**
     * Slot in the parallel arrays that the next accepted lookup writes to. The add button sets it
     * to the current list size.
     */
    int selectedItem;

    String detailsUrl = "", submitUrl = "", requestBody ="";

    LoadingDialog loadingDialog;

    SharedPreferences meetingPrefs;
    EditText edt_Attendee_Id;
    RelativeLayout attendeeDetailsContainer;
    Button btnAddAttendee, btnSubmit, btnattendee_details, btnadd_attendee_done;
    ImageButton btcancel;
    TextView tv_attendee_name, tv_attendee_Rank, tv_alertmsg;
    ListView lvAttendeeList;

    /**
     * Backing rows for the list view. Each map holds only the "name" and "rank" keys that the
     * adapter binds.
     */
    ArrayList<HashMap<String,String>> attendeeList;

    /**
     * Set during each successful lookup and read afterwards by showDetailsResult to warn about a
     * repeat.
     */
    Boolean isUnique;

    @Override
    public void onBackPressed() {
        // Back navigation opens the closure screen and closes this one, rather than only
        // finishing.
        goBackToClosure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_sales_agri_head_weekly_meeting_attendee);

        // Keeps the soft keyboard hidden when the screen opens, until the user taps the ID field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        meetingPrefs = AppUtils.getAppPreferences(getApplicationContext());

        // Fixed capacity of six entries per parallel array.
        attendeeName = new String[6];
        attendeeRank = new String[6];
        attendeeLevel = new String[6];
        attendeeId_List = new String[6];

        edt_Attendee_Id = (EditText) findViewById(R.id.edit_AttendeeId);

        tv_attendee_name = (TextView) findViewById(R.id.tv_attendee_name);
        tv_attendee_Rank = (TextView) findViewById(R.id.tv_attendee_Rank);
        tv_alertmsg = (TextView) findViewById(R.id.tv_Alertmsg);

        btnAddAttendee = (Button) findViewById(R.id.btn_Add_Attendee);
        btnAddAttendee.setOnClickListener(buttonClickListener);

        btnSubmit = (Button) findViewById(R.id.btn_Weekly_meeting_Submit);
        btnSubmit.setOnClickListener(buttonClickListener);

        btnattendee_details = (Button) findViewById(R.id.btn_attendee_details);
        btnattendee_details.setOnClickListener(buttonClickListener);

        btnadd_attendee_done = (Button) findViewById(R.id.btn_add_attendee_done);
        btnadd_attendee_done.setOnClickListener(buttonClickListener);

        btcancel = (ImageButton) findViewById(R.id.btcancel);
        // The cancel image only hides the entry form. Anything already typed or fetched stays in
        // the fields.
        btcancel.setOnClickListener(close);

        lvAttendeeList = (ListView) findViewById(R.id.lv_Attendee_list);

        attendeeList = new ArrayList<>();

        attendeeDetailsContainer = (RelativeLayout) findViewById(R.id.attendeeDetailsContainer);


        // A long press on a row asks for confirmation, then deletes that row.
        lvAttendeeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            SimpleAdapter simpleAdapter;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is taken from the list at press time, so the refresh reaches
                // whichever adapter the done button last attached.
                simpleAdapter = (SimpleAdapter)parent.getAdapter();
                selectedItem = position;
                AlertDialog.Builder builder = new AlertDialog.Builder(Weekly_Meeting_Attendee.this);
                builder.setTitle("Delete?");
                builder.setMessage("Are you sure you want to delete ");
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the position captured when the row was long-pressed. Only the row
                        // map is removed here.
                        attendeeList.remove(position);
                        simpleAdapter.notifyDataSetChanged();

                        // When the last row goes, the hint text shown after an add is hidden
                        // again.
                        if(attendeeList.isEmpty()){
                            tv_alertmsg.setVisibility(View.GONE);
                        }
                    }
                });
                builder.show();
                return false;
            }
        });
    }

    /**
     * One listener serves all four buttons and dispatches on the clicked view's id.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_Add_Attendee:

                    // Points the next lookup at the slot just past the existing rows. For example,
                    // with two rows it writes to index 2.
                    selectedItem = attendeeList.size();

                    attendeeDetailsContainer.setVisibility(View.VISIBLE);
                    break;


                case R.id.btn_attendee_details:

                    // The ID is trimmed, so input made only of spaces counts as empty and no
                    // request is sent.
                    attendeeId = edt_Attendee_Id.getText().toString();
                    attendeeId = attendeeId.trim();
                    userPrefs = AppUtils.getAppPreferences(getApplicationContext());
                    tokenData = userPrefs.getString("tokendata", "");
                    userId = userPrefs.getString("uid", "");

                    // With no stored token, the user is sent to the splash screen.
                    if (tokenData.equals("") || tokenData == null) {
                        Intent tonext = new Intent(Weekly_Meeting_Attendee.this, SplashActivity.class);
                        startActivity(tonext);
                        AppUtils.closeActivity(Weekly_Meeting_Attendee.this);
                    }
                    if (!attendeeId.equals("")) {
                        // The lookup URL carries the attendee id, the user id and the token as
                        // path segments, in that order.
                        detailsUrl = "https://wcf.example/vc.svc/Load_details/"+attendeeId
                                +"/"+userId+"/"+tokenData;
                        loadDetails();
                    } else{
                        AppUtils.showMessage("Please File Attendee ID...", Weekly_Meeting_Attendee.this);
                    }
                    break;

                case R.id.btn_add_attendee_done:

                    // These text views are filled only by showDetailsResult. They stay empty until
                    // a lookup succeeds with status "0".
                    attendeeNameText = tv_attendee_name.getText().toString();
                    attendeeRankText = tv_attendee_Rank.getText().toString();

                    // The count check reads the list size at the moment done is pressed.
                    if(attendeeList.size() < 7){
                        if (!attendeeNameText.equals("") && !attendeeRankText.equals("")) {

                            // The row was already appended in loadDetails, so this step only
                            // rebinds the list to show it. "name" and "rank" map to the two text
                            // views in the row layout.
                            SimpleAdapter adapter = new SimpleAdapter(Weekly_Meeting_Attendee.this, attendeeList, R.layout.vc_sales_agri_head_weekly_meeting_attendee_list, new String[]{"name", "rank"},
                                    new int[]{R.id.tv_attendee_name, R.id.tv_attendee_Rank});
                            lvAttendeeList.setAdapter(adapter);
                            // Clears the form and the last lookup values so the next entry starts
                            // empty.
                            edt_Attendee_Id.setText("");
                            tv_attendee_name.setText("");
                            tv_attendee_Rank.setText("");
                            attendeeId = "";
                            rank = "";
                            name = "";
                            attendeeDetailsContainer.setVisibility(View.GONE);
                            // The hint appears once at least one attendee has been added.
                            tv_alertmsg.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showMessage("Please fill valid attendee Id...", Weekly_Meeting_Attendee.this);
                        }
                    }
                    else{
                        AppUtils.showMessage("Add attendees reach maximum number", Weekly_Meeting_Attendee.this);
                    }
                    break;

                case R.id.btn_Weekly_meeting_Submit:

                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Weekly_Meeting_Attendee.this);

                        builder.setTitle("Alert");
                        // Not cancellable, so the user must choose OK or Cancel.
                        builder.setCancelable(false);

                        builder.setMessage("Are you sure want to submit");


                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Reset first so that a second confirm does not append
                                        // onto the string built by the first.
                                        gridList = "";
                                        meeting_Date = meetingPrefs.getString("TAG_Meeting_Date", "");
                                        meeting_place = meetingPrefs.getString("TAG_Meeting_place", "");
                                        Action_point = meetingPrefs.getString("TAG_Action_Point", "");
                                        zone = meetingPrefs.getString("zone", "");
                                        vc_nid = meetingPrefs.getString("nid", "");

                                        // The token is read again here because the confirm can
                                        // come long after the last lookup.
                                        userPrefs = AppUtils.getAppPreferences(getApplicationContext());
                                        tokenData = userPrefs.getString("tokendata", "");
                                        userId = userPrefs.getString("uid", "");

                                        if (tokenData.equals("") || tokenData == null) {
                                            Intent tonext = new Intent(Weekly_Meeting_Attendee.this, SplashActivity.class);
                                            startActivity(tonext);
                                            AppUtils.closeActivity(Weekly_Meeting_Attendee.this);
                                        }

                                        // An empty list stops the submit with a prompt, and no
                                        // request is made.
                                        if (attendeeList.isEmpty())
                                            AppUtils.showMessage("Please Add Attendee...", Weekly_Meeting_Attendee.this);
                                        else {

                                            // Entries are id@rank@level@remark, joined by "~"
                                            for( int index =0; index < attendeeList.size(); index++) {

                                                // Builds id@rank@level@remark for each row. For
                                                // example, ids 101 and 102 with ranks R1 and R2,
                                                // levels L1 and L2 and remark r give
                                                // "101@R1@L1@r~102@R2@L2@r".
                                                currentId = attendeeId_List[index];
                                                currentRank = attendeeRank[index];
                                                level = attendeeLevel[index];

                                                if (gridList.equals(""))
                                                    gridList = currentId + "@" + currentRank + "@" + level + "@" + currentRemark;
                                                else
                                                    gridList = gridList + "~" + currentId + "@" + currentRank + "@" + level + "@" + currentRemark;
                                            }


                                            // Connectivity is checked only after the payload is
                                            // built. When offline, nothing is sent and a message
                                            // is shown.
                                            NetworkChecker nw = new NetworkChecker();

                                            if (nw.isConnected(getBaseContext()))
                                                submitMeeting();
                                            else {
                                                AppUtils.showMessage("You are not Connected with Internet", Weekly_Meeting_Attendee.this);
                                            }
                                        }
                                    }
                                });

                        builder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                        // The dialog is created and shown inside the try, so any exception while
                        // building it is swallowed.
                        AlertDialog alert = builder.create();

                        alert.show();

                    } catch (Exception exce) {

                    }

                    break;

            }
        }
    };

    /**
     * Shared handler for the cancel image. It hides the form and nothing else.
     */
    View.OnClickListener close = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            attendeeDetailsContainer.setVisibility(View.GONE);

        }
    };

    /**
     * Sends a GET to detailsUrl and shows a non-cancellable loading dialog until either callback
     * dismisses it. Each call creates its own request queue.
     */
    private void loadDetails() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest str_req = new StringRequest(Request.Method.GET, detailsUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null) {
                            try {
                                JSONObject jsono = new JSONObject(jsonStr);
                                // The reply must be an object holding the array
                                // "Load_detailsResult". Each element carries TokenStatus, and the
                                // other fields are read only when it equals "1".
                                JSONArray jarray = jsono.getJSONArray("Load_detailsResult");

                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject object = jarray.getJSONObject(i);
                                    tokenStatus = object.getString("TokenStatus");

                                    if (tokenStatus.equals("1")) {
                                        name = object.getString("name");
                                        rank = object.getString("rank");
                                        level = object.getString("level");
                                        zone = object.getString("zone");
                                        status = object.getString("status");
                                        nid = object.getString("nid");

                                        // The duplicate check compares the server's nid against
                                        // the ids stored for the current rows. A repeated person,
                                        // or one the server marks unusable (status not "0"), is not
                                        // appended; a repeated person's name and rank still reach
                                        // the form below.
                                        isUnique = true;
                                        // Compares nid against the stored id of each existing row.
                                        // One match is enough to mark the person as a repeat.
                                        for( int index =0; index < attendeeList.size(); index++){
                                            currentId = attendeeId_List[index];
                                            if(currentId.equals(nid))
                                                isUnique = false;
                                        }

                                        // Accepted details go into the arrays at selectedItem and
                                        // into a new row, which keeps array index and list
                                        // position aligned.
                                        if(isUnique && status.equals("0")) {
                                            attendeeLevel[selectedItem] = level;
                                            attendeeRank[selectedItem] = rank;
                                            attendeeName[selectedItem] = name;
                                            attendeeId_List[selectedItem] = nid;

                                            HashMap<String, String> attendee = new HashMap<String, String>();
                                            attendee.put("name", name);
                                            attendee.put("rank", rank);
                                            attendeeList.add(attendee);
                                        }
                                    }
                                }
                                // Runs after the loop even when the array was empty. In that case
                                // tokenStatus keeps the value it held before this reply.
                                showDetailsResult();

                            } catch (Exception e) {
                                // A parse failure is only printed. The loading dialog was already
                                // dismissed above, and the form stays as it was.
                                e.printStackTrace();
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
                // Network and HTTP failures are reported to the user through AppUtils.
                AppUtils.showVolleyError(error,Weekly_Meeting_Attendee.this);
            }
        }) {

            // Declares a JSON body type and UTF-8 parameter encoding for this request.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // Sets a 60-second timeout, with Volley's default retry count and backoff multiplier.
        str_req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(str_req);
    }

    /**
     * Opens the closure screen and closes this activity. Any exception on the way is ignored.
     */
    private void goBackToClosure() {
        try {

            Intent intent = new Intent(this, WeeklyMeetingClosure_seldata.class);
            startActivity(intent);
            AppUtils.closeActivity(Weekly_Meeting_Attendee.this);

        } catch (Exception ex) {

        }
    }

    /**
     * Turns the last parsed lookup into UI feedback, based on tokenStatus and status.
     */
    private void showDetailsResult() {

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (tokenStatus.equals("1")) {

            // The repeat warning is only a toast. The status branch below still runs, so a valid
            // repeat shows its name and rank in the form.
            if(!isUnique)
                Toast.makeText(Weekly_Meeting_Attendee.this, "User already added", Toast.LENGTH_LONG).show();

                // Status "0" fills the form for the done button. Any other status shows "Invalid
                // ID...".
                if (status.equals("0")) {
                    tv_attendee_Rank.setText(rank);
                    tv_attendee_name.setText(name);
                } else {
                    AppUtils.showMessage("Invalid ID...", Weekly_Meeting_Attendee.this);
                }
                // The typed ID is cleared whenever the token was valid, whether or not the person
                // was accepted.
                attendeeId = "";
                edt_Attendee_Id.setText("");
        } else if (tokenStatus.equals("")) {
            AppUtils.showMessage("No Data Available",Weekly_Meeting_Attendee.this);
        } else {
            // Any other token status sends the user to the splash screen and closes this one.
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Weekly_Meeting_Attendee.this);
        }
    }


    /**
     * Posts the joined attendee list and the meeting details to the weekly meeting endpoint. On a
     * 200 reply it hands the server message to showStatusDialog.
     */
    private void submitMeeting() {
        submitUrl = "https://wcf.example/vc.svc/VCSalesAgriHeadWeeklyMeeting";
        // The JSON body is built by string concatenation. For example, gridList "101@R1@L1@r"
        // becomes "gridlist":"101@R1@L1@r", and the date, place, remark, vc_nid and zone fields
        // follow it.
        requestBody = "{\"TokenData\":\"" + tokenData + "\",\"TokenID\":\"" + userId + "\",\"gridlist\":\"" + gridList
                + "\",\"meeting_date\":\"" + meeting_Date
                + "\",\"meeting_place\":\"" + meeting_place
                + "\",\"remark\":\"" + Action_point
                + "\",\"vc_nid\":\"" + vc_nid
                + "\",\"zone\":\"" + zone + "\"" +
                "}";

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        try {
            StringRequest str_req = new StringRequest(Request.Method.POST, submitUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            String strResponseData = String.valueOf(response);

                            try {
                                JSONObject jsonResponseObject = new JSONObject(strResponseData);
                                // StatusCode is compared to "200" ignoring case. Any other code
                                // leaves the user with the loading dialog gone and no message.
                                statusCode = jsonResponseObject.getString("StatusCode");

                                if (statusCode.equalsIgnoreCase("200")) {

                                    JSONArray jsonValuesArray = jsonResponseObject.getJSONArray("Values");
                                    int length = jsonValuesArray.length();

                                    // Each element overwrites the same fields, so only the last
                                    // element's msg reaches the dialog.
                                    for (int i = 0; i <  length; i++) {
                                        JSONObject object = jsonValuesArray.getJSONObject(i);
                                        tokenStatus = object.getString("TokenStatus");
                                        message = object.getString("msg");
                                        responseStatus = object.getString("status");
                                    }
                                    showStatusDialog(message);

                                }

                            } catch (Exception ex) {
                                // Parse failures are shown to the user as the exception's text.
                                AppUtils.showMessage(ex.toString(),Weekly_Meeting_Attendee.this);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Volley errors are shown as raw text here, unlike the helper used for
                    // lookups.
                    AppUtils.showMessage(error.toString(),Weekly_Meeting_Attendee.this);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Supplies requestBody as UTF-8 bytes, so the POST carries the JSON built
                    // above.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

            };

            queue.add(str_req);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the server's message in a non-cancellable dialog. OK ends the meeting flow.
     */
    private void showStatusDialog(String msg) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(Weekly_Meeting_Attendee.this);

            builder.setTitle("Status");
            builder.setCancelable(false);
            builder.setMessage(msg);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Blanks the date, place and action point keys that submit reads. The
                            // zone and nid keys are left as they are. commit writes synchronously
                            // before the next screen starts.
                            SharedPreferences.Editor edit = meetingPrefs.edit();
                            edit.putString("TAG_Meeting_place", "");
                            edit.putString("TAG_Action_Point", "");
                            edit.putString("TAG_Meeting_Date", "");
                            edit.commit();

                            // Goes to the home screen and closes this activity.
                            Intent intent = new Intent(Weekly_Meeting_Attendee.this, HomeSalesAgriHead.class);
                            startActivity(intent);
                            AppUtils.closeActivity(Weekly_Meeting_Attendee.this);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception ex) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back, home and logout items each start their screen and close this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_back:
                intent = new Intent(this, WeeklyMeetingClosure_seldata.class);
                break;

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;

            default:
                // Unknown items are passed to the superclass. This return skips the start and
                // close steps below.
                return super.onOptionsItemSelected(item);
        }
        // Shared tail for the three handled items, which closes this activity after starting the
        // chosen one.
        startActivity(intent);
        AppUtils.closeActivity(Weekly_Meeting_Attendee.this);
        return true;
    }
}
