/*
 * Lets the user pick a month-year for an attendance report and passes it on to
 * RC_Attendance_Report2. onCreate reads the saved token and user id. It sends the user to
 * SplashActivity when the token is empty; otherwise it builds the lookup URL and calls
 * loadMonthYears. The Volley response fills the parallel arrays monthYears and displayLabels, and
 * populateSpinner then replaces the placeholder adapter with the labels. Picking an item stores
 * the matching month-year in selectedYear, and the submit button saves it under the preference key
 * "selmyear" before opening the next screen.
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

public class RC_Attendance_Report extends AppCompatActivity {
	
	Spinner yearSpinner;
	TextView errorText;
	TextView headingText;
	/**
	 * Both arrays are filled from the same rows in loadMonthYears, so displayLabels[i] is the text
	 * shown for the value monthYears[i].
	 */
	String[] displayLabels, monthYears;

	/**
	 * onCreate reassigns this to the lookup URL, built from the user id and token, before
	 * loadMonthYears reads it.
	 */
	private static String url = "https://api.vendor.example/API2/";
	List<String> spinnerItems;
    Button submitButton;
    JSONArray resultArray = null;
	String token = "";
	String userId = "";
	/**
	 * Holds the TokenStatus_ of the last row parsed. It stays empty when the result array has no
	 * rows, and populateSpinner treats that as no data.
	 */
	String tokenStatus="";
	/**
	 * Stays empty until the user picks a real entry, and the submit handler will not continue
	 * while it is empty.
	 */
	String selectedYear = "";
	private LoadingDialog progressDialog;
	private RequestQueue requestQueue;
	SharedPreferences prefs;

	private void closeActivity() {
		finish();
	}

    /**
     * Back starts HomeRCSyndicateActivity and finishes this screen, rather than leaving the back
     * stack to decide where to go.
     */
    @Override
    public void onBackPressed() {
        try{
            Intent backIntent = new Intent(this, HomeRCSyndicateActivity.class);
            startActivity(backIntent);
            closeActivity();
        } catch (Exception e){

        }
    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// The placeholder item never sets selectedYear, so this check also catches a user who
			// has not chosen anything yet.
			if(selectedYear.equals("")){
				
				errorText.setVisibility(View.VISIBLE);
				errorText.setText("Must Select Year Month");

				Toast.makeText(RC_Attendance_Report.this, "Must Fill all the Fields", Toast.LENGTH_LONG).show();
			}
			else{
			
				prefs = AppUtils.getAppPreferences(getApplicationContext());
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("selmyear",selectedYear);
				// commit writes synchronously, so the value is stored before RC_Attendance_Report2
				// reads "selmyear" in its onCreate.
				editor.commit();

				Intent intent = new Intent(RC_Attendance_Report.this,RC_Attendance_Report2.class);
				RC_Attendance_Report.this.startActivity(intent);
				closeActivity();

			}	
			
		}
	};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_self_training_report);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        submitButton = (Button)findViewById(R.id.btstep2);
		submitButton.setOnClickListener(submitClickListener);
		
		errorText = (TextView) findViewById(R.id.tverror);
		errorText.setVisibility(View.GONE);
		errorText.setText("");
		
		headingText = (TextView) findViewById(R.id.rcadminheading);
		headingText.setText("Attendance Report");
		
		
        yearSpinner = (Spinner)findViewById(R.id.spmyear);
		
		
        // Starts with a single placeholder so the spinner shows a prompt until the server list
        // arrives and replaces this adapter.
        spinnerItems = new ArrayList<String>();
		spinnerItems.add("Select Month Year");
	
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(RC_Attendance_Report.this, R.layout.my_spinner_text, spinnerItems);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(spinnerAdapter);
		
		 //Spinner Selected Item Listener
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
 
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
 
					// The placeholder is skipped, since monthYears is still unset while it is
					// shown. Once populateSpinner has run, the adapter holds only displayLabels,
					// so the position indexes monthYears directly: choosing the third label stores
					// monthYears[2].
					if(!yearSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Month Year")) {
						  int position1 = yearSpinner.getSelectedItemPosition();
							
							selectedYear = monthYears[position1];
				}
			  
          }
 
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
 
            }
 
        });
		
		NetworkChecker networkChecker = new NetworkChecker();
		// Without a connection only a toast is shown. No request is made and the spinner keeps its
		// placeholder.
		if (networkChecker.isNetworkAvailable(RC_Attendance_Report.this) == false) {
			Toast.makeText(RC_Attendance_Report.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		} else {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			token = prefs.getString("tokendata", "");
			userId = prefs.getString("uid", "");

			// An empty stored token means there is no session, so the user is sent to
			// SplashActivity and onCreate returns before any request is built.
			if (token.equals("") || token == null) {
				Intent intent = new Intent(RC_Attendance_Report.this, SplashActivity.class);
				RC_Attendance_Report.this.startActivity(intent);
				closeActivity();
				return;
			}

			// The user id and token are sent as path segments of the GET request, not as
			// parameters or a body.
			url = "https://wcf.vendor.example/rcsyndicate.svc/Load_monthyear_search/" + userId + "/" + token;
			
			 loadMonthYears();
		}

    }

	public void loadMonthYears(){

		// The dialog cannot be cancelled, so the screen stays blocked until the success or error
		// listener dismisses it.
		progressDialog = new LoadingDialog(RC_Attendance_Report.this);
		progressDialog.setCancelable(false);

		progressDialog.getWindow().setBackgroundDrawable(new
				ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue queue = Volley.newRequestQueue(this);
		// The queue is kept so that onDestroy can stop it.
		requestQueue = queue;

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();

						String jsonStr = String.valueOf(response);

						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);

								String value = "";

								// A missing key or malformed body throws JSONException, which is
								// logged and answered with the no-data alert.
								resultArray = jsonObj.getJSONArray("Load_monthyear_searchResult");

								List<String> years = new ArrayList<String>();
								List<String> labels = new ArrayList<String>();

								// Only rows whose TokenStatus_ is "1" add entries, but tokenStatus
								// is overwritten on every row. For example, rows with statuses 1,
								// 1, 0 add two entries, yet tokenStatus ends as "0" and
								// populateSpinner sends the user to SplashActivity.
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject row = resultArray.getJSONObject(i);

									tokenStatus = row.getString("TokenStatus_");
									if(tokenStatus.equals("1")) {

										value = row.getString("myear_");
										years.add(row.getString("myear_"));

										value = row.getString("value1_");
										labels.add(row.getString("value1_"));
									}

								}
								// Both lists are turned into arrays together, so their indexes
								// stay aligned for the spinner listener.
								monthYears = years.toArray(new String[0]);
								displayLabels = labels.toArray(new String[0]);

								populateSpinner();
							} catch (JSONException e) {
								e.printStackTrace();
								AppUtils.showAlert("No Data Available", RC_Attendance_Report.this);
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppUtils.openErrorPage(volleyError, RC_Attendance_Report.this);

			}
		}) {

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};

		// Each attempt waits up to 60000 ms (60 s) before timing out, with Volley's default retry
		// count and backoff multiplier.
		stringRequest.setRetryPolicy(
				new DefaultRetryPolicy(
						60000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		queue.add(stringRequest);

	}

	/**
	 * Branches on tokenStatus. A value of "1" shows the labels, an empty value (no rows parsed)
	 * shows a no-data alert, and any other value starts SplashActivity and finishes this screen.
	 */
	private void populateSpinner() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {

				try {
					ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(RC_Attendance_Report.this,
							android.R.layout.simple_spinner_item, displayLabels);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					// A zero count leaves the placeholder adapter in place and shows the error
					// text and a toast instead.
					if (spinnerAdapter.getCount() != 0) {
						yearSpinner.setAdapter(spinnerAdapter);

						prefs = AppUtils.getAppPreferences(getApplicationContext());
					} else
					{

						errorText.setVisibility(View.VISIBLE);
						errorText.setText("No Data Available");

						Toast.makeText(RC_Attendance_Report.this, "No Data Available", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Toast.makeText(RC_Attendance_Report.this, e.toString() ,Toast.LENGTH_LONG).show();
				}

		}

		else if(tokenStatus.equals("")){
			AppUtils.showAlert("No Data Available",RC_Attendance_Report.this);
		}
		else{
			Intent intent= new Intent(RC_Attendance_Report.this,SplashActivity.class);
			RC_Attendance_Report.this.startActivity(intent);
			closeActivity();

		}
	}

	@Override
	protected void onDestroy() {
		// requestQueue is still null when onCreate returned early, so the queue is stopped only if
		// loadMonthYears created it.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Every menu target starts its screen and then finishes this one, so this screen is not
		// kept on the back stack.
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(RC_Attendance_Report.this, NewLookMenu.class);
				startActivity(intent);
				closeActivity();
				return true;
			case R.id.menuLogout:
				intent = new Intent(RC_Attendance_Report.this, LogoutActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
			case R.id.action_back:
				intent = new Intent(RC_Attendance_Report.this, HomeRCSyndicateActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}



}
