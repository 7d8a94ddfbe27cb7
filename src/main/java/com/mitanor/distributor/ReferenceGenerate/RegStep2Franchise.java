/*
 * Runs the franchisee step of a registration flow: after checking for a saved token and a network
 * connection, it loads franchisee names and codes in the background, binds the names to a
 * filterable spinner, and reads a 12-character ID proof number. On proceed it looks up the
 * selected name's code in franchiseeMap, saves the choices to shared preferences and opens
 * RegStep3Personnel. The back button and the back menu item both go to RegStep1SponsorsNew
 * instead. LoadFranchiseesTask fills the arrays, franchiseeMap and franchiseeAdapter off the UI
 * thread, and the spinner only receives the adapter in onPostExecute. onPreExecute must create
 * loadingDialog before onPostExecute dismisses it.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.RegStep1SponsorsNew;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegStep2Franchise extends AppCompatActivity {
	/**
	 * Assigned in onCreate only after the token check passes, and read by LoadFranchiseesTask
	 * through getLoadUrl; each load requests this same URL three times, for the count, the names
	 * and the codes.
	 */
	private static String loadUrl = "";
	// declare all objects
	ImageView refreshButton;
	Spinner franchiseSpinner;
	EditText idProofEditText;
	TextView errorText, seniorDirectorText, directorText;
	EditText filterEditText;
	// franchisee loading and caching
	com.mitanor.franchisee.FranchiseeCodeV1Loader franchiseeService;
	List<String> franchiseeNames;
	List<com.mitanor.franchisee.Franchisee> cachedFranchisees;
	com.mitanor.franchisee.FranchiseeGgDbHelper franchiseeLoader;
	/**
	 * Maps franchisee code to name, filled by LoadFranchiseesTask; submit searches it by value, so
	 * a name shared by two codes resolves to whichever entry the HashMap iterates first.
	 */
	HashMap<String, String> franchiseeMap;
	ArrayAdapter<String> franchiseeAdapter;
	List<String> idProofTypes;
	Button proceedButton;
	Button backButton;
	SharedPreferences prefs;
	String token = "";
	String userId = "";
	private LoadingDialog loadingDialog;
	/**
	 * Starts at 0, so the arrays built in onCreate are empty until the background load replaces
	 * them; it also bounds the loop that fills franchiseeMap.
	 */
	int franchiseeCount = 0;
	String franchiseeCode = "";
	String seniorDirectorName = "";
	String regionalDirectorName = "";
	String seniorDirectorId = "";
	String regionalDirectorId = "";
	// the two arrays below will store the data to bind to the spinner
	String[] franchiseeNameArray;
	String[] franchiseeCodeArray;
	/**
	 * Both fields are reused by the submit handler as its iteration state over franchiseeMap.
	 */
	Set mapEntries;
	Map.Entry currentEntry;
	//URL for Loading Franchisee Data
	static String getLoadUrl() {
		return loadUrl;
	}

	
	
	/**
	 * Routes the on-screen back button through onBackPressed, so it opens the sponsor step rather
	 * than simply closing this screen.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			onBackPressed();
		}
	};

	private void closeScreen() {
		this.finish();
	}
	
	/**
	 * Finishes this activity only after the sponsor screen starts; if startActivity throws, the
	 * exception is swallowed and this screen stays open.
	 */
	private void openSponsorStep()
	{
		try
		{
			startActivity(new Intent(this,			
					RegStep1SponsorsNew.class));
			closeScreen();
		}
		catch(Exception ex){
			
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is ignored; the method only applies the slide-back animation.
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);  
		
	}
	@Override
	public void onBackPressed() {
		
		openSponsorStep();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newregstep2);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// load App Settings
		prefs = AppUtils.getAppPreferences(this);

		proceedButton = (Button) findViewById(R.id.btstep2);
		proceedButton.setOnClickListener(submitClickListener);
		directorText=(TextView)findViewById(R.id.tv_sd_value_fran);
		seniorDirectorText=(TextView)findViewById(R.id.tv_rd_value_fran);
		backButton = (Button) findViewById(R.id.gobtstep1);
		backButton.setOnClickListener(backClickListener);
		idProofEditText = (EditText) findViewById(R.id.idproofno);
		errorText = (TextView) findViewById(R.id.tverror);
		errorText.setVisibility(View.GONE);
		errorText.setText("");

		 // Director names and IDs come from preferences with empty defaults and are shown in the
		 // labels.
		 regionalDirectorId =prefs.getString("stRdId", "");
		 regionalDirectorName =prefs.getString("stRdName", "");
		 seniorDirectorId =prefs.getString("stSdId", "");
		 seniorDirectorName =prefs.getString("stSdName", "");
		//franchisee
		franchiseeService = new com.mitanor.franchisee.FranchiseeCodeV1Loader();
		franchiseeNames = new ArrayList<String>();
		franchiseeMap = new HashMap<String, String>();
		franchiseeLoader = new com.mitanor.franchisee.FranchiseeGgDbHelper(this);
		// The cached list only decides which branch runs at the end of onCreate, and both branches
		// start a fresh load.
		cachedFranchisees = franchiseeLoader.getAll();
		franchiseeNameArray = new String[franchiseeCount];
		franchiseeCodeArray = new String[franchiseeCount];
		// Working with search
		filterEditText = (EditText) findViewById(R.id.filter_franchisee_edittext);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);
		franchiseSpinner = (Spinner) findViewById(R.id.spfranch);
		prefs=AppUtils.getAppPreferences(this.getApplicationContext());
		token = prefs.getString("tokendata", "");
		userId = prefs.getString("uid", "");
		// Without a token the user is sent to the splash screen, and the return skips all later
		// setup, including the load.
		if (token.equals("") || token == null) {
			startActivity(new Intent(this,SplashActivity.class));
			closeScreen();
			return;
		}
		// load the url
		loadUrl = "https://wcf.appserver.example/Distributor.svc/Load_Franchisees_Code_V1/2/" + userId + "/" + token;
		franchiseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				try {
					String frnch = franchiseSpinner.getSelectedItem()
							.toString();

					if (frnch.equalsIgnoreCase("--Please Select--") ) {

					}

					if (frnch.equals("Select Franchisee")) {

					}

				} catch (Exception ex) {

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		Spinner spinnerIDProofType = (Spinner) findViewById(R.id.spidprooftype);
		idProofTypes = new ArrayList<String>();
		idProofTypes.add("Aadhar Card");

		prefs=AppUtils.getAppPreferences(this.getApplicationContext());
		// Prefills the ID number from "prfno", the key the submit handler writes.
		String id_no =prefs.getString("prfno", "");
		if (id_no != null && !id_no.equals(""))
			idProofEditText.setText(id_no);
		seniorDirectorText.setText("Senior Director: "+regionalDirectorName+"("+regionalDirectorId + ")");
		directorText.setText("Director: "+seniorDirectorName+"("+seniorDirectorId + ")");
		prefs=AppUtils.getAppPreferences(this.getApplicationContext());

		try{
			filterEditText
					.addTextChangedListener(new TextWatcher() {
						public void afterTextChanged(Editable s) {
						}

						public void beforeTextChanged(CharSequence s,
													  int start, int count, int after) {
						}

						// Filtering runs asynchronously on the adapter's names; invalidating makes
						// the spinner redraw with the filtered list.
						public void onTextChanged(CharSequence s, int start,
												  int before, int count) {
							// the adapter only exists once loading has succeeded
							if (franchiseeAdapter == null)
								return;
							franchiseeAdapter.getFilter().filter(
									s);
							franchiseeAdapter.notifyDataSetInvalidated();
						}
					});}
		catch (Exception ex){

		}
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetworkChecker conn=new NetworkChecker();
				if(!conn.isNetworkAvailable(getApplicationContext()))
				{
					Toast.makeText(getApplicationContext(),"No Internet Connection!!",Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Clears the cached rows and the name list before reloading; franchiseeMap is
					// not cleared, so reloaded codes overwrite their old entries.
					franchiseeLoader.clearAll();
					franchiseeNames.clear();
					new LoadFranchiseesTask().execute();
				}
			}
		});

		// internet check
		NetworkChecker nc = new NetworkChecker();
		// With no connection at start the user goes to NewLookMenu and this screen closes without
		// loading.
		if (!nc
				.isNetworkAvailable(this.getApplicationContext())) {
			Toast.makeText(this, "You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
			startActivity(new Intent(RegStep2Franchise.this,
					NewLookMenu.class));
			closeScreen();
		} else {
			// the list is loaded from the server whether or not a cached copy exists
			if (cachedFranchisees.isEmpty())
			{
				new LoadFranchiseesTask().execute();
			} else {
				new LoadFranchiseesTask().execute();
			}
		}
	}

	View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {

				// If the spinner has no adapter, getSelectedItem returns null and the
				// NullPointerException falls into the catch below, which shows the same "Must Fill
				// all the Fields" message.
				String franchisee = franchiseSpinner.getSelectedItem()
						.toString();
				String idProof = idProofEditText.getText().toString().trim();

				if (franchisee.equalsIgnoreCase("")
						|| franchisee.length() == 0
						|| franchisee.equalsIgnoreCase("--Please Select--")
						|| idProof.equalsIgnoreCase("") 
						) {
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("Must Fill all the Fields");
					Toast.makeText(RegStep2Franchise.this,
							"Must Fill all the Fields", Toast.LENGTH_LONG).show();
				} else {
					// Only the trimmed length is checked: "123456789012" passes, while an
					// 11-character entry shows "Aadhar Number is not valid".
					if (idProof.length() == 12) {
						mapEntries = franchiseeMap.entrySet();
						Iterator it = mapEntries.iterator();
						while (it.hasNext()) {
							currentEntry = (Map.Entry) it.next();
							String key = (String) currentEntry.getKey();
							String value = (String) currentEntry.getValue();
							System.out
									.println("Key : " + key + "= Value : "
											+ value);
							// get the Map selected item
							if (currentEntry.getValue().equals(franchisee)) {
								franchiseeCode = currentEntry.getKey()
										.toString();
								Toast.makeText(
										getApplicationContext(),
										"Franchisee Code:: " + franchiseeCode
												+ "\n Franchisee Name::"
												+ franchisee,
										Toast.LENGTH_SHORT).show();
								// The four keys are written synchronously with commit before the
								// next screen opens; "frnchname" is later used to restore the
								// spinner selection.
								prefs=AppUtils.getAppPreferences(getApplicationContext());
								SharedPreferences.Editor ed = prefs.edit();
								ed.putString("frnchname", franchiseSpinner
										.getSelectedItem().toString());
								ed.putString("frnchid", franchiseeCode);
								ed.putString("voterid", "AADHAR CARD");
								ed.putString("prfno", idProof);
								ed.commit();
								// open the next screen
								startActivity(new Intent(RegStep2Franchise.this,
										RegStep3Personnel.class));
								closeScreen();
								// Stops at the first entry whose name matches.
								break;
							}
						}
					}
					else
					{
						errorText.setVisibility(View.VISIBLE);
						errorText.setText("Aadhar Number is not valid");
						Toast.makeText(RegStep2Franchise.this, "Aadhar Number is not valid", Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						"Must Fill all the Fields", Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and logout only set the target intent and share the start-and-finish code after the
		// switch, while back returns early through openSponsorStep.
		Intent inext = null;
		switch (item.getItemId()) {
			case R.id.action_back:
				openSponsorStep();

				return true;

			case R.id.menuHome:
				inext = new Intent(this, NewLookMenu.class);

				break;
			case R.id.menuLogout:
				inext = new Intent(this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		startActivity(inext);
		closeScreen();
		return true;
	}

	// AsyncTask for loading the franchisee data
	private class LoadFranchiseesTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The three fetches use the same URL, and the loop below assumes both arrays hold
				// at least franchiseeCount entries; any exception leaves whatever fields were
				// already assigned.
				franchiseeCount = franchiseeService.getCount(getLoadUrl());
				franchiseeNameArray = franchiseeService.loadNames(getLoadUrl());
				franchiseeCodeArray = franchiseeService
						.loadPrefixes(getLoadUrl());

				// The adapter is built on the background thread but attached to the spinner only
				// in onPostExecute, on the UI thread.
				franchiseeAdapter = new ArrayAdapter<String>(
						RegStep2Franchise.this,
						android.R.layout.simple_spinner_item,
						franchiseeNameArray);

				// Specify the layout to use when the list of choices appears
				franchiseeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// add elements to the Map
				for (int i = 0; i < franchiseeCount; i++) {
					// Pairs entries by index, so the code and name at position i come from
					// separate requests that must return the same order; a repeated code keeps the
					// last name.
					franchiseeMap
							.put(franchiseeCodeArray[i], franchiseeNameArray[i]);
				}
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// loadingDialog is always created in onPreExecute before this runs, so it is non-null
			// here.
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			try {
				// An empty or failed result leaves the spinner without this adapter and shows "No Data
				// Available" instead.
				if (franchiseeAdapter != null && franchiseeAdapter.getCount() != 0) {
					
					
					
					franchiseSpinner.setAdapter(franchiseeAdapter);

					// restore the previously selected franchisee
					prefs=AppUtils.getAppPreferences(getApplicationContext());
					String savedFranchisee =prefs.getString("frnchname", "");
					// The saved name is turned back into a spinner position through the adapter,
					// matching by name.
					if (savedFranchisee != null && !savedFranchisee.equals(""))
						franchiseSpinner.setSelection(franchiseeAdapter
								.getPosition(savedFranchisee));
				} else {
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("No Data Available");
					Toast.makeText(RegStep2Franchise.this,
							"No Data Available", Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable dialog with a transparent background stays over the screen until
			// onPostExecute dismisses it.
			loadingDialog = new LoadingDialog(RegStep2Franchise.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			loadingDialog.show();
		}

	}
}
