/*
 * Shows the credit pendency list for the month-year chosen on CreditPendencyReport. When online,
 * onCreate reads "selmyear", "nid", the token and uid from app preferences, builds the request
 * url, and calls loadPendencyReport. Its response listener turns each row whose TokenStatus_ is
 * "1" into a two-field map in pendencyList. populateList then binds that list to the ListView
 * through a SimpleAdapter. The request queue is kept in a field so that onDestroy can stop it.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import androidx.appcompat.app.AppCompatActivity;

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

public class CreditPendencyReport2 extends AppCompatActivity {

	TextView messageView, errorView, headerView;
	/**
	 * Holds one map per kept row, keyed by "fname_" and "pendency_" to match the SimpleAdapter's
	 * from-keys.
	 */
	ArrayList<HashMap<String, String>> pendencyList;
	RelativeLayout offerContainer;
	private LoadingDialog progressDialog;
	private RequestQueue requestQueue;
	ListView list;
	String url = "";
	SharedPreferences prefs;
	JSONArray pendencyArray = null;
	int lastRowIndex;


	String tokendata = "", uid = "";
	/**
	 * Holds the TokenStatus_ of the last row in the response, or "" if the array was empty;
	 * populateList branches on this value.
	 */
	String Tstatus = "";

	/**
	 * "1" binds pendencyList to the list, or shows "No Data Available" when it is empty. "" shows
	 * an alert. Any other status returns the user to the splash screen.
	 */
	private void populateList() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (Tstatus.equals("1")) {

			// The from-keys and view ids pair up by position: "fname_" fills R.id.frname and
			// "pendency_" fills R.id.zone.
			ListAdapter adapter = new SimpleAdapter(CreditPendencyReport2.this, pendencyList,
					R.layout.rc_self_training_reportlist, new String[]{"fname_",
					"pendency_"}, new int[]{R.id.frname, R.id.zone});
			if (adapter.getCount() != 0) {
				// Clearing the adapter and removing the dividers first means the new adapter
				// starts from a plain list.
				list.setAdapter(null);
				list.destroyDrawingCache();
				list.setDivider(null);
				list.setDividerHeight(0);
				list.setAdapter(adapter);
			} else {
				list.setAdapter(null);
				Toast.makeText(CreditPendencyReport2.this, "No Data Available", Toast.LENGTH_LONG).show();
				errorView.setText("No Data Available");
				errorView.setVisibility(View.VISIBLE);

			}
		} else if (Tstatus.equals("")) {

			AppUtils.showAlert("No Data Available", CreditPendencyReport2.this);


		} else {

			startActivity(new Intent(CreditPendencyReport2.this, SplashActivity.class));
			closeScreen();
		}

	}


	/**
	 * Shows a non-cancellable loading dialog and queues a GET to url on the shared queue. The
	 * success listener builds pendencyList and calls populateList; the error listener dismisses
	 * the dialog and hands off to AppUtils.openErrorPage.
	 */
	public void loadPendencyReport() {
		progressDialog = new LoadingDialog(CreditPendencyReport2.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
		// Instantiate the RequestQueue once per screen; onDestroy stops it.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		// Request a string response from the provided URL.
		Request<String> jsObjRequest = new StringRequest(Request.Method.GET,

				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String jsonStr = String.valueOf(response);

				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						pendencyArray = jsonObj.getJSONArray("Load_credit_pendency_showResult");
						lastRowIndex= pendencyArray.length() - 1;

						for (int i = 0; i < pendencyArray.length(); i++) {
							JSONObject c = pendencyArray.getJSONObject(i);
							// This is overwritten on every row, so only the last row's status
							// reaches populateList.
							Tstatus= c.getString("TokenStatus_");
							if (Tstatus.equals("1")) {

							String frname = c.getString("fname_");
								String Zone = c.getString("zn_");
							String pendency_ = c.getString("pendency_");


							HashMap<String, String> map = new HashMap<String, String>();
                                // The name and zone are combined into one display line; for
                                // example, fname_ "X" and zn_ "Z" give "X (Z)".
                                map.put("fname_", frname+" ("+Zone+")");
                            map.put("pendency_", "Credit pendency after 3rd: "+pendency_);

							pendencyList.add(map);
						}
						}

						populateList();

					} catch (JSONException e) {
						// A JSON error shows the no-data text in errorView but shows no toast and
						// does not call populateList.
						e.printStackTrace();
						errorView.setText("No Data Available");
						errorView.setVisibility(View.VISIBLE);
					}
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
					AppUtils.openErrorPage(error,CreditPendencyReport2.this);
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
		// Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsObjRequest);

	}

	private void closeScreen() {
		finish();
	}

	/**
	 * Stopping the queue halts its dispatcher threads so that queued work is not processed after
	 * the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Back returns to the month picker instead of the home screen, and this screen finishes.
	 */
	@Override
	public void onBackPressed() {
		try {
			Intent i = new Intent(CreditPendencyReport2.this, CreditPendencyReport.class);
			startActivity(i);
			closeScreen();
		} catch (Exception e) {
		}


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rc_self_training_reportdata);
		headerView = (TextView) findViewById(R.id.tv_heading);
		headerView.setText("Credit Pendancy Report");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		messageView = (TextView) findViewById(R.id.tvmsg);
		messageView.setVisibility(View.GONE);
		offerContainer = (RelativeLayout) findViewById(R.id.offercontainer);
		offerContainer.setVisibility(View.GONE);
		pendencyList = new ArrayList<HashMap<String, String>>();

		list = (ListView) findViewById(R.id.listViewItem);
		TextView totalfr = (TextView) findViewById(R.id.totalfr);
		TextView totaltrconduct = (TextView) findViewById(R.id.totaltrconduct);
		TextView avgtraining = (TextView) findViewById(R.id.avgtraining);
		errorView = (TextView) findViewById(R.id.tvwallot2error);
		errorView.setVisibility(View.GONE);

		NetworkChecker myCheck = new NetworkChecker();
		boolean connectedInternet = myCheck.isConnected(CreditPendencyReport2.this);
		// When offline, the code only shows a toast, reads no preferences and sends no request.
		if (connectedInternet == false) {
			Toast.makeText(CreditPendencyReport2.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		} else {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			// This is the month-year saved by CreditPendencyReport's submit button; both reads
			// default to "" when the key is absent.
			String selmyear=prefs.getString("selmyear","");
			String nid=prefs.getString("nid","");
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			tokendata = prefs.getString("tokendata", "");
			uid = prefs.getString("uid", "");
			if (tokendata.equals("") || tokendata == null) {
				startActivity(new Intent(CreditPendencyReport2.this, SplashActivity.class));
				closeScreen();
				return;
			}
			// The path carries, in order, the month-year, nid, two %20-encoded blank segments, uid
			// and the token.
			url = "https://wcf.example/rcsyndicate.svc/Load_credit_pendency_show/"+selmyear+"/"+nid+"/%20/%20/"+uid+"/"+tokendata;
			loadPendencyReport();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Back goes to CreditPendencyReport; each handled item starts its target screen and finishes
	 * this one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle on options menu selected
		Intent i;
		switch (item.getItemId()) {
			case R.id.action_back:
				// Home or Back pressed
				i = new Intent(CreditPendencyReport2.this, CreditPendencyReport.class);
				startActivity(i);
				closeScreen();
				return true;
			case R.id.menuHome:
				// Home pressed
				i = new Intent(CreditPendencyReport2.this, NewLookMenu.class);
				startActivity(i);
				closeScreen();
				return true;
			case R.id.menuLogout:
				// Logout pressed
				i = new Intent(CreditPendencyReport2.this, LogoutActivity.class);
				startActivity(i);
				closeScreen();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
