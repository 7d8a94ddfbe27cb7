/*
 * Shows a field officer's dashboard: it builds two service URLs from stored credentials, then
 * fetches and shows which application sections are done. FetchConsolidatedDataTask runs first and
 * fills the shared status fields. On a "1" token it saves the application id and calls
 * updateSectionStatus. That method checks or unchecks each section, disables finished buttons, and
 * then starts FetchApplicationDetailsTask, which saves the income and time totals. Both tasks
 * share tokenStatus, preferences and loadingDialog. Any other non-empty token status sends the
 * user to SplashActivity. Each section button opens its form and closes the dashboard.
 */
package com.mitanor.fieldofficer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Field_officer_dashboard extends AppCompatActivity {

	/**
	 * Looked up in onCreate before setTitleAppearance uses it, so the title style calls must stay
	 * after that lookup.
	 */
	private CollapsingToolbarLayout collapsingToolbar = null;

	/**
	 * Read in onCreate for nid, uid and tokendata. Both tasks' onPostExecute write results back to
	 * it.
	 */
	SharedPreferences preferences;

	/**
	 * Built once in onCreate and read later on the background thread of FetchConsolidatedDataTask.
	 */
	String consolidatedDataUrl;
	String applicationDetailsUrl;

	/**
	 * Filled only when the consolidated response has TokenStatus_ "1". Each status is compared
	 * with "1" in updateSectionStatus, which is called only in that case, so they are set by then.
	 */
	String  applicationId,alternateAddressStatus,behaviourStatus,computerStatus,languageStatus,academicStatus,otherEducationStatus,
	personalDetailsStatus,registerAddressStatus,roleStatus,workExperienceStatus,personalIdentificationStatus;

	/**
	 * Written by both tasks in turn; each onPostExecute picks its branch from this value, so the
	 * second task's result replaces the first's.
	 */
	String tokenStatus;
	/**
	 * Set by FetchApplicationDetailsTask and saved under fo_total_income and fo_total_time_glaze.
	 */
	String totalIncome, totalTimeInGlaze;

	Button behaviourButton, academicButton, personalButton, registerAddressButton, alternateAddressButton, personalIdentificationButton;
	Button roleButton, workExperienceButton, languageButton, computerButton, otherButton;

	ImageButton behaviourIconButton, academicIconButton, personalIconButton, registerAddressIconButton, alternateAddressIconButton;
	ImageButton personalIdentificationIconButton, roleIconButton, workExperienceIconButton, languageIconButton, computerIconButton, otherIconButton;

	/**
	 * Each task's onPreExecute creates a new dialog and stores it here; onPostExecute dismisses
	 * whichever dialog this field holds at that moment.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Called after each form is started, so the dashboard leaves the back stack and back from the
	 * form does not return here.
	 */
	private void closeActivity() {
		finish();
	}

	/**
	 * Any exception from starting the menu or closing this activity is caught and ignored, so the
	 * dashboard stays as it is.
	 */
	private void goHome() {
		try {
			startActivity(new Intent(Field_officer_dashboard.this,
					NewLookMenu.class));
			AppUtils.closeActivity(Field_officer_dashboard.this);
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and goHome then starts NewLookMenu on
		// top of that.
		super.onBackPressed();
		goHome();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_officer_main_dashboard);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// setSupportActionBar has just set the toolbar, so the action bar here is the toolbar and
		// is not null.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(getResources().getString(R.string.field_officer_title));
		setTitleAppearance();

		preferences = AppUtils.getAppPreferences(getApplicationContext());

		// Missing keys fall back to an empty string, which leaves an empty path segment in both
		// URLs below.
		String nid = preferences.getString("nid", "");
		String uid = preferences.getString("uid", "");
		String tokenData = preferences.getString("tokendata", "");

		// Credentials go into the path as nid/uid/tokendata in that order, appended unencoded.
		consolidatedDataUrl = new StringBuilder("https://api.example/Management.svc/")
		.append("Load_Fo_consolidate_autenticate_search/").append(nid)
		.append("/").append(uid).append("/").append(tokenData).toString();

		// Same base and credentials as the first URL, with a fixed "1" segment placed between nid
		// and uid.
		applicationDetailsUrl = new StringBuilder("https://api.example/Management.svc/")
		.append("Load_FO_Application_details/").append(nid)
		.append("/1/").append(uid).append("/").append(tokenData).toString();

		// Must run before setupClickListeners and before any task finishes, since both use the
		// button fields it assigns.
		findViews();

		setupClickListeners();

		new NetworkChecker();

		// Without a network, only an alert is shown and no task runs, so the buttons stay enabled
		// and the icons keep their layout images.
		if (NetworkChecker.isNetworkAvailable(this))
			new FetchConsolidatedDataTask().execute();
		else
			AppUtils.showAlert("Internet connectivity not found", Field_officer_dashboard.this);
	}

	/**
	 * Looks up eleven text buttons and eleven matching icon buttons. The icons are only status
	 * indicators here, set in updateSectionStatus, and get no click listener.
	 */
	private void findViews() {

		personalButton = (Button) findViewById(R.id.bt_personnel);
		registerAddressButton = (Button) findViewById(R.id.bt_register_address);
		alternateAddressButton = (Button) findViewById(R.id.bt_alternate_address);
		personalIdentificationButton = (Button) findViewById(R.id.bt_personnel_identification);
		roleButton = (Button) findViewById(R.id.bt_role_served);
		computerButton = (Button) findViewById(R.id.bt_computer);
		otherButton = (Button) findViewById(R.id.bt_other);
		workExperienceButton = (Button) findViewById(R.id.bt_work_exp);
		languageButton = (Button) findViewById(R.id.bt_language);
		academicButton = (Button) findViewById(R.id.bt_academic);
		behaviourButton = (Button) findViewById(R.id.bt_behaviour);

		personalIconButton = (ImageButton) findViewById(R.id.ibutton_bt_personnel);
		registerAddressIconButton = (ImageButton) findViewById(R.id.ibutton_register_address);
		alternateAddressIconButton = (ImageButton) findViewById(R.id.ibutton_alternate_address);
		personalIdentificationIconButton = (ImageButton) findViewById(R.id.ibutton_personnel_identification);
		roleIconButton = (ImageButton) findViewById(R.id.ibutton_role_served);
		academicIconButton = (ImageButton) findViewById(R.id.ibutton_bt_academic);
		computerIconButton = (ImageButton) findViewById(R.id.ibutton_bt_computer);
		otherIconButton = (ImageButton) findViewById(R.id.ibutton_bt_other);
		workExperienceIconButton = (ImageButton) findViewById(R.id.ibutton_bt_work_exp);
		behaviourIconButton = (ImageButton) findViewById(R.id.ibutton_bt_behaviour);
		languageIconButton = (ImageButton) findViewById(R.id.ibutton_bt_language);
	}

	/**
	 * Wires all eleven text buttons. Each starts its form activity and then finishes the
	 * dashboard, passing no extras; the forms read anything they need elsewhere.
	 */
	private void setupClickListeners() {

		behaviourButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Questionnaire_9.class);
				startActivity(intent);
				closeActivity();
			}
		});

		academicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Academic_Records_5.class);
				startActivity(intent);
				closeActivity();
			}
		});

		personalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Show_Personel_Details_Activity_1.class);
				startActivity(intent);
				closeActivity();
			}
		});

		// Opens the same activity as the personal details button.
		registerAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Show_Personel_Details_Activity_1.class);
				startActivity(intent);
				closeActivity();
			}
		});

		alternateAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Alternative_Address_2.class);
				startActivity(intent);
				closeActivity();

			}
		});

		personalIdentificationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Personal_Identification_3.class);
				startActivity(intent);
				closeActivity();
			}
		});

		roleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Served_Role.class);
				startActivity(intent);
				closeActivity();
			}
		});

		computerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Computer_Other_6.class);
				startActivity(intent);
				closeActivity();
			}
		});

		otherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Academic_Other_7.class);
				startActivity(intent);
				closeActivity();
			}
		});

		workExperienceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Form_Work_Experience_8.class);
				startActivity(intent);
				closeActivity();
			}
		});

		languageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Field_officer_dashboard.this, Field_Language_10.class);
				startActivity(intent);
				closeActivity();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Logout and home start their screens and close this one through AppUtils. Back goes through
	 * goHome, without the default back handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
		case R.id.menuLogout:
			intent = new Intent(Field_officer_dashboard.this, LogoutActivity.class);
			startActivity(intent);
			AppUtils.closeActivity(Field_officer_dashboard.this);
			return true;

		case R.id.menuHome:
			intent = new Intent(Field_officer_dashboard.this, NewLookMenu.class);
			startActivity(intent);
			AppUtils.closeActivity(Field_officer_dashboard.this);
			return true;

		case R.id.action_back:
			goHome();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Marks completed sections as done and disables their buttons
	private void updateSectionStatus() {

		// A status of exactly "1" disables the button and shows the blue check. Any other value,
		// for example "0", keeps the button enabled and shows the empty box. The same rule repeats
		// for all eleven sections.
		if(alternateAddressStatus.equals("1")) {
			alternateAddressButton.setEnabled(false);
			alternateAddressIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			alternateAddressIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(academicStatus.equals("1")) {
			academicButton.setEnabled(false);
			academicIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			academicIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(registerAddressStatus.equals("1")) {
			registerAddressButton.setEnabled(false);
			registerAddressIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			registerAddressIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(behaviourStatus.equals("1")) {
			behaviourButton.setEnabled(false);
			behaviourIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			behaviourIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(computerStatus.equals("1")) {
			computerButton.setEnabled(false);
			computerIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			computerIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(languageStatus.equals("1")) {
			languageButton.setEnabled(false);
			languageIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			languageIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(otherEducationStatus.equals("1")) {
			otherButton.setEnabled(false);
			otherIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			otherIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(personalDetailsStatus.equals("1")) {
			personalButton.setEnabled(false);
			personalIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			personalIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(roleStatus.equals("1")) {
			roleButton.setEnabled(false);
			roleIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			roleIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(workExperienceStatus.equals("1")) {
			workExperienceButton.setEnabled(false);
			workExperienceIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			workExperienceIconButton.setImageResource(R.drawable.unchk_box);
		}

		if(personalIdentificationStatus.equals("1")) {
			personalIdentificationButton.setEnabled(false);
			personalIdentificationIconButton.setImageResource(R.drawable.cbchk_blue);
		}
		else {
			personalIdentificationIconButton.setImageResource(R.drawable.unchk_box);
		}

		// The totals request starts only here, after a "1" consolidated response. The first task
		// has already dismissed its dialog, so the new task can replace loadingDialog.
		new FetchApplicationDetailsTask().execute();
	}

	private void setTitleAppearance() {
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
		collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
	}

	/**
	 * Runs the consolidated request off the UI thread and stores results in the activity fields;
	 * AsyncTask makes those writes visible to onPostExecute.
	 */
	private class FetchConsolidatedDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0)
		{
			HttpHelper helper = new HttpHelper();

			// A null response leaves tokenStatus as it was, so on first load it stays null and
			// onPostExecute shows "No Data Available".
			String jsonStr = helper.request(consolidatedDataUrl, HttpHelper.GET);

			if (jsonStr != null) {

				try {

					JSONObject jsonObject = new JSONObject(jsonStr);

					// A missing result key or malformed JSON throws JSONException, handled below.
					JSONArray jsonArray = jsonObject.getJSONArray("Load_Fo_consolidate_autenticate_searchResult");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jObject = jsonArray.getJSONObject(0);
						tokenStatus= jObject.getString("TokenStatus_");

						// The section fields are read only for a "1" token. Any missing key
						// throws, and the catch resets tokenStatus.
						if (tokenStatus.equals("1")) {

							alternateAddressStatus = jObject.getString("alternate_mailing_address_");
							academicStatus = jObject.getString("fo_academic_education_");
							registerAddressStatus = jObject.getString("fo_addrresed_registered_with_company_");
							applicationId = jObject.getString("fo_app_id_");
							behaviourStatus = jObject.getString("fo_behaviour_");
							computerStatus = jObject.getString("fo_computer_education_");
							languageStatus = jObject.getString("fo_language_");
							otherEducationStatus = jObject.getString("fo_other_education_");
							personalDetailsStatus = jObject.getString("fo_personal_details_");
							roleStatus = jObject.getString("fo_role_");
							workExperienceStatus = jObject.getString("fo_work_experience_");
							personalIdentificationStatus = jObject.getString("personal_identification_");

						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					// Clearing the token routes onPostExecute to the "No Data Available" alert,
					// not to updateSectionStatus with partly filled statuses.
					tokenStatus = null;
				}
			}
			else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The dialog is dismissed before updateSectionStatus can start the second task, which
			// replaces loadingDialog with its own dialog.
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();

			// Three outcomes: "1" saves the id and updates sections; null or "" shows an alert;
			// any other value, e.g. "0", opens SplashActivity and closes the dashboard.
			if ("1".equals(tokenStatus))
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("st_fo_app_id_", applicationId);
				// commit writes synchronously on the UI thread; its boolean result is not checked.
				editor.commit();

				updateSectionStatus();
			}
			else if(tokenStatus == null || tokenStatus.equals(""))
			{
				AppUtils.showAlert("No Data Available", Field_officer_dashboard.this);
			}
			else 	{

				Intent intent = new Intent(Field_officer_dashboard.this, SplashActivity.class);
				startActivity(intent);
				AppUtils.closeActivity(Field_officer_dashboard.this);
			}
		}

		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
			// only goes away through onPostExecute.
			loadingDialog = new LoadingDialog(Field_officer_dashboard.this);
			loadingDialog.setCancelable(false);
			// A transparent window background leaves only the dialog's own content visible.
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();
		}
	}

	/**
	 * Fetches total income and time in glaze for the saved credentials. It shares tokenStatus and
	 * loadingDialog with the first task and is started only from updateSectionStatus.
	 */
	private class FetchApplicationDetailsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0)
		{
			HttpHelper helper = new HttpHelper();

			String jsonStr = helper.request(applicationDetailsUrl, HttpHelper.GET);

			if (jsonStr != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);

					JSONArray jsonArray = jsonObject.getJSONArray("Load_FO_Application_detailsResult");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jObject = jsonArray.getJSONObject(0);

						// This overwrites the tokenStatus set by FetchConsolidatedDataTask. If
						// this response is null, the earlier "1" stays and onPostExecute still
						// stores the totals, which may then be null.
						tokenStatus = jObject.getString("TokenStatus_");

						if (tokenStatus.equals("1")) {
							totalTimeInGlaze = jObject.getString("total_time_in_glaze_");
							totalIncome = jObject.getString("total_income_");
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					// A null token makes onPostExecute do nothing beyond dismissing the dialog,
					// with no alert.
					tokenStatus = null;
				}
			}
			else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (loadingDialog.isShowing())
				loadingDialog.dismiss();

			// A "1" token saves both totals. Null or "" does nothing. Any other value, e.g. "0",
			// sends the user to SplashActivity as the first task does.
			if ("1".equals(tokenStatus)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("fo_total_income", totalIncome);
				editor.putString("fo_total_time_glaze", totalTimeInGlaze);
				editor.commit();
			}
			else if (tokenStatus != null && !tokenStatus.equals("")) {
				Intent intent = new Intent(Field_officer_dashboard.this, SplashActivity.class);
				startActivity(intent);
				AppUtils.closeActivity(Field_officer_dashboard.this);
			}
		}

		@Override
		protected void onPreExecute() {
			// Replaces the first task's dialog reference with a new non-cancellable dialog, which
			// this task's onPostExecute dismisses.
			loadingDialog = new LoadingDialog(Field_officer_dashboard.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();
		}
	}
}
