/*
 * Shows a day checklist of achievement items loaded from a web service and lets the user mark
 * items and add remarks before submitting them. On creation the stored token is checked and a GET
 * request fills four parallel arrays (names, ids, remarks, status flags) plus an adapter list.
 * Tapping a row opens a remarks panel; its OK button writes the remark and checked state back into
 * the arrays at the tapped index. Saving asks for confirmation, joins the checked items into one
 * delimited string and POSTs it as JSON. Both requests share one lazily created Volley queue that
 * is stopped in onDestroy.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mitanor.galway_app_essential.NetworkChecker;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckList_Achievement_Day extends AppCompatActivity {

    /**
     * Session values read from preferences; tokenStatus holds the TokenStatus of the last entry
     * parsed from whichever response was handled most recently, and populateList branches on it.
     */
    String tokenData="",userId="",loadUrl,tokenStatus="",statusText;
    /**
     * Parallel arrays indexed by response position: each index describes one checklist item. In
     * statusFlags, "1" means unchecked (the default after loading) and "0" means checked.
     */
    String[] particularNames,particularIds,remarks,statusFlags;
    String requestBody="",submitUrl="";
    SharedPreferences prefs;
    com.mitanor.galway_app_essential.LoadingDialog loadingDialog;
    EditText remarksEdit;
    CheckBox checkBox;
    ListView categoryList;
    ImageView cancelButton,saveButton;
    /**
     * selectedPosition is the row whose remarks panel is open; okClickListener writes into the
     * arrays at this index. itemCount is the length of the loaded array and bounds the loop in
     * submitSelected.
     */
    int selectedPosition=0,itemCount=0;
    RelativeLayout remarksLayout;
    /**
     * gridList is rebuilt by each submitSelected call and sent as the "gridlist" field of the
     * submit body.
     */
    String statusCode="",message="",gridList="";
    /**
     * Backing data for the adapter, one map per accepted entry with a single "particularname" key;
     * it is created once in onCreate and only appended to.
     */
    ArrayList<HashMap<String, String>> itemList;
    HashMap<String, String> itemMap;
    Button okButton;
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy, so a later
     * call would build a fresh queue.
     */
    private RequestQueue sharedQueue;

    //////////SHOW STATUS DIALOG////////
    private void showStatusDialog(String status) {
        try{
            // Not cancelable, so the only way out is OK, which always leaves for the sales head
            // home screen whatever the message says.
            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setTitle("Status");
            adb.setCancelable(false);
            adb.setMessage(status);
            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent homepage=new Intent(CheckList_Achievement_Day.this,HomeSalesAgriHead.class);
                    startActivity(homepage);
                    com.mitanor.utility.AppUtils.closeActivity(CheckList_Achievement_Day.this);
                }});
            adb.create().show();
        }catch (Exception e){}
    }

    /**
     * The view holding focus is looked up first, then focus is cleared from the remarks box and
     * the keyboard is hidden through that view. If no view has focus, the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View focus = getCurrentFocus();
        remarksEdit.clearFocus();
        if (focus != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Lazily creates one queue with the application context so both the load and submit requests
     * reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedQueue;
    }

    //////////////////LOAD LIST///////////////

    private void loadList()
    {
        // A new non-cancelable loading dialog replaces the field; the success, error and
        // populateList paths all dismiss it only if it is still showing.
        loadingDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // initialize the request queue, the queue instance...
        RequestQueue requestQueue = getRequestQueue();

        // initialize a GET string request...
        StringRequest stringRequest = new StringRequest(Request.Method.GET, loadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null)
                {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Expects a top-level object holding the array under this key; a missing
                        // key or malformed JSON throws JSONException and shows its text in an
                        // alert.
                        JSONArray viewRespDetails = jsonObj.getJSONArray("Load_achivement_ListDetailsResult");
                        // All four arrays are sized to the full response length, even though only
                        // entries with TokenStatus "1" get values written below.
                        particularNames =new String[viewRespDetails.length()];
                        particularIds =new String[viewRespDetails.length()];
                        statusFlags =new String[viewRespDetails.length()];
                        remarks =new String[viewRespDetails.length()];
                        // Stored so submitSelected loops over every array slot, not just the rows
                        // added to itemList.
                        itemCount = viewRespDetails.length();
                        for (int i = 0; i < viewRespDetails.length(); i++)
                        {
                            JSONObject vBlockDetail = viewRespDetails.getJSONObject(i);
                            // Overwritten on each pass, so after the loop it holds the last
                            // entry's status; with an empty array it keeps its previous value,
                            // which starts as "".
                            tokenStatus  = vBlockDetail.getString("TokenStatus");
                            if (tokenStatus.equals("1"))
                            {
                                String name = vBlockDetail.getString("particularname");
                                String id = vBlockDetail.getString("id");

                                // Values go in at the response index i, while itemList only gains
                                // a row for accepted entries.
                                particularNames[i]=name;
                                particularIds[i]=id;
                                // New items start with no remark and unchecked ("1"), so nothing
                                // is included in a submission until the user checks it.
                                remarks[i]="";
                                statusFlags[i]="1";

                                itemMap = new HashMap<String, String>();
                                itemMap.put("particularname", name);
                                itemList.add(itemMap);
                            }
                        }
                        // Runs only after all arrays are filled, because the adapter reads names
                        // and flags from them by position.
                        populateList();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        com.mitanor.utility.AppUtils.showAlert(e.toString(),CheckList_Achievement_Day.this);
                    }
                }
                else
                {
                    Log.e("ServiceHandler","Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network or server error the loading dialog is closed and a shared error page
                // is opened with the Volley error.
                if (loadingDialog.isShowing()){ loadingDialog.dismiss();}
                com.mitanor.utility.AppUtils.openErrorPage(error,CheckList_Achievement_Day.this);
            }
        })
        {
            // Declares a JSON content type even though this GET sends no body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected  String getParamsEncoding(){
                return "utf-8";
            }
        };
        // Allows up to 60000 ms per attempt with Volley's default retry count and backoff
        // multiplier; the submit request keeps Volley's default policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add the request object to the queue to be executed.
        requestQueue.add(stringRequest);
    }

    /////////POPULATE LIST////////////

    private void populateList()
    {
        // Dismisses again in case the response handler left the dialog up; calling it twice is
        // harmless because of the isShowing check.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // Three outcomes from the last parsed status: "1" binds the list, "" (for example an empty
        // result array) shows "No Data Available", and any other value sends the user back to the
        // splash screen and closes this one.
        if (tokenStatus.equals("1"))
        {
            ChecklistAdapter myadapter = new ChecklistAdapter(CheckList_Achievement_Day.this, itemList,
                    R.layout.vc_sales_agri_head_checklist_achievement_list, new String[] { "particularname"}, new int[]
                    { R.id.tv_CatName});
            categoryList.setAdapter(myadapter);
        }
        else if (tokenStatus.equals(""))
        {
            com.mitanor.utility.AppUtils.showAlert("No Data Available",CheckList_Achievement_Day.this);
        }
        else
        {
            Intent homeScreen = new Intent(CheckList_Achievement_Day.this, SplashActivity.class);
            startActivity(homeScreen);
            closeScreen();
        }
    }

    ///////////REFRESH LIST////////////

    private void refreshList()
    {
        // Builds a fresh adapter over the same itemList and arrays so every visible row re-reads
        // its flag; called after each OK in the remarks panel.
        ChecklistAdapter myadapter = new ChecklistAdapter(CheckList_Achievement_Day.this, itemList,
                R.layout.vc_sales_agri_head_checklist_achievement_list, new String[] { "particularname" }, new int[] {
                R.id.tv_CatName });
        categoryList.setAdapter(myadapter);
        categoryList.invalidate();
    }


    /**
     * SimpleAdapter subclass that ignores the from/to mapping at bind time and fills rows straight
     * from the parallel arrays by position.
     */
    public class ChecklistAdapter extends SimpleAdapter
    {
        private Context mContext;

        public ChecklistAdapter(Context context,List<? extends Map<String, ?>> data, int layout, String[] from, int[] to)
        {
            super(context, data, layout, from, to);
            mContext = context;
        }

        /**
         * Recycles the row view through a ViewHolder stored in the view tag, so findViewById runs
         * only when a row is inflated for the first time.
         */
        public View getView(int pos, View inView, ViewGroup parent)
        {
            View v = inView;
            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            if (v == null)
            {
                v = inflater.inflate( R.layout.vc_sales_agri_head_checklist_achievement_list, null);
                holder = new ViewHolder();
                holder.itemEnterView = (TextView)v.findViewById(R.id.itementer);
                holder.catNameView = (TextView)v.findViewById(R.id.tv_CatName);
                v.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) v.getTag();
            }
            // The row position is used directly as the array index, so rows and array slots must
            // stay in the same order.
            String statusFlag = statusFlags[pos];
            holder.catNameView.setText(particularNames[pos]);
            // A checked item ("0") shows the extra itementer text view as an empty marker; an
            // unchecked one hides it with GONE so it takes no space.
            if (statusFlag.equalsIgnoreCase("0"))
            {
                holder.itemEnterView.setText("");
                holder.itemEnterView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.itemEnterView.setText("");
                holder.itemEnterView.setVisibility(View.GONE);
            }
            return v;
        }
        class ViewHolder
        {
            TextView itemEnterView,catNameView;
        }
    }

    ////////////////////SUBMIT SELECTED///////////

    private void submitSelected()
    {
        // Cleared first so a second submit does not append to the previous string.
        gridList="";
        for (int i = 0; i < itemCount; i++)
        {
            String statusFlag=statusFlags[i];
            // Only checked items are sent; each becomes "id@remark" and items are joined with "~".
            // For example, ids 5 and 9 checked with remarks "ok" and "late" give "5@ok~9@late",
            // and an empty remark gives "5@".
            if (statusFlag.equals("0"))
            {
                if (gridList.equals(""))
                {
                    gridList = particularIds[i] + "@" + remarks[i];
                }
                else
                {
                    gridList = gridList + "~" + particularIds[i] + "@" + remarks[i];
                }
            }
        }
        // An empty result means nothing was checked, so no request is made and the user is told to
        // fill in an item.
        if (!gridList.equals(""))
        {
            // The token is re-read from preferences just before sending, so a session cleared
            // while this screen was open leads to the splash screen instead of a request.
            prefs=com.mitanor.utility.AppUtils.getAppPreferences(getApplicationContext());
            tokenData=prefs.getString("tokendata", "");
            userId=prefs.getString("uid", "");

            if (tokenData.equals(""))
            {
                Intent homeScreen = new Intent(CheckList_Achievement_Day.this, SplashActivity.class);
                startActivity(homeScreen);
                closeScreen();
                return;
            }else if (tokenData == null)
            {
                Intent homeScreen = new Intent(CheckList_Achievement_Day.this, SplashActivity.class);
                startActivity(homeScreen);
                closeScreen();
                return;
            }
            submitData();
        }
        else
        {
            com.mitanor.utility.AppUtils.showAlert("Please tap on list item and fill compulsory field...",CheckList_Achievement_Day.this);
        }
    }

    //////////////SUBMIT DATA///////////

    private void submitData()
    {
        submitUrl = "https://service.example/vc.svc/Daysearchsubmitdetails";
        // JSON body for the submit call: station id and zone from preferences, the joined
        // gridList, and the user id and token read in submitSelected.
        JSONObject body = new JSONObject();
        try {
            body.put("vcnid", prefs.getString("nid", ""));
            body.put("zone", prefs.getString("zone", ""));
            body.put("gridlist", gridList);
            body.put("TokenID", userId);
            body.put("TokenData", tokenData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept in a field so the overridden getBody below can turn it into the request bytes when
        // Volley sends the request.
        requestBody = body.toString();
        loadingDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue requestQueue = getRequestQueue();

        try
        {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, submitUrl, new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    try {
                        // Only a StatusCode of "200" leads to the status dialog; any other code
                        // closes the loading dialog and shows nothing further.
                        JSONObject jsonObj = new JSONObject(String.valueOf(response));
                        statusCode = jsonObj.getString("StatusCode");
                        if (statusCode.equalsIgnoreCase("200")) {
                            JSONArray viewRespDetails = jsonObj.getJSONArray("Values");
                            // This local count shadows the field, so the submit response leaves
                            // the loaded item count unchanged.
                            int itemCount = viewRespDetails.length();
                            for (int i = 0; i < itemCount; i++) {
                                JSONObject vBlockDetail = viewRespDetails.getJSONObject(i);
                                // Each entry overwrites these three fields, so only the last
                                // entry's values remain, and its msg text is what the dialog
                                // displays.
                                tokenStatus = vBlockDetail.getString("TokenStatus");
                                message = vBlockDetail.getString("msg");
                                statusText = vBlockDetail.getString("status");
                            }
                            showStatusDialog(message);
                        }
                    } catch (Exception e) {
                        com.mitanor.utility.AppUtils.showAlert(e.toString(),CheckList_Achievement_Day.this);
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // Submit failures show the raw Volley error text in an alert and keep the user
                    // on this screen with their entries intact.
                    com.mitanor.utility.AppUtils.showAlert(error.toString(),CheckList_Achievement_Day.this);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {

                    // Encodes the prepared JSON as UTF-8, matching the charset declared in the
                    // content type.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                @Override
                protected  String getParamsEncoding(){
                    return "utf-8";
                }
            };
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back does not call the default handler; it always opens the sales head home screen
            // and finishes this one.
            Intent backToHome = new Intent(this, HomeSalesAgriHead.class);
            startActivity(backToHome);
            closeScreen();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads, and clearing the field lets
        // getRequestQueue build a new one if it is needed again.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checklist_achievement_day);

        // Keeps the soft keyboard hidden when the screen opens even though the layout contains the
        // remarks EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs= com.mitanor.utility.AppUtils.getAppPreferences(getApplicationContext());
        categoryList=(ListView)findViewById(R.id.listCategory);
        remarksEdit=(EditText)findViewById(R.id.edRemarks);
        checkBox=(CheckBox) findViewById(R.id.chkCategory);
        cancelButton=(ImageView)findViewById(R.id.btcancel);
        // Closing the panel discards the typed text without touching the arrays; only the OK
        // button stores changes.
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                remarksLayout.setVisibility(View.GONE);
                hideKeyboard();
            }
        });

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // SimpleAdapter returns the position as the item id, so this equals the tapped row
                // index used for the arrays.
                selectedPosition = (int)parent.getItemIdAtPosition(position);
                remarksLayout.setVisibility(View.VISIBLE);
                checkBox.setText(particularNames[selectedPosition]);
                // Pre-fills the panel with any remark already saved for this row and sets the
                // checkbox from its flag, so reopening a row shows its earlier state.
                String remark =remarks[selectedPosition];
                if (!remark.equals(""))
                {
                    remarksEdit.setText(remark);
                }
                else
                {
                    remarksEdit.setText("");
                }
                if (statusFlags[selectedPosition].equals("0"))
                {
                    checkBox.setChecked(true);
                }
                else
                {
                    checkBox.setChecked(false);
                }
            }
        });

        // Created before the request is made, because the response handler adds rows to it.
        itemList = new ArrayList<HashMap<String, String>>();
        NetworkChecker nw = new NetworkChecker();
        // Connectivity is checked here and again just before loading; without a connection only an
        // alert is shown and no data is requested.
        Boolean isConnected = nw.isNetworkAvailable(getBaseContext());
        if (!isConnected)
        {
            com.mitanor.utility.AppUtils.showAlert("You are not Connected with Internet",CheckList_Achievement_Day.this);
        }
        else
        {
            prefs= com.mitanor.utility.AppUtils.getAppPreferences(getApplicationContext());
            tokenData=prefs.getString("tokendata", "");
            userId=prefs.getString("uid", "");

            // With no stored token the user is sent to the splash screen; the return also skips
            // the rest of setup, including the remarks panel and the save and OK buttons, because
            // this screen is closing.
            if (tokenData.equals(""))
            {
                Intent homeScreen = new Intent(CheckList_Achievement_Day.this, SplashActivity.class);
                startActivity(homeScreen);
                closeScreen();
                return;
            }else if (tokenData == null)
            {
                Intent homeScreen = new Intent(CheckList_Achievement_Day.this, SplashActivity.class);
                startActivity(homeScreen);
                closeScreen();
                return;
            }
            // The user id and token are placed in the URL path of the GET request.
            loadUrl= "https://service.example/vc.svc/Load_achivement_ListDetails/" + userId + "/" +tokenData;
            NetworkChecker nw1 = new NetworkChecker();
            boolean stillConnected = nw1.isNetworkAvailable(this);
            if (!stillConnected)
            {
                Toast.makeText(this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
            }
            else
            {
                loadList();
            }
        }
        // The remarks panel is looked up after the load has started; that is enough because its
        // handlers only run on user clicks, after onCreate has returned.
        remarksLayout=(RelativeLayout)findViewById(R.id.relative_layout_remarks);
        remarksLayout.setVisibility(View.GONE);
        okButton=(Button)findViewById(R.id.okbutton);
        okButton.setOnClickListener(okClickListener);
        saveButton=(ImageView) findViewById(R.id.ivSave);
        // Save asks for confirmation first; OK runs submitSelected, which may still refuse if
        // nothing is checked, and Cancel only closes the dialog.
        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder adb=new AlertDialog.Builder(CheckList_Achievement_Day.this);
                    adb.setTitle("Alert");
                    adb.setMessage("Are you sure want to submit");

                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitSelected();
                        }
                    });
                    adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    adb.create().show();
                }catch (Exception e){
                }
            }
        });
    }

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty text stores "", so clearing the box and pressing OK erases an earlier remark
            // for this row.
            String remark = remarksEdit.getText().toString();
            if (!remark.equals(""))
            {
                remarks[selectedPosition] = remark;
            }
            else
            {
                remarks[selectedPosition] ="";
            }
            // The checkbox state decides whether the row is sent: checked stores "0" (included in
            // the submission), unchecked stores "1".
            if (checkBox.isChecked())
            {
                statusFlags[selectedPosition] ="0";
            }
            else
            {
                statusFlags[selectedPosition] ="1";
            }
            remarksLayout.setVisibility(View.GONE);
            // The adapter is rebuilt so the row's marker view reflects the flag just changed.
            refreshList();
            hideKeyboard();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the main menu screen, back returns to the sales head home screen, and logout
        // opens the logout screen; each closes this activity, and other items fall through to the
        // default handler.
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent i=new Intent(this, NewLookMenu.class);
                startActivity(i);
                com.mitanor.utility.AppUtils.closeActivity(this);
                return true;

            case R.id.action_back:
                Intent backToHome=new Intent(this, HomeSalesAgriHead.class);
                startActivity(backToHome);
                closeScreen();
                return true;

            case R.id.menuLogout:
                Intent logout=new Intent(this, com.mitanor.LogoutActivity.class);
                startActivity(logout);
                com.mitanor.utility.AppUtils.closeActivity(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
