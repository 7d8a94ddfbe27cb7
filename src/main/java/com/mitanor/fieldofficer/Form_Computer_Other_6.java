/*
 * Collects up to four computer-education rows (qualification, board, passing year, percentage) in
 * four parallel fixed-size arrays, lists them, and sends them all to a web service in one GET
 * request. The add/update button writes a row into the arrays at recordCount or selectedIndex,
 * rebuilds the records list of maps from the arrays, and refreshList binds a new SimpleAdapter.
 * Tapping a list row copies that row back into the form and puts the form in update mode through
 * the editing flag. The save button joins every filled row into one path segment, and
 * ComputerEducationTask sends it off the main thread, storing the reply in tokenStatus, status and
 * message, which onPostExecute reads to show the result, go to the splash screen, or report a
 * failure.
 */
package com.mitanor.fieldofficer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Computer_Other_6 extends AppCompatActivity {
	
	private ImageButton closeButton;
	private Button showAddButton, addRecordButton, saveRecordButton;
	private LinearLayout saveLayout;
	
	private SharedPreferences prefs;
	
	private ListView listView;
	ListAdapter adapter;
	/**
	 * Rows handed to the SimpleAdapter; after every add or update they are rebuilt from the
	 * parallel arrays, keyed per, qual, univ and year to match the from-array in refreshList.
	 */
	ArrayList<HashMap<String, String>> records;
	
	/**
	 * Scratch map reused by the rebuild loops; each pass assigns a new map before filling it, so
	 * rows never share one map.
	 */
	HashMap<String, String> record;
	
	EditText percentageInput, passingYearInput, boardInput, qualificationInput;
	
	ScrollView formScroll;
	
	/**
	 * Reply fields written by ComputerEducationTask in the background and read in onPostExecute;
	 * an empty tokenStatus leads to the "Something wrong" alert.
	 */
	String message, status, tokenStatus = "";
	/**
	 * Built by submitRecords and read by the task, so it must be assigned before execute is
	 * called.
	 */
	String url = "";

	/**
	 * Parallel arrays: index i in all four describes one row, and only indexes below recordCount
	 * hold data.
	 */
	String[] qualifications;
	String[] boards;
	String[] passingYears;
	String[] percentages;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Number of rows added so far, which is also the slot the next add writes to.
	 */
	int recordCount;
	/**
	 * Row being edited, set when a list row is tapped and used by updateRecord.
	 */
	int selectedIndex;
	/**
	 * Chooses between updateRecord and addRecord in the add button handler; a list tap sets it
	 * true and the show-add button sets it false.
	 */
	Boolean editing;
	String placeholderOne = "", placeholderTwo = "";

	/*********************** direct back to dashboard ***********************/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// goToDashboard starts the dashboard and closes this screen through AppUtils.
		goToDashboard();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fo_computer_6);
		
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		
		saveLayout = (LinearLayout) findViewById(R.id.save_layout);
		
		/*********************** initialization ***********************/
		qualifications = new String[4];
		// Each array has four slots, which matches the limit the show-add button checks with
		// recordCount >= 4.
		boards = new String[4];
		passingYears = new String[4];
		percentages = new String[4];
		
		recordCount = 0;
		
		formScroll = (ScrollView) findViewById(R.id.scrollView_add_record);
		// The form stays hidden until the show-add button or a list tap opens it.
		formScroll.setVisibility(View.GONE);
		
		percentageInput = (EditText) findViewById(R.id.ed_percantage);
		passingYearInput = (EditText) findViewById(R.id.ed_passing_year);
		boardInput = (EditText) findViewById(R.id.ed_board);
		qualificationInput = (EditText) findViewById(R.id.ed_qualification);
		
		saveRecordButton = (Button) findViewById(R.id.bt_save_record);
		saveRecordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				submitRecords();
			}
		});
		
		/*********************** list view ***********************/
		listView = (ListView) findViewById(R.id.listview_added_data);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// SimpleAdapter returns the row position as its item id, so selectedIndex is the
				// array index; tapping the second row gives 1 and loads slot 1 into the form.
				id = parent.getItemIdAtPosition(position);
				
				selectedIndex = (int) id;
				Toast.makeText(Form_Computer_Other_6.this, String.valueOf(selectedIndex), Toast.LENGTH_LONG).show();
				
				AnimationUtils.loadAnimation(Form_Computer_Other_6.this, R.anim.right_to_left);
				
				passingYearInput.setText(passingYears[selectedIndex]);
				qualificationInput.setText(qualifications[selectedIndex]);
				boardInput.setText(boards[selectedIndex]);
				percentageInput.setText(percentages[selectedIndex]);
				
				saveLayout.setVisibility(View.GONE);
				formScroll.setVisibility(View.VISIBLE);
				
				// Relabelled so the same button runs updateRecord on its next tap.
				addRecordButton.setText("Update");
				editing = true;
			}
		});
		
		showAddButton = (Button) findViewById(R.id.bt_show_add_record);
		showAddButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With 4 rows every array slot is full, so the form is not opened.
				if (recordCount >= 4) {
					Toast.makeText(Form_Computer_Other_6.this, "You can add maximum of 4 records", Toast.LENGTH_LONG).show();
				}
				else {
					addRecordButton.setText("Add");
					editing = false;
					
					// clearForm empties the four inputs, shows the form and hides the save layout.
					clearForm();
				}
			}
		});
		
		addRecordButton = (Button) findViewById(R.id.bt_add_record);
		addRecordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String per = percentageInput.getText().toString();
				String board = boardInput.getText().toString();
				String qualification = qualificationInput.getText().toString();
				String year = passingYearInput.getText().toString();
				
				/*********************** validation ******************************/
				if (board.equals("")) {
					// Any empty field ends the click quietly: nothing is stored and no message is
					// shown.
					return;
				}
				if (year.equals("")) {
					return;
				}
				if (per.equals("")) {
					return;
				}
				if (qualification.equals("")) {
					return;
				}
				
				// Either overwrites slot selectedIndex or appends at slot recordCount.
				if (editing) {
					updateRecord(qualification, year, board, per);
				}
				else {
					addRecord(qualification, year, board, per);
				}
			}
		});
		
		// Listeners only run after onCreate returns, so records exists before any add or update
		// uses it.
		records = new ArrayList<HashMap<String,String>>();
		
		closeButton = (ImageButton) findViewById(R.id.ibutton_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closing hides the form without storing what was typed.
				formScroll.setVisibility(View.GONE);
				saveLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Stores the row at slot recordCount, then rebuilds records from slots 0 through recordCount
	 * inclusive before incrementing, so the new row is listed; with recordCount 1 the row goes to
	 * slot 1, rows 0 and 1 are listed, and recordCount becomes 2. The univ parameter is stored in
	 * boards.
	 */
	private void addRecord(String qual, String year, String univ, String per) {
		boards[recordCount] = univ;
		percentages[recordCount] = per;
		qualifications[recordCount] = qual;
		passingYears[recordCount] = year;
		
		records.clear();
		
		for (int i = 0; i <= recordCount; i++) {
			record = new HashMap<String, String>();
			record.put("per", percentages[i]);
			record.put("qual", qualifications[i]);
			record.put("univ", boards[i]);
			record.put("year", passingYears[i]);
			
			records.add(record);
		}
		
		recordCount += 1;
		
		refreshList();
	}
	
	/**
	 * Overwrites slot selectedIndex in place and rebuilds records from slots 0 through
	 * recordCount-1; recordCount does not change because no slot is added.
	 */
	private void updateRecord(String qual, String year, String univ, String per) {
		Toast.makeText(this, "Update called", Toast.LENGTH_LONG).show();
		
		boards[selectedIndex] = univ;
		percentages[selectedIndex] = per;
		qualifications[selectedIndex] = qual;
		passingYears[selectedIndex] = year;
		
		records.clear();
		
		for (int i = 0; i <= recordCount-1; i++) {
			record = new HashMap<String, String>();
			record.put("per", percentages[i]);
			record.put("qual", qualifications[i]);
			record.put("univ", boards[i]);
			record.put("year", passingYears[i]);
			
			records.add(record);
		}
		
		refreshList();
	}
	
	private void refreshList() {
		if (records.size() > 0) {
			// Keys per, qual, univ and year fill the percentage, qualification, board and
			// passing-year TextViews of each row, in that order.
			adapter = new SimpleAdapter(this, records, R.layout.show_academic_record_list, new String[] { "per", "qual", "univ", "year" }, new int[] { R.id.tv_percantage, R.id.tv_qual, R.id.tv_board, R.id.tv_passing_year });
			listView.invalidate();
			listView.setAdapter(adapter);
			
			// Only after a non-empty rebuild does the form close and the save layout return; with
			// an empty list the form stays open.
			formScroll.setVisibility(View.GONE);
			saveLayout.setVisibility(View.VISIBLE);
			
			AppUtils.hideKeyboard(this);
		}
	}
	
	private void goToDashboard() {
		// Any exception from starting the dashboard or closing this screen is swallowed.
		try {
			Intent intent = new Intent(Form_Computer_Other_6.this, Field_officer_dashboard.class);
			
			startActivity(intent);
			AppUtils.closeActivity(Form_Computer_Other_6.this);
		}
		catch (Exception e) {
		}
	}
	
	private void clearForm() {
		passingYearInput.setText("");
		qualificationInput.setText("");
		boardInput.setText("");
		percentageInput.setText("");
		
		formScroll.setVisibility(View.VISIBLE);
		saveLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Reads the session values from preferences, joins the filled rows into one string and starts
	 * the upload, or shows an alert when no row exists.
	 */
	private void submitRecords() {
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String nid = prefs.getString("nid", "");
		String uid = prefs.getString("uid", "");
		String tokendata = prefs.getString("tokendata", "");
		String income = prefs.getString("fo_total_income", "");
		String years = prefs.getString("fo_total_time_glaze", "");
		String appId = prefs.getString("st_fo_app_id_", "");
		
		String orderOfData = "";
		
		// Each row starts with @computer@, its fields are joined by @ and rows by ~; two rows give
		// @computer@q1@b1@y1@p1~@computer@q2@b2@y2@p2. Uri.encode turns a typed @ or / into a
		// percent escape, so field text cannot add separators or path segments.
		for (int i = 0; i <= recordCount-1; i++) {
			if (orderOfData.equals("")) {
				orderOfData = "@computer@" + Uri.encode(qualifications[i]) + "@" + Uri.encode(boards[i]) + "@" + Uri.encode(passingYears[i]) + "@" + Uri.encode(percentages[i]);
			} else {
				orderOfData += "~@computer@" + Uri.encode(qualifications[i]) + "@" + Uri.encode(boards[i]) + "@" + Uri.encode(passingYears[i]) + "@" + Uri.encode(percentages[i]);
			}
		}
		
		// With recordCount 0 the loop adds nothing, so the alert branch is taken.
		if (!orderOfData.equalsIgnoreCase("")) {
			// The application id from preferences is used when present, otherwise the nid value;
			// uid and tokendata follow as further path segments.
			url = "https://wcf.portal.example/Management.svc/Load_Fo_application_Computer_education_details_insert/" + (appId.equals("") ? prefs.getString("nid", "") : appId) + "/" + orderOfData + "/" + uid + "/" + tokendata;

			// Typed fields are encoded above, and any remaining spaces are escaped here.
			url = url.replaceAll(" ", "%20");

			// The task takes no parameters and reads the url field instead.
			new ComputerEducationTask().execute();
		} else {
			AppUtils.showAlert("Must add atleast one computer record", this);
		}
	}
	
	/*********************** AsyncTask ***********************/
	private class ComputerEducationTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... arg0) {
			HttpHelper httpHelper = new HttpHelper();
			
			// tokenStatus is cleared first, so a null or unparseable reply leaves it empty.
			tokenStatus = "";
			String jsonStr = httpHelper.request(url, HttpHelper.GET);
			
			if (jsonStr != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					
					// The reply must be an object holding this array; msg_ and status_ are read
					// only when TokenStatus_ is "1".
					JSONArray jsonArray = jsonObject.getJSONArray("Load_Fo_application_Computer_education_details_insertResult");
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = jsonArray.getJSONObject(0);
						tokenStatus = o.getString("TokenStatus_");
				
						if (tokenStatus.equals("1")) {
							message = o.getString("msg_");
							status = o.getString("status_");
						}
					}
				} catch (JSONException e) {
					// A parse failure empties tokenStatus, so onPostExecute shows the retry alert.
					tokenStatus = "";
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			
			return null;
		}
		
		/**
		 * Pressing OK opens the dashboard and closes this screen; any exception while building or
		 * showing the dialog is swallowed.
		 */
		private void showStatusDialog(String status) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(Form_Computer_Other_6.this);
				builder.setTitle("Status");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent i = new Intent(Form_Computer_Other_6.this, Field_officer_dashboard.class);
						startActivity(i);
						AppUtils.closeActivity(Form_Computer_Other_6.this);
					}
				});
				builder.create().show();
			}
			catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// loadingDialog is created in onPreExecute, which runs on the UI thread before
			// doInBackground.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			
			// Status "0" shows the dialog that leads back to the dashboard, and any other status
			// shows the message in a plain alert; a non-empty tokenStatus other than "1" goes to
			// SplashActivity, and an empty one gets the retry alert.
			if (tokenStatus.equals("1")) {
				if (status.equalsIgnoreCase("0")) {
					showStatusDialog(message);
				}
				else {
					AppUtils.showAlert(message, Form_Computer_Other_6.this);
				}
			} else if (!tokenStatus.equals("")) {
				Intent i = new Intent(Form_Computer_Other_6.this, SplashActivity.class);
				startActivity(i);
				AppUtils.closeActivity(Form_Computer_Other_6.this);
			} else {
				String msg = "Something wrong. Try Again";
				AppUtils.showAlert(msg, Form_Computer_Other_6.this);
			}
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(Form_Computer_Other_6.this);
			
			// Not cancelable, so only onPostExecute dismisses it.
			loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home opens NewLookMenu and logout opens LogoutActivity, each closing this screen; back
		// goes to the dashboard; other items go to the default handling.
		switch (item.getItemId()) {
			case R.id.menuHome:
				Intent i = new Intent(Form_Computer_Other_6.this, NewLookMenu.class);
				startActivity(i);
				AppUtils.closeActivity(Form_Computer_Other_6.this);
				return true;
				
			case R.id.menuLogout:
				Intent logout = new Intent(Form_Computer_Other_6.this, LogoutActivity.class);
				startActivity(logout);
				AppUtils.closeActivity(Form_Computer_Other_6.this);
				return true;

			case R.id.action_back:
				goToDashboard();
				return true;
				
			default:
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
