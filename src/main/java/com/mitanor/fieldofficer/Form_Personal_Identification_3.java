/*
 * Collects an Aadhar number, a PAN number, whether the person drives and which vehicle kinds, and
 * sends them to a web service in one GET request. The radio group listener shows the vehicle
 * checkboxes only when the chosen option's text is "yes", and unticks and hides them otherwise.
 * nextClickListener builds the driving string, checks both numbers by length, writes the request
 * into url and starts PersonalIdentificationTask. The task's background step stores tokenStatus,
 * message and status, and onPostExecute uses them to show the result, go to the splash screen, or
 * ask the user to retry.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Personal_Identification_3 extends AppCompatActivity {
	
	private Button nextButton;
	private EditText aadharInput, panInput;
	
	private RadioGroup drivingGroup;
	/**
	 * selectedDrivingOption is set by the radio group listener to the checked button and read by
	 * nextClickListener for its text.
	 */
	private RadioButton selectedDrivingOption, yesButton, noButton;
	
	private LinearLayout drivingCheckboxLayout;
	private TextView drivingCheckboxLabel;
	
	private CheckBox scooterBox, carBox, othersBox;
	
	private SharedPreferences prefs;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Captured from the inputs on each click of the next button.
	 */
	String aadhar, pan;
	String url = "";
	/**
	 * Reply fields written by PersonalIdentificationTask in the background and read in
	 * onPostExecute.
	 */
	String tokenStatus = "", message, status;
	
	/*********************** direct back to dashboard ***********************/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goToDashboard();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_identification_3);
		
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		
		/*********************** initialization ***********************/
		drivingGroup = (RadioGroup) findViewById(R.id.radio_gp_driving);
		
		drivingCheckboxLayout = (LinearLayout) findViewById(R.id.linear_layout_driving_checkbox);
		drivingCheckboxLabel = (TextView) findViewById(R.id.tv_driving_checkbox);
		
		scooterBox = (CheckBox) findViewById(R.id.chk_scooter);
		carBox = (CheckBox) findViewById(R.id.chk_car);
		othersBox = (CheckBox) findViewById(R.id.chk_others);
		
		// The vehicle checkboxes stay hidden until "yes" is chosen.
		drivingCheckboxLayout.setVisibility(View.GONE);
		drivingCheckboxLabel.setVisibility(View.GONE);
		
		nextButton = (Button) findViewById(R.id.bt_next);
		nextButton.setOnClickListener(nextClickListener);
		
		aadharInput = (EditText) findViewById(R.id.ed_aadhar);
		panInput = (EditText) findViewById(R.id.ed_pan);
		
		yesButton = (RadioButton) findViewById(R.id.radio_gp_driving_yes);
		noButton = (RadioButton) findViewById(R.id.radio_gp_driving_no);
		
		drivingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup rg, int id) {
				// The button's text is compared, not its id, so this depends on the label reading
				// yes in any letter case.
				selectedDrivingOption = (RadioButton) findViewById(id);
				String ft = selectedDrivingOption.getText().toString();
				
				if (ft.equalsIgnoreCase("yes")) {
					drivingCheckboxLayout.setVisibility(View.VISIBLE);
					drivingCheckboxLabel.setVisibility(View.VISIBLE);
				}
				else {
					drivingCheckboxLayout.setVisibility(View.GONE);
					drivingCheckboxLabel.setVisibility(View.GONE);
					
					// Unticking on any other choice leaves no vehicle picks behind if the user
					// switches back to yes.
					scooterBox.setChecked(false);
					carBox.setChecked(false);
					othersBox.setChecked(false);
				}
			}
		});
	}
	
	/**
	 * Starts the dashboard and closes this screen through AppUtils; no exception is caught here.
	 */
	private void goToDashboard() {
		Intent intent = new Intent(Form_Personal_Identification_3.this, Field_officer_dashboard.class);
		
		startActivity(intent);
		AppUtils.closeActivity(Form_Personal_Identification_3.this);
	}
	
	/**
	 * Builds the driving string, checks both numbers, then writes url and starts the upload; any
	 * failed check shows an alert, focuses that field and sends nothing.
	 */
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			aadhar = aadharInput.getText().toString();
			pan = panInput.getText().toString();
			
			String driving = "";
			String drivingData = "";
			
			/*********************** fetching driving details ***********************/
			if (yesButton.isChecked() || noButton.isChecked()) {
				driving = selectedDrivingOption.getText().toString();
				
				if (driving.equalsIgnoreCase("yes")) {
					if (scooterBox.isChecked()) drivingData = scooterBox.getText().toString();
					
					if (carBox.isChecked()) {
						if (drivingData.equalsIgnoreCase("")) {
							drivingData = carBox.getText().toString();
						}
						else {
							drivingData = drivingData + "," + carBox.getText().toString();
						}
					}
					
					if (othersBox.isChecked()) {
						if (drivingData.equalsIgnoreCase("")) {
							drivingData = othersBox.getText().toString();
						}
						else {
							drivingData = drivingData + "," + othersBox.getText().toString();
						}
					}
				}
			}
			
			/*********************** validation ***********************/
			if (drivingData.equals("")) {
				// An empty value, from no choice, a no, or a yes with nothing ticked, becomes "-"
				// so its URL path segment is not empty.
				drivingData = "-";
			}
			
			// Only length is checked: at least 12 characters for Aadhar and 10 for PAN, so longer
			// input or letters pass.
			if (aadhar.equals("") || aadhar.length() < 12) {
				String msg = "Must enter valid Aadhar Number";
				AppUtils.showAlert(msg, Form_Personal_Identification_3.this);
				
				aadharInput.requestFocus();
				return;
			}
			
			if (pan.equals("") || pan.length() < 10) {
				String msg = "Must enter PAN Number";
				AppUtils.showAlert(msg, Form_Personal_Identification_3.this);
				
				panInput.requestFocus();
				return;
			}
			
			String nid = prefs.getString("nid", "");
			String uid = prefs.getString("uid", "");
			String tokendata = prefs.getString("tokendata", "");
			String income = prefs.getString("fo_total_income", "");
			String years = prefs.getString("fo_total_time_glaze", "");
			String appId = prefs.getString("st_fo_app_id_", "");
			
			if (drivingData.equals("")) drivingData = "-";
			
			// Path segments run appId, nid, Aadhar, PAN, driving data, uid, tokendata, in that
			// order.
			url = "https://wcf.portal.example/Management.svc/Load_fo_application_personal_identification_insert/" + appId + "/" + nid + "/" + Uri.encode(aadhar) + "/" + Uri.encode(pan) + "/" + drivingData + "/" + uid + "/" + tokendata;
			// Aadhar and PAN are encoded; elsewhere only spaces are escaped, and commas in the driving data go through as typed.
			url = url.replaceAll(" ", "%20");
			
			new PersonalIdentificationTask().execute();
		}
	};
	
	/*********************** AsyncTask ***********************/
	private class PersonalIdentificationTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			HttpHelper httpHelper = new HttpHelper();
			
			// Earlier values are cleared, so a null reply leaves tokenStatus empty.
			tokenStatus = "";
			message = "";
			status = "";
			String jsonStr = httpHelper.request(url, HttpHelper.GET);
			
			if (jsonStr != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					
					// The reply must be an object holding this array; msg_ and status_ are read
					// only when TokenStatus_ is "1".
					JSONArray jsonArray = jsonObject.getJSONArray("Load_fo_application_personal_identification_insertResult");
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = jsonArray.getJSONObject(0);
						tokenStatus = o.getString("TokenStatus_");
				
						if (tokenStatus.equals("1")) {
							message = o.getString("msg_");
							status = o.getString("status_");
						}
					}
				} catch (JSONException e) {
					// A parse failure keeps whatever was set before it, so if TokenStatus_ was
					// already read, that value still decides what onPostExecute does.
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
				AlertDialog.Builder builder = new AlertDialog.Builder(Form_Personal_Identification_3.this);
				builder.setTitle("Status");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent i = new Intent(Form_Personal_Identification_3.this, Field_officer_dashboard.class);
						startActivity(i);
						AppUtils.closeActivity(Form_Personal_Identification_3.this);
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
					AppUtils.showAlert(message, Form_Personal_Identification_3.this);
				}
			} else if (!tokenStatus.equals("")) {
				Intent i = new Intent(Form_Personal_Identification_3.this, SplashActivity.class);
				startActivity(i);
				AppUtils.closeActivity(Form_Personal_Identification_3.this);
			} else {
				String msg = "Something wrong. Try Again";
				AppUtils.showAlert(msg, Form_Personal_Identification_3.this);
			}
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(Form_Personal_Identification_3.this);
			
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
				Intent i = new Intent(Form_Personal_Identification_3.this, NewLookMenu.class);
				startActivity(i);
				AppUtils.closeActivity(Form_Personal_Identification_3.this);
				return true;
				
			case R.id.menuLogout:
				Intent logout = new Intent(Form_Personal_Identification_3.this, LogoutActivity.class);
				startActivity(logout);
				AppUtils.closeActivity(Form_Personal_Identification_3.this);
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
