/*
 * Loads and shows the details of the sheriff chosen on the status list. onCreate reads uid, token
 * data and selectedSheriffNid from shared preferences, builds the request path, and starts
 * LoadDetailsTask when a network is available. The task parses each returned record into
 * detailsList on a worker thread, and onPostExecute binds that list, shows an alert, or sends the
 * user to SplashActivity, depending on the last record's status. Going back, by key or menu,
 * restarts SheriffStatusListActivity, which reloads its list from its saved filters.
 */
package com.mitanor.sheriffDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleSheriffDetailsActivity extends AppCompatActivity {
	TextView titleView;
	SharedPreferences prefs;
	ListView detailsListView;
	LoadingDialog progressDialog;

	/**
	 * Scratch fields overwritten for each kept record; after parsing they hold the last kept
	 * record's values.
	 */
	String selectedNid="", tokenStatus="", sheriffId="", firstName="", lastName="", dob="", state="",
			city="", email="", joinDate="", rank="", mobile="", franchiseeCode="",
			totalServiceTime="", fullName ="", tokenData="", uid="", requestUrl="";

	/**
	 * Rows for the SimpleAdapter; the empty-string key carries the full name.
	 */
	HashMap<String, String> detailsRow;
	ArrayList<HashMap<String, String>> detailsList;

	/**
	 * Any exception while navigating is ignored.
	 */
	private void goBackToStatus() {
		try{
			Intent resultIntent = new Intent(this, SheriffStatusListActivity.class);
			startActivity(resultIntent);
			AppUtils.closeActivity(SingleSheriffDetailsActivity.this);
		}catch (Exception ignored) {}
	}

	/**
	 * Does not call super, so the only effect of Back is the jump to the list screen.
	 */
	@Override
	public void onBackPressed() {
		goBackToStatus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_log);

		detailsList = new ArrayList<>();
		prefs = AppUtils.getAppPreferences(getApplicationContext());

		titleView = (TextView) findViewById(R.id.tv_detail_title);
		titleView.setText("Sheriff Details");
		detailsListView = findViewById(R.id.lv_sheriff_details_);

		uid = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");

		// Set by the list screen's row click; an empty value leaves an empty segment in the path.
		selectedNid = prefs.getString("selectedSheriffNid", "");
		// uid appears twice, as the first and third path segments, with the selected nid between
		// them.
		requestUrl = "https://wcf.service.example/Management.svc/Load_distributor_details_search/"+uid+"/"+selectedNid+"/"+uid+"/"+tokenData;
		// replaceAll reads ' ' as a regex matching a single space, so it acts like replace: 'a b'
		// becomes 'a%20b'.
		requestUrl = requestUrl.replaceAll(" ", "%20");

		new NetworkChecker();

		if (!NetworkChecker.isConnected(SingleSheriffDetailsActivity.this)) {
			Toast.makeText(SingleSheriffDetailsActivity.this, "You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
		} else {
			new LoadDetailsTask().execute();
		}
	}

	// Fetches sheriff details from the web service
	private class LoadDetailsTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = new LoadingDialog(SingleSheriffDetailsActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg) {

			HttpHelper sh = new HttpHelper();
			String response = sh.request(requestUrl, HttpHelper.GET);

			if (response != null) {
				try {
					JSONObject object = new JSONObject(response);
					JSONArray detailsArray = object.getJSONArray("Load_distributor_details_searchResult");

					// Cleared before refilling so only this response's records are shown.
					detailsList.clear();
					for (int j = 0; j < detailsArray.length(); j++) {
						JSONObject rec_data = detailsArray.getJSONObject(j);
						// Reassigned for each record, so onPostExecute sees the last record's
						// status; the key here is TokenStatus_, not the list screen's
						// TokkenStatus_.
						tokenStatus = rec_data.getString("TokenStatus_");

						if (tokenStatus.equals("1")) {
							sheriffId = rec_data.getString("ID_");
							firstName = rec_data.getString("firstname_");
							lastName = rec_data.getString("lastname_");
							dob = rec_data.getString("DOB_");
							state = rec_data.getString("State_");
							city = rec_data.getString("City_");
							email = rec_data.getString("EmailId_");
							joinDate = rec_data.getString("JoinDt_");
							rank = rec_data.getString("Rank_");
							mobile = rec_data.getString("MBL_");
							franchiseeCode = rec_data.getString("franchisee_code_");
							totalServiceTime = rec_data.getString("total_time_in_glaze_");
							// Example: firstname 'Ann' and lastname 'Lee' give 'Ann Lee'.
							fullName = firstName+" "+lastName;

							//Append details
							detailsRow = new HashMap<>();
							detailsRow.put("ID_", sheriffId);
							// Stored under the empty-string key, which the adapter's from-array
							// maps to tv_name_dialog.
							detailsRow.put("", fullName);
							detailsRow.put("DOB_", dob);
							detailsRow.put("State_", state);
							detailsRow.put("City_", city);
							detailsRow.put("EmailId_", email);
							detailsRow.put("JoinDt_", joinDate);
							detailsRow.put("Rank_", rank);
							detailsRow.put("MBL_", mobile);
							detailsRow.put("franchisee_code_", franchiseeCode);
							detailsRow.put("total_time_in_glaze_", totalServiceTime);
							detailsList.add(detailsRow);
						}
					}

				} catch (JSONException e) {
					// A JSON failure stops parsing; records added before it stay in detailsList.
					e.printStackTrace();
				}
			} else {
				// With no response tokenStatus keeps its empty initial value, so onPostExecute
				// shows the no-data alert.
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			// Unlike the list screen, the branch below runs whether or not the dialog was still
			// showing.
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			// Same three-way split as the list screen: '1' binds, empty shows an alert, any other
			// value goes to SplashActivity.
			if (tokenStatus.equals("1")) {
				// From-keys and to-ids pair by position; keep both arrays in the same order.
				SimpleAdapter detailsAdapter = new SimpleAdapter(SingleSheriffDetailsActivity.this, detailsList,
						R.layout.sheriff_selected_details_show_list,
						new String[]{"ID_", "", "DOB_", "State_", "City_",
								"EmailId_", "JoinDt_", "Rank_", "MBL_",
								"franchisee_code_", "total_time_in_glaze_"},
						new int[] { R.id.tv_id_dialog, R.id.tv_name_dialog,
									R.id.tv_DOB_dialog, R.id.tv_state_dialog, R.id.tv_city_dialog, R.id.tv_email_id_dialog,
									R.id.tv_joining_date_dialog, R.id.tv_Rank_dialog, R.id.tv_mobile_no_dialog,
									R.id.tv_franchise_code_dialog, R.id.tv_total_time_in_glaze_dialog });

				detailsListView.invalidate();
				detailsListView.setAdapter(detailsAdapter);

			} else if (tokenStatus.equals("")) {
				showAlert("No Data Available", SingleSheriffDetailsActivity.this);
			} else {
				Intent C_Home = new Intent(SingleSheriffDetailsActivity.this,
						SplashActivity.class);
				startActivity(C_Home);
				AppUtils.closeActivity(SingleSheriffDetailsActivity.this);
			}
		}

		/**
		 * OK returns to the list screen; the alert cannot be cancelled, and errors while building
		 * it are ignored.
		 */
		public void showAlert(String show_msg, Context context) {
			try {
				AlertDialog.Builder et = new AlertDialog.Builder(context);
				et.setTitle("Alert");
				et.setCancelable(false);
				et.setMessage(show_msg);
				et.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						et.create().dismiss();
						goBackToStatus();
					}
				});
				et.create().show();
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and logout start their screen and close this one; back returns to the list.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(this, NewLookMenu.class);
				startActivity(intent);
				AppUtils.closeActivity(this);
				return true;
			case R.id.menuLogout:
				intent = new Intent(this, LogoutActivity.class);
				startActivity(intent);
				AppUtils.closeActivity(this);
				return true;
			case R.id.action_back:
				goBackToStatus();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
