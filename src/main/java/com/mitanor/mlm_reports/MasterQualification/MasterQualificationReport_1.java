/*
 * Shows the signed-in member's master qualification figures month by month, and links each month
 * to detail screens. On resume, until a load has succeeded, loadReport builds a GET URL from the
 * stored nid. sendRequest then fetches a JSON array through a lazily created Volley queue while a
 * blocking loading dialog is shown. When the first element's status_ is "0", populateReport turns
 * the response into label-prefixed row maps plus a parallel array of month-year ids, and
 * MonthlyReportAdapter binds them into the list. Tapping an underlined figure in a row opens a
 * detail activity with that row's id; a failed status shows an alert that returns to the main
 * menu.
 */
package com.mitanor.mlm_reports.MasterQualification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterQualificationReport_1 extends AppCompatActivity {

    // Declare Variables
    Button showReportButton;
    /**
     * Replaced by a new dialog on every sendRequest; the response and error callbacks dismiss
     * whichever dialog the field holds when they run.
     */
    private LoadingDialog progressDialog;
    String requestUrl="";
    String baseUrl="";
    String errorMessage="";
    /**
     * Set only after a response with status_ "0" has been populated. onResume reloads while it is
     * false, so a failed or interrupted load is tried again on the next resume.
     */
    Boolean dataLoaded=false;
    /**
     * Reallocated by populateReport with one entry per response element, at the same index as its
     * row, so list position i maps to monthYearIds[i]. Both arrays receive the monythyear_id_
     * value.
     */
    String monthYearKeys[],monthYearIds[];
    ScrollView reportScroll;
    ListView reportList;
    String selectedMonthYearId;
    Spinner monthSpinner ;
    /**
     * Created empty in onCreate and appended to by populateReport; the adapter is given this same
     * list object.
     */
    ArrayList<HashMap<String, String>> rows;
    /**
     * Created on the first send and reused by later sends; onDestroy stops it and clears the
     * field.
     */
    private RequestQueue requestQueue;

    /**
     * Shows a non-cancelable alert whose only button, OK, opens NewLookMenu and closes this
     * screen, so an error alert always ends the report. Any exception while building or showing
     * the dialog is swallowed.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(MasterQualificationReport_1.this, NewLookMenu.class);
                    startActivity(i);
                    AppUtils.closeActivity(MasterQualificationReport_1.this);
                }
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e){

        }
    }

    /**
     * Caches a row's eight TextViews as the row view's tag, so a reused row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView monthText,statusText,pvText,pgbvText,iplinesText,masterBonusText,mobText,directDownlineText;
    }
    /**
     * Each element of the response array becomes one row map. monthyear_name_ is kept as is, and
     * the other figures are prefixed with their on-screen labels; for example, pv_ "250" becomes
     * "P.Vol. :250". Throws JSONException when an element lacks any key read here, and the
     * caller's catch then only logs and dismisses the dialog.
     */
    private void populateReport(JSONArray jsonArray,JSONObject jsonObject) throws JSONException
    {
        monthYearKeys=new String[jsonArray.length()];
        monthYearIds=new String[jsonArray.length()];
        for(int i=0;i<jsonArray.length();i++)
        {
            // Get the result of current object from array
            JSONObject e = jsonArray.getJSONObject(i);
            String monthYearName= e.getString("monthyear_name_");
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("monthyear_name_", monthYearName);
            row.put("status_name_", "Status :" + e.getString("status_name_"));
            row.put("pv_", "P.Vol. :" + e.getString("pv_"));
            row.put("pgbv_", "PGBV Self + Rollup :" + e.getString("pgbv_"));
            row.put("lines_count_", "900 PV lines:" + e.getString("lines_count_"));
            row.put("master_bonus_", "MB/TMB +TopUp :" + e.getString("master_bonus_"));
            row.put("monythyear_id_", e.getString("monythyear_id_"));
            row.put("mob_", "PMB + TopUp :" + e.getString("mob_"));
            monthYearIds[i]=e.getString("monythyear_id_");
            monthYearKeys[i]=e.getString("monythyear_id_");
            rows.add(row);
        }
        if(rows.size() > 0)
        {
            // Passes the seven display keys and their TextView ids to SimpleAdapter, but getView
            // below binds the same keys itself.
            MonthlyReportAdapter adapter=new MonthlyReportAdapter(this,rows, R.layout.master_qualification_report_1_item, new
                    String[]{"monthyear_name_","status_name_","pv_","pgbv_","lines_count_","master_bonus_","mob_"}, new
                    int[]{R.id.text_month,R.id.tv_status,R.id.tv_pv,R.id.tv_pgbv,R.id.tv_iplines,R.id.tv_masterbonus,R.id.tv_mob});
            reportList.setAdapter(adapter);
            // The scroll view stays hidden and the list is revealed only when at least one row
            // exists.
            reportScroll.setVisibility(View.GONE);
            reportList.setVisibility(View.VISIBLE);
        }
        else {
            Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
        }
    }

    private void loadReport()
    {
        if(Boolean.valueOf(true))
        {
            // With a stored nid of "1001" the finished URL is
            // .../MasterQualifyReportMonthWise/1001/0/0; the two trailing segments are always "0"
            // here.
            requestUrl ="https://wcf.reports.example/MLMReports.svc/MasterQualifyReportMonthWise/";
            SharedPreferences sp = AppUtils.getAppPreferences(getApplicationContext());
            String nid= sp.getString("nid","");
            requestUrl =requestUrl +nid +"/";
            requestUrl =requestUrl +"0" +"/0";
            sendRequest();
        }
        else
        {
            Toast.makeText(this,"Fill all compulsory field",Toast.LENGTH_LONG).show();
        }
    }

    private void sendRequest()
    {
        // A fresh dialog is made on each send. It is not cancelable, so the screen stays blocked
        // until a callback dismisses it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            Request<String> request = new StringRequest(Request.Method.GET, requestUrl, new
                    Response.Listener<String>() {
                        public void onResponse(String result) {

                            try {

                                // The dialog is dismissed before any parsing, so it closes on
                                // every path through the response handler.
                                if(progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                }
                                if(result !=null)
                                {
                                    Log.d("responseData",result);
                                    // The body must be a JSON array whose first element carries
                                    // status_ and, on failure, msg_. A non-array body or an empty
                                    // array throws into the catch below, which shows no message to
                                    // the user.
                                    JSONArray jsonArray=new JSONArray(result);
                                    JSONObject jsonObject=jsonArray.getJSONObject(0);

                                    // A status_ of "0" marks success; every element, including the
                                    // first, is then treated as a month row.
                                    if(jsonObject.getString("status_").equals("0"))
                                    {
                                        populateReport(jsonArray, jsonObject);

                                        dataLoaded=true;
                                    }
                                    else
                                    {

                                        JSONObject e = jsonArray.getJSONObject(0);
                                        errorMessage = e.getString("msg_");
                                        // A blank msg_ falls back to a generic message before the
                                        // alert is shown.
                                        if(errorMessage.equals(""))
                                        {
                                            errorMessage="Something went wrong !!!Try Again";
                                        }
                                        showAlert(errorMessage);
                                    }

                                }
                                else {
                                    // errorMessage keeps any message stored by an earlier failure,
                                    // so the generic text is used only when none was stored.
                                    if(errorMessage.equals(""))
                                    {
                                        errorMessage="Something went wrong !!!Try Again";
                                    }
                                    showAlert(errorMessage);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                // Network or HTTP errors only log and close the dialog. dataLoaded stays false, so
                // the next onResume sends the request again.
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }) {

                // Declares a JSON content type and UTF-8 parameter encoding for this request.
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            // Response caching is off, so each load reaches the server; the retry policy gives a
            // 60-second timeout and no retries.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0f));
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back opens NewLookMenu and hands this activity to AppUtils.closeActivity instead of using
     * the default back behaviour.
     */
    public void onBackPressed() {
        Intent i = new Intent(MasterQualificationReport_1.this, NewLookMenu.class);
        startActivity(i);
        AppUtils.closeActivity(MasterQualificationReport_1.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlm_report_master_qualification_1);
        // Both the scroll view and the list start hidden; populateReport reveals the list once
        // rows arrive.
        reportScroll=(ScrollView)findViewById(R.id.view_show_monthyear);
        reportScroll.setVisibility(View.GONE);
        rows=new ArrayList<HashMap<String, String>>();
        TextView fromYearText = (TextView) findViewById(R.id.tv_fromyear);
        monthSpinner = (Spinner)findViewById(R.id.spinner_month_year);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Takes the id at the selected spinner position from monthYearIds, which is filled
                // only by a successful load.
                selectedMonthYearId=monthYearIds[arg2];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        reportList=(ListView)findViewById(R.id.list_report);
        reportList.setVisibility(View.GONE);
        showReportButton=(Button)findViewById(R.id.bt_show_report);
        // The button runs the same load that onResume triggers.
        showReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadReport();
            }
        });
        baseUrl="https://wcf.reports.example/MLMReports.svc/";
        baseUrl = baseUrl + "MonthYearSearch/4";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // Inflates the shared home menu; its back, home and logout actions are handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The toolbar back action reuses onBackPressed, so it also leads to NewLookMenu.
            case R.id.action_back:
                onBackPressed();
                return true;

            case R.id.menuHome:
                Intent i = new Intent(this, NewLookMenu.class);
                startActivity(i);
                AppUtils.closeActivity(MasterQualificationReport_1.this);
                return true;

            // Logout starts LogoutActivity and closes this screen.
            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                startActivity(i);
                AppUtils.closeActivity(MasterQualificationReport_1.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Extends SimpleAdapter but binds each row itself in getView from the row maps, adding
     * underlines and click targets.
     */
    public class MonthlyReportAdapter extends SimpleAdapter {

        private Context context;
        private List<Map<String, Object>> items;

        public MonthlyReportAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            // Keeps the caller's list object through an unchecked cast, so rows added later are
            // seen by getCount and getItem.
            this.items = (List<Map<String, Object>>) data;
            this.context=context;
        }
        @Override
        public int getItemViewType(int position){
            // Gives each position its own view type, so ListView only hands back a recycled view
            // that was built for the same position.
            return position;
        }
        @Override
        public int getViewTypeCount(){
            return getCount();
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView = view;
            ViewHolder viewHolder;
            LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row view is inflated only when none is passed in; otherwise its tag supplies the
            // cached ViewHolder.
            if (rowView == null) {
                rowView = layoutinflater.inflate(R.layout.master_qualification_report_1_item, null);
                viewHolder = new ViewHolder();
                viewHolder.monthText = (TextView) rowView.findViewById(R.id.text_month);
                viewHolder.statusText = (TextView) rowView.findViewById(R.id.tv_status);
                viewHolder.pvText = (TextView) rowView.findViewById(R.id.tv_pv);
                viewHolder.pgbvText = (TextView) rowView.findViewById(R.id.tv_pgbv);
                viewHolder.iplinesText = (TextView) rowView.findViewById(R.id.tv_iplines);
                viewHolder.masterBonusText = (TextView) rowView.findViewById(R.id.tv_masterbonus);
                viewHolder.mobText = (TextView) rowView.findViewById(R.id.tv_mob);
                viewHolder.directDownlineText = (TextView) rowView.findViewById(R.id.tv_directdownline);
                rowView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            // Underlines the three tappable figures. The flag is OR-ed into the existing paint
            // flags, so binding again leaves it set.
            viewHolder.masterBonusText.setPaintFlags(viewHolder.masterBonusText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.directDownlineText.setPaintFlags(viewHolder.directDownlineText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.mobText.setPaintFlags(viewHolder.mobText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Values come from the row maps built in populateReport and already carry their label
            // prefixes.
            viewHolder.monthText.setText((CharSequence) items.get(position).get("monthyear_name_"));
            viewHolder.statusText.setText((CharSequence) items.get(position).get("status_name_"));
            viewHolder.pvText.setText((CharSequence) items.get(position).get("pv_"));
            viewHolder.pgbvText.setText((CharSequence) items.get(position).get("pgbv_"));
            viewHolder.iplinesText.setText((CharSequence) items.get(position).get("lines_count_"));
            // Hides the lines figure when its text contains "----". For example, lines_count_
            // "----" shows as "900 PV lines:----" and is hidden; the check runs on the full text,
            // label included.
            if(viewHolder.iplinesText.getText().toString().contains("----"))
            {
                viewHolder.iplinesText.setVisibility(View.GONE);
            }
            viewHolder.masterBonusText.setText((CharSequence) items.get(position).get("master_bonus_"));
            viewHolder.mobText.setText((CharSequence) items.get(position).get("mob_"));

            // Each tappable figure opens a detail screen with the month-year id at this row's
            // position, passed as month_year_data. mob_ opens MasterQualificationReport_MOB,
            // master_bonus_ opens report 2, and the direct downline field opens report 3.
            viewHolder.mobText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MasterQualificationReport_1.this, MasterQualificationReport_MOB.class);
                    i.putExtra("month_year_data",monthYearIds[position]);
                    startActivity(i);
                }
            });
            viewHolder.masterBonusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MasterQualificationReport_1.this, MasterQualificationReport_2.class);
                    i.putExtra("month_year_data",monthYearIds[position]);
                    startActivity(i);
                }
            });
            viewHolder.directDownlineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MasterQualificationReport_1.this, MasterQualificationReport_3.class);
                    i.putExtra("month_year_data",monthYearIds[position]);
                    startActivity(i);
                }
            });
            return rowView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on each resume until a load succeeds, which covers the first display and a return
        // after a failure.
        if(!dataLoaded)
            loadReport();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue so that pending requests are not dispatched after destruction, and
        // clears the field.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
