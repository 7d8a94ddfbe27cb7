/*
 * Shows a report of allocated tasks filtered by a date range and a status, fetched as JSON with
 * Volley. Tapping a row opens that task's process log in a full-screen dialog, where attachments
 * can be opened or downloaded. The search listener reads ids and a token from shared preferences,
 * builds the report URL and calls fetchReport. The raw answer is also saved under "response", so
 * showCachedReport can rebuild the list without the network. reportRows, taskIds and vcIds are
 * shared, position-aligned state that row taps read, and attachmentUrls is indexed the same way by
 * the log adapter and DownloadFile. onResume binds every view, listener and list, so it must run
 * before any click.
 */
package com.mitanor.vc_event_head.task_allocation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import com.mitanor.vc_event_head.VCResponsibility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffTaskReport extends AppCompatActivity
{
	/**
	 * The date buttons' text is read back as the from and to dates sent to the service, and the
	 * text "Choose Date" is treated as not yet picked.
	 */
	Button fromDateButton,toDateButton,  searchButton;
	TextView messageView;
	Spinner statusSpinner;
	/**
	 * Seven labels filled in onResume; the spinner position, not the label, decides statusFilter.
	 */
	String[] statusOptions;
	ListView logList,reportList;
	ListAdapter adapter;
	Dialog logDialog;
	ArrayAdapter<String> statusAdapter;
	
	/**
	 * Rows of the main report, keyed by the JSON field names that the SimpleAdapter maps to view
	 * ids. fetchProcessLog points this field at a new list of log rows.
	 */
	ArrayList<HashMap<String,String>> reportRows;
	HashMap<String, String> currentRow;
	/**
	 * Overwritten by the log adapter for every row it draws, so it holds the URL of the last row
	 * drawn.
	 */
	String currentAttachmentUrl = "";
	
	private ProgressDialog  downloadDialog;
	String attachmentPath;
	/**
	 * One attachment path per accepted process-log row, indexed by list position; read by
	 * ProcessLogAdapter.getView and DownloadFile.
	 */
	String[]  attachmentUrls;
	int selectedRow;
	/**
	 * Last path segment of the attachment URL. DownloadFile and AttachmentDownloadTask both build
	 * the same Downloads/FieldAppNew target from it.
	 */
	String downloadFileName = "";
	/**
	 * Sent as a path segment: 1 when st_coming_from is "Show_to_VC", 0 when it is
	 * "Show_to_Sheriff".
	 */
	int reportMode;
	
	SharedPreferences prefs;
	LoadingDialog loadingDialog;
	String selectedFromDate = "";
	/**
	 * These starting values are replaced with today's date in onResume before any picker can open.
	 */
	int selectedYear = 1, selectedMonth = 2, selectedDay = 5;
	Calendar calendar;
	String monthAbbrev = "";
	/**
	 * Parsed from the from-date button text and used as the lower bound of the to-date picker.
	 */
	Date minDate;
	DatePickerDialog datePickerDialog;
	
	String reportUrl = "";
	/**
	 * tokenStatus ends up holding TokenStatus_ of the last row parsed, and every display method
	 * branches on it.
	 */
	String tokenData = "", tokenStatus = "";
	String nid = "", zone = "";
	String fromDate = "", toDate = "";
	String startDate = "", endDate = "", vcNameAllotted = "", sheriffName = "";
	String processLogUrl = "", vcNid = "", taskId = "", processTokenData = "";
	String vcName = "";
	String vcType = "";
	String remarks = "";
	String statusValue="";
	String processDateTime="";
	
	/**
	 * Built as day-Mon-year: day 7 with month index 2 in year Y gives "7-Mar-Y".
	 */
	String fromDateText,toDateText;
	String taskIdValue = "",stFrom = "",taskName = "";
	String statusFilter="";
	/**
	 * Names the date button that opened the picker ("FromDate" or "ToDate"). onResume and the
	 * search listener overwrite it with the stored "st_coming_from" value.
	 */
	String  comingFrom = "";
	/**
	 * taskIds and vcIds are parallel to reportRows, so list position k maps to taskIds.get(k) and
	 * vcIds.get(k).
	 */
	ArrayList<String> taskIds;
	ArrayList<String> vcIds;
	String userId = "";
	
	
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.sheriff_task_report);
	
	// Preferences are loaded here because onResume, which runs next, reads st_from and
	// st_coming_from from them.
	prefs = AppUtils.getAppPreferences(getApplicationContext());
}

// Dialog 0 picks the to-date (not before the from-date), dialog 1 picks the from-date
@Override
protected Dialog onCreateDialog(int id)
{
	switch (id)
	{
		case 0:
			datePickerDialog = new DatePickerDialog(SheriffTaskReport.this, dateSetListener, selectedYear, selectedMonth, selectedDay);
			// showDialog builds the dialog once per id and reuses it afterwards, so the to-date
			// click listener removes dialog 0 first and this minimum follows the from-date.
			datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
			break;
		case 1:
			// Dialog 1 is never removed, so after its first build showDialog reuses it and it
			// reopens on the date last picked in it.
			datePickerDialog = new DatePickerDialog(SheriffTaskReport.this, dateSetListener, selectedYear, selectedMonth, selectedDay);
		break;
	}
	// For an id other than 0 or 1, the previously built picker is returned.
	return datePickerDialog;
}

private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
{
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		selectedYear = year;
		selectedMonth = monthOfYear;
		selectedDay = dayOfMonth;
		updateDateButton();
	}
};

private void updateDateButton()
{
	
	// The zero-based month becomes an English abbreviation so that toDateClickListener can parse
	// the text back with "dd-MMM-yyyy" in Locale.ENGLISH.
	switch (selectedMonth)
	{
		case 0:
			monthAbbrev = "Jan";
			break;
		case 1:
			monthAbbrev = "Feb";
			break;
		case 2:
			monthAbbrev = "Mar";
			break;
		case 3:
			monthAbbrev = "Apr";
			break;
		case 4:
			monthAbbrev = "May";
			break;
		case 5:
			monthAbbrev = "Jun";
			break;
		case 6:
			monthAbbrev = "Jul";
			break;
		case 7:
			monthAbbrev = "Aug";
			break;
		case 8:
			monthAbbrev = "Sep";
			break;
		case 9:
			monthAbbrev = "Oct";
			break;
		case 10:
			monthAbbrev = "Nov";
			break;
		case 11:
			monthAbbrev = "Dec";
			break;
	}
	
	// Only the button named by comingFrom is updated; any other value leaves both buttons
	// unchanged.
	if(comingFrom.equalsIgnoreCase("FromDate"))
	{ fromDateText = selectedDay + "-" + monthAbbrev + "-" + selectedYear;	fromDateButton.setText(fromDateText);}
	else if(comingFrom.equalsIgnoreCase("ToDate"))
	{toDateText = selectedDay + "-" + monthAbbrev + "-" + selectedYear; toDateButton.setText(toDateText);}
}

View.OnClickListener fromDateClickListener = new View.OnClickListener()
{
	public void onClick(View view)
	{
		comingFrom = "FromDate";
		showDialog(1);
	}
};

View.OnClickListener toDateClickListener = new View.OnClickListener() {
	public void onClick(View view)
	{
		// The parse runs before the placeholder check. For "Choose Date" the ParseException is
		// printed and minDate keeps its old value, and the check below then stops the picker from
		// opening.
		selectedFromDate = fromDateButton.getText().toString();
try {
	minDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(selectedFromDate);
} catch (ParseException exception) {
	exception.printStackTrace();
}
		if(selectedFromDate.equalsIgnoreCase("Choose Date")) {
			AppUtils.showAlert("Please select from date first!!!", SheriffTaskReport.this);
		}
		else {
			comingFrom = "ToDate";
			removeDialog(0);
			showDialog(0);
		}
	}
};

View.OnClickListener searchClickListener = new View.OnClickListener()
{
	public void onClick(View view)
	{
		// Dates are sent exactly as shown on the buttons; spaces are later replaced by %20.
		fromDate = fromDateButton.getText().toString();
		toDate = toDateButton.getText().toString();
		nid = prefs.getString("nid", "");
		zone = prefs.getString("zone", "");
		userId = prefs.getString("uid","");
		tokenData = prefs.getString("tokendata", "");
		// st_coming_from picks reportMode. For any other value reportUrl is not rebuilt and keeps
		// its previous value, which is empty before the first search.
		comingFrom = prefs.getString("st_coming_from","");
		if(comingFrom.equalsIgnoreCase("Show_to_VC"))
		{
			reportMode = 1;
			reportUrl = "https://wcf.reports.example/Management.svc/VC_his_sheriff_report/" + fromDate + "/" + toDate + "/" + zone + "/" + nid + "/" + statusFilter + "/" + reportMode + "/" + userId + "/" + tokenData;
			reportUrl = reportUrl.replace(" ", "%20");
		}
		else if(comingFrom.equalsIgnoreCase("Show_to_Sheriff"))
		{
			reportMode = 0;
			reportUrl = "https://wcf.reports.example/Management.svc/VC_his_sheriff_report/" + fromDate + "/" + toDate + "/" + zone + "/" + nid + "/" + statusFilter + "/" + reportMode + "/" + userId + "/" + tokenData;
			reportUrl = reportUrl.replace(" ", "%20");
		}
		
	// "Select status" is the value spinner position 0 stores, so the search waits until both dates
	// and a real status are chosen.
	if(fromDate.equalsIgnoreCase("Choose Date") || toDate.equalsIgnoreCase("Choose Date") || statusFilter.equalsIgnoreCase("Select status") )
	{
		AppUtils.showAlert("Please select Date and Status first!!!", SheriffTaskReport.this);
	}
	else{
		NetworkChecker checker = new NetworkChecker();
		
		if (!checker.isConnected(SheriffTaskReport.this))
		{
			Toast.makeText(SheriffTaskReport.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		}
		else
		{
			fetchReport();
		}
	}
	}
};

private void fetchReport()
{
	// Not cancelable and with a transparent background; the success and error listeners both
	// dismiss it.
	loadingDialog = new LoadingDialog(SheriffTaskReport.this);
	loadingDialog.setCancelable(false);
	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	loadingDialog.show();
	// A new request queue is created for each search.
	RequestQueue queue = Volley.newRequestQueue(SheriffTaskReport.this);
	Request<String> stringRequest = new StringRequest(Request.Method.GET, reportUrl, new Response.Listener<String>()
	{
		@Override
		public void onResponse(String response)
		{
			if (loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			// All three lists are cleared together so that reportRows, taskIds and vcIds stay
			// index-aligned with the list position used in onItemClick. They are cleared only once
			// the answer arrives, so a failed search leaves the report on screen with its ids.
			reportRows.clear();
			taskIds.clear();
			vcIds.clear();
			String myNewData = String.valueOf(response);
			
			// The raw answer is saved before parsing, so a body that later fails to parse is still
			// what showCachedReport reads back. commit writes it synchronously.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("response",myNewData);
			editor.commit();
			
			if (myNewData != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(myNewData);
					JSONArray resultArray = jsonObj.getJSONArray("VC_his_sheriff_reportResult");
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject c = resultArray.getJSONObject(i);
						// Rows whose TokenStatus_ is not "1" are skipped entirely, but tokenStatus
						// still takes their value.
						tokenStatus = c.getString("TokenStatus_");
						if (tokenStatus.equals("1")) {
							startDate = c.getString("start_date_");
							endDate = c.getString("end_date_");
							vcNameAllotted = c.getString("vc_name_id_alloted_");
							sheriffName = c.getString("sheriff_id_name_");
							vcType = c.getString("vc_type_name_");
							taskIdValue = c.getString("task_id_");
							vcNid = c.getString("vc_nid_");
							taskName = c.getString("task_name_");
							taskIds.add(taskIdValue);
							vcIds.add(vcNid);
							// Six of the eight fields are shown; task_id_ and vc_nid_ go only into
							// the id lists.
							currentRow = new HashMap<String, String>();
							currentRow.put("start_date_", startDate);
							currentRow.put("end_date_", endDate);
							currentRow.put("vc_name_id_alloted_", vcNameAllotted);
							currentRow.put("sheriff_id_name_", sheriffName);
							currentRow.put("vc_type_name_", vcType);
							currentRow.put("task_name_", taskName);
							reportRows.add(currentRow);
						}
					}
					// A missing key or a malformed body ends in the catch below, which prints the
					// error and does not rebuild the list.
					displayReportListAfterFetch();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		}
	},
		new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (loadingDialog.isShowing())
				{loadingDialog.dismiss();}
				// Network and HTTP failures are handed to AppUtils.openErrorPage together with
				// this activity.
				AppUtils.openErrorPage(error,SheriffTaskReport.this);
			}
		})
	{
		// These overrides declare the content type and parameter encoding as JSON in UTF-8.
		@Override
		public String getBodyContentType()
		{return "application/json; charset=utf-8";}
		@Override
		protected String getParamsEncoding()
		{return "utf-8";}
	};
	// Each attempt waits up to 60 seconds, with Volley's default retry count and backoff
	// multiplier.
	stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	queue.add(stringRequest);
}

/**
 * Rebuilds the report from the saved "response" text instead of the network. If that text does not
 * parse, it falls back to fetchReport with the current reportUrl.
 */
private void showCachedReport()
{
	loadingDialog = new LoadingDialog(SheriffTaskReport.this);
	loadingDialog.setCancelable(false);
	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	loadingDialog.show();
	// After a process log was shown, reportRows is the log-row list, so clearing it empties that
	// list before report rows are added back. The ids are rebuilt in the same order.
	reportRows.clear();
	taskIds.clear();
	vcIds.clear();
	
	String myNewData = prefs.getString("response","");
	if (myNewData != null)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(myNewData);
			JSONArray resultArray = jsonObj.getJSONArray("VC_his_sheriff_reportResult");
			for (int i = 0; i < resultArray.length(); i++)
			{
				JSONObject c = resultArray.getJSONObject(i);
				tokenStatus = c.getString("TokenStatus_");
				if (tokenStatus.equals("1"))
				{
					startDate = c.getString("start_date_");
					endDate = c.getString("end_date_");
					vcNameAllotted = c.getString("vc_name_id_alloted_");
					sheriffName = c.getString("sheriff_id_name_");
					vcType = c.getString("vc_type_name_");
					taskIdValue = c.getString("task_id_");
					vcNid = c.getString("vc_nid_");
					taskName = c.getString("task_name_");
					taskIds.add(taskIdValue);
					vcIds.add(vcNid);
					currentRow = new HashMap<String, String>();
					currentRow.put("start_date_", startDate);
					currentRow.put("end_date_", endDate);
					currentRow.put("vc_name_id_alloted_", vcNameAllotted);
					currentRow.put("sheriff_id_name_", sheriffName);
					currentRow.put("vc_type_name_", vcType);
					currentRow.put("task_name_",taskName);
					reportRows.add(currentRow);
				}
			}
			displayReportList();
		}
		catch (Exception e) {
			e.printStackTrace();
			fetchReport();
		}
	}
}

/**
 * Uses the last parsed row's TokenStatus_. "1" shows the list and the message view, "" alerts "No
 * Data Available", and any other value opens SplashActivity and closes this screen. For example,
 * rows "1","1","0" send the user to the splash screen.
 */
private void displayReportList()
{
	if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
	
	if (tokenStatus.equals("1"))
	{
		adapter = new SimpleAdapter(this,
			reportRows, R.layout.sheriff_task_report_list_data,
			new String[]{"start_date_","end_date_","vc_name_id_alloted_","sheriff_id_name_","vc_type_name_","task_name_"},
			new int[]{R.id.tv_start_dt,R.id.tv_end_dt,R.id.tv_vc_name_alloted,R.id.tv_sheriff_name_task_report,R.id.tv_vc_type_alloted,R.id.tv_task_name});
		// SimpleAdapter pairs keys and view ids by index: start_date_ goes to tv_start_dt,
		// task_name_ to tv_task_name, and so on.
		reportList.invalidate();
		reportList.setAdapter(adapter);
		messageView.setVisibility(View.VISIBLE);
	}
	else if(tokenStatus.equals(""))
	{
		messageView.setVisibility(View.GONE);
		AppUtils.showAlert("No Data Available", SheriffTaskReport.this);
	}
	else
	{
		Intent i = new Intent(SheriffTaskReport.this, SplashActivity.class);
		startActivity(i);
		AppUtils.closeActivity(SheriffTaskReport.this);
	}
}

/**
 * Same branching as displayReportList; it is called after a network fetch instead of a cache
 * rebuild.
 */
private void displayReportListAfterFetch()
{
	if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
	
	if (tokenStatus.equals("1"))
	{
		adapter = new SimpleAdapter(this,
			reportRows, R.layout.sheriff_task_report_list_data,
			new String[]{"start_date_","end_date_","vc_name_id_alloted_","sheriff_id_name_","vc_type_name_","task_name_"},
			new int[]{R.id.tv_start_dt,R.id.tv_end_dt,R.id.tv_vc_name_alloted,R.id.tv_sheriff_name_task_report,R.id.tv_vc_type_alloted,R.id.tv_task_name});
		reportList.invalidate();
		reportList.setAdapter(adapter);
		messageView.setVisibility(View.VISIBLE);
	}
	else if(tokenStatus.equals(""))
	{
		messageView.setVisibility(View.GONE);
		AppUtils.showAlert("No Data Available", SheriffTaskReport.this);
	}
	else
	{
		Intent i = new Intent(SheriffTaskReport.this, SplashActivity.class);
		startActivity(i);
		AppUtils.closeActivity(SheriffTaskReport.this);
	}
}

public boolean onCreateOptionsMenu(Menu menu)
{
	MenuInflater menuInflater = getMenuInflater();
	menuInflater.inflate(R.menu.homemenu, menu);
	return super.onCreateOptionsMenu(menu);
}

/**
 * Home and Logout start their screens and close this one; the back action follows the same path as
 * the hardware back button.
 */
public boolean onOptionsItemSelected(MenuItem item)
{
	switch (item.getItemId())
	{
		case R.id.menuHome:
			Intent i = new Intent(SheriffTaskReport.this, NewLookMenu.class);
			startActivity(i);
			AppUtils.closeActivity(SheriffTaskReport.this);
			return true;
		case R.id.menuLogout:
			Intent in1 = new Intent(SheriffTaskReport.this, LogoutActivity.class);
			startActivity(in1);
			AppUtils.closeActivity(SheriffTaskReport.this);
			return true;
		case R.id.action_back:
			returnToHome();
			return true;
		default:
			return super.onOptionsItemSelected(item);
	}
}

@Override
public void onBackPressed()
{
	returnToHome();
}

/**
 * stFrom, read from "st_from" on each resume, picks the home screen to return to. An unrecognised
 * value returns without leaving, so back does nothing, and any exception while starting the screen
 * is swallowed.
 */
private void returnToHome()
{
	try
	{
		Intent home = null;
		if(stFrom.equalsIgnoreCase("VcAdminHead"))
		{
			home = new Intent(this, HomeAdminHead.class);
		}
		else if(stFrom.equalsIgnoreCase("VcComplaintHead"))
		{
			home = new Intent(this, HomeComplaintHead.class);
		}
		else if(stFrom.equalsIgnoreCase("VcEventHead"))
		{
			home = new Intent(this, VCResponsibility.class);
		}
		else if(stFrom.equalsIgnoreCase("VcSalesAgriHead"))
		{
			home = new Intent(this, HomeSalesAgriHead.class);
		}
		else if(stFrom.equalsIgnoreCase("VcTrainingHead"))
		{
			home = new Intent(this, HomeTrainingHead.class);
		}
		else if(stFrom.equalsIgnoreCase("VcVerificationHead"))
		{
			home = new Intent(this, HomeVerificationHead.class);
		}
		else if(stFrom.equalsIgnoreCase("sheriff_now"))
		{
			home = new Intent(this, SheriffResponsibilities.class);
		}
		else
		{
			return;
		}
		startActivity(home);
		AppUtils.closeActivity(this);
	}
	catch(Exception e)
	{

	}
}
	
	/**
	 * Reuses SimpleAdapter for its data and count but draws each row itself. The download button
	 * is shown only when that row's entry in attachmentUrls is not empty.
	 */
	public class ProcessLogAdapter extends SimpleAdapter
	{
		private Context context;
		private List<Map<String, Object>> logRows;
		public ProcessLogAdapter(Context context, List<? extends Map<String, ?>> data,int resource, String[] from, int[] to)
		{
			super(context, data, resource, from, to);
			// Unchecked cast; values are read back as Strings, which holds because the caller
			// passes maps of String to String.
			logRows = (List<Map<String, Object>>) data;
			this.context = context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ProcessLogViewHolder holder;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.sheriff_task_process_log, null);
				holder = new ProcessLogViewHolder();
				holder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_tm_);
				holder.remarksView = (TextView) convertView.findViewById(R.id.tv_description_);
				holder.userTypeView = (TextView) convertView.findViewById(R.id.tv_vc_type_);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status_);
				holder.userNameView = (TextView) convertView.findViewById(R.id.tv_vc_name_n_id_);
				holder.attachButton = (ImageButton)convertView.findViewById(R.id.img_attached_file_download_);
				// The holder is stored in the tag, so recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			}
			else
			{
				holder = (ProcessLogViewHolder) convertView.getTag();
			}
			
			holder.dateTimeView.setText((String) logRows.get(position).get("process_datetime_"));
			holder.remarksView.setText((String) logRows.get(position).get("remarks_"));
			holder.userTypeView.setText((String) logRows.get(position).get("vc_type_name_"));
			holder.statusView.setText((String) logRows.get(position).get("status_value_"));
			holder.userNameView.setText((String) logRows.get(position).get("vc_name_n_id_"));
			
			// Position k matches attachmentUrls[k] because both were filled in the same order from
			// accepted rows only.
			currentAttachmentUrl = attachmentUrls[position];
			if(currentAttachmentUrl.equalsIgnoreCase("")) {	holder.attachButton.setVisibility(View.GONE); }
			else { holder.attachButton.setVisibility(View.VISIBLE); }
			
			return convertView;
		}

		class ProcessLogViewHolder
		{
			TextView dateTimeView, remarksView, userTypeView, statusView, userNameView;
			ImageButton attachButton;
		}
	}

private void fetchProcessLog()
{
	loadingDialog = new LoadingDialog(SheriffTaskReport.this);
	loadingDialog.setCancelable(false);
	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	loadingDialog.show();
	// reportRows backs the main report list, so the log rows go into a new list and the report list
	// keeps its own rows. Closing the log dialog rebuilds reportRows from the cached response.
	// taskIds and vcIds are not cleared, so they still match the report rows.
	reportRows = new ArrayList<HashMap<String, String>>();
	RequestQueue queue = Volley.newRequestQueue(SheriffTaskReport.this);
	Request<String> stringRequest = new StringRequest(Request.Method.GET, processLogUrl, new Response.Listener<String>()
	{
		@Override
		public void onResponse(String response)
		{
			if (loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			final String myNewData = String.valueOf(response);
			if (myNewData != null)
			{
				try
				{
					int attachmentIndex = 0;
					JSONObject jsonObj = new JSONObject(myNewData);
					JSONArray resultArray = jsonObj.getJSONArray("Load_sherriff_task_allocation_process_logResult");
					
					// Sized to every result row, including rows that are skipped.
					attachmentUrls = new String[resultArray.length()];
					
					for (int i = 0; i < resultArray.length(); i++)
					{
						JSONObject c = resultArray.getJSONObject(i);
						
						// As in fetchReport, tokenStatus keeps the last row's value for
						// displayProcessLog to branch on.
						tokenStatus = c.getString("TokenStatus_");
						if (tokenStatus.equals("1"))
						{
							attachmentPath = c.getString("path_");
							vcName = c.getString("vc_name_n_id_");
							vcType = c.getString("vc_type_name_");
							remarks = c.getString("remarks_");
							statusValue = c.getString("status_value_");
							processDateTime = c.getString("process_datetime_");
							
							// The index attachmentIndex advances only for rows with TokenStatus_ "1", the same
							// rows added to reportRows, so attachmentUrls[k] lines up with list
							// position k. Slots past the last accepted row are left unset.
							attachmentUrls[attachmentIndex] = c.getString("path_");
							attachmentIndex++;
							
							currentRow = new HashMap<String, String>();
							// Values are stored with their display labels, so remarks "ok" becomes
							// "Description: ok".
							currentRow.put("process_datetime_", "Process Date Time: " + processDateTime);
							currentRow.put("remarks_","Description: " + remarks);
							currentRow.put("vc_type_name_","User Type: " + vcType);
							currentRow.put("status_value_", "Status: "+ statusValue);
							currentRow.put("vc_name_n_id_","User Name: " + vcName);
							reportRows.add(currentRow);
						}
					}
					// Only JSONException is caught here; any other exception thrown while parsing
					// is not handled in this listener.
					displayProcessLog();
				}
				catch (final JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		}
	},
		new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (loadingDialog.isShowing())
				{loadingDialog.dismiss();}
				AppUtils.openErrorPage(error,SheriffTaskReport.this);
			}
		})
	{
		@Override
		public String getBodyContentType()
		{return "application/json; charset=utf-8";}
		@Override
		protected String getParamsEncoding()
		{return "utf-8";}
	};
	stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	queue.add(stringRequest);
}

/**
 * Branches on tokenStatus like displayReportList, but "1" opens the log dialog instead of filling
 * the report list.
 */
private void displayProcessLog()
{
	if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
	
	if (tokenStatus.equals("1"))
	{
		// The dialog must be built first, because createProcessLogDialog assigns logList, which
		// the adapter is set on next.
		createProcessLogDialog();
		ProcessLogAdapter processLogAdapter = new ProcessLogAdapter(SheriffTaskReport.this,
			reportRows, R.layout.sheriff_task_process_log,
			new String[]{"process_datetime_","remarks_","vc_type_name_","status_value_","vc_name_n_id_"},
			new int[]{R.id.tv_date_tm_,R.id.tv_description_,R.id.tv_vc_type_,R.id.tv_status_,R.id.tv_vc_name_n_id_});
		logList.invalidate();
		logList.setAdapter(processLogAdapter);
	}
	else if(tokenStatus.equals(""))
	{
		AppUtils.showAlert("No Data Available", SheriffTaskReport.this);
	}
	else
	{
		Intent i = new Intent(SheriffTaskReport.this, SplashActivity.class);
		startActivity(i);
		AppUtils.closeActivity(SheriffTaskReport.this);
	}
}

/**
 * Takes the tapped view, finds its row's position in logList from the parent view, and uses that
 * position to pick the attachment URL. An existing local copy is opened; otherwise the file is
 * downloaded.
 */
public void DownloadFile(View v)
{
	
	// The position is looked up from the parent row rather than the button itself.
	View parent = (View) v.getParent();
	selectedRow = logList.getPositionForView(parent);
	LinearLayout vwParentRow = ((LinearLayout) v.getParent());
	
	final TextView dateTime = (TextView) vwParentRow.getChildAt(0);
	final ImageButton button = (ImageButton) vwParentRow.getChildAt(1);
		
	final String selectedUrl = attachmentUrls[selectedRow];
	if (!selectedUrl.equalsIgnoreCase(""))
	{
		vwParentRow.refreshDrawableState();
		final String new_path = attachmentUrls[selectedRow];
		
		try
		{
			// The name is the last segment of the URL path: a path ending "/docs/a.jpg" gives
			// "a.jpg". On a MalformedURLException, downloadFileName keeps its previous value.
			URL urlForFile = new URL(new_path);
			File file = new File(urlForFile.getFile());
			System.out.print(file.getName());
			
			downloadFileName = file.getName();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		// Files live in a FieldAppNew folder under the public Downloads directory, which is
		// created when missing.
		File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FieldAppNew");
		
		if (!direct.exists())
		{
			direct.mkdirs();
		}
		
		File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FieldAppNew" + File.separator + downloadFileName);
		// The name is refused with the "No Attachment Found" toast if its canonical path leaves
		// FieldAppNew. For example, a URL path ending in "/.." gives the name "..", which resolves
		// to Downloads itself.
		if (!isInsideFolder(direct, myFile))
		{
			Toast.makeText(this, "No Attachment Found", Toast.LENGTH_LONG).show();
			return;
		}
		final String path = myFile.getAbsolutePath();
		
		File file = new File(path);
		// A file already present is opened without downloading again. The MIME type is always
		// image/jpeg, and the FileProvider authority string must match the provider the app
		// declares.
		if (file.exists())
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(FileProvider.getUriForFile(SheriffTaskReport.this, "com.mitanor.fileProvider", file), "image/jpeg");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		}
		else
		{
			// Or just download file
			new AttachmentDownloadTask().execute(new_path);
		}
	}else {
		Toast.makeText(this, "No Attachment Found", Toast.LENGTH_LONG).show();
	}
}

/**
 * doInBackground returns null on success or the exception text on failure, and onPostExecute
 * treats any non-null result as a failed download.
 */
class AttachmentDownloadTask extends AsyncTask<String, String, String>
	
	{
		@Override
		protected String doInBackground(String... f_url)
		{
			int count;
			String error = null;
			InputStream input = null;
			OutputStream output = null;
			File target = null;
			try
			{
				// One connection supplies the content length; url.openStream then opens a second
				// connection for the data.
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conection.getContentLength();
				
				// download the file
				input = new BufferedInputStream(url.openStream(), 8192);
				
				File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FieldAppNew");
				if (!direct.exists())
				{
					direct.mkdirs();
				}
				// Output stream
				target = new File(direct, downloadFileName);
				// The same containment check as in DownloadFile, repeated because the name is read
				// again from the shared field.
				if (!isInsideFolder(direct, target))
				{
					input.close();
					return null;
				}
				output = new FileOutputStream(target);
				
				// Reads 1 KB at a time.
				byte data[] = new byte[1024];
				
				long total = 0;
				
				while ((count = input.read(data)) != -1)
				{
					total += count;
					// publishing the progress....
					if (lenghtOfFile > 0)
					{
						// Progress is published only when the server reports a positive length.
						// The long product avoids int overflow: 512 of 2048 bytes gives 25.
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					}
					
					// writing data to file
					output.write(data, 0, count);
				}
				
				// flushing output
				output.flush();
				
				// closing streams
				output.close();
				input.close();
				
			}
			catch (Exception e)
			{
				Log.e("Error: ", String.valueOf(e.getMessage()));
				error = String.valueOf(e);
				// Once the output file exists, a failure deletes the partial file, so DownloadFile
				// will not later open it as a finished download.
				if (output != null) target.delete();
			}
			finally
			{
				// Closing again in finally covers the failure paths; the success path has already
				// closed both streams.
				try { if (output != null) output.close(); } catch (Exception ignored) { }
				try { if (input != null) input.close(); } catch (Exception ignored) { }
			}
			
			return error;
		}
		
		@Override
		protected void onProgressUpdate(String... progress)
		{
			// setting progress percentage
			downloadDialog.setProgress(Integer.parseInt(progress[0]));
		}
		
		@Override
		protected void onPostExecute(String file_url)
		{
			dismissDialog(0);
			downloadDialog.dismiss();
			// Any non-null result is treated as a failure and stops before opening the file.
			if (file_url != null)
			{
				Toast.makeText(SheriffTaskReport.this, "Download failed", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(SheriffTaskReport.this, "Successfully download", Toast.LENGTH_LONG).show();
			
			// Rebuilds the same path that DownloadFile checked and opens it with the same view
			// intent.
			File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FieldAppNew" + File.separator + downloadFileName);
			final String path = myFile.getAbsolutePath();
			File file = new File(path);
			if (file.exists())
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(FileProvider.getUriForFile(SheriffTaskReport.this, "com.mitanor.fileProvider", file), "image/jpeg");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// A horizontal bar from 0 to 100 that matches the percentages published from
			// doInBackground.
			downloadDialog = new ProgressDialog(SheriffTaskReport.this);
			downloadDialog.setMessage("Downloading file. Please wait...");
			downloadDialog.setIndeterminate(false);
			downloadDialog.setMax(100);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setCancelable(false);
			downloadDialog.show();
		}
		
	}

/**
 * Compares canonical paths against the folder path plus a trailing separator, so a sibling such as
 * "FieldAppNew2" or the folder itself does not count as inside. An IOException counts as outside.
 */
private static boolean isInsideFolder(File folder, File target)
{
	try
	{
		String base = folder.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(base);
	}
	catch (IOException e)
	{
		return false;
	}
}

/**
 * Builds a new full-screen dialog on each call and points logList at its list.
 */
private void createProcessLogDialog()
{
		logDialog = new Dialog(SheriffTaskReport.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		logDialog.setContentView(R.layout.sheriff_task_log);
		logList = (ListView) logDialog.findViewById(R.id.lv_task_log);
		ImageButton imgBtnCancel = (ImageButton) logDialog.findViewById(R.id.imgBtCancel);
		logDialog.show();
		
		imgBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (logDialog.isShowing())
				{
					logDialog.dismiss();
					// The report is rebuilt from the cached response because fetchProcessLog
					// pointed reportRows at the log rows.
					showCachedReport();
				}
			}
		});
}

@Override
protected void onResume()
{
	super.onResume();
	// Both preference values are reread on every resume, so changes made by other screens take
	// effect here.
	stFrom = prefs.getString("st_from","");
	comingFrom = prefs.getString("st_coming_from","");
	statusOptions = new String[7];
	// The listeners and spinner are rebuilt on every resume. The lists are made on the first resume
	// only, because the report list on screen keeps its rows and its taps index taskIds and vcIds.
	if (reportRows == null) {
		reportRows = new ArrayList<HashMap<String, String>>();
		taskIds = new ArrayList<String>();
		vcIds = new ArrayList<String>();
	}
	messageView = (TextView)findViewById(R.id.tvMsg);
	fromDateButton = (Button) findViewById(R.id.bt_sheriff_task_from_date);
	fromDateButton.setOnClickListener(fromDateClickListener);
	reportList = (ListView)findViewById(R.id.lv_sheriff_task_report);
	toDateButton = (Button) findViewById(R.id.bt_sheriff_task_to_date);
	toDateButton.setOnClickListener(toDateClickListener);
	searchButton = (Button) findViewById(R.id.bt_sheriff_task_search);
	searchButton.setOnClickListener(searchClickListener);
	statusSpinner = (Spinner)findViewById(R.id.spinner_task_status_report);
	statusOptions[0] = "Select Status";
	statusOptions[1] = "All";
	statusOptions[2] = "Task Allocated";
	statusOptions[3] = "In process";
	statusOptions[4] = "Completed";
	statusOptions[5] = "Satisfied";
	statusOptions[6] = "Not Satisfied";
	// Rebuilt on each resume, so the spinner is given a new adapter each time and shows the first
	// label.
	statusAdapter = new ArrayAdapter<String>(SheriffTaskReport.this, android.R.layout.simple_spinner_dropdown_item, statusOptions);
	statusSpinner.setAdapter(statusAdapter);
	statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Map the spinner position to the status code the service expects
			switch (position)
			{
				// Example: choosing "Completed" at position 4 sends "3", and "All" sends "-1".
				case 0: statusFilter = "Select status";	break;
				case 1:	statusFilter = "-1";	break;
				case 2: statusFilter = "1";	break;
				case 3: statusFilter = "2";	break;
				case 4: statusFilter = "3";	break;
				case 5: statusFilter = "4";	break;
				case 6: statusFilter = "5";	break;
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	});
	// Pickers start on today's date until the user picks one.
	calendar = Calendar.getInstance();
	selectedYear = calendar.get(Calendar.YEAR);
	selectedMonth = calendar.get(Calendar.MONTH);
	selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
	calendar.set(selectedYear, selectedMonth, selectedDay);

	// A tap reads vcIds and taskIds at the tapped position, which stays valid because those lists
	// are index-aligned with the rows on screen.
	reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Preferences are reloaded so the current uid and token go into the log request.
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			vcNid = vcIds.get(position);
			userId = prefs.getString("uid", "");
			taskId = taskIds.get(position);
			processTokenData = prefs.getString("tokendata", "");

			// The third path value is always 1 here, unlike the report URL, where reportMode
			// varies.
			processLogUrl = "https://wcf.reports.example/Management.svc/Load_sherriff_task_allocation_process_log/" + taskId + "/" + vcNid + "/1/" + userId + "/" + processTokenData;
			// With a single space as the pattern, replaceAll acts like replace, turning each space
			// into %20.
			processLogUrl = processLogUrl.replaceAll(" ", "%20");

			NetworkChecker detector = new NetworkChecker();

			if (!detector.isConnected(SheriffTaskReport.this))
			{
				Toast.makeText(SheriffTaskReport.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			}
			else
			{
				fetchProcessLog();
			}
		}
	});
}

}
