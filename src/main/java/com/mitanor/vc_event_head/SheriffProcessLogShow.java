/*
 * Shows one applicant's details loaded from a web service, lets the reviewer open that applicant's
 * process log in a full-screen dialog, and records a status decision with remarks. onCreate reads
 * ids and the session token from shared preferences, builds the details URL and calls
 * loadDistributorDetails; the parsed fields go through showDistributorDetails, and the stored
 * "st_coming_from" value picks either the selection layout or the interview layout with an
 * embedded web page. The three status buttons each build an insert URL that differs in one path
 * segment and call insertStatus, whose result goes through showStatusResult. Fields such as
 * tokenStatus and loadingDialog are shared by every request and hold whatever the latest response
 * or call wrote. A TokenStatus_ that is neither "1" nor empty sends the user to the splash screen.
 */
package com.mitanor.vc_event_head;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.Custom_Webview;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffProcessLogShow extends AppCompatActivity
{
	Button showLogButton = null, holdButton = null, selectedButton = null, rejectedButton = null;
	LoadingDialog loadingDialog;
	EditText remarksInput = null;
	/**
	 * Parsed values are kept in fields rather than locals so the show* methods that run after
	 * parsing can read them; each response overwrites them.
	 */
	String distributorUrl = "", statusInsertUrl = "", tokenStatus = "", sheriffId = "", firstName = "", lastName = "", dob = "", state = "",
			city = "", email = "", joiningDate = "", rank = "", mobile = "",
			franchiseCode = "", totalTimeInGlaze = "", fullName = "",
			nid = "", uid = "", tokenData = "", applicationId = "", processLogUrl = "",
			processDateTime = "", remarks = "", vcTypeName = "", vcName = "", statusValue = "";
	TextView idText = null, rankText = null, nameText = null, dobText = null, stateText = null, cityText = null,
			joiningDateText = null, emailText = null, mobileText = null,
			franchiseCodeText = null, titleText = null, totalTimeText = null;
	Custom_Webview interviewWebView;
	/**
	 * Rows for the log list, keyed by the same names SimpleAdapter maps in showProcessLog.
	 */
	ArrayList<HashMap<String, String>> logRows;
	HashMap<String, String> processLogRow;
	ListView logListView;
	SharedPreferences prefs;
	Dialog processLogDialog;
	String statusSelectedId, remarksText = "", statusMessage = "", statusCode = "",
			comingFrom = "", filePath = "", fromScreen = "", selectedNid = "";
	/**
	 * Created on first use by getRequestQueue and stopped in onDestroy; loadDistributorDetails
	 * builds its own queue instead of using this one.
	 */
	private RequestQueue requestQueue;

	/**
	 * Reads the ids and token at click time from the preferences loaded in onCreate and puts them
	 * straight into the URL path, in the order application id, uid, token.
	 */
	OnClickListener showLogListener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
	        applicationId = prefs.getString("st_application_id", "");
	        uid = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");
			
			processLogUrl = "https://wcf.service.example/Management.svc/Load_sherriff_process_log/"+applicationId+"/"+uid+"/"+tokenData;

    	 	// The values are not encoded, so spaces in any segment are replaced here; for example
    	 	// a segment "A 1" becomes "A%201". replaceAll takes a regex, and a single space
    	 	// matches itself.
    	 	processLogUrl = processLogUrl.replaceAll(" ", "%20");
		    loadProcessLog();
	    }
	};

	/**
	 * Re-reads preferences on each click so the ids sent are the ones stored at that moment, then
	 * sends 3 in the first fixed segment after the remarks; the other two status buttons differ
	 * only in that value.
	 */
	OnClickListener holdListener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	prefs = AppUtils.getPreferences(getApplicationContext());
			
	        applicationId = prefs.getString("st_application_id", "");
	        statusSelectedId = prefs.getString("st_status_selected_id", "");
	        selectedNid = prefs.getString("st_selected_nid", "");
	        nid = prefs.getString("nid", "");
	        uid = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");

			// Remarks come from the text box at click time, so edits made after the screen loaded
			// are included.
			remarksText = remarksInput.getText().toString();

			// Uri.encode percent-encodes characters such as spaces and slashes, so "a/b c" becomes
			// "a%2Fb%20c" and a slash typed in the remarks cannot add a path segment.
			if(!remarksText.equalsIgnoreCase("")) {
				remarksText = Uri.encode(remarksInput.getText().toString());
			}

			// An empty remark is sent as "%20" so the URL never has an empty segment between the
			// nid and the fixed values that follow it.
			if(remarksText.equalsIgnoreCase("")) {
				remarksText = "%20";
			}

			// Path order: application id, selected nid, own nid, remarks, three fixed values, uid,
			// token.
			statusInsertUrl = "https://wcf.service.example/Management.svc/Load_sherriff_application_status_insert/"+applicationId+"/"+selectedNid
					+"/"+nid+"/"+remarksText+"/3/1/0/"+uid+"/"+tokenData;

    	 	// Remarks are already encoded above, so "ok done" goes out as "ok%20done". The "%20" set
    	 	// above for empty remarks passes through unchanged.
    	 	statusInsertUrl = statusInsertUrl.replaceAll(" ", "%20");
		    insertStatus();
	    }
	};

	/**
	 * Same steps as the hold button, but sends 1 in the first fixed segment.
	 */
	OnClickListener selectedListener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	prefs = AppUtils.getPreferences(getApplicationContext());
			
	        applicationId = prefs.getString("st_application_id", "");
	        statusSelectedId = prefs.getString("st_status_selected_id", "");
	        selectedNid = prefs.getString("st_selected_nid", "");
	        nid = prefs.getString("nid", "");
	        uid = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");

			remarksText = remarksInput.getText().toString();

			if(!remarksText.equalsIgnoreCase("")) {
				remarksText = Uri.encode(remarksInput.getText().toString());
			}

			if(remarksText.equalsIgnoreCase("")) {
				remarksText = "%20";
			}

			statusInsertUrl = "https://wcf.service.example/Management.svc/Load_sherriff_application_status_insert/"+applicationId+"/"+selectedNid
					+"/"+nid+"/"+remarksText+"/1/1/0/"+uid+"/"+tokenData;

    	 	statusInsertUrl = statusInsertUrl.replaceAll(" ", "%20");
		    insertStatus();
	    }
	};

	/**
	 * Same steps as the hold button, but sends 2 in the first fixed segment.
	 */
	OnClickListener rejectedListener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	prefs = AppUtils.getPreferences(getApplicationContext());
			
	        applicationId = prefs.getString("st_application_id", "");
	        statusSelectedId = prefs.getString("st_status_selected_id", "");
	        selectedNid = prefs.getString("st_selected_nid", "");
	        nid = prefs.getString("nid", "");
	        uid = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");

			remarksText = remarksInput.getText().toString();

			if(!remarksText.equalsIgnoreCase("")) {
				remarksText = Uri.encode(remarksInput.getText().toString());
			}

			if(remarksText.equalsIgnoreCase("")) {
				remarksText = "%20";
			}

			statusInsertUrl = "https://wcf.service.example/Management.svc/Load_sherriff_application_status_insert/"+applicationId+"/"+selectedNid
					+"/"+nid+"/"+remarksText+"/2/1/0/"+uid+"/"+tokenData;

    	 	statusInsertUrl = statusInsertUrl.replaceAll(" ", "%20");
		    insertStatus();
	    }
	};

	/**
	 * Shows a page's alert() as a native dialog. Returning true tells the WebView the alert is
	 * handled, and result.confirm() lets the page's script go on. The dialog is not cancelable, so
	 * it can only close through OK, which always calls confirm.
	 */
	public class AlertWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(view.getContext()).setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		}
	}

	/**
	 * Returning true after view.loadUrl keeps every link the page follows inside this WebView
	 * instead of passing it to another app.
	 */
	private class PageWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Shows statusmsg in a dialog that cannot be cancelled; its OK button calls goToHome.
	 * showStatusResult calls it when the insert returns status_ "0". Any exception while building
	 * the dialog is swallowed.
	 */
	private void loadProcessLogRows(String statusmsg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(SheriffProcessLogShow.this);
			builder.setTitle("Status");
			builder.setMessage(statusmsg);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					goToHome();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}catch (Exception e) {}
	}
	
	/**
	 * One queue is created on first use and reused afterwards; onDestroy sets it back to null.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	/**
	 * Shows a blocking loading dialog, GETs processLogUrl, and on success collects the entries of
	 * Load_sherriff_process_logResult whose TokenStatus_ is "1" into logRows before calling
	 * showProcessLog. The handlers dismiss whatever dialog the loadingDialog field holds when they
	 * run.
	 */
	private void loadProcessLog() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		
		// Clearing before the request makes a second tap replace the list instead of adding to it.
		logRows.clear();

		// One queue is kept for this screen and reused by its requests.
		final RequestQueue queue = getRequestQueue();

		StringRequest postRequest = new StringRequest(
			Request.Method.GET, processLogUrl,

			// Our handler for a successful response.
				new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}

					String jsonStr = String.valueOf(response);
					if (jsonStr != null) {
						try {
							JSONObject jsonObj = new JSONObject(jsonStr);

							// Getting JSON Array node
							JSONArray jsonArr = jsonObj.getJSONArray("Load_sherriff_process_logResult");

							// looping through all log entries
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject obj = jsonArr.getJSONObject(i);
								
								// tokenStatus is overwritten for each entry, so after the loop it
								// holds the last entry's value, and showProcessLog decides on
								// that. For entries with "1", "1", "0", two rows are added but
								// tokenStatus ends as "0", which leads to the splash screen. An
								// empty array leaves the value from the previous response.
								tokenStatus = obj.getString("TokenStatus_");

								if (tokenStatus.equals("1")) {
									processDateTime = obj.getString("process_datetime_");
									remarks = obj.getString("remarks_");
									vcTypeName = obj.getString("vc_type_name_");
									vcName = obj.getString("vc_name_n_id_");
									statusValue = obj.getString("status_value_");

									// hash map for a single log entry
									processLogRow = new HashMap<String, String>();

									// adding each child node to HashMap key =>
									// value
									processLogRow.put("process_datetime_", processDateTime);
									processLogRow.put("remarks_", remarks);

									// The name and type are joined for display: "X-12" with type
									// "Admin" becomes "X-12(Admin)", and an empty type leaves just
									// "X-12".
									if (!vcTypeName.equalsIgnoreCase("")) {
										processLogRow.put("vc_type_name_", vcName + "(" + vcTypeName + ")");
									}
									else {
										processLogRow.put("vc_type_name_", vcName);
									}

									processLogRow.put("status_value_", statusValue);

									// adding processLogRow to logRows array list
									logRows.add(processLogRow);
								}

							}

							// Runs even when no entries were added, so the token check in
							// showProcessLog handles the empty case.
							showProcessLog();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Log.e("ServiceHandler", "Couldn't get any data from the url");
					}

				}
			},

			// Our handler for an error response.
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Error reporting is left to AppUtils, after the loading dialog is closed.
					AppUtils.handleVolleyError(error, SheriffProcessLogShow.this);
				}
			}
		)
		{
			// These overrides set the body content type and parameter encoding; this GET request
			// supplies no parameters.
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};

		// Each attempt waits up to 60000 ms, and a timed-out read is retried with Volley's default
		// retry count and backoff multiplier before the error handler runs.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		queue.add(postRequest);
	}

	/**
	 * Fetches the applicant's details into the fields read by showDistributorDetails. The fields
	 * change only for an entry whose TokenStatus_ is "1", so a rejected token keeps the previous
	 * values.
	 */
	private void loadDistributorDetails() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();

		// A new queue is built on each call, separate from the one onDestroy stops.
		final RequestQueue queue = Volley.newRequestQueue(this);

		StringRequest postRequest = new StringRequest(
				Request.Method.GET, distributorUrl,

				// Our handler for a successful response.
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}

						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);

								// Getting JSON Array node
								JSONArray jsonArr = jsonObj.getJSONArray("Load_distributor_details_searchResult");

								// looping through the result entries
								for (int i = 0; i < jsonArr.length(); i++) {
									JSONObject obj = jsonArr.getJSONObject(0);

									tokenStatus = obj.getString("TokenStatus_");

									if (tokenStatus.equals("1")) {
										sheriffId = obj.getString("ID_");
										firstName = obj.getString("firstname_");
										lastName = obj.getString("lastname_");
										dob = obj.getString("DOB_");
										state = obj.getString("State_");
										city = obj.getString("City_");
										email = obj.getString("EmailId_");
										joiningDate = obj.getString("JoinDt_");
										rank = obj.getString("Rank_");
										mobile = obj.getString("MBL_");
										franchiseCode = obj.getString("franchisee_code_");
										totalTimeInGlaze = obj.getString("total_time_in_glaze_");
									}
								}

								// Runs even if the array was empty; on the first load tokenStatus
								// is still "", which gives the "No Data Available" alert.
								showDistributorDetails();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}

					}
				},

				// Our handler for an error response.
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						AppUtils.handleVolleyError(error, SheriffProcessLogShow.this);
					}
				}
		)
		{
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		queue.add(postRequest);
	}

	/**
	 * Handles back from both the back key and the menu. If comingFrom was not set yet, for example
	 * because back was pressed before the details arrived, the stored value is used. Both
	 * "Selection" and "Interview" open SheriffSelectionSelData after writing the value back with
	 * fixed capitals, so a stored "selection" is saved as "Selection". Any other value starts
	 * nothing.
	 */
	private void returnToSelection() {
		try {
			Intent intent = null;
			if (comingFrom.equals("")) {
				comingFrom = prefs.getString("st_coming_from", "");
			}
			if (comingFrom.equalsIgnoreCase("Selection")) {
				comingFrom = "Selection";
				prefs = AppUtils.getPreferences(getApplicationContext());

				SharedPreferences.Editor prefsEditor = prefs.edit();

				prefsEditor.putString("st_coming_from", comingFrom);
				// commit writes synchronously, so the value is stored before the next activity
				// starts.
				prefsEditor.commit();

				intent = new Intent(this, SheriffSelectionSelData.class);
			} else if (comingFrom.equalsIgnoreCase("Interview")) {
				comingFrom = "Interview";
				prefs = AppUtils.getPreferences(getApplicationContext());

				SharedPreferences.Editor prefsEditor = prefs.edit();

				prefsEditor.putString("st_coming_from", comingFrom);
				prefsEditor.commit();

				intent = new Intent(this, SheriffSelectionSelData.class);
			}

			if (intent != null) {
				startActivity(intent);
				AppUtils.afterNavigation(this);
			}
		}catch (Exception e) {}
	}

	/**
	 * Picks the home screen from fromScreen, which onCreate read from "st_from"; a value that
	 * matches none of these starts no activity and the screen stays open.
	 */
	private void goToHome() {
		try {
			Intent intent = null;
			if (fromScreen.equalsIgnoreCase("VcAdminHead")) {
				intent = new Intent(this, HomeAdminHead.class);
			} else if (fromScreen.equalsIgnoreCase("VcEventHead")) {
				intent = new Intent(this, VCResponsibility.class);
			} else if (fromScreen.equalsIgnoreCase("VcComplaintHead")) {
				intent = new Intent(this, HomeComplaintHead.class);
			} else if (fromScreen.equalsIgnoreCase("VcSalesAgriHead")) {
				intent = new Intent(this, HomeSalesAgriHead.class);
			} else if (fromScreen.equalsIgnoreCase("VcTrainingHead")) {
				intent = new Intent(this, HomeTrainingHead.class);
			} else if (fromScreen.equalsIgnoreCase("VcVerificationHead")) {
				intent = new Intent(this, HomeVerificationHead.class);
			}

			if (intent != null) {
				startActivity(intent);
				AppUtils.afterNavigation(this);
			}
		}catch (Exception e) {}
	}

	/**
	 * With tokenStatus "1", showLogDialog must run before the adapter is set, because it is what
	 * assigns logListView from the new dialog's layout.
	 */
	private void showProcessLog() {
		if(loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if(tokenStatus.equals("1")) {
			showLogDialog();

			// Keys and view ids pair by position: process_datetime_ to the date view, remarks_ to
			// remarks, vc_type_name_ to the name and id view, status_value_ to status.
			SimpleAdapter lvAdapter = new SimpleAdapter(this, logRows, R.layout.sheriff_process_log_show_list,
					new String[]{"process_datetime_", "remarks_", "vc_type_name_", "status_value_"},
					new int[]{R.id.tv_process_dt_plog, R.id.tv_vc_remaks_plog, R.id.tv_vc_Name_ID_plog, R.id.tv_vc_status_plog});

			logListView.setAdapter(lvAdapter);
		}
		else {
			if(tokenStatus.equals("")) {
				AppUtils.showMessage("No Data Available", this);
			}
			else {
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
				AppUtils.afterNavigation(this);
			}
		}
	}

	/**
	 * Copies the parsed fields into the views, then sets up the selection or the interview layout.
	 * The rejected button's visibility is not changed here, so it stays as the layout sets it in
	 * both modes.
	 */
	private void showDistributorDetails() {
		if(loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if(tokenStatus.equals("1")) {
			// Joins first and last name with one space; two empty names give " ".
			fullName = firstName + " " + lastName;

        	idText.setText(sheriffId);
        	nameText.setText(fullName);
        	dobText.setText(dob);
        	stateText.setText(state);
        	rankText.setText(rank);
        	cityText.setText(city);
        	joiningDateText.setText(joiningDate);
        	emailText.setText(email);
        	mobileText.setText(mobile);
        	franchiseCodeText.setText(franchiseCode);
        	totalTimeText.setText(totalTimeInGlaze);

			// Read here as well, so returnToSelection finds comingFrom already set once the
			// details have loaded.
			comingFrom = prefs.getString("st_coming_from", "");

			// Selection mode shows the hold button and hides the selected button and the web page;
			// interview mode does the reverse.
			if (comingFrom.equalsIgnoreCase("Selection")) {
				titleText.setText("Sheriff Selection");
				holdButton.setVisibility(View.VISIBLE);
				selectedButton.setVisibility(View.GONE);
				interviewWebView.setVisibility(View.GONE);
			}
			else if (comingFrom.equalsIgnoreCase("Interview")) {
				titleText.setText("Sheriff Interview");
				interviewWebView.setVisibility(View.VISIBLE);
				holdButton.setVisibility(View.GONE);
				selectedButton.setVisibility(View.VISIBLE);
				prefs = AppUtils.getPreferences(getApplicationContext());

				// The interview page address comes from the "file_path" preference and is loaded
				// only when NetworkChecker reports a connection; otherwise only a toast is shown
				// and the web view stays empty.
				filePath = prefs.getString("file_path", "");

				NetworkChecker networkchk = new NetworkChecker();
				boolean netstatus = networkchk.isConnected(this);
				if (!netstatus) {
					Toast toast = Toast.makeText(this, "You are not Connected with Internet",
							Toast.LENGTH_LONG);
					toast.show();
				}
				else {
					// The clients and settings are set before loadUrl so the first page already
					// uses them. JavaScript is enabled so the page's script can run, including
					// calls to resize through the "Galway" interface.
					interviewWebView.setWebViewClient(new PageWebViewClient());
					interviewWebView.getSettings().setLoadsImagesAutomatically(true);
					interviewWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					interviewWebView.getSettings().setJavaScriptEnabled(true);
					interviewWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					interviewWebView.setWebChromeClient(new AlertWebChromeClient());
					interviewWebView.loadUrl(filePath);
				}
			}
        } 
		else {
			if(tokenStatus.equals("")) {
				// Unlike the other show* methods, the empty case here uses showAlert, whose OK
				// goes back to SheriffSelectionSelData.
				showAlert("No Data Available", SheriffProcessLogShow.this);
			}
			else {
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
				AppUtils.afterNavigation(this);
			}
		}
	}

	/**
	 * status_ "0" shows the message in a dialog whose OK goes home; any other status shows the
	 * message and keeps this screen open with its remarks.
	 */
	private void showStatusResult() {
		if(loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if(tokenStatus.equals("1")) {
			if(statusCode.equalsIgnoreCase("0")) {
		        loadProcessLogRows(statusMessage);
			}
			else {
				AppUtils.showMessage(statusMessage, this);
			}
        } 
		else {
			if(tokenStatus.equals("")) {
				AppUtils.showMessage("No Data Available", this);
			}
			else {
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
				AppUtils.afterNavigation(this);
			}
		}
	}
	
	/**
	 * Builds a new full-screen dialog on each call; its cancel button only dismisses the dialog
	 * and leaves this activity as it is.
	 */
	private void showLogDialog ()
	{
	  processLogDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	  processLogDialog.setContentView(R.layout.sheriff_process_log_details);
	  
	  logListView = (ListView) processLogDialog.findViewById(R.id.lv_process_log);
	  
	  ImageButton imgbtn_cancel = (ImageButton)processLogDialog.findViewById(R.id.imgBtCancel);
	  
	  processLogDialog.show();
	  
	  imgbtn_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
		    	if(processLogDialog.isShowing()) {
		    		processLogDialog.dismiss();
		    	}            	
          }
      });
	}

	/**
	 * Sends the status decision built by one of the three button listeners and hands the parsed
	 * msg_ and status_ to showStatusResult. It reuses the shared queue and the same loading-dialog
	 * handling as loadProcessLog.
	 */
	private void insertStatus() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		
		final RequestQueue queue = getRequestQueue();
		
	    StringRequest postRequest = new StringRequest(
	        Request.Method.GET, statusInsertUrl,
	        
	        // Our handler for a successful response.
	        new Response.Listener<String>() {
	            @Override
	            public void onResponse(String response) {
	            	if(loadingDialog.isShowing()) {
		    			loadingDialog.dismiss();
		    		}
		    		
	            	String jsonStr = String.valueOf(response);
	        		if (jsonStr != null) {
	        			try {
	        				JSONObject jsonObj = new JSONObject(jsonStr);
	  
							// Getting JSON Array node
	  						JSONArray jsonArr = jsonObj.getJSONArray("Load_sherriff_application_status_insertResult");
	  						
	  						// looping through the result entries
	  						for (int i = 0; i < jsonArr.length(); i++) 
	  						{
	  							JSONObject obj = jsonArr.getJSONObject(0);
	  							
	  							tokenStatus = obj.getString("TokenStatus_");
	  							
	  							if(tokenStatus.equals("1"))
	  							{
	  							  statusMessage = obj.getString("msg_");
	  							  // statusMessage and statusCode change only for an entry whose
	  							  // TokenStatus_ is "1"; otherwise they keep earlier values, and
	  							  // showStatusResult branches on tokenStatus first.
	  							  statusCode = obj.getString("status_");
	  							}
	  						}
							
	  						showStatusResult();
	        			} catch (JSONException e) {
	        				e.printStackTrace();
	        				// A parse failure after a successful response shows this message
	        				// rather than only logging, since the request itself reached the
	        				// server.
	        				AppUtils.showMessage("Could not confirm whether the status was saved", SheriffProcessLogShow.this);
	        			}
	        		} else {
	        			Log.e("ServiceHandler", "Couldn't get any data from the url");
	        		}
	            
	          }
	        },
	        
	        // Our handler for an error response.
	        new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	            	if(loadingDialog.isShowing()) {
		    			loadingDialog.dismiss();
		    		}
		    		
			    	AppUtils.handleVolleyError(error, SheriffProcessLogShow.this);
	            }
	        }
	    )
		{
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		
		// Retries are 0, so the request is sent once and a 60000 ms timeout goes straight to the
		// error handler, unlike the two load requests.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000, 
				0, 
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

	    
	    // Add the request to the RequestQueue.
	    queue.add(postRequest);
	}

	/**
	 * The context argument is only used to build the dialog; OK always opens
	 * SheriffSelectionSelData from this activity.
	 */
	public void showAlert(String message, Context context) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Alert");
			builder.setCancelable(false);
			builder.setMessage(message);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Intent intent = new Intent(SheriffProcessLogShow.this, SheriffSelectionSelData.class);
					startActivity(intent);
					AppUtils.afterNavigation(SheriffProcessLogShow.this);

				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}catch (Exception e) {}
	}

	/**
	 * super is not called, so the back key never finishes this activity by itself; it leaves only
	 * through returnToSelection.
	 */
	@Override
	public void onBackPressed() {
		returnToSelection();
	}

	/**
	 * Views and listeners are bound before loadDistributorDetails runs, because its response
	 * writes into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	    setContentView(R.layout.sheriff_process_log_show);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		prefs = AppUtils.getPreferences(getApplicationContext());
		
		fromScreen = prefs.getString("st_from", "");

	    logRows = new ArrayList<>();
	    
	    idText = (TextView)findViewById(R.id.tv_id);
        rankText = (TextView)findViewById(R.id.tv_Rank);
	    nameText = (TextView)findViewById(R.id.tv_name);
	    dobText = (TextView)findViewById(R.id.tv_DOB);
	    stateText = (TextView)findViewById(R.id.tv_state);
	    cityText = (TextView)findViewById(R.id.tv_city);
	    joiningDateText = (TextView)findViewById(R.id.tv_joining_date);
	    emailText = (TextView)findViewById(R.id.tv_email_id);
	    mobileText = (TextView)findViewById(R.id.tv_mobile_no);
	    franchiseCodeText = (TextView)findViewById(R.id.tv_franchise_code);
	    titleText = (TextView)findViewById(R.id.tv_title);
		totalTimeText = (TextView)findViewById(R.id.tv_total_time_in_glaze);

		remarksInput = (EditText)findViewById(R.id.edit_given_remarks);

		interviewWebView = (Custom_Webview)findViewById(R.id.wv_sheriff_interview_html);
		// Exposes this activity to page script under the name "Galway"; only methods marked
		// @JavascriptInterface, here resize, can be called from the page.
		interviewWebView.addJavascriptInterface(this, "Galway");

	    showLogButton = (Button)findViewById(R.id.bt_process_log_show);
	    showLogButton.setOnClickListener(showLogListener);

		holdButton = (Button)findViewById(R.id.bt_Hold_for_Interview);
		holdButton.setOnClickListener(holdListener);

		selectedButton = (Button)findViewById(R.id.bt_Selected);
		selectedButton.setOnClickListener(selectedListener);

		rejectedButton = (Button)findViewById(R.id.bt_Rejected);
		rejectedButton.setOnClickListener(rejectedListener);
		
	    applicationId = prefs.getString("st_application_id", "");
	    prefs.getString("st_status_selected_id", "");
	    selectedNid = prefs.getString("st_selected_nid", "");
	    nid = prefs.getString("nid", "");
		uid = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");
	    
	    // Path order: uid, selected nid, uid, token.
	    distributorUrl = "https://wcf.service.example/Management.svc/Load_distributor_details_search/"+uid+"/"+selectedNid
				+"/"+uid+"/"+tokenData;

	    distributorUrl = distributorUrl.replaceAll(" ", "%20");

	    loadDistributorDetails();
	}

	/**
	 * Stops the shared queue's dispatchers and drops the reference.
	 */
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * action_back follows the same path as the back key; home and logout start their activities,
	 * and any other item falls through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;

		switch (item.getItemId()) {
			case R.id.action_back:
				returnToSelection();
				return true;

			case R.id.menuHome:
				intent = new Intent(this, NewLookMenu.class);
				break;

			case R.id.menuLogout:
				intent = new Intent(this, LogoutActivity.class);
				break;
		}

		if (intent != null) {
			startActivity(intent);
			AppUtils.afterNavigation(this);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Page script calls this off the UI thread, so the layout change is posted to it. The height
	 * is multiplied by the screen density, so 500 at density 2.0 gives 1000 pixels, and the width
	 * is set to the full screen width.
	 */
	@JavascriptInterface
	public void resize(final float height) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interviewWebView.setLayoutParams(new LinearLayout.LayoutParams(
						getResources().getDisplayMetrics().widthPixels, (int)(height * getResources().getDisplayMetrics().density)));
			}
		});
	}
}
