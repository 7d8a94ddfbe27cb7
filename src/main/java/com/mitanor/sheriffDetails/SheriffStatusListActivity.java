/*
 * Shows a list of sheriff status records fetched for the date range, zone and status filters saved
 * in shared preferences, and sends a tapped record to one of four detail screens. onCreate builds
 * the request path from the stored values and, when a network is available, starts LoadStatusTask.
 * That task fills reportList and the parallel selectedNids and selectedAppIds arrays on a worker
 * thread, then binds reportList to the ListView. Tapping a row saves that row's nid and
 * application id to preferences as selectedSheriffNid and selectedSheriffAppId, then opens a
 * chooser dialog whose options start the detail screens.
 */
package com.mitanor.sheriffDetails;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import org.json.JSONObject;

public class SheriffStatusListActivity extends AppCompatActivity {

	/**
	 * Rows for the SimpleAdapter; each map's keys match the from-array in onPostExecute and hold
	 * display text already prefixed with a label.
	 */
	ArrayList<HashMap<String, String>> reportList;
	HashMap<String, String> currentRow;
	SharedPreferences prefs;
	LoadingDialog progressDialog;
	ListView listView;
	ListAdapter listAdapter;

	String zone, mobileNo, uid;
	JSONArray responseArray = null;
	String requestUrl = "", tokenStatus="", tokenData="";
	/**
	 * Parallel to reportList: index i holds the nid and application id of the row shown at list
	 * position i.
	 */
	String[] selectedNids, selectedAppIds;

	/**
	 * Scratch fields overwritten for each kept JSON row in doInBackground; after the loop they
	 * hold the last kept row's values.
	 */
	String nid = "", toDate = "", fromDate = "", selectedStatusValue = "", name="",
			vcHeadName="", daysPending="", sheriffNid="", applicationDate="", applicationId="",
			sheriffId="", statusId="", statusValue="", vcHeadId="", franchiseeName="", franchiseeCity="",
			franchiseeState="", zoneName="";
	/**
	 * Page number sent in the request path; it is set to 0 in onCreate and not changed elsewhere
	 * in this class.
	 */
	int pageIndex;

	Dialog detailsDialog;
	ArrayAdapter<String> detailsAdapter;
	/**
	 * Order matters: the chooser's click handler maps positions 0 to 3 to the details, process
	 * log, roster and KRA screens in this order.
	 */
	String[] detailOptions = {"Sheriff Details",  "Process Log",  "Roster Dates",  "Sheriff KRA"};

	/**
	 * Returns to the filter screen by starting SheriffStatusActivity and then closing this
	 * activity.
	 */
	private void goBackToStatus() {
		Intent resultIntent = new Intent(this, SheriffStatusActivity.class);
		startActivity(resultIntent);
		AppUtils.closeActivity(SheriffStatusListActivity.this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBackToStatus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheriff_status_list);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		reportList = new ArrayList<>();

		listView = (ListView) findViewById(R.id.lv_sheriff_status_report);

		nid = prefs.getString("nid", "");
		zone = prefs.getString("zone", "");
		uid = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");

		// Filters saved by the previous screen; a missing key yields an empty string, which leaves
		// an empty segment in the request path.
		fromDate = prefs.getString("st_from_date", "");
		toDate = prefs.getString("st_to_date", "");
		selectedStatusValue = prefs.getString("st_selected_status_value", "");
		prefs.getString("st_coming_from", "");

		pageIndex = 0;
		// Segment order is fixed: from date, to date, zone, nid, status, page, uid, token data.
		requestUrl = "https://wcf.service.example/Management.svc/SheriffStatus/"
					+ fromDate + "/" + toDate + "/" + zone + "/" + nid + "/" + selectedStatusValue + "/" + pageIndex + "/" + uid + "/" + tokenData;

		// Only spaces are encoded, so a filter value 'a b' becomes 'a%20b'; other reserved
		// characters pass through unchanged.
		requestUrl = requestUrl.replace(" ", "%20");
		new NetworkChecker();

		// Without a connection only a toast is shown and the list stays empty.
		if (!NetworkChecker.isConnected(this)) {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG)
					.show();
		} else {
			new LoadStatusTask().execute();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The tapped position indexes the arrays filled at the same row index in
				// doInBackground.
				String nid_ = selectedNids[position];
				String appId_ = selectedAppIds[position];

				// commit writes synchronously, so the new selection is stored before the chooser
				// opens; SingleSheriffDetailsActivity reads selectedSheriffNid from preferences.
				SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putString("selectedSheriffNid", nid_);
				prefEditor.putString("selectedSheriffAppId", appId_);
				prefEditor.commit();

				// A new dialog is built on every tap and assigned to detailsDialog, which the
				// inner listeners dismiss.
				detailsDialog = new Dialog(SheriffStatusListActivity.this);
				detailsDialog.setContentView(R.layout.sheriff_details_report);

				ListView detailsListView = detailsDialog.findViewById(R.id.lv_sheriff_details);
				ImageButton imageButton = detailsDialog.findViewById(R.id.imgCancelBt);

				detailsAdapter = new ArrayAdapter<>(SheriffStatusListActivity.this, android.R.layout.simple_list_item_1, detailOptions);
				detailsListView.setAdapter(detailsAdapter);

				detailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Each option starts its screen, dismisses the chooser, then closes this
						// list.
						if (position == 0) {
							Intent detailsIntent = new Intent(SheriffStatusListActivity.this, SingleSheriffDetailsActivity.class);
							startActivity(detailsIntent);
							detailsDialog.dismiss();
							AppUtils.closeActivity(SheriffStatusListActivity.this);
						}
						else if (position == 1) {
							Intent singleTaskIntent = new Intent(SheriffStatusListActivity.this, ProcessLogActivity.class);
							startActivity(singleTaskIntent);
							detailsDialog.dismiss();
							AppUtils.closeActivity(SheriffStatusListActivity.this);
						}
						else if (position == 2) {
							Intent singleTaskIntent = new Intent(SheriffStatusListActivity.this, RosterDateActivity.class);
							startActivity(singleTaskIntent);
							detailsDialog.dismiss();
							AppUtils.closeActivity(SheriffStatusListActivity.this);
						}
						else if (position == 3) {
							Intent singleTaskIntent = new Intent(SheriffStatusListActivity.this, SheriffKraActivity.class);
							startActivity(singleTaskIntent);
							detailsDialog.dismiss();
							AppUtils.closeActivity(SheriffStatusListActivity.this);
						}
					}
				});

				detailsDialog.show();

				// The cancel button only closes the chooser, leaving the list and the stored
				// selection in place.
				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (detailsDialog.isShowing()) {
							detailsDialog.dismiss();
						}
					}
				});
			}
		});
	}

	// Fetches sheriff status from the web service
	private class LoadStatusTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing before the request stops rows from an earlier load from staying alongside
			// the new ones.
			reportList.clear();

			progressDialog = new LoadingDialog(SheriffStatusListActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			// Runs on a worker thread; a null response skips parsing and leaves reportList empty.
			String getInfo = new HttpHelper().request(requestUrl, HttpHelper.GET);

			// The raw response, possibly null, is stored under responseSheriffStatus before any
			// parsing.
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putString("responseSheriffStatus", getInfo);
			prefEditor.commit();

			if (getInfo != null) {
				try {
					JSONObject json_obj = new JSONObject(getInfo);
					responseArray = json_obj.getJSONArray("SheriffStatusSearchResult");
					// Both arrays are sized to the full response length, so when rows are skipped
					// the trailing slots stay null.
					selectedNids = new String[responseArray.length()];
					selectedAppIds = new String[responseArray.length()];

					for (int i = 0; i < responseArray.length(); i++) {
						JSONObject receivedData = responseArray.getJSONObject(i);
						// tokenStatus is reassigned for every row, so after the loop it holds the
						// last row's value, which onPostExecute branches on.
						tokenStatus = receivedData.getString("TokkenStatus_");

						if (tokenStatus.equals("1")) {
							name = receivedData.getString("Name_");
							vcHeadName = receivedData.getString("VCHead_Name_");
							daysPending = receivedData.getString("days_pending_");
							mobileNo = receivedData.getString("mobile_no_");
							sheriffNid = receivedData.getString("nid_");
							applicationDate = receivedData.getString("sherrif_application_date_");
							applicationId = receivedData.getString("sherrif_application_id_");
							sheriffId = receivedData.getString("sherrif_id_");
							statusId = receivedData.getString("status_id_");
							statusValue = receivedData.getString("status_value_");
							vcHeadId = receivedData.getString("VCHead_ID_");
							zoneName = receivedData.getString("zn_");
							franchiseeName = receivedData.getString("Fname_");
							franchiseeCity = receivedData.getString("Fcity_");
							franchiseeState = receivedData.getString("Fstate_");

							// Indexing by reportList.size() before the add keeps these arrays
							// aligned with list positions. Example: five rows where only rows 0
							// and 2 have status '1' fill slots 0 and 1, matching list positions 0
							// and 1.
							selectedNids[reportList.size()] = sheriffNid;
							selectedAppIds[reportList.size()] = applicationId;

							currentRow = new HashMap<>();
							currentRow.put("Name_", "Sheriff Name: " + name);
							currentRow.put("sherrif_id_", "Sheriff ID: " + sheriffId);
							currentRow.put("VCHead_ID_", "VC Head ID: " + vcHeadId);
							currentRow.put("VCHead_Name_", "VC Head Name: " + vcHeadName);
							currentRow.put("status_value_", "Sheriff Status Value: " + statusValue);
							currentRow.put("days_pending_", "Days Pending: " + daysPending);
							// The application date is the only value stored without a label
							// prefix.
							currentRow.put("sherrif_application_date_", applicationDate);
							currentRow.put("zn_", "Zone: " + zoneName);
							currentRow.put("Fname_", "Franchisee Name: " + franchiseeName);
							currentRow.put("Fcity_", "Franchisee City: " + franchiseeCity);
							currentRow.put("Fstate_", "Franchisee State: " + franchiseeState);

							reportList.add(currentRow);

						}
					}

				} catch (Exception e) {
					// A parse failure or missing key ends the loop; rows already added stay in
					// reportList.
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Shows an alert that cannot be cancelled, whose OK button returns to the filter screen;
		 * exceptions while building it are ignored.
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

		@Override
		protected void onPostExecute(Void result) {

			// Results are applied only while the loading dialog is still showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

				// Branches on the last row's status: '1' binds the list, an empty value (no rows
				// parsed) shows an alert, and any other value sends the user to SplashActivity.
				if (tokenStatus.equals("1")) {
					// The from-keys and to-ids pair by index, so reordering one array requires
					// reordering the other.
					listAdapter = new SimpleAdapter(
							SheriffStatusListActivity.this, reportList,
							R.layout.sheriff_status_report_list_data,
							new String[] { "Name_", "sherrif_id_", "VCHead_ID_", "VCHead_Name_", "sherrif_application_date_", "status_value_", "days_pending_", "Fcity_", "Fname_", "Fstate_", "zn_"},
							new int[] { R.id.tv_sheriffName,   R.id.tv_sheriffId,   R.id.tv_vcID, R.id.tv_vcName, R.id.tv_app_dt_tm, R.id.tv_statusValue, R.id.tv_daysPending,
										R.id.tv_fCity, R.id.tv_fName, R.id.tv_fState, R.id.tv_sheriffZone });

					listView.invalidate();
					listView.setAdapter(listAdapter);

					if (listAdapter.getCount() <= 0) {
						// Zero rows here use AppUtils.showAlert, which differs from the inner
						// showAlert used in the empty-status branch.
						AppUtils.showAlert("No Data Available", SheriffStatusListActivity.this);
					}

				} else if (tokenStatus.equals("")) {
					showAlert("No Data Available", SheriffStatusListActivity.this);
				} else {
					Intent C_Home = new Intent(SheriffStatusListActivity.this,
												SplashActivity.class);
					startActivity(C_Home);
					AppUtils.closeActivity(SheriffStatusListActivity.this);
				}
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and logout each start their activity and close this one; back returns to the status
	 * filter screen.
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
