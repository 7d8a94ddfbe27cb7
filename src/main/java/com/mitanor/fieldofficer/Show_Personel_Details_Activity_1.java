/*
 * Fills a read-only personal details screen for the logged-in user. onCreate builds the details
 * URL from the stored uid, nid and token, shows the stored income and time totals, and starts
 * FetchDetailsTask. The task fetches the rows in the background. It keeps the row whose
 * TokenStatus_ is "1" in details and the last status it saw in tokenStatus. onPostExecute uses
 * those two fields to show the record, report no data, or send the user to SplashActivity.
 */
package com.mitanor.fieldofficer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.rc_syndicate.RcScreens;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Section 1 of the field-officer application, opened by the dashboard's "personal details" and
 * "address registered with the company" buttons: the applicant's own record as the company holds
 * it, read-only. It comes from Load_distributor_details_search (the personal-details search
 * SheriffProcessLogShow shows for a sheriff applicant, here for the logged-in nid), with the
 * income and time totals the dashboard stored (fo_total_income, fo_total_time_glaze).
 */
public class Show_Personel_Details_Activity_1 extends AppCompatActivity {
	/** Result fields and the text views that show them, in the same order. */
	private static final String[] FIELDS = {"ID_", "DOB_", "State_", "City_", "EmailId_", "JoinDt_", "Rank_", "MBL_",
			"franchisee_code_"};
	/**
	 * Paired by index with FIELDS, so both arrays must keep the same length and order. A new field
	 * needs its view at the same position.
	 */
	private static final int[] VIEWS = {R.id.tv_id, R.id.tv_DOB, R.id.tv_state, R.id.tv_city, R.id.tv_email_id,
			R.id.tv_joining_date, R.id.tv_Rank, R.id.tv_mobile_no, R.id.tv_franchise_code};

	SharedPreferences preferences;
	String detailsUrl;
	String tokenStatus;
	JSONObject details;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_personel_details_1);

		preferences = AppUtils.getAppPreferences(getApplicationContext());
		String uid = preferences.getString("uid", "");
		// uid fills both the first and third path segments, with nid between them and the token
		// last. Missing prefs give empty segments.
		detailsUrl = "https://api.example/Management.svc/Load_distributor_details_search/" + uid + "/"
				+ preferences.getString("nid", "") + "/" + uid + "/" + preferences.getString("tokendata", "");
		((TextView) findViewById(R.id.tv_total_income)).setText(preferences.getString("fo_total_income", ""));
		((TextView) findViewById(R.id.tv_total_time_in_glaze)).setText(preferences.getString("fo_total_time_glaze", ""));

		new FetchDetailsTask().execute();
	}

	/**
	 * Called only once details is set. The name joins first and last name with a space. A missing
	 * key throws to onPostExecute's catch and leaves the later views unfilled.
	 */
	private void showDetails() throws JSONException {
		((TextView) findViewById(R.id.tv_name)).setText(details.getString("firstname_") + " " + details.getString("lastname_"));
		for (int i = 0; i < FIELDS.length; i++) {
			((TextView) findViewById(VIEWS[i])).setText(details.getString(FIELDS[i]));
		}
	}

	private class FetchDetailsTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(Show_Personel_Details_Activity_1.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String jsonStr = new HttpHelper().request(detailsUrl, HttpHelper.GET);
			// A null body leaves tokenStatus unset, so onPostExecute shows the no-data alert.
			if (jsonStr == null) {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
				return null;
			}
			try {
				JSONArray rows = new JSONObject(jsonStr).getJSONArray("Load_distributor_details_searchResult");
				// Each row overwrites tokenStatus, so it ends with the last row's status, while
				// details keeps the last row whose status is "1". For example, rows with "1" then
				// "0" leave details set but tokenStatus "0", which sends the user to the splash
				// screen.
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					tokenStatus = row.getString("TokenStatus_");
					if (tokenStatus.equals("1")) {
						details = row;
					}
				}
			} catch (JSONException e) {
				// Malformed JSON keeps whatever the rows read before the error had set.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// As on the dashboard: "1" shows the record, nothing means no data, any other value a
			// stale login.
			try {
				if ("1".equals(tokenStatus) && details != null) {
					showDetails();
				} else if (tokenStatus == null || tokenStatus.equals("")) {
					AppUtils.showAlert("No Data Available", Show_Personel_Details_Activity_1.this);
				} else {
					startActivity(new Intent(Show_Personel_Details_Activity_1.this, SplashActivity.class));
					AppUtils.closeActivity(Show_Personel_Details_Activity_1.this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns to the dashboard and closes this screen, whichever screen opened it.
		startActivity(new Intent(this, Field_officer_dashboard.class));
		AppUtils.closeActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items that RcScreens handles stop here; any others go to the default handling.
		return RcScreens.onMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
