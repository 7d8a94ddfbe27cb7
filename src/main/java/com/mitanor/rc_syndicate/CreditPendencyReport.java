/*
 * Lets the user pick a month-year for the credit pendency report and passes it to the next screen.
 * onCreate reads the saved token and uid from app preferences. If the token is empty it goes to
 * the splash screen; otherwise, when online, it calls loadCreditSearch. That GET response is
 * filtered into the parallel monthYears and monthLabels arrays. populateYears then replaces the
 * placeholder spinner adapter with one over the labels. Picking an item stores the matching
 * month-year in SelYear, and the submit button saves it under "selmyear" and opens
 * CreditPendencyReport2.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditPendencyReport extends AppCompatActivity {

	TextView errorView, headingView;
	Button submitButton;

	private LoadingDialog progressDialog;
	/**
	 * Set in onCreate from uid and token; because it is static, every instance of this screen
	 * shares it.
	 */
	private static String url = "";
	SharedPreferences prefs;
	JSONArray responseArray = null;
	/**
	 * Holds only the placeholder entry that the spinner shows until the month list arrives.
	 */
	List<String> allDetails;

	/**
	 * These are parallel arrays indexed by kept row. The spinner shows monthLabels, and the
	 * selected position is read back from monthYears.
	 */
	String monthLabels[], monthYears[];
	/**
	 * Read from app preferences in onCreate; both default to "" when absent.
	 */
	String tokendata = "", uid = "";
	Spinner spmyear;
	/**
	 * Holds the TokenStatus_ of the last row read by loadCreditSearch, or "" if the result array
	 * was empty; populateYears branches on this value.
	 */
	String Tstatus = "";
	/**
	 * Stays "" until the user picks a real month, and the submit button refuses to continue while
	 * it is empty.
	 */
	String SelYear = "";

	/**
	 * Shows a non-cancellable loading dialog, then sends a GET to url on a new request queue. On
	 * success the listener fills the month arrays and calls populateYears; on failure it dismisses
	 * the dialog and hands the error to AppUtils.openErrorPage.
	 */
	public void loadCreditSearch() {
		progressDialog  = new LoadingDialog(CreditPendencyReport.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
		// Instantiate the RequestQueue.
		RequestQueue queue = Volley.newRequestQueue(this);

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
						// A missing key throws JSONException, which the catch below turns into an
						// "Unable to load data" toast.
						responseArray = jsonObj.getJSONArray("Load_credit_searchResult");
						// Only rows whose TokenStatus_ is "1" are kept, packed in response order,
						// so index n in each array refers to the same kept row.
						monthYears = new String[responseArray.length()];
						monthLabels = new String[responseArray.length()];
						int n = 0;
						for (int i = 0; i < responseArray.length(); i++) {
							JSONObject c = responseArray.getJSONObject(i);
							// This is overwritten on every row, so after the loop it holds the
							// last row's status. In the 1,0,1,1,0 example it is "0", which sends
							// populateYears to its splash branch.
							Tstatus= c.getString("TokenStatus_");
							if (Tstatus.equals("1")) {


								c.getString("myear_");
								monthYears[n] = c.getString("myear_");
								c.getString("value1_");
								monthLabels[n] = c.getString("value1_");
								n++;
							}

						}
						// Truncating to n makes the spinner adapter count only kept rows; when n =
						// 0 both arrays are empty and populateYears shows "No Data Available".
						monthYears = Arrays.copyOf(monthYears, n);
						monthLabels = Arrays.copyOf(monthLabels, n);

						populateYears();

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(CreditPendencyReport.this, "Unable to load data", Toast.LENGTH_LONG).show();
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
					AppUtils.openErrorPage(error,CreditPendencyReport.this);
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
		queue.add(jsObjRequest);

	}

	/**
	 * Chooses the screen's outcome from Tstatus. "1" puts the labels in the spinner, or shows the
	 * no-data message if none were kept. "" shows a no-data alert. Any other value opens the
	 * splash screen and closes this one.
	 */
	private void populateYears() {
		// onResponse has usually dismissed the dialog already; the isShowing guard keeps a second
		// dismiss from acting.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (Tstatus.equals("1")) {


			try {
				// The spinner shows the labels; the selection maps to monthYears by position
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_dropdown_item, monthLabels);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The count equals monthLabels.length, so this is zero exactly when no row had
				// status "1".
				if (adapter.getCount() != 0) {
					spmyear.setAdapter(adapter);

					prefs = AppUtils.getAppPreferences(getApplicationContext());

				} else {
					errorView.setVisibility(View.VISIBLE);
					errorView.setText("No Data Available");
					Toast.makeText(CreditPendencyReport.this, "No Data Available", Toast.LENGTH_LONG).show();

				}
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
		} else if (Tstatus.equals("")) {

			AppUtils.showAlert("No Data Available",CreditPendencyReport.this);


		} else {

			// Any status other than "1" or "" ends this screen and returns to the splash screen.
			startActivity(new Intent(CreditPendencyReport.this, SplashActivity.class));
			closeScreen();
		}
	}

	private void closeScreen() {
		finish();
	}

	/**
	 * Goes to HomeRCSyndicateActivity and finishes this screen; any exception is ignored.
	 */
	@Override
	public void onBackPressed() {
		try {
			startActivity(new Intent(this, HomeRCSyndicateActivity.class));
			closeScreen();
		} catch (Exception e) {
		}


	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rc_self_training_report);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		submitButton = (Button) findViewById(R.id.btstep2);
		spmyear=(Spinner)findViewById(R.id.spmyear);
		submitButton.setOnClickListener(submitClickListener);
		errorView = (TextView) findViewById(R.id.tverror);
		errorView.setVisibility(View.GONE);
		errorView.setText("");
		headingView = (TextView) findViewById(R.id.rcadminheading);
		headingView.setText("CREDIT PENDENCY REPORT");





		// Spinner Drop down elements

		allDetails = new ArrayList<String>();
		// The selection listener matches this exact text, case-insensitively, to tell the
		// placeholder from a real month.
		allDetails.add("Select Month Year");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_text,allDetails);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spmyear.setAdapter(dataAdapter);
		// The spinner also fires this for the placeholder, which the text check skips. Once
		// populateYears has set the label adapter, position n maps to monthYears[n]; picking the
		// second label, for example, sets SelYear to monthYears[1].
		spmyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {

				if (!spmyear.getSelectedItem().toString().equalsIgnoreCase("Select Month Year")) {
					int iid = spmyear.getSelectedItemPosition();
					final String Year = monthYears[iid];
					SelYear = Year;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		tokendata=prefs.getString("tokendata","");
		uid=prefs.getString("uid","");

		// Checked before the url is built, so no request is sent without a token.
		if(tokendata.equals("") || tokendata==null){
			startActivity(new Intent(CreditPendencyReport.this, SplashActivity.class));
			closeScreen();
			return;
		}
		// uid and token are sent as path segments rather than as headers or a body.
		url="https://wcf.example/rcsyndicate.svc/Load_credit_search/"+uid+"/"+tokendata;
		NetworkChecker myCheck = new NetworkChecker();
		boolean connectedInternet = myCheck.isConnected(CreditPendencyReport.this);
		// When offline, the code only shows a toast and sends no request, so the spinner keeps
		// just the placeholder.
		if (connectedInternet == false) {
			Toast.makeText(CreditPendencyReport.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		} else {
			loadCreditSearch();
		}
	}
	/**
	 * Blocks submission until a month is chosen, then saves it and moves to the detail screen.
	 */
	View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ((SelYear.equals(""))) {
				errorView.setVisibility(View.VISIBLE);
				errorView.setText("Must Select Year Month");
				Toast.makeText(CreditPendencyReport.this, "Must Fill all the Fields", Toast.LENGTH_LONG).show();
			}else {
				prefs=AppUtils.getAppPreferences(getApplicationContext());
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("selmyear",SelYear);
				// commit writes synchronously, so "selmyear" is stored before
				// CreditPendencyReport2 reads it in its onCreate.
				editor.commit();
				Intent i = new Intent(CreditPendencyReport.this, CreditPendencyReport2.class);
				startActivity(i);
				closeScreen();
			}
		}

	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Back returns to HomeRCSyndicateActivity; each handled item starts its target screen and
	 * finishes this one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle on options menu selected
		Intent i;
		switch (item.getItemId()) {
			case R.id.action_back:
				// Home or Back pressed
				i = new Intent(CreditPendencyReport.this, HomeRCSyndicateActivity.class);
				startActivity(i);
				closeScreen();
				return true;
			case R.id.menuHome:
				// Home pressed
				i = new Intent(CreditPendencyReport.this, NewLookMenu.class);
				startActivity(i);
				closeScreen();
				return true;
			case R.id.menuLogout:
				// Logout pressed
				i = new Intent(CreditPendencyReport.this, LogoutActivity.class);
				startActivity(i);
				closeScreen();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
