/*
 * Fetches the rejection report with the filters a selection screen saved in shared preferences and
 * shows each returned record as a row of labelled strings in a ListView. onCreate checks
 * connectivity and the stored token, builds a REST-style URL from the saved values and calls
 * fetchReport. fetchReport sends a Volley GET, fills reportRows from the JSON result array and
 * calls showReportList. That method decides by tokenStatus whether to show the list, a no-data
 * alert, or send the user back to SplashActivity. Back navigation and the alert's OK button both
 * return to Rejection_Report_SelData.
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
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rejection_Report_Grid extends AppCompatActivity {
	/**
	 * tokenStatus holds the TokenStatus of the last record parsed and stays "" when the array is
	 * empty.
	 */
	JSONArray resultArray = null;
	String tokenStatus = "", tokenData = "", userId = "";
	SharedPreferences prefs;
	ListView reportList;
	ArrayList<HashMap<String, String>> reportRows;
	/**
	 * Starting address only; onCreate replaces it with the path-built URL before it calls
	 * fetchReport.
	 */
	String url = "https://api.company.example/ReportAPI2/vc_admin_head/ma_vc_admin_rpt_rejection.aspx?type=1";
	private LoadingDialog progressDialog;
	private RequestQueue requestQueue;
	TextView headingText;

	private void showAlert(String message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Alert");
			alert.setMessage(message);

			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Every alert from this screen returns to the selection screen when OK is
					// pressed.
					openSelData();
				}
			});
			alert.create().show();
		} catch (Exception ex) {

		}
	}

	private void closeScreen() {
		this.finish();
	}

	private void openSelData() {
		try {
			Intent intent = new Intent(Rejection_Report_Grid.this, Rejection_Report_SelData.class);
			startActivity(intent);
			closeScreen();
		} catch (Exception ex) {

		}
	}

	private void showReportList() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		// Because the parse loop overwrites tokenStatus, the last record decides the branch:
		// records with statuses "1", "1", "0" add two rows but still lead to SplashActivity.
		if (tokenStatus.equals("1")) {
			// The keys pair by index with the view ids in the next array; ir_id and the JSON key
			// values are not bound directly.
			String[] from = { "ir_name", "ir_serialno", "ir_rejectioncode", "ir_rejection_date", "ir_approved_date", "ir_joining_date", "ir_status", "ir_description" };
			int[] to = { R.id.tvname, R.id.tvslno, R.id.tvrejcode, R.id.tvrejdate, R.id.tvapprovedate, R.id.tvjoindate, R.id.tvstatus, R.id.tvremarks };
			ListAdapter adapter = new SimpleAdapter(Rejection_Report_Grid.this, reportRows, R.layout.rejection_report_grid_list, from, to);
			int rowCount = adapter.getCount();
			if (rowCount != 0) {
				reportList.setAdapter(adapter);
			} else {
				showAlert("No Data Available");
			}
		} else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", Rejection_Report_Grid.this);
		} else {
			Intent intent = new Intent(Rejection_Report_Grid.this, SplashActivity.class);
			startActivity(intent);
			closeScreen();
		}
	}

	public void fetchReport() {
		progressDialog = new LoadingDialog(Rejection_Report_Grid.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
		// Stops any earlier queue before making a new one, so a repeated call does not leave an
		// older queue running.
		if (requestQueue != null)
			requestQueue.stop();
		requestQueue = Volley.newRequestQueue(Rejection_Report_Grid.this);
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				String jsonStr = String.valueOf(response);
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// A missing result key throws here and ends in the "No Data Available"
						// alert below.
						resultArray = jsonObj.getJSONArray("ma_vc_admin_rpt_rejectionResult");
						int groupCount = resultArray.length();
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject c = resultArray.getJSONObject(i);
							tokenStatus = c.getString("TokenStatus");
							if (tokenStatus.equals("1")) {
								// A missing key among these five aborts the whole parse into the
								// outer catch, unlike the four checked below.
								String ir_serialno = c.getString("ir_serialno");
								String ir_id = c.getString("ir_id");
								String ir_name = c.getString("ir_name");
								String ir_rejection_code = c.getString("ir_rejectioncode");
								String ir_rejection_date = c.getString("ir_rejection_date");
								// If any of these four keys is missing, the record is skipped.
								try {
									String ir_rejection_transactiondate = c.getString("ir_approved_date");
									String ir_rejection_status = c.getString("ir_status");
									String ir_rejection_comments = c.getString("ir_description");
									String ir_joining_date = c.getString("ir_joining_date");

									HashMap<String, String> report = new HashMap<String, String>();
									report.put("ir_serialno", "Sl No: " + ir_serialno);
									report.put("ir_id", "ID: " + ir_id);
									report.put("ir_name", "Name: " + ir_name + " (" + ir_id + ")");
									report.put("ir_rejectioncode", "Rejection Code: " + ir_rejection_code);
									report.put("ir_rejection_date", "Rejection Date: " + ir_rejection_date);
									// Commas are removed from the approved date before it is
									// shown.
									report.put("ir_approved_date", "Admin transaction Date: " + ir_rejection_transactiondate.replaceAll(",", ""));
									report.put("ir_status", "Status: " + ir_rejection_status);
									report.put("ir_description", "Description: " + ir_rejection_comments);
									report.put("ir_joining_date", "Joining Date: " + ir_joining_date);
									reportRows.add(report);

								} catch (JSONException e) {
									e.printStackTrace();
									continue;
								}
							}
						}
						// Runs only when parsing finishes without an outer exception.
						showReportList();
					} catch (JSONException e) {
						e.printStackTrace();
						showAlert("No Data Available");
					}
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// Network and server errors go to the shared error page instead of an alert.
				AppUtils.showErrorPage(e, Rejection_Report_Grid.this);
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
		int socketTimeout = 60000;
		// Each attempt may wait up to 60 seconds, with Volley's default retry count and backoff
		// multiplier.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		request.setRetryPolicy(policy);
		requestQueue.add(request);
	}

	@Override
	public void onBackPressed() {
		openSelData();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue keeps pending requests from being dispatched after the screen is
		// destroyed.
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_admin_head_sale_form_dispatch_report_grid);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		headingText = findViewById(R.id.tvHeading);
		headingText.setText(R.string.vc_rejection_report);
		// Created before any fetch, because the response handler appends to it.
		reportRows = new ArrayList<>();
		reportList = findViewById(R.id.listViewReport);
		NetworkChecker chk = new NetworkChecker();
		boolean status = chk.isConnected(this);
		// Without a connection the alert's OK sends the user back to the selection screen.
		if (!status) {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			showAlert("You are not Connected with Internet");
		} else {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			String reqFromDate = prefs.getString("rejectdatefrom", "");
			String reqToDate = prefs.getString("rejectdateto", "");
			String reqStatus = prefs.getString("rejectstatus", "");
			String reqStatusDate = prefs.getString("rejectdatetype", "");
			String zone = prefs.getString("zone", "");
			tokenData = prefs.getString("tokendata", "");
			userId = prefs.getString("uid", "");
			// A missing session token sends the user to SplashActivity and skips the request.
			if (tokenData.equals("") || tokenData == null) {
				Intent intent = new Intent(Rejection_Report_Grid.this, SplashActivity.class);
				startActivity(intent);
				closeScreen();
				return;
			}
			// Path segment order is date type, from date, to date, zone, status, user id, token;
			// the values are inserted as stored, with no encoding.
			url = "https://wcf.company.example/Management.svc/ma_vc_admin_rpt_rejection/" + reqStatusDate + "/" + reqFromDate + "/" + reqToDate + "/" + zone + "/" + reqStatus + "/" + userId + "/" + tokenData;
			NetworkChecker chk1 = new NetworkChecker();
			boolean status1 = chk1.isConnected(this);
			if (!status1) {
				Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			} else {
				fetchReport();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_back:
				// The back menu item behaves like the hardware back key, returning to the
				// selection screen.
				openSelData();
				return true;
			case R.id.menuHome:
				Intent homeIntent = new Intent(Rejection_Report_Grid.this, NewLookMenu.class);
				startActivity(homeIntent);
				AppUtils.closeActivity(Rejection_Report_Grid.this);
				return true;
			case R.id.menuLogout:
				Intent intent = new Intent(Rejection_Report_Grid.this, LogoutActivity.class);
				startActivity(intent);
				closeScreen();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
