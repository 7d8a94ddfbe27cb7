/*
 * Shows the attendance report for the month-year chosen on RC_Attendance_Report. onCreate reads
 * "selmyear", "nid", the token and the user id from the app preferences. It sends the user to
 * SplashActivity when the token is empty; otherwise it builds the report URL and calls
 * loadAttendance. The Volley response turns each row with TokenStatus_ "1" into a two-key map in
 * attendanceList. populateList then binds that list to the ListView through a SimpleAdapter, or
 * shows a no-data message or redirects, depending on the last row's status.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RC_Attendance_Report2 extends AppCompatActivity {
	
	String url = "";
	/**
	 * Each map holds the display strings for one list row under the keys "fname_" and "total_".
	 * populateList binds these to R.id.frname and R.id.zone.
	 */
	ArrayList<HashMap<String, String>> attendanceList;
	TextView headingText;
	RelativeLayout offerContainer;
	ListView list;
	TextView emptyText,messageText;
	String token = "";
	/**
	 * Holds the TokenStatus_ of the last parsed row, and stays empty when the result array has no
	 * rows.
	 */
	String tokenStatus = "";
	String userId = "";
	int resultCount;
	JSONArray resultArray = null;
	private LoadingDialog progressDialog;
	SharedPreferences prefs;
	private RequestQueue queue;

	private void closeActivity() {
		finish();
	}

	/**
	 * Back returns to the month-year picker and finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		try{
			Intent backIntent = new Intent(this, RC_Attendance_Report.class);
			startActivity(backIntent);
			closeActivity();
		} catch (Exception e){

		}
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_self_training_reportdata);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		offerContainer = (RelativeLayout)findViewById(R.id.offercontainer);
		offerContainer.setVisibility(View.GONE);
		
		headingText = (TextView)findViewById(R.id.tv_heading);
		headingText.setText("Attendance Report");
		
		messageText = (TextView)findViewById(R.id.tvmsg);
		messageText.setVisibility(View.GONE);
		attendanceList = new ArrayList<HashMap<String, String>>();

        list = findViewById(R.id.listViewItem);
        
        final TextView totalFrText =  findViewById(R.id.totalfr);
        final TextView totalTrConductText =  findViewById(R.id.totaltrconduct);
        final TextView avgTrainingText =  findViewById(R.id.avgtraining);
        
        emptyText = (TextView)findViewById(R.id.tvwallot2error);
		emptyText.setVisibility(View.GONE);

		NetworkChecker networkChecker = new NetworkChecker();
		if (networkChecker.isNetworkAvailable(RC_Attendance_Report2.this) == false) {
			Toast.makeText(RC_Attendance_Report2.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		} else {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			// This is the month-year saved by RC_Attendance_Report's submit handler, or an empty
			// string if none was stored.
			String dealerSearch = prefs.getString("selmyear", "");
			String nId = prefs.getString("nid","");
			token = prefs.getString("tokendata", "");
			userId = prefs.getString("uid", "");

			// With an empty token the user is sent to SplashActivity, and onCreate returns before
			// the URL is built.
			if (token.equals("") || token == null) {
				Intent intent = new Intent(RC_Attendance_Report2.this, SplashActivity.class);
				RC_Attendance_Report2.this.startActivity(intent);
				closeActivity();
				return;
			}

			// Each "%20" segment sends one encoded space in its path position between the nid
			// value and the user id.
			url = "https://wcf.vendor.example/rcsyndicate.svc/Load_attendance_report/" + dealerSearch + "/" + nId + "/%20/%20/" +  userId + "/" + token;

			loadAttendance();
		}

    }

	public void loadAttendance(){

		progressDialog = new LoadingDialog(RC_Attendance_Report2.this);
		// The dialog cannot be cancelled, so the screen stays blocked until a listener dismisses
		// it.
		progressDialog.setCancelable(false);

		progressDialog.getWindow().setBackgroundDrawable(new
				ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		// The queue is created once and reused if loadAttendance runs again on the same instance.
		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}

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

								resultArray = jsonObj.getJSONArray("Load_attendance_reportResult");

								resultCount = resultArray.length();

								// For each row with TokenStatus_ "1", one map is added. For
								// example, fname_ "A", zn_ "North" and total_ "5" give {fname_: "A
								// (North)", total_: "Status  : 5"}, with two spaces coming from
								// the concatenation.
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject row = resultArray.getJSONObject(i);

									tokenStatus = row.getString("TokenStatus_");
									if(tokenStatus.equals("1")) {

										String proName = row.getString("fname_");

											String zone = row.getString("zn_");

										String total =  row.getString("total_");

										HashMap<String, String> map = new HashMap<>();
										map.put("fname_", proName + " (" + zone + ")");

										map.put("total_", "Status " + " : " + total);

										attendanceList.add(map);
									}

								}

								populateList();
							} catch (JSONException e) {
								// A JSONException is only printed. The dialog has already been
								// dismissed, and the list stays empty with no message.
								e.printStackTrace();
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
				AppUtils.openErrorPage(volleyError, RC_Attendance_Report2.this);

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
		// count and backoff.
		stringRequest.setRetryPolicy(
				new DefaultRetryPolicy(
						60000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		queue.add(stringRequest);

	}

	private void populateList() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Branches on tokenStatus. A value of "1" binds the list, an empty value (no rows) shows a
		// no-data alert, and any other value starts SplashActivity and finishes this screen.
		if (tokenStatus.equals("1")) {

			ListAdapter adapter1 = new SimpleAdapter(RC_Attendance_Report2.this, attendanceList,
					R.layout.rc_self_training_reportlist,
					new String[]{"fname_", "total_"}, new int[]{
					R.id.frname, R.id.zone});

			if (adapter1.getCount() != 0) {
				// The previous adapter is detached and the dividers removed before the new adapter
				// is attached, so rows are drawn without separators.
				list.setAdapter(null);

				list.destroyDrawingCache();

				list.setDivider(null);
				list.setDividerHeight(0);
				list.setAdapter(adapter1);
			} else if (adapter1.getCount() == 0) {

				// With no rows the list is cleared, and the empty-state text is made visible
				// alongside a toast.
				list.setAdapter(null);

				Toast.makeText(RC_Attendance_Report2.this, "No Data Available", Toast.LENGTH_LONG).show();
				emptyText.setText("No Data Available");
				emptyText.setVisibility(View.VISIBLE);

			}

		}
		else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", RC_Attendance_Report2.this);
		}
		else{
			Intent intent = new Intent(RC_Attendance_Report2.this, SplashActivity.class);
			RC_Attendance_Report2.this.startActivity(intent);
			closeActivity();
		}
	}

	@Override
	protected void onDestroy() {
		// The queue is null when onCreate returned early, so it is stopped only if loadAttendance
		// created it.
		if (queue != null) {
			queue.stop();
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
		// Every menu target starts its screen and then finishes this one; back leads to
		// RC_Attendance_Report.
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(RC_Attendance_Report2.this, NewLookMenu.class);
				startActivity(intent);
				closeActivity();
				return true;
			case R.id.menuLogout:
				intent = new Intent(RC_Attendance_Report2.this, LogoutActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
			case R.id.action_back:
				intent = new Intent(RC_Attendance_Report2.this, RC_Attendance_Report.class);
				startActivity(intent);
				closeActivity();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
