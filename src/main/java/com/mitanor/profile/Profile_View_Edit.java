/*
 * Shows the signed-in user's profile from a web service and lets the user change the fields the
 * server marks as editable, then sends only the changes back. onResume binds the views once and
 * calls loadProfile. LoadProfileTask fills three parallel arrays (fieldValues, fieldStatuses,
 * fieldEditIds), shows each stored value, and makes an edit button visible for each field whose
 * status is "1". Tapping an edit button unlocks its field; for state and city it first fetches the
 * full list through LoadStatesTask or LoadCitiesTask. Submit compares every field with its loaded
 * value, builds a change string and sends it in the path of a GET request through
 * SubmitProfileTask. All four tasks share tokenStatus, itemCount and progressDialog, and each is
 * started with a 60-second watchdog that cancels it and opens an error screen.
 */
package com.mitanor.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile_View_Edit extends AppCompatActivity {

	/**
	 * Every EditText here except remarksEdit is disabled in onResume and enabled only by its own
	 * edit button's listener.
	 */
	EditText firstNameEdit, lastNameEdit, address1Edit, address2Edit, fNameEdit, mNameEdit, nomineeNameEdit, nomineeRelationEdit, occupationEdit, bloodEdit, hwNameEdit, pinEdit, remarksEdit;
	/**
	 * Each "_icon" button unlocks one field and is made visible by LoadProfileTask only when that
	 * field's status is "1". submitButton runs the change comparison.
	 */
	Button firstNameButton, lastNameButton, address1Button, address2Button, stateButton, cityButton, fNameButton, mNameButton, nomineeNameButton, nomineeRelationButton, dobButton, occupationButton, qualificationButton, bloodButton, genderButton, maritalStatusButton, hwNameButton, submitButton;
	Button dobPickerButton, pinButton;
	Spinner stateSpinner, citySpinner, genderSpinner, maritalSpinner, qualificationSpinner;
	ScrollView scrollView;
	TextView hwNameLabel;
	List<String> qualificationList, genderList, maritalList;
	/**
	 * After a load each array holds a single stored value. stateNames and cityNames are replaced
	 * by full lists when a lookup succeeds. genderValues also marks that a profile has been shown,
	 * which is what onResume checks.
	 */
	String[] stateNames, cityNames, genderValues, maritalValues, qualificationValues;
	ArrayAdapter<String> stateAdapter, cityAdapter, qualificationAdapter, genderAdapter, maritalAdapter;
	String firstNameText, lastNameText, address1Text, address2Text, stateText, cityText, fNameText, mNameText, nomineeNameText, nomineeRelationText, dobText, occupationText, qualificationText, bloodText, genderText, pinText, maritalText, hwNameText;
	/**
	 * selectedState is the state shown or last picked, and the state listener uses it to skip
	 * reloads. stateCode is the state name that goes into the city lookup path; it is never a
	 * separate code.
	 */
	String selectedState, selectedQualification, selectedGender, stateCode;
	LoadingDialog progressDialog;
	/**
	 * Each flag holds the fieldStatuses entry for one field. Only the value "1" makes that field's
	 * edit button visible.
	 */
	String flagFirstName, flagLastName, flagAddress1, flagAddress2, flagState, flagCity, flagDob, flagOccupation, flagQualification, flagBlood, flagFName, flagMName, flagNomName, flagNomRelation, flagGender, flagMarital, flagHwName, flagPin;
	/**
	 * Starting values only. onResume replaces them with today's date, and onDateSet replaces them
	 * with the picked date. month is zero-based, as Calendar and DatePicker use it.
	 */
	int year = 1;
	int month = 2;
	int day = 5;
	Calendar calendar;
	DatePickerDialog datePickerDialog;
	/**
	 * Both are rebuilt by updateDateText each time a date is picked.
	 */
	String monthName = "";
	String dateText = "";

	/**
	 * Only sets the layout and the scroll view's focus handling. Views are bound in onResume, so
	 * nothing may touch them before the first resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_edit_new_profile);

		scrollView = (ScrollView) findViewById(R.id.scrollView1);

		// With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, the scroll view takes focus
		// ahead of its children, so no EditText holds focus when the screen opens.
		scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		// A touch on the scroll area pulls focus back to the scroll view, away from a field edited
		// earlier. Returning false leaves the touch to normal scrolling.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

	}

	/**
	 * Stores the picked date in the shared fields and writes it onto dobPickerButton, which submit
	 * reads as editedValues[2].
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year_, int monthOfYear,
				int dayOfMonth) {

			year = year_;
			month = monthOfYear;
			day = dayOfMonth;

			updateDateText();
		}
	};

	/**
	 * Uses the activity's managed dialog API. The first showDialog(0) calls onCreateDialog(0), and
	 * later calls reuse the same cached dialog.
	 */
	View.OnClickListener datePickerClickListener = new OnClickListener() {
		@Override
		public void onClick(View view){
			showDialog(0);
		}
	};

	/**
	 * For id 0 it builds a picker seeded with year, month and day and caps it at the current time,
	 * so future birth dates cannot be chosen. For any other id it returns whatever
	 * datePickerDialog holds, which is null before the first id-0 call.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				datePickerDialog=new DatePickerDialog(Profile_View_Edit.this, dateSetListener, year,month, day);
				datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		
		}
		return datePickerDialog;
	}

	/**
	 * Turns the zero-based month into a three-letter name and writes the text "day-Mon-year". For
	 * example, 5 March 1990 arrives as month 2 and gives "5-Mar-1990". The day is not zero-padded,
	 * and a month outside 0-11 keeps the previous monthName.
	 */
	private void updateDateText() {
		switch(month){
		case 0:
			monthName="Jan";
			break;
		case 1:
			monthName="Feb";
			break;
		case 2:
			monthName="Mar";
			break;
		case 3:
			monthName="Apr";
			break;
		case 4:
			monthName="May";
			break;
		case 5:
			monthName="Jun";
			break;
		case 6:
			monthName="Jul";
			break;
		case 7:
			monthName="Aug";
			break;
		case 8:
			monthName="Sep";
			break;
		case 9:
			monthName="Oct";
			break;
		case 10:
			monthName="Nov";
			break;
		case 11:
			monthName="Dec";
			break;

		}


		dateText=day + "-" + monthName + "-" + year;
		dobPickerButton.setText(dateText);
	}

	/**
	 * Shows the server's reply message. Its OK button opens the menu and closes this screen. If
	 * building or showing the dialog throws, the exception is caught and no dialog appears.
	 */
	private void showStatusDialog(String displayMessage) {
		try{
			AlertDialog.Builder builder=new AlertDialog.Builder(Profile_View_Edit.this);
			builder.setTitle("Status");
			builder.setMessage(displayMessage);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent= new Intent (Profile_View_Edit.this, NewLookMenu.class);
					startActivity(intent);
					AppUtils.closeActivity(Profile_View_Edit.this);
				}
			});
			AlertDialog alertDialog= builder.create();
			alertDialog.show();
		}catch(Exception e) {
		}
	}

	/**
	 * Back always leads to the menu screen, never to the previous activity in the stack.
	 */
	@Override
	public void onBackPressed(){
		returnToMenu();
	}
	/**
	 * Starts the menu and closes this activity. Any exception is caught, so back does nothing
	 * visible if starting the menu fails.
	 */
	private void returnToMenu() {
		try{
			Intent intent= new Intent(this,NewLookMenu.class);
			startActivity(intent);
			AppUtils.closeActivity(Profile_View_Edit.this);
		}catch(Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Back and Home both open the menu, and Logout opens LogoutActivity. Each handled item also
	 * closes this screen. Unknown ids go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;

		switch(item.getItemId()){

			case R.id.action_back:
				intent = new Intent(this, NewLookMenu.class);
				break;

			case R.id.menuHome:
				intent = new Intent(this, NewLookMenu.class);
				break;

			case R.id.menuLogout:
				intent = new Intent(this, LogoutActivity.class);
				break;

			default:
				return super.onOptionsItemSelected(item);

		}
		startActivity(intent);
		AppUtils.closeActivity(Profile_View_Edit.this);
		return true;
	}

	/**
	 * Row count of the last JSON array parsed. Every task overwrites it.
	 */
	int itemCount;
	/**
	 * Msg_ text from the submit reply, shown in showStatusDialog.
	 */
	String submitMessage;
	/**
	 * Session values read from preferences under "tokendata", "nid", "uid" and "zone". They are
	 * empty strings when a key is missing.
	 */
	String tokenData = "";
	String nodeId = "";
	String userId = "";
	String zone = "";
	String profileUrl = "";
	/**
	 * Shared by all four tasks. Each parse loop overwrites it row by row, so the last row's value
	 * decides the result: "1" means success, "" gives the "No Data Available" alert, and anything
	 * else sends the user to SplashActivity.
	 */
	String tokenStatus = "";
	String errorMessage = "";
	/**
	 * Trimmed stored marital value. It is used once, at load, to decide hwName visibility.
	 */
	String maritalStatus = "";
	String stateUrl = "";
	/**
	 * Indexes 0-17 of fieldStatuses, fieldValues, fieldEditIds and editedValues follow one fixed
	 * order: first name, last name, date of birth, gender, marital, hwName, occupation,
	 * qualification, blood, fName, mName, nominee name, nominee relation, address 1, address 2,
	 * state, city, pin.
	 */
	String[] fieldStatuses;
	String[] fieldValues;
	String[] fieldEditIds;
	/**
	 * Allocated with the profile and filled on submit. It stays null until a profile parses, and
	 * is set to null again when parsing fails, which makes submit refuse.
	 */
	String[] editedValues;
	String cityLookupUrl = "";
	String submitRequestUrl = "";
	/**
	 * Scratch values for the submit comparison loop. They are rewritten on every changed field.
	 */
	String fieldStatus = "";
	String remarksText = "";
	SharedPreferences prefs;
	String originalValue = "";
	String changeLog = "";
	String editId = "";
	String oldValue = "";
	String newValue = "";
	String currentValue = "";

	/**
	 * Runs on every resume, after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A profile already shown is kept so typed edits survive a pause.
		if(genderValues != null)
			return;

		// All views are bound and the profile is loaded on the first resume that has none shown.
		prefs = AppUtils.getAppPreferences(getApplicationContext());

		// Disabled until its edit button is tapped, so stored values cannot be changed unless the
		// server allows it. The same pattern repeats for the fields below.
		firstNameEdit = (EditText) findViewById(R.id.edit_firstName_profile);
		firstNameEdit.setEnabled(false);

		lastNameEdit = (EditText) findViewById(R.id.edit_lastName_profile);
		lastNameEdit.setEnabled(false);

		address1Edit = (EditText) findViewById(R.id.edit_address1_profile);
		address1Edit.setEnabled(false);

		address2Edit = (EditText) findViewById(R.id.edit_address2_profile);
		address2Edit.setEnabled(false);

		fNameEdit = (EditText) findViewById(R.id.edit_fName_profile);
		fNameEdit.setEnabled(false);

		mNameEdit = (EditText) findViewById(R.id.edit_mName_profile);
		mNameEdit.setEnabled(false);

		nomineeNameEdit = (EditText) findViewById(R.id.edit_nomName_profile);
		nomineeNameEdit.setEnabled(false);

		nomineeRelationEdit = (EditText) findViewById(R.id.edit_nomRelation_profile);
		nomineeRelationEdit.setEnabled(false);

		occupationEdit = (EditText) findViewById(R.id.edit_occupation_profile);
		occupationEdit.setEnabled(false);

		bloodEdit = (EditText) findViewById(R.id.edit_blood_profile);
		bloodEdit.setEnabled(false);

		hwNameEdit = (EditText) findViewById(R.id.edit_hwName_profile);
		hwNameEdit.setEnabled(false);

		pinEdit = (EditText) findViewById(R.id.edit_pin_profile);
		pinEdit.setEnabled(false);

		// Left enabled: remarks are always editable and go into the submit request as their own
		// path segment.
		remarksEdit = (EditText) findViewById(R.id.edit_remarks_profile);
		
		hwNameLabel = (TextView) findViewById(R.id.tv_hw_name);

		// The listeners are attached here, but the buttons are made visible only in
		// LoadProfileTask.onPostExecute, according to each field's status.
		firstNameButton = (Button) findViewById(R.id.bt_editFirstName_icon);
		firstNameButton.setOnClickListener(firstNameEditListener);

		lastNameButton = (Button) findViewById(R.id.bt_editLastName_icon);
		lastNameButton.setOnClickListener(lastNameEditListener);

		address1Button = (Button) findViewById(R.id.bt_editAddress1_icon);
		address1Button.setOnClickListener(address1EditListener);

		address2Button = (Button) findViewById(R.id.bt_editAddress2_icon);
		address2Button.setOnClickListener(address2EditListener);

		stateButton = (Button) findViewById(R.id.bt_editState_icon);
		stateButton.setOnClickListener(stateEditListener);

		cityButton = (Button) findViewById(R.id.bt_editCity_icon);
		cityButton.setOnClickListener(cityEditListener);

		fNameButton = (Button) findViewById(R.id.bt_editFname_icon);
		fNameButton.setOnClickListener(fNameEditListener);

		mNameButton = (Button) findViewById(R.id.bt_editMname_icon);
		mNameButton.setOnClickListener(mNameEditListener);

		nomineeNameButton = (Button) findViewById(R.id.bt_editNomname_icon);
		nomineeNameButton.setOnClickListener(nomineeNameEditListener);

		nomineeRelationButton = (Button) findViewById(R.id.bt_editNomrelation_icon);
		nomineeRelationButton.setOnClickListener(nomineeRelationEditListener);

		dobButton = (Button) findViewById(R.id.bt_editDob_icon);
		dobButton.setOnClickListener(dobEditListener);

		occupationButton = (Button) findViewById(R.id.bt_editOccupation_icon);
		occupationButton.setOnClickListener(occupationEditListener);

		qualificationButton = (Button) findViewById(R.id.bt_editQualification_icon);
		qualificationButton.setOnClickListener(qualificationEditListener);

		bloodButton = (Button) findViewById(R.id.bt_editBlood_icon);
		bloodButton.setOnClickListener(bloodEditListener);

		genderButton = (Button) findViewById(R.id.bt_editGender_icon);
		genderButton.setOnClickListener(genderEditListener);
		
		maritalStatusButton = (Button) findViewById(R.id.bt_editMaritalStatus_icon);
		maritalStatusButton.setOnClickListener(maritalEditListener);

		hwNameButton = (Button) findViewById(R.id.bt_editHWname_icon);
		hwNameButton.setOnClickListener(hwNameEditListener);

		submitButton = (Button) findViewById(R.id.bt_submit_edited_profile);
		submitButton.setOnClickListener(submitListener);

		// Opens the date picker. It is enabled at load only when the date-of-birth status is "1".
		dobPickerButton=(Button)findViewById(R.id.bt_dob_profile);
		dobPickerButton.setOnClickListener(datePickerClickListener);
		
		pinButton = (Button) findViewById(R.id.bt_editPin_icon);
		pinButton.setOnClickListener(pinEditListener);

		// Each spinner stays disabled and shows only its stored value until its edit button swaps
		// in a full list.
		stateSpinner = (Spinner) findViewById(R.id.spinner_state_profile);
		stateSpinner.setEnabled(false);

		citySpinner = (Spinner) findViewById(R.id.spinner_city_profile);
		citySpinner.setEnabled(false);

		genderSpinner = (Spinner) findViewById(R.id.spinner_gender_profile);
		genderSpinner.setEnabled(false);
		maritalSpinner = (Spinner) findViewById(R.id.spinner_marital_profile);
		maritalSpinner.setEnabled(false);

		qualificationSpinner = (Spinner) findViewById(R.id.spinner_qualification_profile);
		qualificationSpinner.setEnabled(false);
		
		// The order here matches the position switch in the qualification listener below. The
		// strings must equal stored values exactly, because the edit listener finds the shown
		// value with an exact, case-sensitive match.
		qualificationList = new ArrayList<String>();

		qualificationList.add("Below 10");
		qualificationList.add("10");
		qualificationList.add("12");
		qualificationList.add("Graduate");
		qualificationList.add("Master Degree");

		genderList = new ArrayList<String>();

		genderList.add("Male");
		genderList.add("Female");

		// Upper case, to match the stored marital value, which onPostExecute uppercases, and the
		// "MARRIED" check in the marital listener.
		maritalList = new ArrayList<String>();

		maritalList.add("MARRIED");
		maritalList.add("UNMARRIED");

		// Keeps the soft keyboard from opening by itself whenever this window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Maps a position to the same strings as qualificationList, so positions 0-4 follow that
		// list's order.
		qualificationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

				switch(position){

					case 0:

						selectedQualification = "Below 10";

						break;

					case 1:

						selectedQualification = "10";

						break;

					case 2:

						selectedQualification = "12";

						break;

					case 3:

						selectedQualification = "Graduate";

						break;

					case 4:

						selectedQualification = "Master Degree";

						break;

					default:
						break;

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Positions 0 and 1 follow the order of genderList.
		genderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

				switch(position){

					case 0:

						selectedGender = "Male";

						break;

					case 1:

						selectedGender = "Female";

						break;


					default:
						break;

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		maritalSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				// Only "MARRIED" shows the hwName label and field, and the edit button when that field
				// is editable. Any other choice hides all three.
				if(maritalSpinner.getSelectedItem().toString().equalsIgnoreCase("MARRIED")){
					
					hwNameEdit.setVisibility(View.VISIBLE);
					hwNameLabel.setVisibility(View.VISIBLE);
					if("1".equalsIgnoreCase(flagHwName)) hwNameButton.setVisibility(View.VISIBLE);
					
				} else {
					
					hwNameEdit.setVisibility(View.GONE);
					hwNameLabel.setVisibility(View.GONE);
					hwNameButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		calendar = Calendar.getInstance();
		// Today's date seeds the picker. Calendar.MONTH is zero-based, the same as
		// DatePickerDialog expects.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(year,month,day);
		
		// Missing preference keys give empty strings, which then become empty path segments in the
		// request.
		nodeId = prefs.getString("nid", "");
		userId = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");

		// The node id, user id and token become path segments, so none of them may contain "/".
		profileUrl = "https://service.example/Management.svc/Load_ir_edit_n_view_profile_search/" 
				+ nodeId + "/" + userId + "/" + tokenData;

		NetworkChecker checkInternet = new NetworkChecker();

		boolean isInternet = checkInternet.isConnected(Profile_View_Edit.this);

		// When offline, nothing loads and genderValues stays null, so the next resume binds the
		// views again and retries.
		if(!isInternet){

			AppUtils.showAlert("You are not Connected with Internet", Profile_View_Edit.this);

		} else {
			loadProfile();
		}
	}
	
	/**
	 * Enabling the field, setting its text colour and giving it focus is the whole unlock step.
	 * The listeners for the other plain text fields below do the same for their own field.
	 */
	View.OnClickListener firstNameEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			firstNameEdit.setEnabled(true);
			firstNameEdit.setTextColor(getResources().getColor(R.color.oblack));
			firstNameEdit.requestFocus();
		}
	};
	
	View.OnClickListener lastNameEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			lastNameEdit.setEnabled(true);
			lastNameEdit.setTextColor(getResources().getColor(R.color.oblack));
			lastNameEdit.requestFocus();
		}
	};
	
	View.OnClickListener address1EditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			address1Edit.setEnabled(true);
			address1Edit.setTextColor(getResources().getColor(R.color.oblack));
			address1Edit.requestFocus();
		}
	};
	
	View.OnClickListener address2EditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			address2Edit.setEnabled(true);
			address2Edit.setTextColor(getResources().getColor(R.color.oblack));
			address2Edit.requestFocus();
		}
	};
	
	/**
	 * Reads the session values again from preferences, then fetches the state list. The state
	 * spinner is unlocked only when that fetch succeeds.
	 */
	View.OnClickListener stateEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			
			nodeId = prefs.getString("nid", "");
			userId = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");

			stateUrl = "https://service.example/Management.svc/Load_state_city_search/1/0/0/0/" + userId + "/" + tokenData;

			NetworkChecker checkNetwork = new NetworkChecker();

			boolean isInternet = checkNetwork.isConnected(Profile_View_Edit.this);

			if(!isInternet){

				AppUtils.showAlert("You are not Connected with Internet", Profile_View_Edit.this);

			} else {
				loadStates();
			}
			
		}
	};
	
	View.OnClickListener cityEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			
			nodeId = prefs.getString("nid", "");
			userId = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");

			// stateCode is set from the stored state when the city field is editable, and again when
			// a state is picked.
			cityLookupUrl = "https://service.example/Management.svc/Load_state_city_search/5/" + stateCode + "/0/0/" 
					+ userId + "/" + tokenData;
			// Characters outside the allowed set are percent-encoded, and letters and digits are
			// always kept. A state name "New Land" becomes "New%20Land", while "/" and any
			// existing "%" stay as they are.
			cityLookupUrl = Uri.encode(cityLookupUrl, "@#&=*+-_.,:!?()/~'%");

			NetworkChecker checkNetwork = new NetworkChecker();

			boolean isInternet = checkNetwork.isConnected(Profile_View_Edit.this);

			if(!isInternet){

				AppUtils.showAlert("You are not Connected with Internet", Profile_View_Edit.this);

			} else {
				loadCities();
			}
			
		}
	};
	
	View.OnClickListener fNameEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			fNameEdit.setEnabled(true);
			fNameEdit.setTextColor(getResources().getColor(R.color.oblack));
			fNameEdit.requestFocus();
		}
	};
	
	View.OnClickListener mNameEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			mNameEdit.setEnabled(true);
			mNameEdit.setTextColor(getResources().getColor(R.color.oblack));
			mNameEdit.requestFocus();
		}
	};
	
	View.OnClickListener nomineeNameEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			nomineeNameEdit.setEnabled(true);
			nomineeNameEdit.setTextColor(getResources().getColor(R.color.oblack));
			nomineeNameEdit.requestFocus();
		}
	};
	
	View.OnClickListener nomineeRelationEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			nomineeRelationEdit.setEnabled(true);
			nomineeRelationEdit.setTextColor(getResources().getColor(R.color.oblack));
			nomineeRelationEdit.requestFocus();
		}
	};
	
	/**
	 * If the button already shows a date, only its colour changes. If it is empty, it shows the
	 * hint "Choose Date" instead.
	 */
	View.OnClickListener dobEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			dobPickerButton.setEnabled(true);
			
			if(!dobPickerButton.getText().toString().equalsIgnoreCase(""))
				dobPickerButton.setTextColor(getResources().getColor(R.color.oblack));
			else
				dobPickerButton.setHint("Choose Date");
			
			dobPickerButton.requestFocus();
		}
	};
	
	View.OnClickListener occupationEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			occupationEdit.setEnabled(true);
			occupationEdit.setTextColor(getResources().getColor(R.color.oblack));
			occupationEdit.requestFocus();
		}
	};
	
	View.OnClickListener qualificationEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {

			// Swaps the one-item stored value for the full list. The spinner stays on the stored
			// value (the list's first entry only if the list lacks it) until the user picks another.
			String shownQualification = String.valueOf(qualificationSpinner.getSelectedItem());
			qualificationAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, qualificationList);
			qualificationSpinner.setAdapter(qualificationAdapter);
			// getPosition returns -1 for a value not in the list, and Math.max turns that into 0.
			// A stored "Graduate" stays at position 3 of qualificationList.
			qualificationSpinner.setSelection(Math.max(0, qualificationAdapter.getPosition(shownQualification)));
			qualificationSpinner.setEnabled(true);
		}
	};
	
	View.OnClickListener bloodEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			bloodEdit.setEnabled(true);
			bloodEdit.setTextColor(getResources().getColor(R.color.oblack));
			bloodEdit.requestFocus();
		}
	};
	
	View.OnClickListener genderEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {

			// Same swap as qualification.
			String shownGender = String.valueOf(genderSpinner.getSelectedItem());
			genderAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, genderList);	
			genderSpinner.setAdapter(genderAdapter);
			// ArrayAdapter.getPosition matches with equals, so a stored "male" is not found and
			// the spinner falls back to "Male" at position 0.
			genderSpinner.setSelection(Math.max(0, genderAdapter.getPosition(shownGender)));
			genderSpinner.setEnabled(true);
			genderSpinner.requestFocus();
		}
	};
	
	View.OnClickListener hwNameEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			hwNameEdit.setEnabled(true);
			hwNameEdit.setTextColor(getResources().getColor(R.color.oblack));
			hwNameEdit.requestFocus();
		}
	};
	
	/**
	 * The stored value is uppercased at load, so "married" is found as "MARRIED". Swapping the
	 * adapter makes the spinner report a selection again, so the marital listener re-applies the
	 * hwName visibility rule.
	 */
	View.OnClickListener maritalEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {

			String shownMarital = String.valueOf(maritalSpinner.getSelectedItem());
			maritalAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, maritalList);	
			maritalSpinner.setAdapter(maritalAdapter);
			maritalSpinner.setSelection(Math.max(0, maritalAdapter.getPosition(shownMarital)));
			maritalSpinner.setEnabled(true);
		}
	};
	
	View.OnClickListener pinEditListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			pinEdit.setEnabled(true);
			pinEdit.setTextColor(getResources().getColor(R.color.oblack));
			pinEdit.requestFocus();
		}
	};
	
	/**
	 * Submit needs a loaded profile. Without one, editedValues is null and only an alert is shown.
	 */
	View.OnClickListener submitListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			if(editedValues == null){
				AppUtils.showAlert("No Data Available", Profile_View_Edit.this);
				return;
			}
			// Every field is read back in the fixed index order. A spinner that was never unlocked
			// still shows its single stored value, so it always compares as unchanged.
			firstNameText = firstNameEdit.getText().toString();
			editedValues[0] = firstNameText;
			
			lastNameText = lastNameEdit.getText().toString();
			editedValues[1] = lastNameText;
			
			dobText = dobPickerButton.getText().toString();
			editedValues[2] = dobText;
			
			genderText = genderSpinner.getSelectedItem().toString();
			editedValues[3] = genderText;
			
			maritalText = maritalSpinner.getSelectedItem().toString();
			editedValues[4] = maritalText;
			
			hwNameText = hwNameEdit.getText().toString();
			editedValues[5] = hwNameText;
			
			occupationText = occupationEdit.getText().toString();
			editedValues[6] = occupationText;
			
			qualificationText = qualificationSpinner.getSelectedItem().toString();
			editedValues[7] = qualificationText;
			
			bloodText = bloodEdit.getText().toString();
			editedValues[8] = bloodText;
			
			fNameText = fNameEdit.getText().toString();
			editedValues[9] = fNameText;
			
			mNameText = mNameEdit.getText().toString();
			editedValues[10] = mNameText;
			
			nomineeNameText = nomineeNameEdit.getText().toString();
			editedValues[11] = nomineeNameText;
			
			nomineeRelationText = nomineeRelationEdit.getText().toString();
			editedValues[12] = nomineeRelationText;
			
			address1Text = address1Edit.getText().toString();
			editedValues[13] = address1Text;
			
			address2Text = address2Edit.getText().toString();
			editedValues[14] = address2Text;
			
			stateText = stateSpinner.getSelectedItem().toString();
			editedValues[15] = stateText;
			
			cityText = citySpinner.getSelectedItem().toString();
			editedValues[16] = cityText;
			
			pinText = pinEdit.getText().toString();
			editedValues[17] = pinText;
			

			changeLog = "";
			// Each changed field becomes "@editId@old@new@status"; entries are joined with "~"
			for(int editing=0; editing<18; editing++){
				
				originalValue = fieldValues[editing];
				currentValue = editedValues[editing];
				
				if(!originalValue.equalsIgnoreCase(currentValue)){
					
					oldValue = fieldValues[editing];
					newValue = editedValues[editing];
					editId = fieldEditIds[editing];
					fieldStatus = fieldStatuses[editing];
					
					// A literal "%" is written as "%25" before encoding; since encoding keeps "%",
					// the value arrives with its percent sign. An empty value becomes "%20" so
					// that no part between "@" separators is empty.
					oldValue = oldValue.replace("%", "%25");
					newValue = newValue.replace("%", "%25");
					if(oldValue.equalsIgnoreCase("")) oldValue = "%20";
					if(newValue.equalsIgnoreCase("")) newValue = "%20";
					
					// For example, editId "7", old value "" and new value "Graduate" with status
					// "1" give "@7@%20@Graduate@1". A second change is appended as "~@...".
					changeLog = changeLog.equalsIgnoreCase("") ? "@" + editId + "@" + oldValue + "@" +
							newValue + "@" + fieldStatus : changeLog + "~@" + editId + "@" + oldValue + "@" + newValue + "@" + fieldStatus;
				}
			}
			
			// Read again at submit time. "zone" is read only here, for the submit path.
			prefs = AppUtils.getAppPreferences(getApplicationContext());

			nodeId = prefs.getString("nid", "");
			userId = prefs.getString("uid", "");
			zone = prefs.getString("zone", "");
			tokenData = prefs.getString("tokendata", "");
			remarksText = remarksEdit.getText().toString();
			
			// Turning "/" into "-" keeps the remarks in one path segment. "a/b c" becomes
			// "a-b%20c", and empty remarks become "%20".
			if(!remarksText.equalsIgnoreCase("")) 
				remarksText = remarksText.replace("%", "%25").replaceAll("/", "-").replaceAll(" ", "%20");
			else 
				remarksText = "%20";

			// Same treatment for the change string: "12/4 Main Rd" becomes "12-4%20Main%20Rd".
			// replaceAll takes a regex, but " " and "/" match themselves.
			changeLog = changeLog.replaceAll(" ", "%20");
			changeLog = changeLog.replaceAll("/", "-");
			
			// An empty change string means every field matched its loaded value, ignoring case, so
			// no request is sent.
			if(!changeLog.equalsIgnoreCase("")){
				
				submitRequestUrl = "https://service.example/Management.svc/LoadIrEditProfileInsert/0/" + nodeId + "/" + zone + "/" + remarksText 
						+ "/0/0/" + "  " + "/" + "  " + "/1/1/" 
						+ changeLog + "/" + userId + "/" + tokenData;

				// Unlike the city lookup, "#" and "?" are not in this allowed set, so in values
				// they become %23 and %3F rather than starting a fragment or query. The two-space
				// segments become "%20%20".
				submitRequestUrl = Uri.encode(submitRequestUrl, "@&=*+-_.,:!()/~'%");
				
				submitRequestUrl = submitRequestUrl.replace(" ", "%20");

				submitProfile();
				
			} else {
				
				AppUtils.showAlert("You have made no changes..", Profile_View_Edit.this);
			}
			
		}
	};
	
	/**
	 * doInBackground fills the shared arrays off the UI thread. onPostExecute then fills the views
	 * on the UI thread. Both pass data only through activity fields, so the return value is always
	 * null.
	 */
	private class LoadProfileTask extends AsyncTask<String,Void,String>{

		@Override
		protected void onPreExecute() {
			// The dialog is stored in the shared progressDialog field so the watchdog in
			// loadProfile can dismiss it. It is not cancelable, so the user waits for the reply or
			// the 60-second timeout.
			progressDialog = new LoadingDialog(Profile_View_Edit.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// This task does not reset tokenStatus. It starts as "", so a null reply leaves it ""
			// and onPostExecute shows "No Data Available".
			String jsonStr = new HttpHelper().request(profileUrl, HttpHelper.GET);

			if (jsonStr != null) {
				try {

					JSONObject jsonObj = new JSONObject(jsonStr);

					// One row per field, in the fixed index order. A row whose TokkenStatus_ is
					// not "1" leaves that index null in all three arrays.
					JSONArray json = jsonObj.getJSONArray("Load_ir_edit_n_view_profile_searchResult");

					itemCount = json.length();

					// The arrays are sized to the row count, but onPostExecute and submit read
					// indexes 0-17, so the reply needs at least 18 rows.
					fieldStatuses = new String[itemCount];
					fieldValues = new String[itemCount];
					fieldEditIds = new String[itemCount];
					editedValues = new String[itemCount];

					for(int i = 0; i < json.length(); i++){

						JSONObject jsonObject = json.getJSONObject(i);

						tokenStatus = jsonObject.getString("TokkenStatus_");

						if(tokenStatus.equals("1")){

							fieldStatuses[i] = jsonObject.getString("Status_");
							fieldValues[i] = jsonObject.getString("Value_");
							fieldEditIds[i] = jsonObject.getString("EditID_");

						} 
					}

				} catch (JSONException e){
					// On a JSON error, tokenStatus is cleared so onPostExecute shows "No Data
					// Available". editedValues is nulled so submit refuses later.
					e.printStackTrace();
					tokenStatus = "";
					editedValues = null;
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			// Decided by the last row's status only.
			if(tokenStatus.equals("1")){
				
				// Each spinner gets a one-item array with its stored value, and full lists load
				// only when an edit button is tapped. Assigning genderValues here is what stops
				// later resumes from reloading over the user's edits.
				stateNames = new String[1];
				cityNames = new String[1];
				genderValues = new String[1];
				maritalValues = new String[1];
				qualificationValues = new String[1];
				
				// Uppercased so it matches the "MARRIED"/"UNMARRIED" entries in maritalList.
				String maritalStatusValue = fieldValues[4].toUpperCase();
				
				stateNames[0] = fieldValues[15];
				cityNames[0] = fieldValues[16];
				genderValues[0] = fieldValues[3];
				maritalValues[0] = maritalStatusValue;
				qualificationValues[0] = fieldValues[7];
				
				cityAdapter= new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, cityNames);			
				stateAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, stateNames);
				genderAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, genderValues);
				maritalAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, maritalValues);
				qualificationAdapter = new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, qualificationValues);
				
				firstNameEdit.setText(fieldValues[0]);
				lastNameEdit.setText(fieldValues[1]);
				dobPickerButton.setText(fieldValues[2]);
				
				genderSpinner.setAdapter(genderAdapter);
				maritalSpinner.setAdapter(maritalAdapter);
				// Right after setAdapter, a spinner with items has position 0 selected, so this
				// reads maritalValues[0].
				maritalStatus = maritalSpinner.getSelectedItem().toString();
				maritalStatus = maritalStatus.trim();
				hwNameEdit.setText(fieldValues[5]);
				occupationEdit.setText(fieldValues[6]);
				qualificationSpinner.setAdapter(qualificationAdapter);
				bloodEdit.setText(fieldValues[8]);
				fNameEdit.setText(fieldValues[9]);
				mNameEdit.setText(fieldValues[10]);
				nomineeNameEdit.setText(fieldValues[11]);
				nomineeRelationEdit.setText(fieldValues[12]);
				address1Edit.setText(fieldValues[13]);
				address2Edit.setText(fieldValues[14]);
				stateSpinner.setAdapter(stateAdapter);
				citySpinner.setAdapter(cityAdapter);
				pinEdit.setText(fieldValues[17]);


				flagFirstName = fieldStatuses[0];
				flagLastName = fieldStatuses[1];
				flagDob = fieldStatuses[2];
				flagGender = fieldStatuses[3];
				flagMarital = fieldStatuses[4];
				flagHwName = fieldStatuses[5];
				flagOccupation = fieldStatuses[6];
				flagQualification = fieldStatuses[7];
				flagBlood = fieldStatuses[8];
				flagFName = fieldStatuses[9];
				flagMName = fieldStatuses[10];
				flagNomName = fieldStatuses[11];
				flagNomRelation = fieldStatuses[12];
				flagAddress1 = fieldStatuses[13];
				flagAddress2 = fieldStatuses[14];
				flagState = fieldStatuses[15];
				flagCity = fieldStatuses[16];
				flagPin = fieldStatuses[17];
				
				// Each edit button is made visible only when its status is exactly "1", ignoring
				// case. Other values leave its visibility untouched.
				if(flagFirstName.equalsIgnoreCase("1"))
					firstNameButton.setVisibility(View.VISIBLE);
				if(flagLastName.equalsIgnoreCase("1"))
					lastNameButton.setVisibility(View.VISIBLE);
				// The picker button becomes clickable at load only for an editable date of birth.
				if(flagDob.equalsIgnoreCase("1")){
					
					dobPickerButton.setEnabled(true);
					dobButton.setVisibility(View.VISIBLE);
				}
				if(flagGender.equalsIgnoreCase("1"))
					genderButton.setVisibility(View.VISIBLE);
				if(flagMarital.equalsIgnoreCase("1"))
					maritalStatusButton.setVisibility(View.VISIBLE);
				// The field is shown when hwName is editable and the stored marital value is
				// anything but "unmarried". For example, "MARRIED" shows it and "UNMARRIED" hides
				// it. The marital listener applies its own "MARRIED" rule again when the spinner
				// reports its selection.
				if(flagHwName.equalsIgnoreCase("1")){
					 
					 hwNameButton.setVisibility(View.VISIBLE);

					 if(!maritalStatus.equalsIgnoreCase("unmarried")){
						 hwNameEdit.setVisibility(View.VISIBLE);
						 hwNameLabel.setVisibility(View.VISIBLE);
						 hwNameButton.setVisibility(View.VISIBLE);
					  } else {
					 
						  hwNameEdit.setVisibility(View.GONE);
						  hwNameLabel.setVisibility(View.GONE);
						  hwNameButton.setVisibility(View.GONE);
					  }
				 } else {
					 
					 hwNameEdit.setVisibility(View.GONE);
					 hwNameLabel.setVisibility(View.GONE);
					 hwNameButton.setVisibility(View.GONE);
				 }
				 if(flagOccupation.equalsIgnoreCase("1"))
					 occupationButton.setVisibility(View.VISIBLE);
				 if(flagQualification.equalsIgnoreCase("1"))
					 qualificationButton.setVisibility(View.VISIBLE);
				 if(flagBlood.equalsIgnoreCase("1"))
					 bloodButton.setVisibility(View.VISIBLE);
				 if(flagFName.equalsIgnoreCase("1"))
					 fNameButton.setVisibility(View.VISIBLE);
				 if(flagMName.equalsIgnoreCase("1"))
					 mNameButton.setVisibility(View.VISIBLE);
				 if(flagNomName.equalsIgnoreCase("1"))
					 nomineeNameButton.setVisibility(View.VISIBLE);
				 if(flagNomRelation.equalsIgnoreCase("1"))
					 nomineeRelationButton.setVisibility(View.VISIBLE);
				 if(flagAddress1.equalsIgnoreCase("1"))
					 address1Button.setVisibility(View.VISIBLE);
				 if(flagAddress2.equalsIgnoreCase("1"))
					 address2Button.setVisibility(View.VISIBLE);
				 if(flagState.equalsIgnoreCase("1"))
					 stateButton.setVisibility(View.VISIBLE);
				 // The city lookup needs a state, so the stored state name becomes stateCode here.
				 // A city edit works before any new state is picked.
				 if(flagCity.equalsIgnoreCase("1")){
					 
					 stateCode = fieldValues[15];
					 cityButton.setVisibility(View.VISIBLE);
				 }
				 if(flagPin.equalsIgnoreCase("1"))
					 pinButton.setVisibility(View.VISIBLE);
				 
				
			} else {
				// An empty status means no usable data. Any other non-"1" value sends the user to
				// SplashActivity and closes this screen.
				if(tokenStatus.equals("")){
					AppUtils.showAlert("No Data Available", Profile_View_Edit.this);
				} else {
					Intent intent = new Intent(Profile_View_Edit.this, SplashActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(Profile_View_Edit.this);
				}
			}
		}

	}
	
	/**
	 * Fetches the cities for stateCode or for the state just picked. On success it unlocks the
	 * city spinner with the full list.
	 */
	private class LoadCitiesTask extends AsyncTask<String,Void,String>{
		
		@Override
		protected void onPreExecute() {
			progressDialog = new LoadingDialog(Profile_View_Edit.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Cleared first so that a failed request reads as "" instead of keeping a "1" left by
			// an earlier task.
			tokenStatus = "";
			String jsonStr = new HttpHelper().request(cityLookupUrl, HttpHelper.GET);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					JSONArray json = jsonObj.getJSONArray("Load_state_city_searchResult");

					itemCount = json.length();

					// Replaces the array in the shared field. A row whose status is not "1" leaves
					// a null entry.
					cityNames = new String[itemCount];

					for(int i = 0; i < json.length(); i++){

						JSONObject jsonObject = json.getJSONObject(i);

						tokenStatus = jsonObject.getString("TokenStatus_");

						if(tokenStatus.equals("1")){

							cityNames[i] = jsonObject.getString("City_");

						} 
					}

				} catch (JSONException e){
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			if (progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			// The city spinner gets the full list, stays on the city shown if the list has it, and
			// is enabled. Its selection listener does nothing, because submit reads the selected city.
			if(tokenStatus.equals("1")){
				
				cityAdapter= new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, cityNames);

		        // The city shown is read before the adapter changes, so it can be selected again.
		        // If it sits at index 4 of the new list it stays selected; if it is absent, index
		        // 0 is used.
		        String shownCity = String.valueOf(citySpinner.getSelectedItem());
		        citySpinner.setAdapter(cityAdapter);
		        citySpinner.setSelection(Math.max(0, cityAdapter.getPosition(shownCity)));
		        citySpinner.setEnabled(true);


		        citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		            @Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {



		            }

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
		        });

				
			} else {
				if(tokenStatus.equals("")){
					
					AppUtils.showAlert("No Data Available", Profile_View_Edit.this);
					
				} else {
					
					Intent intent = new Intent(Profile_View_Edit.this, SplashActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(Profile_View_Edit.this);
				}
			}
		}
		
	}
	
	/**
	 * Starts the city task together with a timeout check. The listeners call it only after
	 * confirming a network connection.
	 */
	public void loadCities(){
		
		final LoadCitiesTask task = new LoadCitiesTask();

        task.execute();

        // A no-argument Handler posts to the calling thread's looper, here the UI thread, so the
        // check runs 60000 ms later on that thread.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                
                // A task still RUNNING after 60 seconds is cancelled with interruption, so its
                // onPostExecute does not run. The shared dialog is dismissed and the connectivity
                // error screen opens on top, without closing this activity.
                if (task.getStatus() == AsyncTask.Status.RUNNING) {

                    	task.cancel(true);

                    	if (progressDialog.isShowing()) progressDialog.dismiss();

                    	Intent intent = new Intent(Profile_View_Edit.this, InternetConnectivityError.class);
                    	startActivity(intent);
                }
            }
        }, 60000);
		
	}
	
	/**
	 * Same 60-second watchdog as loadCities, here around the initial profile load.
	 */
	public void loadProfile(){
		
		final LoadProfileTask task = new LoadProfileTask();

        task.execute();

        new Handler().postDelayed(new Runnable() {

            public void run() {
                
                if (task.getStatus() == AsyncTask.Status.RUNNING) {

                    	task.cancel(true);

                    	if (progressDialog.isShowing()) progressDialog.dismiss();

                    	Intent intent = new Intent(Profile_View_Edit.this, InternetConnectivityError.class);
                    	startActivity(intent);
                }
            }
        }, 60000);
	}
	
	/**
	 * Fetches the full state list. On success it unlocks the state spinner, and picking a
	 * different state chains into the city lookup.
	 */
	private class LoadStatesTask extends AsyncTask<String,Void,String>{
		
		

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(Profile_View_Edit.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Reset for the same reason as in the city task.
            tokenStatus = "";
            String jsonStr = new HttpHelper().request(stateUrl, HttpHelper.GET);

          if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray json = jsonObj.getJSONArray("Load_state_city_searchResult");

                    itemCount = json.length();
                    
                    // The full list replaces the one-item array, and the spinner listener reads
                    // picked names from it by position.
                    stateNames=new String[itemCount];

                    for(int i = 0; i < json .length(); i++){
                        
                    	JSONObject jsonObject = json.getJSONObject(i);

                    	tokenStatus = jsonObject.getString("TokenStatus_");

                            if(tokenStatus.equals("1")){
                            	
                            	stateNames[i] = jsonObject.getString("State_");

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

        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if(tokenStatus.equals("1")){
            	
            	stateAdapter= new ArrayAdapter<String>(Profile_View_Edit.this, android.R.layout.simple_spinner_dropdown_item, stateNames);

            	// Captured before the adapter swap, both to restore the shown state and so the
            	// listener can recognise the spinner's first report as no change.
            	selectedState = String.valueOf(stateSpinner.getSelectedItem());
            	stateSpinner.setAdapter(stateAdapter);
            	stateSpinner.setSelection(Math.max(0, stateAdapter.getPosition(selectedState)));
            	stateSpinner.setEnabled(true);


            	stateSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    	// Spinner reports the initial selection once its adapter is set. That is the
                    	// state already shown, so it reloads nothing.
                    	if(String.valueOf(stateNames[position]).equals(selectedState))
                    		return;
                    	selectedState = stateNames[position];
                    	// The state name itself is what goes into the city lookup path.
                    	stateCode = selectedState;
                    	
                    	// The city button is usable after a state change only when city editing is
                    	// allowed. Otherwise it stays disabled.
                    	cityButton.setEnabled(false);
                    	
                    	if(flagCity.equalsIgnoreCase("1")){
                    		
                    		cityButton.setEnabled(true);
                    		
                    		nodeId = prefs.getString("nid", "");
                			userId = prefs.getString("uid", "");
                			tokenData = prefs.getString("tokendata", "");

                			// The city list for the new state loads right away, so the user does
                			// not need to tap the city button. The city spinner is then enabled,
                			// showing the old city if the new list has it, or else its first
                			// entry.
                			cityLookupUrl = "https://service.example/Management.svc/Load_state_city_search/5/" + selectedState + "/0/0/" 
                					+ userId + "/" + tokenData;

                			cityLookupUrl = Uri.encode(cityLookupUrl, "@#&=*+-_.,:!?()/~'%");

                			NetworkChecker checkNetwork = new NetworkChecker();

                			boolean isInternet = checkNetwork.isConnected(Profile_View_Edit.this);

                			if(!isInternet){

                				AppUtils.showAlert("You are not Connected with Internet", Profile_View_Edit.this);

                			} else {
                				loadCities();
                			}
                    	}
                    }

                    @Override
					public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            	
            } else {
            	
            	if(tokenStatus.equals("")){
            		AppUtils.showAlert("No Data Available", Profile_View_Edit.this);
            	} else {
            		Intent intent = new Intent(Profile_View_Edit.this, SplashActivity.class);
            		startActivity(intent);
            		AppUtils.closeActivity(Profile_View_Edit.this);
            	}
            }
            

        }

    }
	
	/**
	 * Same 60-second watchdog as the other loaders, around the state lookup.
	 */
	public void loadStates(){
		
		final LoadStatesTask task = new LoadStatesTask();

        task.execute();

        new Handler().postDelayed(new Runnable() {

            @Override
			public void run() {
                
                if (task.getStatus() == AsyncTask.Status.RUNNING) {

                    	task.cancel(true);

                    	if (progressDialog.isShowing()) progressDialog.dismiss();

                    	Intent intent = new Intent(Profile_View_Edit.this, InternetConnectivityError.class);
                    	startActivity(intent);
                }
            }
        }, 60000);
		
	}
	
	/**
	 * Sends the prebuilt submitRequestUrl and reports the server's reply.
	 */
	private class SubmitProfileTask extends AsyncTask<String,Void,String>{
		
		@Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(Profile_View_Edit.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared so a null or unparsable reply leads to "No Data Available".
            tokenStatus = "";
            String jsonStr = new HttpHelper().request(submitRequestUrl, HttpHelper.GET);

          if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray json = jsonObj.getJSONArray("LoadIrEditProfileInsertResult");

                    for(int i = 0; i < json.length(); i++){

                    	JSONObject jsonObject = json.getJSONObject(i);

                    	// This reply uses the key "TokkenStatus_", as the profile reply does,
                    	// while the state and city replies use "TokenStatus_".
                    	tokenStatus = jsonObject.getString("TokkenStatus_");

                            if(tokenStatus.equals("1")){
                            	
                            	submitMessage = jsonObject.getString("Msg_");

                            } 
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if(tokenStatus.equals("1")){
            	
            	// Shows Msg_ from the last successful row, and its OK button leaves for the menu.
            	showStatusDialog(submitMessage);
            	
            } else {
            	
            	if(tokenStatus.equals("")){
            		AppUtils.showAlert("No Data Available", Profile_View_Edit.this);
            	} else {
            		Intent intent = new Intent(Profile_View_Edit.this, SplashActivity.class);
            		startActivity(intent);
            		AppUtils.closeActivity(Profile_View_Edit.this);
            	}
            }
        }

    }
	
	/**
	 * Same 60-second watchdog as the loaders. Timing out opens the error screen, and the changes
	 * are not sent again.
	 */
	public void submitProfile(){
		
		final SubmitProfileTask task = new SubmitProfileTask();

        task.execute();

        new Handler().postDelayed(new Runnable() {

            public void run() {
                
                if (task.getStatus() == AsyncTask.Status.RUNNING) {

                    	task.cancel(true);

                    	if (progressDialog.isShowing()) progressDialog.dismiss();

                    	Intent intent = new Intent(Profile_View_Edit.this, InternetConnectivityError.class);
                    	startActivity(intent);
                }
            }
        }, 60000);
		
	}

}
