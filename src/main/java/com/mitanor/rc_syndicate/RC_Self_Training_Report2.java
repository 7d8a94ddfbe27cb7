/*
 * Shows the self training report for the month-year chosen on the previous screen. onCreate reads
 * "selmyear", "nid", the user id and the token from app preferences, builds the report URL and
 * calls loadReport. For each element with TokenStatus_ "1", the response handler adds a list row,
 * counts it in franchiseeCount and adds its total_ to trainingTotal. It then calls showReport,
 * which binds the rows to the ListView and fills in the total and average labels. Back and the
 * back menu item return to RC_Self_Training_Report1.
 */
package com.mitanor.rc_syndicate;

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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RC_Self_Training_Report2 extends AppCompatActivity {
    /**
     * Set in showReport to trainingTotal divided by franchiseeCount.
     */
    Double averageSessions;
    TextView headingView,totalFranchiseeView,totalTrainingView,averageView;
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;
    /**
     * Sum of total_ over the kept elements. onCreate resets it to 0 before the single load adds to
     * it.
     */
    int trainingTotal;
    SharedPreferences prefs;
    TextView messageView;
    /**
     * tokenStatus starts empty. The response loop sets it to "1" if any element has status "1";
     * otherwise it ends as the last element's status.
     */
    String reportUrl="",tokenData="",userId="",tokenStatus="";
    TextView errorView;
    ListView listView;
     /**
      * One map per kept element. The keys fname_ and total_ are the names that showReport's
      * SimpleAdapter binds to the row views.
      */
     ArrayList<HashMap<String, String>> reportRows;
    JSONArray resultArray=null;
    /**
     * Counts only the elements whose TokenStatus_ is "1".
     */
    int franchiseeCount;
    private void closeScreen()
    {
        finish();
    }

    private void showReport () {
        if(loadingDialog.isShowing())
        {loadingDialog.dismiss();}
        // tokenStatus becomes "1" only from a kept element, so in this branch reportRows and
        // franchiseeCount are both at least one.
        if (tokenStatus.equals("1")) {
            String[] from = {"fname_", "total_"};
            int[] to = {R.id.frname, R.id.zone };

            SimpleAdapter adapter = new SimpleAdapter(this, reportRows, R.layout.rc_self_training_reportlist,  from, to);

            if (adapter.getCount() != 0) {
                // Removes the old adapter and turns off divider lines before the new rows are set.
                listView.setAdapter(null);
                listView.destroyDrawingCache();
                listView.setDivider(null);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);

                // Both values are cast to double so the division keeps its fraction: 7 trainings
                // over 2 franchisees gives 3.5, where integer division would give 3.
                averageSessions=((double) trainingTotal/(double) franchiseeCount);

                totalFranchiseeView.setText("Total Franchisee: "+franchiseeCount);
                totalTrainingView.setText("Total Training Conducted: "+trainingTotal);
                averageView.setText("Average Training Session: "+averageSessions.toString());
            } else {
                listView.setAdapter(null);
                Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
                errorView.setText("No Data Available");
                errorView.setVisibility(View.VISIBLE);
            }
        }else if(tokenStatus.equals("")){
            // Reached when the result array was empty, which leaves tokenStatus at its initial
            // empty value.
            AppUtils.showAlert("No Data Available",this);
        }
        else{
            // Elements were present but none had status "1", so the user is sent to
            // SplashActivity.
            Intent intent = new Intent(RC_Self_Training_Report2.this, SplashActivity.class);
            startActivity(intent);
            closeScreen(); }
    }

    /**
     * Shows a loading dialog that cannot be cancelled and queues a GET to reportUrl on a new
     * Volley queue. The queue is kept in requestQueue so onDestroy can stop it. onCreate calls
     * this once, after resetting trainingTotal and reportRows.
     */
    public void loadReport() {
        loadingDialog=new LoadingDialog(RC_Self_Training_Report2.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Instantiate the RequestQueue.
        RequestQueue queue= Volley.newRequestQueue(RC_Self_Training_Report2.this);
        requestQueue = queue;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, reportUrl,
                new com.android.volley.Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting the JSON array
                                resultArray = jsonObj.getJSONArray("Load_training_show_dataResult");

                                int length = resultArray.length();
                                // franchiseeCount is reset here, while trainingTotal and
                                // reportRows depend on the reset done in onCreate.
                                franchiseeCount = 0;
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    String rowStatus=row.getString("TokenStatus_");
                                    // Once any element sets tokenStatus to "1", it stays "1". For
                                    // statuses "0","1","2" it becomes "0", then "1", and then
                                    // stays "1".
                                    if(!tokenStatus.equals("1")) { tokenStatus=rowStatus; }
                                    if(rowStatus.equals("1")) {
                                        franchiseeCount++;
                                        String trname = row.getString("fname_");
                                        String trzone = row.getString("zn_");
                                        String trtotal = row.getString("total_");

                                        // total_ is read as a string and parsed as an int. Each
                                        // kept element adds to the running sum used for the total
                                        // and the average labels.
                                        trainingTotal = trainingTotal + Integer.parseInt(trtotal);
                                        HashMap<String, String> reportData = new HashMap<String, String>();

                                                // The row label puts the zone in parentheses after
                                                // the name, so name A with zone N is shown as "A
                                                // (N)".
                                                reportData.put("fname_", trname + " (" + trzone + ")");
                                                reportData.put("total_", "No of Training: " +trtotal);
                                                reportRows.add(reportData);
                                    }
                                }

                                showReport();
                            } catch (JSONException e) {
                                // A parse failure is printed and an alert is shown. Any rows already
                                // added stay in reportRows, but showReport is not called.
                                e.printStackTrace();
                                AppUtils.showAlert("No Data Available",RC_Self_Training_Report2.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }

                        // On a Volley error the dialog is closed and the error is passed to
                        // AppUtils.openErrorPage. No rows are shown.
                        AppUtils.openErrorPage(error,RC_Self_Training_Report2.this);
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
        // Each attempt waits up to 60000 ms (60 s) before timing out, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }





    @Override
    public void onBackPressed(){
        // Back starts RC_Self_Training_Report1 again, because that screen finished itself, and
        // then closes this one. Any exception is ignored.
        try{
            Intent intent = new Intent(RC_Self_Training_Report2.this, RC_Self_Training_Report1.class);
            startActivity(intent);
            closeScreen();
        }catch(Exception e){}
    }
    /**
     * Sets up the views and counters before any request. If a network is available and a token is
     * stored, it builds the report URL and loads the report.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_self_training_reportdata);

        headingView =findViewById(R.id.tv_heading);
        headingView.setText("Self Training Report");
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must be zero before loadReport runs, because the response loop only adds to it.
        trainingTotal=0;
        reportRows  = new ArrayList<HashMap<String, String>>();
        listView=(ListView) findViewById(R.id.listViewItem);

        messageView=findViewById(R.id.tvmsg);
        messageView.setVisibility(View.GONE);

        totalFranchiseeView=findViewById(R.id.totalfr);
        totalTrainingView=findViewById(R.id.totaltrconduct);
        averageView=findViewById(R.id.avgtraining);

        errorView=(TextView)findViewById(R.id.tvwallot2error);
        errorView.setVisibility(TextView.GONE);


        NetworkChecker networkChecker = new NetworkChecker();
        boolean isnetvailable = networkChecker.isNetworkAvailable(RC_Self_Training_Report2.this);

        if(!isnetvailable)
        {Toast.makeText(this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();}
        else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            // Both values default to empty when absent. RC_Self_Training_Report1 writes "selmyear"
            // before it opens this screen.
            String trmyear = prefs.getString("selmyear", "");

            String nid = prefs.getString("nid", "");
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");

            // An empty stored token sends the user to SplashActivity. The return skips building
            // the URL and sending the request.
            if (tokenData.equals("") || tokenData == null) {
                Intent intent = new Intent(RC_Self_Training_Report2.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return; }
            // The path segments are, in order: month-year, nid, two encoded single spaces, user id
            // and token. Values are inserted as stored, with no encoding.
            reportUrl = "https://wcf.training-portal.example/rcsyndicate.svc/Load_training_show_data/" + trmyear + "/" + nid + "/%20/%20/" + userId + "/" + tokenData;
            loadReport();
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the queue that loadReport created, if it ran, so its dispatchers stop when the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item starts its target screen and finishes this one. The back item returns to
     * RC_Self_Training_Report1, the same as the Back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent ;
        switch (item.getItemId())
        {

            case  R.id.action_back:
                intent = new Intent(RC_Self_Training_Report2.this, RC_Self_Training_Report1.class);
                startActivity(intent);
                closeScreen();
                return true;
            case  R.id.menuHome:
                intent = new Intent(RC_Self_Training_Report2.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                intent = new Intent(RC_Self_Training_Report2.this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
