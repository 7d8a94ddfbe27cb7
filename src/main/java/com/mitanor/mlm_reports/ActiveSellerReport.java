/*
 * Fetches a JSON report for the id saved under the preference key nid and lists it one row per
 * entry, with two summary values shown above the list. onCreate only binds views and builds the
 * request URL. onResume calls loadReport every time the screen comes back; loadReport clears the
 * list, shows a blocking LoadingDialog and sends a GET through a Volley queue that is created
 * once. The response listener reads status_ from the first element: "0" hands the whole array to
 * populateReport, which fills rows and attaches SellerReportAdapter, and any other outcome ends in
 * showAlert. Back, Home and the alert's OK button all leave by starting NewLookMenu and closing
 * this activity through AppUtils.
 */
package com.mitanor.mlm_reports;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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

public class ActiveSellerReport extends AppCompatActivity {
    ListView reportList;

    /**
     * message is reset to empty by loadReport before each request and is only filled afterwards
     * from msg_ or a default text, so an alert never shows text left over from an earlier request.
     */
    String reportUrl = "", message = "";
    /**
     * One list is shared by three steps: loadReport clears it, populateReport fills it, and
     * SellerReportAdapter reads this same object directly rather than a copy.
     */
    ArrayList<HashMap<String, String>> rows;
    /**
     * loadReport replaces this with a new dialog on every call, and the listeners dismiss
     * whichever dialog is current.
     */
    private LoadingDialog progressDialog;
    /**
     * Created on the first load, reused on later resumes and stopped in onDestroy.
     */
    private RequestQueue queue;
    TextView statusView, defaultCountView;

    /**
     * Back does not return to the previous screen. It always opens NewLookMenu and closes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(ActiveSellerReport.this,NewLookMenu.class);
        startActivity(intent1);
        AppUtils.closeActivity(ActiveSellerReport.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_seller_report);
        reportList = (ListView) findViewById(R.id.list_report);
        rows = new ArrayList<HashMap<String, String>>();
        statusView = (TextView) findViewById(R.id.tv_current_status_value);
        defaultCountView = (TextView) findViewById(R.id.tv_defaultcount_value);
        SharedPreferences preferences = AppUtils.getAppPreferences(getApplicationContext());
        // If nid is absent, the id is empty rather than null, so the URL is still built and the
        // request is still sent.
        String id = preferences.getString("nid", "") + "/";
        reportUrl = "https://wcf.company.example/MLMReports.svc/ActiveSellerReport_v1/" + id + "/0";

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent intent1;
        switch (item.getItemId()) {
            case R.id.action_back:
                onBackPressed();
                return true;
            case R.id.menuHome:
                intent1 = new Intent(ActiveSellerReport.this, NewLookMenu.class);
                startActivity(intent1);
                AppUtils.closeActivity(ActiveSellerReport.this);
                return true;
            case R.id.menuLogout:
                intent1 = new Intent(ActiveSellerReport.this, LogoutActivity.class);
                startActivity(intent1);
                AppUtils.closeActivity(ActiveSellerReport.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The report reloads on every resume, not only after onCreate, so coming back to this screen
     * fetches the data again and rebuilds the list.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadReport();


    }

    @Override
    protected void onDestroy() {
        // The queue exists only after the first loadReport call, hence the null check.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable alert whose only button opens NewLookMenu and closes this activity,
     * so every error or empty result ends this screen. Exceptions thrown while building or showing
     * the dialog are swallowed, and then no alert appears.
     */
    private void showAlert(String msg) {
        try {
            AlertDialog.Builder dialogAlert = new AlertDialog.Builder(ActiveSellerReport.this);
            dialogAlert.setTitle("Alert");
            dialogAlert.setCancelable(false);
            dialogAlert.setMessage(msg);
            dialogAlert.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ActiveSellerReport.this, NewLookMenu.class);
                            startActivity(intent);
                            AppUtils.closeActivity(ActiveSellerReport.this);
                        }
                    });
            AlertDialog alert = dialogAlert.create();
            alert.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Each array element becomes one row and must carry all six keys read here. A missing key
     * makes getString throw JSONException; the response listener catches it, dismisses the
     * loading dialog and shows an alert.
     */
    private void populateReport(JSONArray jsonarray, JSONObject jsonObj) throws JSONException {

        // Each element becomes one row map. For example, ip_ "120" is stored as "PV/BV :120", and
        // monthyearstatus_ "Active" is stored as "Status Active".
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonObject = jsonarray.getJSONObject(i);
            HashMap<String, String> row = new HashMap<String, String>();

            row.put("ip_", "PV/BV :" + jsonObject.getString("ip_"));
            row.put("monthyear_", jsonObject.getString("monthyear_"));
            row.put("monthyearstatus_", "Status " + jsonObject.getString("monthyearstatus_"));
            row.put("iscolorchange_", jsonObject.getString("iscolorchange_"));

            // These two views are overwritten on each pass, so after the loop they show the last
            // element's currentstatus_ and defaultcount_. With three elements, the third element's
            // values remain.
            statusView.setText(jsonObject.getString("currentstatus_"));
            defaultCountView.setText(jsonObject.getString("defaultcount_"));
            rows.add(row);
        }


        if (rows.size() > 0) {
            // The from/to arrays go to SimpleAdapter, but SellerReportAdapter overrides getView
            // and binds each view by key itself. These arrays therefore don't decide what each
            // view shows.
            SellerReportAdapter adapter = new SellerReportAdapter(this, rows,
                    R.layout.activity_acc_datewise_report_items, new String[]{"ip_",
                    "monthyear_", "monthyearstatus_", "iscolorchange_"}, new int[]{
                    R.id.tv_ip,
                    R.id.text_view_date,
                    R.id.tv_ac_ip,
                    R.id.tv_ac_ip});
            reportList.setAdapter(adapter);
            reportList.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(ActiveSellerReport.this, "No data found",
                    Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Binds each row map by hand. It turns a row's background red when that row's iscolorchange_
     * is anything other than "0".
     */
    public class SellerReportAdapter extends SimpleAdapter {

        /**
         * This is the same list object as rows, cast from the wildcard parameter type. getView
         * reads its values back as String.
         */
        private List<Map<String, Object>> items; //  items that holds key value pair
        private Context context;

        public SellerReportAdapter(Context context,
                                   List<? extends Map<String, ?>> items, int resource,
                                   String[] from, int[] to) {

            super(context, items, resource, from, to);

            // it stores the context and list of items
            this.items = (List<Map<String, Object>>) items;
            this.context = context;

        }

        @Override
        public int getCount() {
            return items.size(); // count of list
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position gets its own view type, and getViewTypeCount returns the item count. A
         * recycled view is therefore only handed back for the same position, so the red
         * background, which getView never resets, stays on its own row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookHolder holder;
            // The layout is inflated with a null root, so the item root's layout parameters from
            // the XML are not applied against the ListView.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // If holder not exist then locate all view from UI file.
            if (convertView == null) {
                // inflate UI from XML file
                convertView = inflater.inflate(
                        R.layout.activity_acc_datewise_report_items, null);
                // get all UI view
                holder = new BookHolder();
                holder.tvActivationDate = (TextView) convertView
                        .findViewById(R.id.text_view_date);
                holder.tvActiveIP = (TextView) convertView
                        .findViewById(R.id.tv_ac_ip);
                holder.tvIP = (TextView) convertView
                        .findViewById(R.id.tv_ip);
                holder.relLay1 = (RelativeLayout) convertView
                        .findViewById(R.id.rel_lay1);

                // set tag for holder
                convertView.setTag(holder);
            } else {
                // if holder created, get tag from view
                holder = (BookHolder) convertView.getTag();
            }

            // populateReport always puts this key, so the value is never null here.
            String isColorChange = (String) items.get(position).get("iscolorchange_");


            holder.tvActivationDate.setText((String) items.get(position)
                    .get("monthyear_"));
            holder.tvIP.setText((String) items.get(position)
                    .get("ip_"));
            holder.tvActiveIP.setText((String) items.get(position)
                    .get("monthyearstatus_"));


            // Only "0" keeps the layout's own background. For example, "1" or any other string
            // turns the row red.
            if (!isColorChange.equals("0")) {
                holder.relLay1.setBackgroundColor(getResources().getColor(R.color.red));
            }


            return convertView;
        }

        /**
         * The framework reads this when the adapter is attached, and it must be at least 1. That
         * holds because populateReport only builds the adapter when rows is non-empty.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        class BookHolder {
            // Declare Variables
            TextView tvIP, tvActivationDate, tvActiveIP;
            RelativeLayout relLay1;

        }
    }

    /**
     * Resets state before each request. It detaches the adapter, clears rows and message, then
     * shows a fresh non-cancelable dialog that only the response or error listener dismisses.
     */
    private void loadReport() {
        reportList.setAdapter(null);
        rows.clear();
        message = "";
        progressDialog = new LoadingDialog(ActiveSellerReport.this);
        progressDialog.setCancelable(false);
        // A transparent window background leaves only the LoadingDialog's own content visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {

            if (queue == null) {
                queue = Volley.newRequestQueue(ActiveSellerReport.this);
            }
            // method 0 is GET
            Request<String> reportRequest = new StringRequest(Request.Method.GET,
                    reportUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String resData) {
                    try {
                        // The dialog is dismissed before parsing, so it is already gone whichever
                        // branch below runs.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JSONObject jsonObj = null;
                        JSONArray jsonArray = null;
                        if (resData != null) {
                            // An empty array throws at getJSONObject(0) and lands in the catch
                            // below, which dismisses the dialog and shows an alert.
                            jsonArray = new JSONArray(resData);
                            jsonObj = jsonArray.getJSONObject(0);

                            String status = jsonObj.getString("status_");
                            // An empty status_ skips the msg_ lookup and goes straight to the
                            // default text.
                            if (!status.equals("")) {
                                if (status.equals("0")) {
                                    ActiveSellerReport.this.populateReport(jsonArray, jsonObj);
                                } else {
                                    // This reads element 0 again, the same object jsonObj already
                                    // holds, to get msg_.
                                    jsonObj = jsonArray.getJSONObject(0);
                                    message = jsonObj.getString("msg_");
                                    if (message.equals(""))
                                        message = "No data available";
                                    ActiveSellerReport.this.showAlert(message);
                                }
                            } else {
                                // message is a field, reset before each request, so only the
                                // default applies here.
                                if (message.equals(""))
                                    message = "No data available";
                                ActiveSellerReport.this.showAlert(message);
                            }


                        } else {
                            if (message.equals(""))
                                message = "Something went wrong !!!Try Again";
                            ActiveSellerReport.this.showAlert(message);
                        }
                    } catch (Exception e) {
                        // Any exception on the success path ends here with a generic alert,
                        // including a missing status_, msg_ or row key, or malformed JSON.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ActiveSellerReport.this.showAlert("Something went wrong !!!Try Again");
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The dialog is dismissed first, then the VolleyError is passed to
                    // AppUtils.openErrorPage instead of showing the local alert.
                    AppUtils.openErrorPage(error,ActiveSellerReport.this);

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
            // Caching is off, so each resume goes to the server. Each attempt has a 60000 ms
            // timeout, and Volley's default retry count and backoff multiplier apply.
            reportRequest.setShouldCache(false);
            reportRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(reportRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
