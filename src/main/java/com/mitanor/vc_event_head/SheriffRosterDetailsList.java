/*
 * Shows the details of one selected sheriff and, on demand, that sheriff's process log in a
 * full-screen dialog. onCreate reads the user id, token and selected sheriff id from app
 * preferences, builds a GET URL and, if a connection exists, loadRosterDetails fetches JSON
 * through one lazily created Volley queue. Rows whose TokenStatus_ is "1" become maps that
 * showRosterDetails binds to the list with a SimpleAdapter. The process-log button follows the
 * same path: build the URL, call loadProcessLog, then showProcessLog, which opens
 * showProcessLogDialog. Both flows share the progressDialog, tokenStatus and currentRow fields,
 * and back navigation picks its target from the Coming_from preference.
 */
package com.mitanor.vc_event_head;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import com.mitanor.vc_event_head.task_allocation.SheriffTaskList;
import com.mitanor.vc_event_head.task_allocation.TaskAllocation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffRosterDetailsList extends AppCompatActivity
{
	SharedPreferences prefs;

	/**
	 * Scratch map for the row being built during parsing; a fresh map is created for every
	 * accepted JSON element, so rows already added to a list are never overwritten.
	 */
	HashMap<String, String> currentRow;
	/**
	 * Backing lists for the two SimpleAdapters; they are created once in onCreate and then cleared
	 * and refilled in place on each load.
	 */
	ArrayList<HashMap<String, String>> processLogRows, rosterRows;

	ListView rosterListView, processLogListView;

	Button processLogButton;

	/**
	 * Parsing writes these fields one JSON element at a time, so after a load they hold the last
	 * element's values; tokenStatus in particular is read later by the show methods.
	 */
	String selectedSheriffNid="", tokenStatus="", distributorId="", firstName="", lastName="", dob="", state = "";
	String  city="", emailId="", joinDate="", rank="", mobile="", franchiseeCode="", totalTimeInGlaze = "", fullName = "";
	String tokenData="", selectedApplicationId="", processLogUrl = "", processDateTime="", remarks = "", vcTypeName="",
			vcNameAndId="", statusValue="", comingFrom="", userId = "", distributorDetailsUrl="";

	/**
	 * One field shared by both loaders, so each load replaces the reference with a new dialog; the
	 * callbacks dismiss whichever dialog the field holds when they run.
	 */
	LoadingDialog progressDialog;

	/**
	 * Created on first use by getRequestQueue and stopped in onDestroy.
	 */
	RequestQueue requestQueue;

	Dialog processLogDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The lists must be created before any network call, because the callbacks clear and add
		// to them.
		setContentView(R.layout.sheriff_roster_attendance_details_list);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		
		processLogRows = new ArrayList<HashMap<String,String>>();
		rosterRows = new ArrayList<HashMap<String,String>>();
		
		rosterListView = (ListView) findViewById(R.id.lv_sheriff_roster_attendance_detail_list);
		processLogButton = (Button) findViewById(R.id.bt_process_log_show_dialog);
		// The listener is an instance field initialised before onCreate runs, so it is non-null
		// here.
		processLogButton.setOnClickListener(processLogClickListener);
		
		prefs.getString("nid", "");
		userId = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");
		selectedSheriffNid = prefs.getString("st_selected_sheriff_nid", "");

		// The selected sheriff id comes from the preference key st_selected_sheriff_nid, written
		// before this screen opens; an empty value still produces a URL, just with an empty path
		// segment.
		distributorDetailsUrl = "https://wcf.service.example/Management.svc/Load_distributor_details_search/"+userId+"/"+selectedSheriffNid+"/"+userId+"/"+tokenData;
		// Only spaces are escaped: a segment "a b" becomes "a%20b", and no other characters are
		// encoded.
		distributorDetailsUrl = distributorDetailsUrl.replaceAll(" ", "%20");
		NetworkChecker nc = new NetworkChecker();
		boolean connected = nc.isConnected(SheriffRosterDetailsList.this);
		
		// Without a connection only a toast appears and no request is sent, so the roster list
		// stays empty.
		if(connected==false)
		{
			Toast.makeText(SheriffRosterDetailsList.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		}
		else 
		{
			loadRosterDetails();
		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		// The homemenu entries are handled in onOptionsItemSelected; Home and Logout start their
		// screen and then close this one.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {

			case R.id.action_back:
				navigateBack();
				return true;

			case R.id.menuHome:
				 i = new Intent(this, NewLookMenu.class);
				 startActivity(i);
				AppUtils.closeActivity(this);
				return true;
				
			case R.id.menuLogout:
				 i = new Intent(this, LogoutActivity.class);
				 startActivity(i);
				AppUtils.closeActivity(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Sends the roster GET request and leaves parsing and display to the response listener, which
	 * runs on the main thread.
	 */
	private void loadRosterDetails() 
	{
		progressDialog = new LoadingDialog(this);

        // The loading dialog cannot be cancelled, so it stays until a success or error callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
        		Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.GET, distributorDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    	if(progressDialog.isShowing()){
                    		progressDialog.dismiss();
    			        }
                    	
                    	// From here the response is expected to be a JSON object with an array
                    	// under Load_distributor_details_searchResult; a missing key or malformed
                    	// text throws JSONException and shows the "No Data Available" alert
                    	// instead.
                    	String jsonResponse = String.valueOf(response);
						if (jsonResponse != null) 
						{
							try {
								JSONObject jsonObj = new JSONObject(jsonResponse);
								JSONArray data = jsonObj
										.getJSONArray("Load_distributor_details_searchResult");

								// Clearing here, inside the callback, keeps the old rows visible
								// until new data has arrived.
								rosterRows.clear();

								for (int i = 0; i < data.length(); i++) {
									JSONObject jsonObjectInner = data
											.getJSONObject(i);
									tokenStatus = jsonObjectInner
											.getString("TokenStatus_");
									// Elements whose TokenStatus_ is anything but "1" are skipped,
									// yet their status still stays in tokenStatus for
									// showRosterDetails to act on.
									if (tokenStatus.equals("1")) {

										distributorId = jsonObjectInner.getString("ID_");
										firstName = jsonObjectInner.getString("firstname_");
										lastName = jsonObjectInner.getString("lastname_");
										dob = jsonObjectInner.getString("DOB_");
										state = jsonObjectInner.getString("State_");
										city = jsonObjectInner.getString("City_");
										emailId = jsonObjectInner.getString("EmailId_");
										joinDate = jsonObjectInner.getString("JoinDt_");
										rank = jsonObjectInner.getString("Rank_");
										mobile = jsonObjectInner.getString("MBL_");
										franchiseeCode = jsonObjectInner
												.getString("franchisee_code_");
										totalTimeInGlaze = jsonObjectInner
												.getString("total_time_in_glaze_");
                                        // For example, firstname_ "Ann" and lastname_ "Lee" give
                                        // "Ann Lee".
                                        fullName = firstName + " " + lastName;

										currentRow = new HashMap<String, String>();
										currentRow.put("ID_", distributorId);
										// The full name is stored under the same empty key that
										// showRosterDetails maps to the name text view, so the two
										// must change together.
										currentRow.put("", fullName);
										currentRow.put("DOB_", dob);
										currentRow.put("State_", state);
										currentRow.put("City_", city);
										currentRow.put("EmailId_", emailId);
										currentRow.put("JoinDt_", joinDate);
										currentRow.put("Rank_", rank);
										currentRow.put("MBL_", mobile);
										currentRow.put("franchisee_code_", franchiseeCode);
										currentRow.put("total_time_in_glaze_", totalTimeInGlaze);
										rosterRows.add(currentRow);

									}
								}


									// Runs even when the array is empty; tokenStatus then keeps
									// its earlier value, which is "" on the first load, so the
									// empty-data alert appears.
									showRosterDetails();


							} catch (JSONException e) {
								e.printStackTrace();
								AppUtils.showAlert("No Data Available" ,SheriffRosterDetailsList.this);
							}
						} else {
							Log.e("ServiceHandler",	"Couldn't get any data from the url");
						}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog.isShowing()) {
			        progressDialog.dismiss();
		        }

				// Network, timeout and HTTP errors all go to the shared error page handler after
				// the spinner is dismissed.
				AppUtils.openErrorPage(error, SheriffRosterDetailsList.this);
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

		// 60000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(
				60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(request);
	}

	
	/**
	 * Same flow as loadRosterDetails but for the process log URL built by the button listener,
	 * whose value must be set before this runs.
	 */
	private void loadProcessLog() 
	{
		progressDialog = new LoadingDialog(this);

        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
        		Color.TRANSPARENT));
        progressDialog.show();

        // Cleared before the request, unlike rosterRows, so an error or empty response leaves this
        // list empty.
        processLogRows.clear();

        RequestQueue queue = getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.GET, processLogUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    	if(progressDialog.isShowing()){
			        	   progressDialog.dismiss();
			           }
                    	String jsonResponse = String.valueOf(response);
						if (jsonResponse != null) 
						{
							try {
								JSONObject jsonObj = new JSONObject(jsonResponse);
								JSONArray data = jsonObj
										.getJSONArray("Load_sherriff_process_logResult");

								for (int i = 0; i < data.length(); i++) {
									JSONObject jsonObjectInner = data
											.getJSONObject(i);
									tokenStatus = jsonObjectInner
											.getString("TokenStatus_");
									if (tokenStatus.equals("1")) {

										processDateTime = jsonObjectInner.getString("process_datetime_");
										remarks = jsonObjectInner.getString("remarks_");
										vcTypeName = jsonObjectInner.getString("vc_type_name_");
										vcNameAndId = jsonObjectInner.getString("vc_name_n_id_");
										statusValue = jsonObjectInner
												.getString("status_value_");

										currentRow = new HashMap<String, String>();
										currentRow.put("process_datetime_",processDateTime);
										currentRow.put("remarks_",remarks);
										// Combines the name/id with the type in parentheses when a
										// type exists: "A1" with "T" becomes "A1(T)", while an
										// empty type leaves just "A1".
										if(!vcTypeName.equalsIgnoreCase("")){
											currentRow.put("vc_type_name_",vcNameAndId+"("+vcTypeName+")");
										} else {
											currentRow.put("vc_type_name_",vcNameAndId);
                                        }
										currentRow.put("status_value_",statusValue);
										processLogRows.add(currentRow);

									}
								}


									showProcessLog();


							} catch (JSONException e) {
								e.printStackTrace();
								AppUtils.showAlert("No Data Available" ,SheriffRosterDetailsList.this);
							}
						} else {
							Log.e("ServiceHandler",	"Couldn't get any data from the url");
						}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog.isShowing()) {
			        progressDialog.dismiss();
		        }
				AppUtils.openErrorPage(error, SheriffRosterDetailsList.this);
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

		request.setRetryPolicy(new DefaultRetryPolicy(
				60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(request);
	}

	/**
	 * Decides from tokenStatus, as the last parsed element left it, whether to bind the rows,
	 * alert on empty data, or send the user back to SplashActivity and close this screen.
	 */
	private void showRosterDetails()
	{
		// The listener has already dismissed the spinner; the isShowing guard makes this second
		// dismiss harmless.
		if(progressDialog.isShowing()){
		   progressDialog.dismiss();
	   }
		
		if(tokenStatus.equals("1")){
			// key and resID are matched by position, so the eleven keys must stay in the same
			// order as the eleven view ids.
			String[] key = { "ID_", "", "DOB_", "State_", "City_", "EmailId_", "JoinDt_", "Rank_", "MBL_", "franchisee_code_", "total_time_in_glaze_"};
			int[] resID = { R.id.tv_id_dialog,R.id.tv_name_dialog, R.id.tv_DOB_dialog, R.id.tv_state_dialog,
					        R.id.tv_city_dialog, R.id.tv_email_id_dialog, R.id.tv_joining_date_dialog,
					        R.id.tv_Rank_dialog, R.id.tv_mobile_no_dialog, R.id.tv_franchise_code_dialog,
					        R.id.tv_total_time_in_glaze_dialog};
			
			SimpleAdapter adapter = new SimpleAdapter(SheriffRosterDetailsList.this, rosterRows,
					                                  R.layout.sheriff_selected_details_show_list,
					                                  key, resID);
			
			rosterListView.invalidate();
			rosterListView.setAdapter(adapter);
			
		} else if(tokenStatus.equals("")) {
        AppUtils.showAlert("No Data Available" ,SheriffRosterDetailsList.this);
	}
		
		else {
			Intent i = new Intent(this, SplashActivity.class);
			startActivity(i);
			AppUtils.closeActivity(this);
		}
	}
	
	/**
	 * Same three-way decision as showRosterDetails, applied to the process log rows.
	 */
	private void showProcessLog()
	{
		
		if(progressDialog.isShowing()){
		   progressDialog.dismiss();
	   }
		
		if(tokenStatus.equals("1")){
			// Must run before the adapter is set, because it creates the dialog and assigns
			// processLogListView; each call opens a new full-screen dialog.
			showProcessLogDialog();
			// Position k of key fills resID[k]; the vc_type_name_ value is the combined name/type
			// text built during parsing.
			String[] key = { "process_datetime_", "remarks_", "vc_type_name_", "status_value_"};
			int[] resID = { R.id.tv_process_dt_plog,R.id.tv_vc_remaks_plog, 
					       R.id.tv_vc_Name_ID_plog, R.id.tv_vc_status_plog};
			
			SimpleAdapter adapter = new SimpleAdapter(SheriffRosterDetailsList.this, processLogRows,
					                                  R.layout.sheriff_process_log_show_list,
					                                  key, resID);
			
			processLogListView.invalidate();
			processLogListView.setAdapter(adapter);
			
		} else if(tokenStatus.equals("")) {
        AppUtils.showAlert("No Data Available" ,SheriffRosterDetailsList.this);
	}
		
		else {
			Intent i = new Intent(this, SplashActivity.class);
			startActivity(i);
			AppUtils.closeActivity(this);
		}
	}

	/**
	 * Builds a full-screen dialog with no title bar from sheriff_process_log_details and wires its
	 * cancel button to close it.
	 */
	private void showProcessLogDialog() 
	{  
		processLogDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		processLogDialog.setContentView(R.layout.sheriff_process_log_details);
		processLogListView = (ListView) processLogDialog.findViewById(R.id.lv_process_log);
		ImageButton imgBtCancel = (ImageButton) processLogDialog.findViewById(R.id.imgBtCancel);
		processLogDialog.show();
		
		imgBtCancel.setOnClickListener(new View.OnClickListener()
		{
				@Override
				public void onClick(View v)
				{
					if(processLogDialog.isShowing()){
						processLogDialog.dismiss();
					} 
				}
		});
	}
	
	View.OnClickListener processLogClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Preferences are re-read on every click, so an updated application id, user id or
			// token is picked up without recreating the activity.
			selectedApplicationId = prefs.getString("st_selected_application_id_details", "");
			userId = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");
			processLogUrl = "https://wcf.service.example/Management.svc/Load_sherriff_process_log/"+selectedApplicationId+"/"+userId+"/"+tokenData;
			processLogUrl = processLogUrl.replaceAll(" ", "%20");
			NetworkChecker nc = new NetworkChecker();
			boolean connected = nc.isConnected(SheriffRosterDetailsList.this);
			
			if(connected==false)
			{
				Toast.makeText(SheriffRosterDetailsList.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			}
			else 
			{
				loadProcessLog();
			}
			
		}
	};

	/**
	 * Opens the screen named by the Coming_from preference, compared ignoring case, and closes
	 * this one; any other value leaves the user here, and any exception is caught and ignored,
	 * leaving the screen open.
	 */
	private void navigateBack()
	{
		try
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			comingFrom = prefs.getString("Coming_from", "");

			Intent intent = null;
			if(comingFrom.equalsIgnoreCase("VC_Sheriff_Roster")){
				intent = new Intent(this,VCSheriffRoster.class);
				startActivity(intent);
			} else if(comingFrom.equalsIgnoreCase("Sheriff_Roster_Attendance")){
				intent = new Intent(this,SheriffRosterListPopulated.class);
				startActivity(intent);
			} else if(comingFrom.equalsIgnoreCase("Task_Allocation")){
				intent = new Intent(this,TaskAllocation.class);
				startActivity(intent);
			} else if(comingFrom.equalsIgnoreCase("Sheriff_Task_List")){
				intent = new Intent(this,SheriffTaskList.class);
				startActivity(intent);
			} else {
				// unknown origin: stay on this screen
				return;
			}
			// Reached only after one of the four known targets has been started.
			AppUtils.closeActivity(this);
		}
		catch(Exception e)
		{

		}
	}

	/**
	 * Created once per activity with the application context, so the queue does not keep a
	 * reference to this activity.
	 */
	private RequestQueue getRequestQueue()
	{
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stopping the queue stops its dispatchers, so queued requests are not sent after the
			// activity is destroyed.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The system back action is replaced by navigateBack, so with an unknown Coming_from value
		// the back key does nothing.
		navigateBack();
	}
}
