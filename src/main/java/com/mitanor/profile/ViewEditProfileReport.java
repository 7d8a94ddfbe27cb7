/*
 * Lists the user's profile-edit requests between two chosen dates, fetched as JSON from a web
 * service, and downloads a row's attachment into the public Downloads/AppFiles folder. The two
 * date buttons set dateTarget and open dialog 0. The picked date is stored in year, month and day,
 * and updateSelectedDate writes it into that button's text. Search reads both button texts and
 * stored preferences into searchUrl and starts SearchProfileTask, which fills records and
 * filePaths off the main thread; its onPostExecute then binds ProfileReportAdapter or leaves the
 * screen. A row's download button reaches fileDownloadProfile, which sets downloadedFileName and
 * starts FileDownloadTask, so these fields are shared state between the UI thread and the tasks.
 */
package com.mitanor.profile;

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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewEditProfileReport extends AppCompatActivity {

	private ProgressDialog progressDialog;
	SharedPreferences prefs;
	ListView reportListView;
	Button fDate, tDate, search;
	/**
	 * Backing list for the report. It is replaced on each search click, appended to by
	 * SearchProfileTask on its background thread, and the same object is handed to the adapter in
	 * onPostExecute.
	 */
	ArrayList<HashMap<String, String>> records;
	HashMap<String, String> reportRow;

	private Calendar calendar;
	LoadingDialog loadingDialog;

	/**
	 * These starting values are overwritten with today's date in onCreate. month is zero-based
	 * like Calendar, and all three seed the date picker when dialog 0 is first created.
	 */
	private int year = 1, month = 2, day = 5;
	private DatePickerDialog datePickerDialog;

	/**
	 * Parse results are kept in fields, not locals; tokenStatus in particular is read again in
	 * SearchProfileTask.onPostExecute after the loop ends.
	 */
	String monthName = "", searchUrl = "", token = "", userId = "", tokenStatus = "", memberId = "",
			fromDateText = "", toDateText = "", referenceId = "", requestedDateTime = "", status = "", editProfileName = "", oldValue = "", newValue = "", irRemarks = "",
			actionBy = "", actionByType = "", actionDateTime = "", filePath = "", actionByRemarks = "";
	String tokenMessage, fromDate, toDate;
	/**
	 * Tells updateSelectedDate which button gets the picked date. Each date listener sets it
	 * before calling showDialog(0).
	 */
	String dateTarget = "";
	ListAdapter adapter;

	String[] filePaths;
	/**
	 * Set by fileDownloadProfile before FileDownloadTask starts. The task uses it to name the
	 * written file, to delete a partial file and to check the result.
	 */
	private String downloadedFileName ="";

	/**
	 * Opens the main menu and closes this screen; any exception is swallowed, so a failed start
	 * leaves the user here.
	 */
	private void goToHome() {
		try {
			Intent goMainMenu = new Intent(this, NewLookMenu.class);
			startActivity(goMainMenu);
			AppUtils.closeActivity(this);
		} catch (Exception e) {
		}
	}


	/**
	 * Both date listeners share dialog id 0 and differ only in dateTarget.
	 */
	OnClickListener fromDateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dateTarget = "FromDate";
			showDialog(0);
		}
	};
	OnClickListener toDateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dateTarget = "ToDate";
			showDialog(0);
		}
	};
	OnClickListener searchClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			fromDateText = fDate.getText().toString();
			toDateText = tDate.getText().toString();
			// Missing preference keys give empty strings, which still go into the URL as empty
			// path segments.
			memberId = prefs.getString("nid", "");
			userId = prefs.getString("uid", "");
			token = prefs.getString("tokendata", "");
			// Values are joined as path segments in a fixed order with a literal "0" between
			// member and user id. Only spaces are escaped, on the next line.
			searchUrl = "https://wcf.service.example/Management.svc/Load_ir_edit_profile_search/" + fromDateText + "/" + toDateText + "/" + memberId + "/" + "0" + "/" + userId + "/" + token;
			searchUrl = searchUrl.replace(" ", "%20");
			// A new list is started before the date check, so a rejected search still drops the
			// previous backing data.
			records = new ArrayList<HashMap<String, String>>();
			// updateSelectedDate only writes text in day-Mon-year form, so a button still reading
			// "Choose Date" (in any case) has had no date picked.
			if ((fromDateText.equalsIgnoreCase("Choose Date")) || (toDateText.equalsIgnoreCase("Choose Date"))) {
				AppUtils.showAlert("Please select date first!!!", ViewEditProfileReport.this);
			} else {
				new NetworkChecker();
				if (!NetworkChecker.isNetworkAvailable(ViewEditProfileReport.this)) {
					Toast.makeText(ViewEditProfileReport.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
				} else {
					// An AsyncTask instance runs only once, so each search builds a new one.
					new SearchProfileTask().execute();
				}
			}
		}
	};

	/**
	 * Binds rows by hand in getView and hides a row's download button when its filePaths entry is
	 * empty.
	 */
	public class ProfileReportAdapter extends SimpleAdapter {
		private Context context;
		private List<Map<String, Object>> records;

		public ProfileReportAdapter(Context context, List<? extends Map<String, ?>> items, int resource, String[] from, int[] to) {
			super(context, items, resource, from, to);
			// Keeps the same list the activity passed in, so an adapter position is also an index
			// into records and filePaths.
			this.records = (List<Map<String, Object>>) items;
			this.context = context;
		}

		class ViewHolder {
			TextView referenceId;
			TextView requestedDateTime;
			TextView editProfileName;
			TextView oldValue;
			TextView newValue;
			TextView irRemarks;
			TextView actionBy;
			TextView actionByType;
			TextView actionDateTime;
			TextView actionByRemarks;
			ImageButton downloadButton;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_edit_profile_report_listdata, null);
				holder = new ViewHolder();
				holder.referenceId = (TextView) convertView.findViewById(R.id.tv_ref_id);
				holder.requestedDateTime = (TextView) convertView.findViewById(R.id.tv_req_dt_tm);
				holder.editProfileName = (TextView) convertView.findViewById(R.id.tv_edit_profile_name);
				holder.oldValue = (TextView) convertView.findViewById(R.id.tv_old_value);
				holder.newValue = (TextView) convertView.findViewById(R.id.tv_new_value);
				holder.irRemarks = (TextView) convertView.findViewById(R.id.tv_ir_remarks);
				holder.actionBy = (TextView) convertView.findViewById(R.id.tv_action_by);
				holder.actionByType = (TextView) convertView.findViewById(R.id.action_by_type);
				holder.actionDateTime = (TextView) convertView.findViewById(R.id.tv_action_dt_tm);
				holder.actionByRemarks = (TextView) convertView.findViewById(R.id.tv_action_by_remarks);
				holder.downloadButton = (ImageButton) convertView.findViewById(R.id.img_file_download);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.referenceId.setText((String) records.get(position).get("Reference_Id_"));
			holder.requestedDateTime.setText((String) records.get(position).get("Requested_Datetime_"));
			holder.editProfileName.setText((String) records.get(position).get("Edit_Profile_Name_"));
			holder.oldValue.setText((String) records.get(position).get("Old_Value_"));
			holder.newValue.setText((String) records.get(position).get("New_Value_"));
			holder.irRemarks.setText((String) records.get(position).get("Ir_Remarks_"));
			holder.actionBy.setText((String) records.get(position).get("Action_By_"));
			holder.actionByType.setText((String) records.get(position).get("Action_By_Type_"));
			holder.actionDateTime.setText((String) records.get(position).get("Action_Datetime_"));
			holder.actionByRemarks.setText((String) records.get(position).get("Action_By_Remarks_"));
			// filePaths is filled in the same order as records, which only gets the rows whose
			// TokkenStatus_ is "1", so the list position is the array index.
			if (filePaths[position].equalsIgnoreCase("")) {
				holder.downloadButton.setVisibility(View.GONE);
			} else {
				holder.downloadButton.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Fetches and parses the report in doInBackground, then builds the list or leaves the screen
	 * in onPostExecute, with a non-cancelable loading dialog shown in between.
	 */
	private class SearchProfileTask extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... urls) {
			HttpHelper httpHelper = new HttpHelper();
			// A null result skips parsing entirely, leaving records empty and tokenStatus at
			// whatever the previous search left.
			String result = httpHelper.request(searchUrl, HttpHelper.GET);
			if (result != null) {
				try {
					JSONObject searchJsonObj = new JSONObject(result);
					JSONArray searchJsonArry = searchJsonObj.getJSONArray("Load_ir_edit_profile_searchResult");
					// Sized to the full result array. Slots are filled in list order for rows with
					// status "1", and any remaining slots stay null.
					filePaths = new String[searchJsonArry.length()];
					for (int i = 0; i < searchJsonArry.length(); i++) {
						JSONObject recordObject = searchJsonArry.getJSONObject(i);
						// Overwritten for every element, so after the loop tokenStatus holds the
						// status of the last element only.
						tokenStatus = recordObject.getString("TokkenStatus_");
						if (tokenStatus.equals("1")) {
							referenceId = recordObject.getString("Reference_Id_");
							requestedDateTime = recordObject.getString("Requested_Datetime_");
							status = recordObject.getString("Status_");
							editProfileName = recordObject.getString("Edit_Profile_Name_");
							tokenMessage = recordObject.getString("TokkenMsg_");
							oldValue = recordObject.getString("Old_Value_");
							newValue = recordObject.getString("New_Value_");
							irRemarks = recordObject.getString("Ir_Remarks_");
							actionBy = recordObject.getString("Action_By_");
							actionByType = recordObject.getString("Action_By_Type_");
							actionDateTime = recordObject.getString("Action_Datetime_");
							filePath = recordObject.getString("Filepath_");
							actionByRemarks = recordObject.getString("Action_By_Remarks_");
							// records.size() before the add is the next free slot. For statuses
							// "1","0","1", the rows go to slots 0 and 1, and slot 2 stays null.
							filePaths[records.size()] = filePath;
							reportRow = new HashMap<String, String>();
							reportRow.put("Reference_Id_", referenceId);
							reportRow.put("Requested_Datetime_", requestedDateTime);
							reportRow.put("Status_", status);
							reportRow.put("Edit_Profile_Name_", editProfileName);
							reportRow.put("Old_Value_", oldValue);
							reportRow.put("New_Value_", newValue);
							reportRow.put("Ir_Remarks_", irRemarks);
							reportRow.put("Action_By_", actionBy);
							reportRow.put("Action_By_Type_", actionByType);
							reportRow.put("Action_Datetime_", actionDateTime);
							reportRow.put("Filepath_", filePath);
							reportRow.put("Action_By_Remarks_", actionByRemarks);
							records.add(reportRow);
						}
					}
				} catch (Exception e) {
					// A parse error ends the loop early; rows already added stay in records and
					// filePaths.
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Status "1" from the last element shows the list. A non-empty other status goes to
			// the splash screen. An empty status, from no parsed element at all, shows "No Data
			// Available".
			if (tokenStatus.equals("1")) {
				adapter = new ProfileReportAdapter(ViewEditProfileReport.this, records, R.layout.view_edit_profile_report_listdata, new String[]{"Reference_Id_", "Requested_Datetime_",
						"Status_", "Edit_Profile_Name_", "Old_Value_", "New_Value_", "Ir_Remarks_", "Action_By_", "Action_By_Type_", "Action_Datetime_", "Action_By_Remarks_"}, new int[]{R.id.tv_ref_id, R.id.tv_req_dt_tm,
						R.id.tv_status, R.id.tv_edit_profile_name, R.id.tv_old_value, R.id.tv_new_value, R.id.tv_ir_remarks, R.id.tv_action_by, R.id.action_by_type, R.id.tv_action_dt_tm, R.id.tv_action_by_remarks});
				reportListView.setAdapter(adapter);
				// Status "1" with zero rows cannot happen through the loop, but an adapter with no
				// rows still gets the same alert.
				if (adapter.getCount() <= 0) {
					AppUtils.showAlert("No Data Available", ViewEditProfileReport.this);
				}
			} else {
				if (!tokenStatus.equals("")) {
					Intent goSplash = new Intent(ViewEditProfileReport.this, SplashActivity.class);
					startActivity(goSplash);
					// Closes this screen so going back does not return to a report whose status
					// was rejected.
					AppUtils.closeActivity(ViewEditProfileReport.this);
				} else {
					AppUtils.showAlert("No Data Available", ViewEditProfileReport.this);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is made for each run. It cannot be cancelled, so it stays until
			// onPostExecute dismisses it.
			loadingDialog = new LoadingDialog(ViewEditProfileReport.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			loadingDialog.show();
		}
	}

	/**
	 * Streams one URL into Downloads/AppFiles/downloadedFileName and reports progress to the
	 * managed progress dialog. It returns null on success or the exception text on failure.
	 */
	class FileDownloadTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			String error = null;
			InputStream input = null;
			OutputStream output = null;
			try {
				// The argument is the raw filePaths entry, used directly as the URL.
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// used to display the download percentage
				int lenghtOfFile = connection.getContentLength();
				// download the file
				input = new BufferedInputStream(url.openStream(), 8192);
				// Output stream
				File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppFiles");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// The folder is created first because FileOutputStream does not create missing
				// parent folders.
				output = new FileOutputStream(folder + File.separator + downloadedFileName);
				byte data[] = new byte[1024];
				long total = 0;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					if (lenghtOfFile > 0) {
						// total is a long, so total * 100 cannot overflow an int here. For
						// example, 512 bytes of a 2048-byte file publishes "25".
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
			} catch (Exception e) {
				Log.e("Error: ", String.valueOf(e.getMessage()));
				error = String.valueOf(e);
				// A partial file is deleted only once the output stream had been opened, since
				// before that nothing was written.
				if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppFiles" + File.separator + downloadedFileName).delete();
			} finally {
				// Streams may already be closed by the try block; closing again is harmless, and
				// any exception is ignored.
				try { if (output != null) output.close(); } catch (Exception ignored) { }
				try { if (input != null) input.close(); } catch (Exception ignored) { }
			}
			return error;
		}

		/**
		 * Updating progress bar
		 */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task
		 **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			dismissDialog(progress_bar_type);
			// A non-null value is the error text from doInBackground, not a path, so the success
			// messages are skipped.
			if (file_url != null) {
				Toast.makeText(ViewEditProfileReport.this, "Download failed", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(ViewEditProfileReport.this,"Successfully download",Toast.LENGTH_LONG).show();
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppFiles");
			// The same folder and name the task wrote to are checked before the alert is shown.
			if(new File(folder, downloadedFileName).exists()){
				AppUtils.showAlert("Attachment is downloaded.\n Please check on Download/AppFiles Folder",ViewEditProfileReport.this);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// showDialog creates this dialog through onCreateDialog the first time and reuses it
			// after that.
			showDialog(progress_bar_type);
		}
	}

	/**
	 * Gets the clicked button view. It finds the row's list position from the button's parent and
	 * downloads that row's filePaths entry, unless a file of the same name already exists.
	 */
	public void fileDownloadProfile(View v) {
		View rowView = (View) v.getParent();
		// The button's parent is the row layout handed to the ListView, so its position matches
		// records and filePaths.
		int pos = reportListView.getPositionForView(rowView);
		LinearLayout itemLayout = (LinearLayout) v.getParent();
		TextView itemText = (TextView) itemLayout.getChildAt(0);
		ImageButton button = (ImageButton) itemLayout.getChildAt(1);
		String imgtxt = filePaths[pos];
		if (!filePaths[pos].equalsIgnoreCase("")){
			itemLayout.refreshDrawableState();
			String urls = filePaths[pos];
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppFiles");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppFiles" + File.separator + filePaths[pos]);
			String sourceString = f.getName();
			String absolutePath = f.getAbsolutePath();
			String downloadPath = new File(absolutePath).toString();
			downloadPath = downloadPath.replace("\\", File.separator);
			// The local file name is the last path part of the entry after backslashes become
			// separators. For example, an entry "docs\a.pdf" gives "a.pdf".
			downloadedFileName = new File(downloadPath).getName();
			folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppFiles");
			File check = new File(folder,downloadedFileName);
			// An existing file of that name counts as already downloaded, so nothing is fetched
			// again or overwritten.
			if (check.exists()){
				AppUtils.showAlert("Attachment is downloaded.\n Please check on Download/AppFiles Folder",this);
			}else{
				new FileDownloadTask().execute(urls);
			}
		}else {
			Toast.makeText(ViewEditProfileReport.this, "No Attachment Found", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Back goes to the main menu through goToHome instead of simply finishing.
	 */
	public void onBackPressed() {
		goToHome();
	}

	/**
	 * Inflates the layout, wires the buttons and seeds the date fields with today's date for the
	 * picker.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_edit_profile_report);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		records = new ArrayList<HashMap<String, String>>();
		fDate = (Button) findViewById(R.id.bt_select_from_date);
		fDate.setOnClickListener(fromDateClickListener);
		reportListView = (ListView) findViewById(R.id.lv_edit_view_profile_report);
		tDate = (Button) findViewById(R.id.bt_select_to_date);
		tDate.setOnClickListener(toDateClickListener);
		search = (Button) findViewById(R.id.bt_search);
		search.setOnClickListener(searchClickListener);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		calendar.set(year, month, day);
	}

	/**
	 * Formats the stored date as day-Mon-year with no zero padding. For example, day 7 and month 2
	 * give text starting "7-Mar-". The text goes to the button chosen by dateTarget.
	 */
	private void updateSelectedDate() {
		switch (month) {
		case 0:
			monthName = "Jan";
			break;
		case 1:
			monthName = "Feb";
			break;
		case 2:
			monthName = "Mar";
			break;
		case 3:
			monthName = "Apr";
			break;
		case 4:
			monthName = "May";
			break;
		case 5:
			monthName = "Jun";
			break;
		case 6:
			monthName = "Jul";
			break;
		case 7:
			monthName = "Aug";
			break;
		case 8:
			monthName = "Sep";
			break;
		case 9:
			monthName = "Oct";
			break;
		case 10:
			monthName = "Nov";
			break;
		case 11:
			monthName = "Dec";
			break;
		}
		if (dateTarget.equalsIgnoreCase("FromDate")) {
			fromDate = "" + day + "-" + monthName + "-" + year;
			fDate.setText(fromDate);
		} else if (dateTarget.equalsIgnoreCase("ToDate")) {
			toDate = "" + day + "-" + monthName + "-" + year;
			tDate.setText(toDate);
		} else {
			// With no date button targeted, the picked values stay in year, month and day, but no
			// text changes.
			return;
		}
	}

	/**
	 * Stores the picked values before formatting them, so the next created picker also starts from
	 * them.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			updateSelectedDate();
		}
	};
	/**
	 * Dialog id for the download progress dialog; 0 is the date picker.
	 */
	static final int progress_bar_type = 1;

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			// The latest date that can be picked is the moment the dialog is created.
			datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
			return datePickerDialog;
		case progress_bar_type:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Downloading file. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			// The dialog is shown here as well as by the managed-dialog call that requested it.
			progressDialog.show();
			return progressDialog;
		default:
			break;
		}
		// Unknown ids get the last date picker created, which is null if none exists yet.
		return datePickerDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the shared home menu, whose back, home and logout items are handled below.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Back and home both open the main menu and close this screen; logout opens the logout
		// screen the same way.
		if (id == R.id.action_back || id == R.id.menuHome) {
			Intent goHome = new Intent(ViewEditProfileReport.this, NewLookMenu.class);
			startActivity(goHome);
			AppUtils.closeActivity(ViewEditProfileReport.this);
			return true;
		} else if (id == R.id.menuLogout) {
			Intent goLogout = new Intent(ViewEditProfileReport.this, LogoutActivity.class);
			startActivity(goLogout);
			AppUtils.closeActivity(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
