/*
 * Lets the user pick a month-year from a list fetched from a web service, then hands that choice
 * to RC_Refund_Addressal_Report2 through shared preferences. onCreate reads the stored token and
 * user id, writes the request URL into the static serviceUrl and calls loadMonthYears, whose
 * Volley response listener fills the monthYearValues and monthLabels arrays and then calls
 * populateSpinner. Spinner selection copies the matching value into selectedMonthYear, and the
 * submit listener saves it under "selmyear" before starting the second screen. A missing token, or
 * a last row whose status is neither "1" nor empty, sends the user to SplashActivity.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RC_Refund_Addressal_Report extends AppCompatActivity {
	
	private LoadingDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this activity; onCreate overwrites it before
     * loadMonthYears reads it.
     */
    static private String serviceUrl = "https://api.vendor.example/ServiceAPI2/";
	TextView headingText;
	Button submitButton;
	SharedPreferences prefs;
	TextView errorText;
	List<String> monthList;
	/**
	 * Filled together with monthLabels from the same rows, so index i in both arrays describes the
	 * same row.
	 */
	String [] monthYearValues;
	String [] monthLabels;
	Spinner monthSpinner;
	RequestQueue queue;
	JSONArray monthYearArray=null;
	String tokenData="";
	String userId="";
	String tokenStatus="";
	/**
	 * Stays empty until a loaded row is picked; the submit listener uses the empty value to block
	 * navigation.
	 */
	String selectedMonthYear="";
	
    /**
     * Either shows the error text and a toast, or stores the choice and moves on; commit() writes
     * synchronously, so the value is saved before the next screen reads it.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(selectedMonthYear.equals("")){
				errorText.setVisibility(View.VISIBLE);
				errorText.setText("Must Select Year Month");
				Toast.makeText(RC_Refund_Addressal_Report.this,"Must Fill all the Fields",Toast.LENGTH_LONG).show();
			}else{
				prefs = AppUtils.getAppPreferences(getApplicationContext());
			    SharedPreferences.Editor ed = prefs.edit();
			    ed.putString("selmyear", selectedMonthYear);
			    ed.commit();
				Intent i = new Intent(RC_Refund_Addressal_Report.this,RC_Refund_Addressal_Report2.class);
				startActivity(i);
				// Finishing after startActivity keeps this screen off the back stack; the second
				// screen's back action starts a new copy of it.
				closeActivity();
			}
		}
	};

	// method to close activity
	private void closeActivity() {
		finish();
	}

    /**
     * Runs only from the response listener, after both arrays are built, and branches on the
     * status of the last row. For example, an empty result array leaves tokenStatus at its initial
     * "" and shows the alert, while statuses "1","1" give an adapter with two labels.
     */
    private void populateSpinner() {
    	if(progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
    	
    	if(tokenStatus.equals("1")){
	        try {
	        	ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
				    	android.R.layout.simple_spinner_item,monthLabels);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if(spinnerArrayAdapter.getCount()!=0){
					// Replacing the placeholder adapter makes spinner position 0 line up with
					// monthYearValues[0], which the selection listener relies on.
					monthSpinner.setAdapter(spinnerArrayAdapter);
					prefs = AppUtils.getAppPreferences(getApplicationContext());
				}else{
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("No Data Available");
					Toast.makeText(RC_Refund_Addressal_Report.this,"No Data Available",Toast.LENGTH_LONG).show();
				}
	        }catch (Exception e) {
				 Toast.makeText(RC_Refund_Addressal_Report.this,e.toString(),Toast.LENGTH_LONG).show();    
	        }
    	}else if(tokenStatus.equals("")){
    		AppUtils.showAlert("No Data Available", RC_Refund_Addressal_Report.this);
    	}else{
    		Intent intent = new Intent(RC_Refund_Addressal_Report.this,SplashActivity.class);
			startActivity(intent);
			closeActivity();
    	}
    }
    
    /**
     * Shows a non-cancelable loading dialog that both the success and the error listener dismiss.
     * serviceUrl must already hold the full path, so onCreate sets it first. The queue is kept in
     * a field so onDestroy can stop it.
     */
    public void loadMonthYears() {
		progressDialog = new LoadingDialog(RC_Refund_Addressal_Report.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
		
		// Building the request
		queue = Volley.newRequestQueue(RC_Refund_Addressal_Report.this);
		Request<String> myReq = new StringRequest(Request.Method.GET,serviceUrl,new Response.Listener<String>() { 
			@Override
			public void onResponse(String response) {
				if(progressDialog.isShowing()){
		    		progressDialog.dismiss();
		    	}
				String jsonStr = String.valueOf(response);
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// getJSONArray throws JSONException if the key is absent, which lands in
						// the catch and shows the "No Data Available" alert.
						monthYearArray = jsonObj.getJSONArray("Load_monthyear_searchResult");
						List<String> values = new ArrayList<String>();
						List<String> labels = new ArrayList<String>();
						// Each row overwrites
						// tokenStatus, so only the last row's status reaches populateSpinner.
						for (int i = 0; i < monthYearArray.length(); i++) {
							JSONObject nobj = monthYearArray.getJSONObject(i);
							tokenStatus = nobj.getString("TokenStatus_");
							// Only rows with status "1" are added to the two arrays.
							if(tokenStatus.equals("1")){
								nobj.getString("myear_");
								values.add(nobj.getString("myear_"));
								nobj.getString("value1_");
								labels.add(nobj.getString("value1_"));
							}
						}
						// For rows with statuses "1","0","1", both arrays get two entries, taken
						// from the first and third rows in that order.
						monthYearValues = values.toArray(new String[0]);
						monthLabels = labels.toArray(new String[0]);
						populateSpinner();
					} catch (JSONException e) {
						e.printStackTrace();
						AppUtils.showAlert("No Data Available", RC_Refund_Addressal_Report.this);
					}
				} else {
					Log.e("ServiceHandler","Couldn't get any data from the url");
				}
			}
		}, 
		    new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(progressDialog.isShowing()){
		    		progressDialog.dismiss();
		    	}
				// Covers network failures, timeouts and HTTP errors reported by Volley.
				AppUtils.openErrorPage(error,RC_Refund_Addressal_Report.this);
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
		// Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
		// multiplier.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(myReq);
	}
    
	@Override
	protected void onDestroy() {
		// The queue is still null when onCreate returned early for lack of a network or a token.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
      // Back starts HomeRCSyndicateActivity and finishes this screen instead of calling super, so
      // the default back behaviour never runs.
      try{
    	  Intent i = new Intent(RC_Refund_Addressal_Report.this,HomeRCSyndicateActivity.class);
	      startActivity(i);
	      closeActivity();
      }catch(Exception e){}
      return;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rc_self_training_report);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		submitButton = (Button)findViewById(R.id.btstep2);
		submitButton.setOnClickListener(nextClickListener);
		
		errorText = (TextView)findViewById(R.id.tverror);
		errorText.setVisibility(View.GONE);
		errorText.setText("");
		
		headingText = (TextView)findViewById(R.id.rcadminheading);
		headingText.setText("Refund Addressal Report");
		
		monthSpinner = (Spinner) findViewById(R.id.spmyear);
		monthList = new ArrayList<String>();
		// Placeholder row shown before data arrives; the selection listener recognises it by its
		// text.
		monthList.add("Select Month Year");
		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RC_Refund_Addressal_Report.this,
    	    	R.layout.my_spinner_text,monthList);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(spinnerArrayAdapter);
		
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 @Override
			 public void onItemSelected(AdapterView<?> arg0, View arg1,int posisition, long id) {
				String item = monthSpinner.getSelectedItem().toString();
				if (!item.equalsIgnoreCase("Select Month Year")) {		
					posisition = monthSpinner.getSelectedItemPosition();
					selectedMonthYear = monthYearValues[posisition];
				}
			 }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
	   });
		
		NetworkChecker networkChecker = new NetworkChecker();
		// Without a network only a toast appears; nothing is loaded, so the spinner keeps the
		// placeholder and submit keeps showing its error.
		if(!networkChecker.isConnected(RC_Refund_Addressal_Report.this)){
			Toast.makeText(this,"You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
		}else{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			tokenData = prefs.getString("tokendata", "");
			userId = prefs.getString("uid", "");
			if(tokenData.equals("") || tokenData==null){
				Intent intent = new Intent(RC_Refund_Addressal_Report.this,SplashActivity.class);
				startActivity(intent);
				closeActivity();
				return;
			}
			
			// The user id and token become consecutive path segments after the operation name.
			serviceUrl = "https://wcf.vendor.example/rcsyndicate.svc/Load_monthyear_search/"+userId+"/"+tokenData+"";

			loadMonthYears();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item starts its target screen and finishes this one; any other item falls
		// through to the superclass.
		int id = item.getItemId();
		Intent intent;
		switch (id) {
			case R.id.action_back:
				intent = new Intent(RC_Refund_Addressal_Report.this, HomeRCSyndicateActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
	
			case R.id.menuHome:
				intent = new Intent(RC_Refund_Addressal_Report.this, NewLookMenu.class);
				startActivity(intent);
				closeActivity();
				return true;
	
			case R.id.menuLogout:
				intent = new Intent(RC_Refund_Addressal_Report.this, LogoutActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
	
			default:
				return super.onOptionsItemSelected(item);
			}
	}
}
