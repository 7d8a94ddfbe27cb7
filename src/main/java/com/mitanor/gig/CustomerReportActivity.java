/*
 * Loads and lists customers registered between the dtFrom and dtTo dates saved in shared
 * preferences. Each onResume clears customerList, builds a JSON request from those dates and the
 * nid session value, and posts it through fetchCustomers, which fills customerList and the
 * parallel customerIds array from the response and binds them to the ListView. Tapping a row
 * stores that row's customer display number as stIntroductoryNo and opens
 * IndividualReportActivity; back and the action_back item return to
 * CustomerRegistrationReportActivity.
 */
package com.mitanor.gig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerReportActivity extends AppCompatActivity {

	SharedPreferences prefs;
	ArrayList<HashMap<String, String>> customerList;
	ListView resultList;
	String toDate = "";
	String fromDate = "";
	String sessionNid = "";
	String firstName = "";
	String lastName = "";
	String mobileNo = "";
	String fullName = "";
	String custDisplayNo = "";
	/**
	 * Filled in the same loop order as customerList, so a list position indexes the matching
	 * customer display number.
	 */
	String[] customerIds;
	LoadingDialog progressDialog;
	RequestQueue requestQueue;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		returnToRegistration();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_report);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		resultList = (ListView) findViewById(R.id.lv_cust_details);

	}

	private void fetchCustomers(final String jsonRequest, String url) {
		// The loading dialog cannot be cancelled by the user and stays up until the response or
		// error listener dismisses it.
		progressDialog = new LoadingDialog(CustomerReportActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
		// One queue is created lazily and reused across resumes until onDestroy stops it.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(CustomerReportActivity.this);
		RequestQueue rq = requestQueue;
		Request<String> stringReq = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(response);
							String status = jsonObject.getString("status");
							String msg = jsonObject.getString("msg");
							// Status 0 is the only case that reads list; any other value just
							// shows the server's msg text.
							if (status.equalsIgnoreCase("0")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("list");
								// customerIds is replaced on each response, but customerList is
								// only cleared in onResume, so rows are appended to whatever it
								// already holds.
								customerIds = new String[jsonArray.length()];
								if (jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject object = jsonArray
												.getJSONObject(i);
										firstName = object
												.getString("first_name");
										lastName = object
												.getString("last_name");
										mobileNo = object.getString("mobile_no");
										custDisplayNo = object
												.getString("cust_display_no");
										customerIds[i] = custDisplayNo;
										// An empty last name gives the first name alone, without a
										// trailing space.
										if (!lastName.equalsIgnoreCase(""))
											fullName = firstName + " " + lastName;
										else
											fullName = firstName;
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("stFullName", fullName);
										map.put("stMobile", mobileNo);
										map.put("stIntroductoryNo",
												custDisplayNo);
										customerList.add(map);
									}
									ListAdapter adapter = new SimpleAdapter(
											CustomerReportActivity.this,
											customerList,
											R.layout.list_item_activity,
											new String[] { "stFullName",
													"stMobile",
													"stIntroductoryNo" },
											new int[] { R.id.tv_value_name,
													R.id.tv_value_mob,
													R.id.tv_value_introductory });
									if (adapter.getCount() != 0)
										resultList.setAdapter(adapter);

								} else {
									// An empty list clears any adapter from an earlier load before
									// the server msg is shown.
									resultList.setAdapter(null);
									AppUtils.showAlert(
											msg,
											CustomerReportActivity.this);
								}
							} else {
								AppUtils.showAlert(
										msg,
										CustomerReportActivity.this);
							}
						} catch (JSONException e) {
							// A malformed response or a missing key is only logged; the dialog was
							// already dismissed above, so the screen stays as it was.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						// The dialog is dismissed before AppUtils.openErrorPage receives the
						// Volley error.
						AppUtils.openErrorPage(error, CustomerReportActivity.this);

					}
				}) {

			@Override
			public byte[] getBody() {
				// The body is the raw JSON string encoded as UTF-8, sent with a JSON content type
				// instead of form parameters.
				String body = jsonRequest;
				return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

		};
		// Adding request to request queue
		stringReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The retry policy set above allows 60000 ms per attempt, with Volley's default retry
		// count and backoff multiplier.
		rq.add(stringReq);

	}

	@Override
	protected void onDestroy() {
		// Stopping the queue on destroy halts its dispatch for this activity; a null check covers
		// a destroy before any fetch.
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		case R.id.action_back:
			returnToRegistration();
			return true;
		case R.id.menuHome:
			i = new Intent(CustomerReportActivity.this, NewLookMenu.class);
			break;
		case R.id.menuLogout:
			i = new Intent(CustomerReportActivity.this, LogoutActivity.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		startActivity(i);

		AppUtils.closeActivity(CustomerReportActivity.this);
		return true;
	}

	private void returnToRegistration() {
		Intent i = new Intent(CustomerReportActivity.this,
				CustomerRegistrationReportActivity.class);
		startActivity(i);

		AppUtils.closeActivity(CustomerReportActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh list on each resume keeps rows from an earlier load from being shown twice.
		customerList = new ArrayList<HashMap<String, String>>();
		fromDate = prefs.getString("dtFrom", "");
		sessionNid = prefs.getString("nid", "");
		toDate = prefs.getString("dtTo", "");
		// dtFrom and dtTo come from CustomerRegistrationReportActivity's date search;
		// cust_display_no stays empty and spmode is 0 in this request.
		fetchCustomers("{\"fromdate\":\""
				+
				fromDate
				+ "\",\"todate\":\""
				+ toDate
				+ "\",\"cust_display_no\":\"\",\"session_nid\":\""
				+ sessionNid +
				"\",\"spmode\":0}",
				"https://wcf.service.example/gig.svc/customer_registration_search");

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps into customerIds because both were filled in response order;
				// coming_from is set to cust_details before IndividualReportActivity starts.
				String introductory_no = customerIds[position];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("stIntroductoryNo", introductory_no);
				editor.putString("coming_from", "cust_details");
				editor.commit();
				Intent intent = new Intent(CustomerReportActivity.this,
						IndividualReportActivity.class);
				startActivity(intent);
				AppUtils.closeActivity(CustomerReportActivity.this);
			}
		});

	}
}
