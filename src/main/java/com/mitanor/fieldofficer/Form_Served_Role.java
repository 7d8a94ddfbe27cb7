/*
 * Collects up to four served-role records (service, department, from and to dates, franchise,
 * supervisor ID) on one screen and sends them to a web service in one request. onCreate wires the
 * buttons and starts the franchise list load. Picking a service calls loadServiceData, which
 * either puts one fixed entry in the department spinner or starts a task that fetches it. Adding
 * or updating a record first checks the supervisor ID remotely through ValidateIdTask, whose
 * success path calls submitRecord to store the form in six parallel arrays. Save joins the stored
 * slots into one path segment for SubmitRoleTask. All tasks share tokenStatus and loadingDialog:
 * "1" means the session token was accepted, and any other non-empty value sends the user back to
 * SplashActivity.
 */
package com.mitanor.fieldofficer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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

import com.mitanor.galway_app_essential.NetworkChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Served_Role extends AppCompatActivity {
	Spinner serviceSpinner, departmentSpinner,franchiseSpinner;
	Button fromDateButton, toDateButton;
	/**
	 * Seeded with today's date and passed to the picker when onCreateDialog first builds it;
	 * onDateSet overwrites them before updateDateButton formats the text.
	 */
	private int selectedYear, selectedMonth, selectedDay;
	Calendar calendar;
	DatePickerDialog datePickerDialog;
	EditText supervisorIdField;
	SharedPreferences prefs;
	String franchiseUrl,searchUrl;
	/**
	 * Filled by whichever department task ran last, with one entry per row of its JSON reply.
	 */
	String searchNames[];
	String franchiseNames[];
	/**
	 * Parallel arrays: slot i of each holds one field of record i. Their capacity of four matches
	 * the limit checked by showFormButton, and only slots below recordCount hold records.
	 */
	String companies[],jobs[],fromDates[],toDates[],franchises[],supervisorIds[];
	/**
	 * Counts the filled slots and is also the next free slot that addRecord writes.
	 */
	int recordCount;

	/**
	 * tokenStatus is shared by every task. The load tasks overwrite it row by row, so the last row
	 * decides how their onPostExecute branches.
	 */
	String tokenStatus = "",message,status,validateMessage = "",validateStatus = "";

	Button addButton,showFormButton,saveButton;
	ImageButton closeButton;

	ScrollView addRecordScroll;

	ListView recordsList;
	ListAdapter recordsAdapter;
	LoadingDialog loadingDialog;
	/**
	 * Display rows rebuilt from the parallel arrays after each add or update, in slot order, under
	 * the keys company, job, from and to.
	 */
	ArrayList<HashMap<String, String>> records;
	HashMap<String, String> currentRecord;
	LinearLayout saveLayout;
	/**
	 * Slot picked by tapping a list row. updateRecord overwrites this slot, and the department
	 * tasks read jobs[editIndex] to reselect the saved job.
	 */
	int editIndex;
	/**
	 * Null until the form is opened or a row is tapped, which is why the service listener tests it
	 * with Boolean.TRUE.equals.
	 */
	Boolean isEditing;
	/**
	 * Set by loadServiceData from its mode argument. When true, the department tasks select
	 * jobs[editIndex] once their list arrives.
	 */
	Boolean preselected;
	JSONArray jsonArray = null;
	String insertUrl = "";
	String validateUrl ="";
	/**
	 * Holds "fromdate" or "todate", set by the button that opened the picker. updateDateButton
	 * compares it case-insensitively, so its "fromDate" test matches.
	 */
	String dateTarget = "";
	ArrayAdapter<String> serviceAdapter,departmentAdapter,franchiseAdapter;
	List<String> serviceList,departmentList,roleList;

	@Override
	public void onBackPressed() {
		goToDashboard();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fo_served_role);
		preselected = false;
		franchiseSpinner = (Spinner)findViewById(R.id.spinner_franch);
		supervisorIdField = (EditText)findViewById(R.id.ed_super);
		prefs = AppUtils.getAppPreferences(this.getApplicationContext());
		calendar = Calendar.getInstance();
		selectedYear = calendar.get(Calendar.YEAR);
		selectedMonth = calendar.get(Calendar.MONTH);
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(selectedYear, selectedMonth, selectedDay);

		fromDateButton = (Button) findViewById(R.id.bt_select_from_date);
		toDateButton = (Button) findViewById(R.id.bt_select_to_date);
		fromDateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dateTarget = "fromdate";
				// showDialog(2) builds the picker through onCreateDialog and reuses it afterwards,
				// so both buttons share one dialog and dateTarget picks which button gets the
				// result.
				showDialog(2);
			}
		});
		toDateButton.setOnClickListener (new OnClickListener() {
			@Override
			public void onClick(View view) {
				dateTarget = "todate";
				showDialog(2);
			}
		});
		saveLayout = (LinearLayout)findViewById(R.id.save_layout);
		companies = new String[4];
		jobs = new String[4];
		franchises = new String[4];
		supervisorIds = new String[4];
		fromDates = new String[4];
		toDates = new String[4];
		recordCount = 0;
		saveButton = (Button)findViewById(R.id.bt_save_record);
		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitRoles();
			}
		});
		addRecordScroll = (ScrollView)findViewById(R.id.scrollView_add_record);
		addRecordScroll.setVisibility(View.GONE);
		recordsList = (ListView)findViewById(R.id.listview_added_data);
		recordsList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
									int position, long arg3) {
				// SimpleAdapter uses the row position as the item id, and records is built in slot
				// order, so the id is also the array slot of the tapped record.
				long val = parent.getItemIdAtPosition(position);
				editIndex = (int) val;
				fromDateButton.setText(fromDates[editIndex]);
				toDateButton.setText(toDates[editIndex]);
				supervisorIdField.setText(supervisorIds[editIndex]);
				// Restores the saved service. The spinner's own listener may also fire for this
				// selection; it passes "onupdate" only while isEditing is true and the service
				// equals the saved one.
				int spinnerPosition = serviceAdapter.getPosition(companies[editIndex]);
				serviceSpinner.setSelection(spinnerPosition);
				// Loads the departments in update mode, so the task that fills them later
				// reselects jobs[editIndex].
				loadServiceData(serviceSpinner.getSelectedItem().toString(),"onupdate");
				int spinnerPosition3 = franchiseAdapter.getPosition(franchises[editIndex]);
				franchiseSpinner.setSelection(spinnerPosition3);
				saveLayout.setVisibility(View.GONE);
				addRecordScroll.setVisibility(View.VISIBLE);
				addButton.setText("Update");
				isEditing = true;
			}
		});
		showFormButton = (Button)findViewById(R.id.bt_show_add_record);
		showFormButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// addRecord writes at index recordCount, so this check keeps the write inside the
				// four-slot arrays.
				if(recordCount >= 4){
					Toast.makeText(Form_Served_Role.this,
							"You can add maximum of 4 records", Toast.LENGTH_LONG)
							.show();
				}else{
					addButton.setText("Add");
					isEditing = false;
					resetForm();
				}

			}
		});
		addButton = (Button)findViewById(R.id.bt_add_record);
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A supervisor ID is required. A non-empty ID is checked remotely first, and only
				// ValidateIdTask's success path stores the record.
				String validationId = supervisorIdField.getText().toString();
				if(!validationId.equals("")){
					if (new NetworkChecker().isConnected(Form_Served_Role.this)) {
						String nid = prefs.getString("nid", "");
						String uid = prefs.getString("uid", "");
						String tokendata = prefs.getString("tokendata", "");
						// The typed ID, the user id and the session token go into the URL as path
						// segments.
						validateUrl = "https://wcf.fieldapp.example/Management.svc/Load_ValidateID/"+ validationId + "/" + uid + "/" + tokendata;
						new ValidateIdTask().execute();
					} else {
						Toast.makeText(Form_Served_Role.this,
								"You are not Connected with Internet",
								Toast.LENGTH_LONG).show();
					}
				}else{
					AppUtils.showAlert("Must enter supervision id", Form_Served_Role.this);
				}
			}
		});
		records = new ArrayList<HashMap<String, String>>();
		closeButton = (ImageButton)findViewById(R.id.ibutton_close);
		// Hides the form and shows the save area again. The stored records stay as they are.
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addRecordScroll.setVisibility(View.GONE);
				saveLayout.setVisibility(View.VISIBLE);
			}
		});
		serviceSpinner = (Spinner)findViewById(R.id.spinner_volunteer_service);
		// The first selection, "Please Select", reaches loadServiceData, which leaves only the
		// "Select Department" placeholder in the department spinner.
		loadServiceOptions();
		serviceSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				String selectedService = serviceSpinner.getSelectedItem()
						.toString();
				// Update mode is used only while editing and when the chosen service equals the
				// stored one. Choosing another service during an edit loads its departments
				// without reselecting a job.
				loadServiceData(selectedService, Boolean.TRUE.equals(isEditing) && selectedService.equals(companies[editIndex]) ? "onupdate" : "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		departmentSpinner = (Spinner)findViewById(R.id.spinner_department);

		String nid = prefs.getString("nid", "");
		String uid = prefs.getString("uid", "");
		String tokendata = prefs.getString("tokendata", "");
		// The franchise list URL is built once here, and the list is loaded once each time the
		// activity is created.
		franchiseUrl = "https://wcf.fieldapp.example/Management.svc/Load_franchese_search/-1/" + uid+ "/" + tokendata;
		if (new NetworkChecker().isConnected(this)) {
			new LoadFranchiseTask().execute();
		} else {
			Toast.makeText(this,
					"You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Sends insertUrl, which submitRoles built, and reads one status row. Status "0" shows a
	 * dialog that leads to the dashboard, and any other status shows the server's message.
	 */
	private class SubmitRoleTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... arg0) {
			// Cleared first so that a value left by an earlier task can't decide this reply.
			tokenStatus = "";
			HttpHelper handler = new HttpHelper();
			String jsonStr = handler.request(insertUrl, HttpHelper.GET);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObj.getJSONArray("Load_Fo_Application_role_insertResult");
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each pass reads element 0, so the fields always come from the first row.
						// An empty array leaves tokenStatus empty.
						JSONObject c = jsonArray.getJSONObject(0);
						tokenStatus = c.getString("TokenStatus_");
						if(tokenStatus.equals("1")){
							message = c.getString("msg_");
							status = c.getString("status_");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// loadingDialog is the instance this task's onPreExecute created, unless a task
			// started later has replaced the shared field.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if(tokenStatus.equals("1")){
				// "0" is the success status in this reply.
				if("0".equalsIgnoreCase(status)){
					showStatusDialog(message);
				}else{
					AppUtils.showAlert(message, Form_Served_Role.this);
				}
			}else{
				// tokenStatus is shared by every task and is cleared before this request. If this
				// reply is missing or unparsable, it stays empty. Any non-empty value other than
				// "1" restarts at SplashActivity.
				if (!tokenStatus.equals("")) {
					Intent i = new Intent(Form_Served_Role.this,SplashActivity.class);
					startActivity(i);
					AppUtils.closeActivity(Form_Served_Role.this);
				}else{
					AppUtils.showAlert("Something wrong. Try Again", Form_Served_Role.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(Form_Served_Role.this);

			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			loadingDialog.show();

		}
		/**
		 * Tapping OK opens the dashboard and closes this screen. Any exception while building or
		 * showing the dialog is caught, and then nothing is shown.
		 */
		private void showStatusDialog(String msg){
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Form_Served_Role.this);

				alertDialogBuilder.setTitle("Status");
				alertDialogBuilder
						.setMessage(msg)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								Intent i = new Intent(Form_Served_Role.this ,Field_officer_dashboard.class);
								startActivity(i);
								AppUtils.closeActivity(Form_Served_Role.this);
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Sends validateUrl, built by the add button, and on acceptance hands over to submitRecord,
	 * which reads the form again and adds or updates a record.
	 */
	private class ValidateIdTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... arg0) {

			tokenStatus = "";
			// Cleared so that a "0" left by an earlier check can't accept this ID.
			validateStatus = "";
			HttpHelper handler = new HttpHelper();
			String jsonStr = handler.request(validateUrl, HttpHelper.GET);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObj.getJSONArray("Load_ValidateIDResult");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(0);
						tokenStatus = c.getString("TokenStatus_");
						if (tokenStatus.equals("1")) {
							validateMessage = c.getString("msg_");
							validateStatus = c.getString("status_");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			if (tokenStatus.equals("1")) {
				// An accepted ID shows the toast before submitRecord runs its own check for empty
				// fields.
				if (validateStatus.equalsIgnoreCase("0")) {
					Toast.makeText(Form_Served_Role.this,"Record Added", Toast.LENGTH_LONG).show();
					submitRecord();
				} else {
					AppUtils.showAlert(validateMessage, Form_Served_Role.this);
				}
			} else {
				if (!tokenStatus.equals("")) {
					Intent i = new Intent(Form_Served_Role.this,
							SplashActivity.class);
					startActivity(i);
					AppUtils.closeActivity(Form_Served_Role.this);
				} else {
					// An empty tokenStatus means the reply was missing, unparsable or had no rows,
					// and it is reported as an invalid ID.
					AppUtils.showAlert("ID is not valid.",
							Form_Served_Role.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {

			loadingDialog = new LoadingDialog(Form_Served_Role.this);

			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			loadingDialog.show();

		}

	}

	/**
	 * Fills the franchise spinner once at start-up. selectedFranchise later reads its selection
	 * into each stored record.
	 */
	private class LoadFranchiseTask extends AsyncTask<Void, Void, Void>{
			@Override
			protected Void doInBackground(Void... params) {
				HttpHelper handler = new HttpHelper();
				String jsonStr = handler.request(franchiseUrl, HttpHelper.GET);
				if(jsonStr!=null){
					try{
						JSONObject jsonObj = new JSONObject(jsonStr);
						jsonArray = jsonObj.getJSONArray("Load_franchese_searchResult");
						// Sized by the row count. Rows whose token status isn't "1" leave a null
						// entry at their index.
						franchiseNames = new String[jsonArray.length()];
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject c = jsonArray.getJSONObject(i);
							tokenStatus = c.getString("TokenStatus_");
							if(tokenStatus.equals("1")){
								franchiseNames[i] = c.getString("fNAME_");
							}
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}else{
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				if(tokenStatus.equals("1")){
					try{
						franchiseAdapter = new ArrayAdapter(Form_Served_Role.this, android.R.layout.simple_spinner_item,franchiseNames);
						franchiseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// The count is 0 only for an empty result array. In that case this task
						// doesn't set tokenStatus, so this branch runs only if an earlier task
						// left "1" there.
						if(franchiseAdapter.getCount() != 0){
							franchiseSpinner.setAdapter(franchiseAdapter);
						}else{
							Toast.makeText(Form_Served_Role.this, "No Data Available", Toast.LENGTH_LONG).show();
						}
					}catch(Exception e){
						Toast.makeText(Form_Served_Role.this, e.toString(), Toast.LENGTH_LONG).show();
					}
				}else if(tokenStatus.equals("")){
					AppUtils.showAlert("No Data Available", Form_Served_Role.this);
				}else{
					Intent i = new Intent(Form_Served_Role.this, SplashActivity.class);
					startActivity(i);
					closeActivity();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog = new LoadingDialog(Form_Served_Role.this);
				// Cancelable, unlike the validate and submit dialogs, so the user can dismiss it
				// while the list loads.
				loadingDialog.setCancelable(true);
				loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				loadingDialog.show();

			}

	}
	/**
	 * Fills the department spinner for the "vc" service from the reply key
	 * Load_VC_type_searchResult. Its flow is the same as the franchise task.
	 */
	private class LoadVcTypeTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper handler = new HttpHelper();
			String jsonStr = handler.request(searchUrl, HttpHelper.GET);
			if(jsonStr!=null){
				try{
					JSONObject jsonObj = new JSONObject(jsonStr);
					jsonArray = jsonObj.getJSONArray("Load_VC_type_searchResult");
					searchNames = new String[jsonArray.length()];
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject c = jsonArray.getJSONObject(i);
						tokenStatus = c.getString("TokenStatus_");
						if(tokenStatus.equals("1")){
							searchNames[i] = c.getString("SubMemberName_");
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}else{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(tokenStatus.equals("1")){
				try{
					departmentAdapter = new ArrayAdapter(Form_Served_Role.this, android.R.layout.simple_spinner_item,searchNames);
					departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(departmentAdapter.getCount() != 0){

						departmentSpinner.setAdapter(departmentAdapter);
						// In update mode the saved job is selected again. For example, if
						// jobs[editIndex] is the third name in the list, getPosition returns 2 and
						// that entry is selected.
						if(preselected){
							String st_close_dept = jobs[editIndex];
							int spinnerPosition2 = departmentAdapter.getPosition(st_close_dept);
							departmentSpinner.setSelection(spinnerPosition2);
						}
					}else{
						Toast.makeText(Form_Served_Role.this, "No Data Available", Toast.LENGTH_LONG).show();
					}
				}catch(Exception e){
					Toast.makeText(Form_Served_Role.this, e.toString(), Toast.LENGTH_LONG).show();
				}
			}else if(tokenStatus.equals("")){
				AppUtils.showAlert("No Data Available", Form_Served_Role.this);
			}else{
				Intent i = new Intent(Form_Served_Role.this, SplashActivity.class);
				startActivity(i);
				closeActivity();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = new LoadingDialog(Form_Served_Role.this);
			loadingDialog.setCancelable(true);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			loadingDialog.show();

		}

	}
	/**
	 * Same flow as LoadVcTypeTask, for the "Trainer" service. Names come from
	 * training_name_in_english_ under Load_training_list_searchResult.
	 */
	private class LoadTrainingTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper handler = new HttpHelper();
			String jsonStr = handler.request(searchUrl, HttpHelper.GET);
			if(jsonStr!=null){
				try{
					JSONObject jsonObj = new JSONObject(jsonStr);
					jsonArray = jsonObj.getJSONArray("Load_training_list_searchResult");
					searchNames = new String[jsonArray.length()];
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject c = jsonArray.getJSONObject(i);
						tokenStatus = c.getString("TokenStatus_");
						if(tokenStatus.equals("1")){
							searchNames[i] = c.getString("training_name_in_english_");
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}else{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(tokenStatus.equals("1")){
				try{
					departmentAdapter = new ArrayAdapter(Form_Served_Role.this, android.R.layout.simple_spinner_item,searchNames);
					departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(departmentAdapter.getCount() != 0){
						departmentSpinner.setAdapter(departmentAdapter);
						if(preselected){
							String st_close_dept = jobs[editIndex];
							int spinnerPosition2 = departmentAdapter.getPosition(st_close_dept);
							departmentSpinner.setSelection(spinnerPosition2);
						}
					}else{
						Toast.makeText(Form_Served_Role.this, "No Data Available", Toast.LENGTH_LONG).show();
					}
				}catch(Exception e){
					Toast.makeText(Form_Served_Role.this, e.toString(), Toast.LENGTH_LONG).show();
				}
			}else if(tokenStatus.equals("")){
				AppUtils.showAlert("No Data Available", Form_Served_Role.this);
			}else{
				Intent i = new Intent(Form_Served_Role.this, SplashActivity.class);
				startActivity(i);
				closeActivity();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = new LoadingDialog(Form_Served_Role.this);
			loadingDialog.setCancelable(true);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			loadingDialog.show();

		}

	}
	/**
	 * The mode string chooses update mode: any non-empty value sets preselected. The service name
	 * is matched case-insensitively and picks either a fetch task or a fixed one-item department
	 * list.
	 */
	private void loadServiceData(String vltype,String onupdate) {
		if(onupdate.equals("")){
			preselected = false;
		}else{
			preselected = true;
		}
		String nid = prefs.getString("nid", "");
		String uid = prefs.getString("uid", "");
		String tokendata = prefs.getString("tokendata", "");
		String fo_total_income = prefs.getString("fo_total_income", "");
		String fo_total_time_glaze = prefs.getString("fo_total_time_glaze","");
		String fo_app_id = prefs.getString("fo_app_id", "");

		// The placeholder adapter goes in first. While a fetch is pending, or for an unknown
		// service, the spinner shows only "Select Department", which submitRecord rejects.
		departmentList = new ArrayList<String>();
		departmentList.add("Select Department");


		ArrayAdapter<String> dataAdapter;
		dataAdapter = new ArrayAdapter<String>(this,  R.layout.my_spinner_text, departmentList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		departmentSpinner.setAdapter(dataAdapter);
		departmentSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) { }
		});
		// The service list offers "VC", which matches here because the test is case-insensitive.
		if (vltype.equalsIgnoreCase("vc")) {
			searchUrl = "https://wcf.fieldapp.example/Management.svc/Load_VC_type_search/2/" + uid + "/" + tokendata;

			if (new NetworkChecker().isConnected(this)) {
				new LoadVcTypeTask().execute();
			} else {
				Toast.makeText(this,
						"You are not Connected with Internet",
						Toast.LENGTH_LONG).show();
			}
		}else if(vltype.equalsIgnoreCase("Trainer")){
			searchUrl = "https://wcf.fieldapp.example/Management.svc/Load_training_list_search/0/" + uid + "/" + tokendata;
			if (new NetworkChecker().isConnected(this)) {
				new LoadTrainingTask().execute();
			} else {
				Toast.makeText(this,
						"You are not Connected with Internet",
						Toast.LENGTH_LONG).show();
			}

		}else if (vltype.equalsIgnoreCase("rc")) {
			// These three services have exactly one department, equal to the service name, so no
			// request is made and preselected has no effect.
			roleList = new ArrayList<String>();
			roleList.add("RC");
			dataAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, roleList);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			departmentSpinner.setAdapter(dataAdapter);
			return;
		}else if (vltype.equalsIgnoreCase("syndicate")) {
			roleList = new ArrayList<String>();
			roleList.add("Syndicate");
			dataAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, roleList);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			departmentSpinner.setAdapter(dataAdapter);
			return;
		}else if (vltype.equalsIgnoreCase("sheriff")) {
			roleList = new ArrayList<String>();
			roleList.add("Sheriff");
			dataAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, roleList);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			departmentSpinner.setAdapter(dataAdapter);
			return;
		}
		else {
			// "Please Select" and any other unmatched value end here with only the placeholder in
			// place.
			return;
		}
	}
	/**
	 * Precondition: recordCount is below 4. Writes the new slot, then rebuilds the rows for slots
	 * 0 to recordCount inclusive before incrementing. For example, with 2 stored records it writes
	 * slot 2, builds 3 rows and leaves recordCount at 3.
	 */
	private void addRecord(String companyName,String jobname,String fromdate,String todate,String supervisionid){
		companies[recordCount] = companyName;
		jobs[recordCount] = jobname;
		fromDates[recordCount] = fromdate;
		toDates[recordCount] = todate;
		supervisorIds[recordCount] = supervisionid;
		// The franchise is taken from the spinner at the moment of saving and is null if that
		// spinner has no selection.
		franchises[recordCount] = selectedFranchise();
		records.clear();
		for(int i =0;i<=recordCount;i++){
			currentRecord = new HashMap<String, String>();
			currentRecord.put("company",companies[i]);
			currentRecord.put("job", jobs[i]);
			currentRecord.put("from", fromDates[i]);
			currentRecord.put("to", toDates[i]);
			records.add(currentRecord);
		}
		recordCount +=1;
		refreshRecordList();
	}
	/**
	 * Reads every field from the current form, so the values sent are the ones on screen after
	 * validation, not the ones at the time of the tap.
	 */
	private void submitRecord(){
		String companyName = serviceSpinner.getSelectedItem().toString();
		String jobName = departmentSpinner.getSelectedItem().toString();
		String fromDate = fromDateButton.getText().toString();
		String toDate = toDateButton.getText().toString();
		String supervisionId = supervisorIdField.getText().toString();
		// The spinner placeholders count as empty, so a record needs a real service and
		// department.
		if(companyName.equals("") || jobName.equals("") || fromDate.equals("") || toDate.equals("") ||supervisionId.equals("")
				|| companyName.equals("Please Select") || jobName.equals("Select Department")){
			AppUtils.showAlert("Must fill all * compulsory field", this);
		}else{
			if(isEditing){
				updateRecord(companyName, jobName, fromDate, toDate, supervisionId);
			}else{
				addRecord(companyName, jobName, fromDate, toDate, supervisionId);
			}
		}
	}
	/**
	 * Overwrites slot editIndex in place. recordCount is unchanged, and the rows are rebuilt for
	 * slots 0 to recordCount-1.
	 */
	private void updateRecord(String companyName,String jobname,String fromdate,String todate,String supervisionid){
		companies[editIndex] = companyName;
		jobs[editIndex] = jobname;
		fromDates[editIndex] = fromdate;
		toDates[editIndex] = todate;
		supervisorIds[editIndex] = supervisionid;
		franchises[editIndex] = selectedFranchise();
		records.clear();
		for(int i =0;i<recordCount;i++){
			currentRecord = new HashMap<String, String>();
			currentRecord.put("company",companies[i]);
			currentRecord.put("job", jobs[i]);
			currentRecord.put("from", fromDates[i]);
			currentRecord.put("to", toDates[i]);
			records.add(currentRecord);
		}
		refreshRecordList();
	}
	/**
	 * The first entry is the placeholder. Setting a new adapter brings the spinner back to
	 * position 0, and its listener then reloads the departments.
	 */
	private void loadServiceOptions(){
		serviceList = new ArrayList<String>();
		serviceList.add("Please Select");
		serviceList.add("VC");
		serviceList.add("Trainer");
		serviceList.add("RC");
		serviceList.add("Syndicate");
		serviceList.add("Sheriff");

		serviceAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, serviceList);
		serviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serviceSpinner.setAdapter(serviceAdapter);
	}
	/**
	 * Replaces the adapter so the list shows the rebuilt rows, then closes the form, shows the
	 * save area and hides the keyboard.
	 */
	private void refreshRecordList(){
		if(records.size() > 0){
			recordsAdapter = new SimpleAdapter(this,
					records, R.layout.show_work_experience_list,
					new String[] { "company", "job", "from","fNAME_", "to" }, new int[] {
					R.id.tv_company,R.id.tv_jobtype, R.id.tv_from,R.id.tv_franch, R.id.tv_to });
			recordsList.invalidate();
			recordsList.setAdapter(recordsAdapter);
			addRecordScroll.setVisibility(View.GONE);
			saveLayout.setVisibility(View.VISIBLE);
			AppUtils.hideKeyboard(this);
		}else{
			recordsList.setVisibility(View.GONE);
		}
	}
	private void closeActivity() {
		finish();
	}
	/**
	 * Returns null when the franchise spinner has no selected item, for example before its list
	 * has loaded.
	 */
	private String selectedFranchise(){
		Object item = franchiseSpinner.getSelectedItem();
		return item == null ? null : item.toString();
	}
	/**
	 * Shared by the back key and the back menu item. Any exception while starting the dashboard is
	 * caught and the screen stays open.
	 */
	private void goToDashboard(){
		try {
			Intent i = new Intent(Form_Served_Role.this ,Field_officer_dashboard.class);
			startActivity(i);
			AppUtils.closeActivity(Form_Served_Role.this);
		} catch (Exception e) {
		}
	}
	/**
	 * Empties the form for a new record. The department adapter stays null until the service
	 * listener's reload puts the placeholder back.
	 */
	private void resetForm(){
		loadServiceOptions();
		departmentSpinner.setAdapter(null);
		fromDateButton.setText("");
		toDateButton.setText("");
		supervisorIdField.setText("");
		addRecordScroll.setVisibility(View.VISIBLE);
		saveLayout.setVisibility(View.GONE);

	}
	private void submitRoles(){
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String nid = prefs.getString("nid", "");
		String uid = prefs.getString("uid", "");
		String tokendata = prefs.getString("tokendata", "");
		String fo_total_income = prefs.getString("fo_total_income", "");
		String fo_total_time_glaze = prefs.getString("fo_total_time_glaze","");
		String fo_app_id = prefs.getString("st_fo_app_id_", "");
		// Records are separated by "~", each field is prefixed with "@"
		String records = "";
		// Field order is company, job, from, to, franchise, supervisor ID. Two records with values
		// c1..s1 and c2..s2 produce "@c1@j1@f1@t1@fr1@s1~@c2@j2@f2@t2@fr2@s2".
		for(int i=0;i<= recordCount-1;i++){
			if (records.equals("")) {
				records = "@" + companies[i] + "@" + jobs[i] + "@"
						+ fromDates[i] + "@" + toDates[i] + "@" + franchises[i]
						+ "@" + supervisorIds[i];
			} else {
				records = records + "~" + "@" + companies[i] + "@" + jobs[i] + "@"
						+ fromDates[i] + "@" + toDates[i] + "@" + franchises[i]
						+ "@" + supervisorIds[i];
			}
		}
		if(!records.equalsIgnoreCase("")){
			// The application id is read from st_fo_app_id_, and the nid preference is used when
			// it is empty.
			insertUrl = "https://wcf.fieldapp.example/Management.svc/Load_Fo_Application_role_insert/"
					+ (fo_app_id.equals("") ? prefs.getString("nid","") : fo_app_id )
					+ "/" + records + "/"+uid+"/"+tokendata;
			// Only spaces are percent-encoded. Every other character of the record string goes
			// into the path unchanged.
			insertUrl = insertUrl.replaceAll(" ", "%20");
			new SubmitRoleTask().execute();
		}else{
			AppUtils.showAlert("Must add atleast one record", Form_Served_Role.this);
		}

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 2 builds a picker. Other ids return whatever datePickerDialog already holds. The
		// max date of now keeps future dates out of the picker.
		if(id==2){
			datePickerDialog = new DatePickerDialog(Form_Served_Role.this, dateSetListener, selectedYear, selectedMonth, selectedDay);
			datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		}
		return datePickerDialog;
	}

	/**
	 * Stores the chosen date in the shared fields so that updateDateButton can format it for the
	 * button named by dateTarget.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			selectedYear = year;
			selectedMonth = monthOfYear;
			selectedDay = dayOfMonth;
			updateDateButton();
		}
	};
	private void updateDateButton(){
		String month = "";
		// Calendar months are zero-based, so index 0 becomes "Jan" and 11 becomes "Dec". Any other
		// value gives an empty month.
		switch (selectedMonth) {
			case 0:
				month = "Jan";
				break;
			case 1:
				month = "Feb";
				break;
			case 2:
				month = "Mar";
				break;
			case 3:
				month = "Apr";
				break;
			case 4:
				month = "May";
				break;
			case 5:
				month = "Jun";
				break;
			case 6:
				month = "Jul";
				break;
			case 7:
				month = "Aug";
				break;
			case 8:
				month = "Sep";
				break;
			case 9:
				month = "Oct";
				break;
			case 10:
				month = "Nov";
				break;
			case 11:
				month = "Dec";
				break;
			default:
				month = "";
				break;
		}
		if(dateTarget.equalsIgnoreCase("fromDate")){
			// Day, month and year are joined without zero padding. Day 5 with month index 2 gives
			// "5-Mar-" followed by the year.
			String dateStr = selectedDay + "-" + month + "-" + selectedYear;
			fromDateButton.setText(dateStr);
		}else if(dateTarget.equalsIgnoreCase("toDate")){
			String dateStr = selectedDay + "-" + month + "-" + selectedYear;
			toDateButton.setText(dateStr);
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
		int id = item.getItemId();

		// The back item goes to the dashboard, while home and logout open their own screens and
		// close this one.
		if (id == R.id.action_back) {
			goToDashboard();
			return true;
		} else if (id == R.id.menuHome) {
			Intent intent = new Intent(this, NewLookMenu.class);
			startActivity(intent);
			AppUtils.closeActivity(this);
			return true;
		} else if (id == R.id.menuLogout) {
			Intent intent = new Intent(this, LogoutActivity.class);
			startActivity(intent);
			AppUtils.closeActivity(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
