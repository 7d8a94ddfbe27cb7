/*
 * Sixth registration step: it gathers a co-applicant's name, occupation, date of birth and gender,
 * saves them to shared preferences and moves on to the preview screen. When the stored marital
 * status is set and is anything other than Married, onCreate skips the form, writes placeholder
 * co-applicant values and jumps straight to the preview. The date of birth comes from a date
 * picker whose latest selectable day is eighteen years before today; its listener stores the
 * chosen parts in fields that updateDobText turns into the displayed text. Earlier entries are
 * restored from preferences each time the screen is created.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegStep6Coapp extends AppCompatActivity
{
	
	// Variable Assign
		Button submitButton, backButton;
		SharedPreferences prefs;
		EditText coappNameField, coappOccupationField;
		Button dobButton;
		TextView dobView;
		/**
		 * The month is zero-based, as Calendar and DatePicker use it; these three start at today's
		 * date and then hold whatever the user last picked.
		 */
		private int selectedYear;
	    private int selectedMonth;
	    private int selectedDay;
	    /**
	     * After onCreate this holds the date exactly eighteen years before today, and it serves
	     * only as the picker's upper bound.
	     */
	    Calendar c;
	    /**
	     * Identifier passed to showDialog and matched in onCreateDialog.
	     */
	    private static final int DG_ID = 1;
	    Spinner genderSpinner;
	    List<String> genderList;
	
	//====================================================================

		private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
		{
			// when dialog box is closed, below method will be called.
			@Override
			public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday)
			{
				selectedYear = selectedyear;
				selectedMonth = selectedmonth;
				selectedDay = selectedday;
			
				// Only the label is refreshed here; the text is saved to preferences on submit.
				updateDobText();
			}
		};

		//====================================================================
		
		// When BackButton is clicked
		View.OnClickListener backClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(RegStep6Coapp.this, RegStep5Nominee.class);
				startActivity(i);
				closeScreen();
			}
		};
		//====================================================================
		
		View.OnClickListener submitClickListener = new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				String gname = coappNameField.getText().toString().trim();
				String goccupt = coappOccupationField.getText().toString().trim();
				String gdob = dobView.getText().toString().trim();
				// No field is required, so empty name, occupation and date are stored as they are.
				String gSpinnerSelectedGender = genderSpinner.getSelectedItem().toString();
				
					// New Reference
					
					prefs = AppUtils.getAppPreferences(getApplicationContext());
					Editor editor = prefs.edit();
					editor.putString("coappname", gname);
					editor.putString("coappoccupt",goccupt);
					editor.putString("coappdob",gdob);
					
					// The placeholder first entry means no choice was made, so it is saved as an
					// empty string, which onCreate then leaves unselected.
					if(gSpinnerSelectedGender.equals("Select Gender"))
					{
						editor.putString("coappgender","");
					}
					else
					{
						editor.putString("coappgender",gSpinnerSelectedGender);
					}
					
					editor.commit();
					
				// Submit always proceeds to the preview, whatever was entered.
				Intent i = new Intent(RegStep6Coapp.this, RefGenPreview.class);
				startActivity(i);
				closeScreen();
				
			}
		};

	private void closeScreen() {
		finish();
	}


	//====================================================================

		private void goBack()
		{
			try
			{
				Intent intent = new Intent(this, RegStep5Nominee.class);
				startActivity(intent);
				closeScreen();
			}
			catch(Exception e)
			{

			}

		}
		
	//====================================================================

		@Override
		public void onBackPressed()
		{
			goBack();
		}
	
//====================================================================

	/** Called when the activity is first created. */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newregstep6);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//Get and Set Data into SharedPreferences
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			String mstatus = prefs.getString("mstatus", "");
			// An empty or Married status, compared case-insensitively, shows the form; any other
			// stored status bypasses it.
			if (mstatus != null && !mstatus.equals("") && !mstatus.equalsIgnoreCase("Married")) {
				
				prefs = AppUtils.getAppPreferences(getApplicationContext());
				Editor editor = prefs.edit();

				// Name, occupation and gender are stored as a single space while dob is empty; a
				// single space passes the non-empty checks below, so if the form is later shown,
				// the name and occupation fields are filled with that space.
				editor.putString("coappname", " ");
				editor.putString("coappoccupt"," ");
				editor.putString("coappdob","");
				editor.putString("coappgender"," ");
				editor.commit();

				Intent q = new Intent(RegStep6Coapp.this, RefGenPreview.class);
				startActivity(q);
				// finish does not stop onCreate, so the rest of this method still runs and sets up
				// the layout before the activity closes.
				closeScreen();
			}
		
		
		//====================================================================

		coappNameField =  (EditText) findViewById(R.id.conapplicant);
		coappOccupationField = (EditText) findViewById(R.id.occuptation);
		dobView  = (TextView) findViewById(R.id.tvfrom);
				

		
		// Get an instance of assigned variable
		submitButton = (Button) findViewById(R.id.btstep6);
		submitButton.setOnClickListener(submitClickListener);

		backButton = (Button) findViewById(R.id.gobtstep5);
		backButton.setOnClickListener(backClickListener);
			
		//====================================================================
		
		//Get Date Of Birth

		dobButton = (Button) findViewById(R.id.dob);
		dobButton.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Managed dialog: the first call builds it through onCreateDialog with DG_ID, and
				// the activity may reuse that instance on later calls.
				showDialog(DG_ID);
			}
		});

		c = Calendar.getInstance();
		selectedYear = c.get(Calendar.YEAR);
		selectedMonth = c.get(Calendar.MONTH);
		selectedDay = c.get(Calendar.DAY_OF_MONTH);
		// The selected fields keep today's values while c moves back eighteen years, for example
		// from day 15, month 5, year Y to day 15, month 5, year Y-18.
		c.set(selectedYear-18, selectedMonth, selectedDay);

		//====================================================================

		genderSpinner = (Spinner)findViewById(R.id.gender);
		genderList = new ArrayList<>();
		// Position 0 is the placeholder that the submit handler checks for.
		genderList.add("Select Gender");
		genderList.add("Male");
		genderList.add("Female");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(RegStep6Coapp.this, android.R.layout.simple_spinner_item,genderList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(dataAdapter);
		
		genderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
			
		});
		
		// Set value,if any
		String strGender = prefs.getString("coappgender", "");
		if (strGender != null && !strGender.equals("")) 
		{
			// getPosition looks up the stored text in the adapter's list, so a restored Male or
			// Female selects the matching entry.
			int spinnerPosition = dataAdapter.getPosition(strGender);
			genderSpinner.setSelection(spinnerPosition);
		}
		
		// back data
		
		String strname = prefs.getString("coappname", "");
			if (strname != null && !strname.equals("")) {
				coappNameField.setText(strname);
			}
			
			String stroccupt = prefs.getString("coappoccupt", "");
			if (stroccupt != null && !stroccupt.equals("")) {
				coappOccupationField.setText(stroccupt);
			}
						
			
			//====================================================================
			
			String strdob = prefs.getString("coappdob", "");
			// Restores the formatted text produced by updateDobText; the selected-date fields are
			// not rebuilt from it, so the picker's starting date does not come from this value.
			if (strdob != null && !strdob.equals("")) {
				dobView.setText(strdob);
			}
					
		
	}
	
//====================================================================

		private void updateDobText()
			{
				String monthInString ="";
				// Maps the zero-based month to a three-letter name; an index outside 0 to 11 would
				// leave it empty.
				switch (selectedMonth)
				{
				  case 0:
				     monthInString = "Jan";
				     break;
				  case 1:
					 monthInString = "Feb";
					  break;
				  case 2:
					 monthInString = "Mar";
					  break;
				  case 3:
					 monthInString = "Apr";
					  break;
				  case 4:
					 monthInString = "May";
					  break;
				  case 5:
					 monthInString = "Jun";
					  break;
				  case 6:
					 monthInString = "Jul";
					  break;
				  case 7:
					 monthInString = "Aug";
					  break;
				  case 8:
					 monthInString = "Sep";
					  break;
				  case 9:
					 monthInString = "Oct";
					  break;
				  case 10:
					 monthInString = "Nov";
					  break;
				  case 11:
					 monthInString = "Dec";
					  break;
					  
				 }
				
				// Produces day-month-year without zero padding, so day 7, month 2, year Y becomes
				// 7-Mar-Y.
				dobView.setText(new StringBuilder()
				.append(selectedDay).append("-").append(monthInString)
						.append("-").append(selectedYear).append(""));
			}
			
			@SuppressWarnings("deprecation")
			@Override
			protected Dialog onCreateDialog(int id)
			{
				switch (id)
				{
				case DG_ID:
					
					// Starts the picker on the current selected fields, which hold today's date
					// unless a date was picked earlier.
					DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener,selectedYear, selectedMonth,selectedDay);
					
					// Blocks any date later than eighteen years ago, so the chosen birth date
					// makes the person at least eighteen as of today.
					datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
					
					return datePickerDialog;
				}
				
				// Any other id gets no dialog.
				return null;
			}

	
	//====================================================================

		public boolean onCreateOptionsMenu(Menu menu)
		{
			MenuInflater mi = getMenuInflater();
			mi.inflate(R.menu.homemenu,menu);
			return super.onCreateOptionsMenu(menu);
		}

		//====================================================================

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			Intent intent;
			switch(item.getItemId()) {
				case R.id.action_back:
					goBack();
					return true;
				case R.id.menuHome:
					intent = new Intent(this, NewLookMenu.class);
					break;
				case R.id.menuLogout:
					intent = new Intent(this, LogoutActivity.class);
					break;
				default:
					return super.onOptionsItemSelected(item);
			}
			// Only the home and logout cases reach this point.
			startActivity(intent);
			closeScreen();
			return true;
		}
	
}
