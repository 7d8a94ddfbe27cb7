/*
 * Lets a user pick one pending roster training, then a replacement trainer, and submits the
 * trainer swap to a web service. onCreate wires both list clicks and calls loadRosterData, which
 * builds rosterUrl and runs fetchRosterList; that response fills parallel arrays and feeds
 * showRosterList. Tapping a training stores its class code, serial number and trainer nid in
 * fields, builds trainerListUrl and runs fetchTrainerList, which fills selectedTrainerIds and
 * shows the trainer list. Tapping a trainer builds swapUrl from those stored fields and asks for
 * confirmation. submitSwap then sends it, and showSwapResult moves on to ShowMsg or the splash
 * screen. The shared tokenStatus field, set while parsing each response, decides which branch
 * every show step takes.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen swaps between the training list and the trainer list instead of opening a second
 * activity; showingTrainings records which list is visible and drives goBack.
 */
public class SwapTrainer1_Sel_Training extends AppCompatActivity {

	// Service URLs
	String trainerListUrl,rosterUrl,swapUrl;

	/**
	 * Holds the result array of whichever of the three requests answered last; each response
	 * overwrites it.
	 */
	JSONArray jsonArray = null;
	/**
	 * rosterItems backs the training list adapter and trainerItems the trainer list adapter; the
	 * keys in each row map must match the key arrays given to SimpleAdapter in the show methods.
	 */
	ArrayList<HashMap<String, String>> rosterItems,trainerItems;
	SharedPreferences  prefs;
	Context context;
	String token="";
	String userId="";
	/**
	 * token and userId are reloaded from preferences before each URL is built. tokenStatus is "1"
	 * for a valid session; "" is treated as no data, and any other value sends the user to
	 * SplashActivity.
	 */
	String tokenStatus="";
	/**
	 * Read from the "st_from" preference; the value "sheriff_now" makes back from the trainer list
	 * leave for SheriffResponsibilities.
	 */
	String fromSource="";

	/**
	 * The detail views show the chosen training above the trainer list and stay hidden until a
	 * trainer list loads with rows.
	 */
	TextView messageView,trainingProgramView,trainerNameView,dateView,classCodeView,selProgMsgView;
	View splitLineView;

	/**
	 * Filled from the swap result; only swapMessage is passed on, through the "finalshowmsg"
	 * preference.
	 */
	String swapStatus,swapMessage;

	//For Roster 
	String rosterTrainerIds[];
	/**
	 * These parallel arrays are sized to the roster result and indexed by position in the JSON
	 * array; the training click reads them with the tapped row's index.
	 */
	String programIds[];
	String classCodes[];
	String serialNumbers[];

	//For Trainer List
	String selectedTrainerIds[];

	//For display
	String trainerNames[];
	/**
	 * Copies of the displayed values, used to fill the header views when a training is tapped.
	 */
	String trainingPrograms[];
	String rosterDates[];

	ListView trainingList,trainerList;
	/**
	 * True while the training list is visible and false while the trainer list is visible.
	 */
	Boolean showingTrainings;
	/**
	 * Captured when a training is tapped and read later when the trainer tap builds swapUrl, so a
	 * training must be chosen before a trainer.
	 */
	String selectedClassCode,selectedSerialNo,selectedTrainerNid;

	/**
	 * Routes the back key through goBack, so it steps from the trainer list back to the training
	 * list instead of always closing.
	 */
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swaptrainer1_sel_training);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		context=this;

		//Get fromSource
		prefs = AppUtils.getPreferences(getApplicationContext()); 
		// Read once here; goBack checks it each time back is pressed on the trainer list.
		fromSource = prefs.getString("st_from", "");

		messageView=(TextView)findViewById(R.id.tvmsg);
		messageView.setText("Tap on Training for Details");

		selProgMsgView=(TextView)findViewById(R.id.tvSelProgMsg);

		trainingProgramView=(TextView)findViewById(R.id.exttvroster_training_program);
		trainerNameView=(TextView)findViewById(R.id.extroster_trainer_name);
		dateView=(TextView)findViewById(R.id.exttvroster_date);
		classCodeView=(TextView)findViewById(R.id.exttvroster_classcode);
		splitLineView=findViewById(R.id.extSplitLine_hor2);

		// Details start hidden and are shown only by showTrainerList once at least one trainer row
		// exists.
		setDetailsVisible(false);

		//Init List Views
		showingTrainings=true;

		//Trainer List Item Click
		trainerList=(ListView)findViewById(R.id.list_trainer);
		// Trainer tap: builds the swap URL from the stored training fields and the tapped
		// trainer's nid, then confirms before sending.
		trainerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// SimpleAdapter reports an item's position as its id, so loc is the tapped row's
				// index into selectedTrainerIds.
				final int loc = (int) parent.getItemIdAtPosition(position);

				try
				{
					// The "nid" preference is read before prefs is refreshed and becomes the
					// from-nid segment of the swap URL.
					String fromNid = prefs.getString("nid", "");

					prefs = AppUtils.getPreferences(getApplicationContext());
					token = prefs.getString("tokendata", "");
					userId = prefs.getString("uid", "");
					// An empty stored token sends the user to SplashActivity and finishes this
					// screen.
					if(token.equals("") || token==null)
					{
						Intent intent = new Intent(SwapTrainer1_Sel_Training.this, SplashActivity.class);
						startActivity(intent);
						closeActivity();
					}

					//Generate Swap URL
					swapUrl = "https://api.training.example/vc.svc/Load_CallSaveSwap/"+selectedTrainerNid+"/"+selectedTrainerIds[loc]+"/"+selectedClassCode+"/"+selectedSerialNo+"/"+fromNid+"/"+"1/"+userId+"/"+token;

					//call api
					NetworkChecker networkChecker = new NetworkChecker();
					// Connectivity is checked before the dialog is shown and again when Yes is
					// pressed.
					if (!networkChecker.isConnected(SwapTrainer1_Sel_Training.this)) {
						Toast.makeText(SwapTrainer1_Sel_Training.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
					}
					else
					{
						// Only Yes calls submitSwap; No does nothing but close the dialog, so the
						// user stays on the trainer list.
						AlertDialog.Builder alert = new AlertDialog.Builder(SwapTrainer1_Sel_Training.this);
						alert.setTitle("Are You Sure Want to Swap?");
						alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) 
							{
								NetworkChecker networkChecker = new NetworkChecker();
								if (!networkChecker.isConnected(SwapTrainer1_Sel_Training.this)) {
									Toast.makeText(SwapTrainer1_Sel_Training.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
								}
								else
								{
									submitSwap();
								}
							}
						});
						alert.setNegativeButton("No",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
							}
						});

						alert.create().show();
					}

				}
				catch(Exception e)
				{}
			}
		});

		//Training List Item Click
		trainingList=(ListView)findViewById(R.id.list_training);

		//Set List Views Visible
		setListsVisible(showingTrainings);

		// Training tap: switches to the trainer list straight away, stores the chosen training,
		// fills the header and loads the trainers for it.
		trainingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// As with the trainer list, the id equals the position, so loc indexes the roster
				// arrays.
				final int loc = (int) parent.getItemIdAtPosition(position);

				try
				{

					// The switch happens before the request, so back returns to the training list
					// even if the request fails.
					showingTrainings=false;
					setListsVisible(showingTrainings);
					prefs = AppUtils.getPreferences(getApplicationContext());

					//Set Values
					selectedClassCode=classCodes[loc];
					selectedSerialNo=serialNumbers[loc];
					selectedTrainerNid=rosterTrainerIds[loc];

					prefs = AppUtils.getPreferences(getApplicationContext());
					token = prefs.getString("tokendata", "");
					userId = prefs.getString("uid", "");
					if(token.equals("") || token==null)
					{
						Intent intent = new Intent(SwapTrainer1_Sel_Training.this, SplashActivity.class);
						startActivity(intent);
						closeActivity();
					}

					// The "zone" preference becomes a path segment of the trainer list request.
					String zone = prefs.getString("zone", "");

					// Get Url of Trainer List
					trainerListUrl = "https://api.training.example/vc.svc/Load_CallRosterTrainerList/"+programIds[loc]+"/"+zone+"/"+selectedTrainerNid+"/"+userId+"/"+token;

					//Settext
					trainingProgramView.setText(trainingPrograms[loc]);
					trainerNameView.setText(trainerNames[loc]);
					dateView.setText(rosterDates[loc]);
					classCodeView.setText("Class Code: "+selectedClassCode);

					//call api
					NetworkChecker networkChecker = new NetworkChecker();
					if (!networkChecker.isConnected(SwapTrainer1_Sel_Training.this)) {
						Toast.makeText(SwapTrainer1_Sel_Training.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
					}
					else
					{
						fetchTrainerList();
					}

				}
				catch(Exception e)
				{}
			}
		});

		// Both lists are created before loadRosterData; the requests are asynchronous, so their
		// callbacks find the lists ready.
		rosterItems = new ArrayList<>();
		trainerItems = new ArrayList<>();

		//Load Roster
		loadRosterData();
	}

	/**
	 * true shows the training list and hides the details; false shows the trainer list but leaves
	 * the details as they are, because showTrainerList shows them later.
	 */
	private void setListsVisible(Boolean show)
	{
		if(show)
		{
			trainingList.setVisibility(View.VISIBLE);
			trainerList.setVisibility(View.GONE);

			setDetailsVisible(false);

			messageView.setText("Tap on Training for Details");
		}
		else
		{
			trainingList.setVisibility(View.GONE);
			trainerList.setVisibility(View.VISIBLE);

			messageView.setText("Tap to select trainer");
		}
	}

	/**
	 * Shows or hides every header view and the divider together, so they never appear partly.
	 */
	private void setDetailsVisible(Boolean show)
	{
		if(show)
		{
			trainingProgramView.setVisibility(View.VISIBLE);
			trainerNameView.setVisibility(View.VISIBLE);
			dateView.setVisibility(View.VISIBLE);
			classCodeView.setVisibility(View.VISIBLE);
			splitLineView.setVisibility(View.VISIBLE);
			selProgMsgView.setVisibility(View.VISIBLE);
		}
		else
		{
			trainingProgramView.setVisibility(View.GONE);
			trainerNameView.setVisibility(View.GONE);
			dateView.setVisibility(View.GONE);
			classCodeView.setVisibility(View.GONE);
			splitLineView.setVisibility(View.GONE);
			selProgMsgView.setVisibility(View.GONE);
		}
	}

	/**
	 * When offline only a toast is shown and no request is made, so the training list stays empty.
	 */
	private void loadRosterData() 
	{

		NetworkChecker networkChecker = new NetworkChecker();
		if (!networkChecker.isConnected(this)) {
			Toast.makeText(SwapTrainer1_Sel_Training.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
		}
		else
		{
			prefs = AppUtils.getPreferences(getApplicationContext());
			// The user's own nid is the only filter segment of the pending roster request.
			String nid = prefs.getString("nid", "");

			prefs = AppUtils.getPreferences(getApplicationContext());
			token = prefs.getString("tokendata", "");
			userId = prefs.getString("uid", "");
			if(token.equals("") || token==null)
			{
				Intent intent = new Intent(SwapTrainer1_Sel_Training.this, SplashActivity.class);
				startActivity(intent);
				closeActivity();
			}	

			// Get Url of Pending Roster List
			rosterUrl = "https://api.training.example/vc.svc/Load_CallPendingRosterList/"+nid+"/"+userId+"/"+token;
			// Runs only after rosterUrl is set, since fetchRosterList reads the field.
			fetchRosterList();
		}
	}

	/**
	 * Shared by all three requests; each fetch replaces it, and the show methods dismiss it again
	 * if it is still showing.
	 */
	private LoadingDialog progressDialog;

	/**
	 * Fetches the pending roster with a GET on rosterUrl and, on a parsed reply, calls
	 * showRosterList.
	 */
	private void fetchRosterList()
	{

		progressDialog = new LoadingDialog(SwapTrainer1_Sel_Training.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		// A new request queue is created for every call.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.GET, rosterUrl,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) 
					{
						// The dialog is dismissed before parsing so it closes even if parsing
						// throws.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);

								// Getting JSON Array node
								jsonArray = jsonObj.getJSONArray("Load_CallPendingRosterListResult");

								//Array Size
								int arraySize=jsonArray.length();

								// All arrays are sized to the full result length and filled at
								// index i only for rows whose TokenStatus is "1"; other indexes
								// stay null.
								rosterTrainerIds=new String[arraySize];
								programIds=new String[arraySize];
								classCodes=new String[arraySize];
								serialNumbers=new String[arraySize];

								trainerNames = new String[arraySize];
								trainingPrograms = new String[arraySize];
								rosterDates = new String[arraySize];

								// looping through All Uses
								for (int i = 0; i < jsonArray.length(); i++) 
								{
									JSONObject c = jsonArray.getJSONObject(i);

									// Overwritten on every row, so showRosterList sees the last
									// row's status; an empty array leaves the earlier value.
									tokenStatus=c.getString("TokenStatus");
									if(tokenStatus.equals("1"))
									{	
										String rosterTrainingProg = c.getString("roster_training_program");
										String rosterDate = c.getString("roster_date");
										String rosterClasscode = c.getString("roster_classcode");
										String rosterTrainerName = c.getString("roster_trainer_name");
										String rosterTrainerNid = c.getString("roster_trainernid");

										// tmp hash map for single row
										HashMap<String, String> row = new HashMap<>();
										row.put("roster_training_program",rosterTrainingProg);
										row.put("roster_date",rosterDate);
										// The "Class Code: " and "Trainer: " prefixes exist only
										// in the displayed row; classCodes keeps the raw value
										// that goes into the URLs.
										row.put("roster_classcode", "Class Code: "+rosterClasscode);
										row.put("roster_trainer_name", "Trainer: "+rosterTrainerName);
										row.put("roster_trainernid", rosterTrainerNid);

										rosterTrainerIds[i]=c.getString("roster_trainernid");
										programIds[i]=c.getString("roster_programid");
										classCodes[i]=c.getString("roster_classcode");
										serialNumbers[i]=c.getString("roster_sno");

										//Also Stored for Display
										trainerNames[i]=rosterTrainerName;
										trainingPrograms[i]=rosterTrainingProg;
										rosterDates[i]=rosterDate;

										rosterItems.add(row);
									}
								}

								// Reached only when parsing succeeds; a JSONException is printed
								// and the list is left unchanged.
								showRosterList();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");

						}

					}
				}, new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				// On a network or server error the dialog is closed and AppUtils reports the
				// error.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppUtils.showVolleyError(error, SwapTrainer1_Sel_Training.this);
			}
		}
				) {
			@Override
			public String getBodyContentType()
			{
				// Content type and encoding are overridden even though this GET sends no body.
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}

		};

		// Adding request to request queue
		postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Allows a 60000 ms timeout with Volley's default retry count and backoff multiplier.
		requestQueue.add(postRequest);

	}

	/**
	 * Fetches trainers for the tapped training; trainerItems is cleared first so repeated taps
	 * replace the list instead of adding to it.
	 */
	private void fetchTrainerList() 
	{
		// Showing progress dialog
		progressDialog = new LoadingDialog(SwapTrainer1_Sel_Training.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		//Clear List
		trainerItems.clear();

		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.GET, trainerListUrl,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) 
					{
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						String jsonStr = String.valueOf(response);

						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);

								// Getting JSON Array node
								jsonArray = jsonObj.getJSONArray("Load_CallRosterTrainerListResult");

								//Array Size
								int arraySize=jsonArray.length();
								// Sized to the full result and filled by result position.
								selectedTrainerIds=new String[arraySize];

								// looping through All Uses
								for (int i = 0; i < jsonArray.length(); i++) 
								{
									JSONObject c = jsonArray.getJSONObject(i);

									tokenStatus=c.getString("TokenStatus");
									if(tokenStatus.equals("1"))
									{	
										//Hide details while the trainer list loads
										setDetailsVisible(false);

										String name = c.getString("name");
										String nid = c.getString("nid");

										// tmp hash map for single row
										HashMap<String, String> row = new HashMap<String, String>();
										row.put("name",name);

										// Only the name goes into the row map, so the list shows
										// names while the nid is looked up in this array on tap.
										selectedTrainerIds[i]=nid;

										trainerItems.add(row);
									}
								}

								// Called only when parsing succeeds.
								showTrainerList();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}

					}
				}, new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppUtils.showVolleyError(error, SwapTrainer1_Sel_Training.this);
			}
		}
				) {
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}

		};

		// Adding request to request queue
		postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(postRequest);

	}

	/**
	 * Three outcomes: from the training list it opens HomeTrainingHead; from the trainer list it
	 * opens SheriffResponsibilities when fromSource is "sheriff_now", and otherwise returns to the
	 * training list on this screen.
	 */
	private void goBack()
	{
		try 
		{
			Intent intent;

			//If Showing Trainings
			if(showingTrainings)
			{
				intent = new Intent(SwapTrainer1_Sel_Training.this, HomeTrainingHead.class);
				startActivity(intent);
				closeActivity();
			}
			else
			{
				// The comparison ignores case, so "Sheriff_Now" also matches.
				if (fromSource.equalsIgnoreCase("sheriff_now")) 
				{
					intent = new Intent(SwapTrainer1_Sel_Training.this, SheriffResponsibilities.class);
					startActivity(intent);
					closeActivity();
				}
				else
				{
					// Restores the training view directly, the same end state as
					// setListsVisible(true).
					showingTrainings=true;

					//Set List VIews
					trainingList.setVisibility(View.VISIBLE);
					trainerList.setVisibility(View.GONE);
					setDetailsVisible(false);

					messageView.setText("Tap on Training for Details");

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Inflates the home menu, which holds the back, home and logout items handled below.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Back uses goBack; home and logout start their activities and finish this one; other items go
	 * to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		switch (item.getItemId()) {
		case R.id.action_back:
			goBack();
			return true; 
		case R.id.menuHome:
			intent = new Intent(SwapTrainer1_Sel_Training.this, NewLookMenu.class);
			startActivity(intent);
			closeActivity();
			return true;

		case R.id.menuLogout:
			intent = new Intent(SwapTrainer1_Sel_Training.this, LogoutActivity.class);
			startActivity(intent);
			closeActivity();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Shows the roster when status is "1", a message when it is "", and the splash screen
	 * otherwise.
	 */
	private void showRosterList()
	{
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (tokenStatus.equals("1")) 
		{
			ListAdapter adapter = new SimpleAdapter(
					SwapTrainer1_Sel_Training.this,
					rosterItems,
					R.layout.swaptrainer1_sel_trainingitem,
					new String[] { "roster_training_program",
							"roster_date","roster_classcode", "roster_trainer_name"},
							new int[] { R.id.tvroster_training_program,
									R.id.tvroster_date,
									R.id.tvroster_classcode,
									R.id.roster_trainer_name });

			// An empty list gets a toast and an alert whose OK calls goBack; with showingTrainings
			// still true, that opens HomeTrainingHead.
			if (adapter.getCount() != 0) {
				// The old adapter is removed and dividers switched off before the new adapter is
				// attached.
				trainingList.setAdapter(null);
				trainingList.destroyDrawingCache();
				trainingList.setDivider(null);
				trainingList.setDividerHeight(0);
				trainingList.setAdapter(adapter);

			} 
			else
			{
				trainingList.setAdapter(null);
				Toast.makeText(SwapTrainer1_Sel_Training.this, "No Data Available", Toast.LENGTH_LONG).show();

				showNoDataAlert();
			}
		} 
		else
		{
			// This branch shows a message only, with no alert, so the user stays on the screen.
			if (tokenStatus.equals("")) 
			{
				AppUtils.showMessage("No Data Available", context);
			}
			else 
			{
				Intent intent = new Intent(SwapTrainer1_Sel_Training.this,SplashActivity.class);
				startActivity(intent);
				closeActivity();
			}
		}
	}

	/**
	 * Same three branches as showRosterList, for the trainer list; the details are shown only when
	 * trainers exist.
	 */
	private void showTrainerList()
	{
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (tokenStatus.equals("1"))
		{
			ListAdapter adapter = new SimpleAdapter(
					SwapTrainer1_Sel_Training.this,
					trainerItems,
					R.layout.swaptrainer1_sel_traineritem,
					new String[] { "name" },
					new int[] { R.id.tvroster_trainer });

			if (adapter.getCount() != 0) 
			{
				trainerList.setAdapter(null);
				trainerList.destroyDrawingCache();
				trainerList.setDivider(null);
				trainerList.setDividerHeight(0);
				// Attaching the adapter fills the trainer list; details appear only on this path.
				trainerList.setAdapter(adapter);

				//Display Details if Trainer List Loads
				setDetailsVisible(true);
			} 
			else
			{
				trainerList.setAdapter(null);
				Toast.makeText(SwapTrainer1_Sel_Training.this, "No Data Available", Toast.LENGTH_LONG).show();

				// showingTrainings is false here, so OK on the alert returns to the training list
				// unless fromSource is "sheriff_now".
				showNoDataAlert();
			}
		} 
		else 
		{
			if (tokenStatus.equals("")) 
			{
				showNoDataAlert();
			}
			else
			{
				Intent intent = new Intent(SwapTrainer1_Sel_Training.this,SplashActivity.class);
				startActivity(intent);
				closeActivity();
			}
		}
	}

	/**
	 * Status "1" stores the message, sets "vctrainfrom" to "fromswap" and opens ShowMsg; "" shows
	 * a message; any other status opens the splash screen.
	 */
	private void showSwapResult()
	{
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		Intent intent;
		if (tokenStatus.equals("1"))
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("finalshowmsg", swapMessage);
			editor.putString("vctrainfrom", "fromswap");
			// commit writes synchronously, so both values are stored before ShowMsg is started.
			editor.commit();
			intent = new Intent(SwapTrainer1_Sel_Training.this, ShowMsg.class);
		}
		else 
		{
			if (tokenStatus.equals(""))
			{
				AppUtils.showMessage("No Data Available", context);
				// Returns early: only the no-data case keeps this screen open.
				return;
			}
			else
			{
				intent = new Intent(SwapTrainer1_Sel_Training.this, SplashActivity.class);
			}
		}

		startActivity(intent);
		closeActivity();
	}

	/**
	 * A modal alert whose only button runs goBack, so where it leads depends on which list is
	 * showing.
	 */
	private void showNoDataAlert()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(SwapTrainer1_Sel_Training.this);
		alert.setTitle("Alert");
		alert.setMessage("No Data Available");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				goBack();
			}
		});
		alert.create().show();
	}

	/**
	 * Every navigation path finishes this activity through here after starting the next one.
	 */
	private void closeActivity()
	{
		finish();
	}

	/**
	 * Sends the swap with a GET on swapUrl; the server's reply message is passed to
	 * showSwapResult.
	 */
	private void submitSwap() 
	{
		// Showing progress dialog
		progressDialog = new LoadingDialog(SwapTrainer1_Sel_Training.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.GET, swapUrl,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) 
					{
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);

								// Getting JSON Array node
								jsonArray = jsonObj.getJSONArray("Load_CallSaveSwapResult");
								int sizeOfjson = jsonArray.length();

								// looping through All Values
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject c = jsonArray.getJSONObject(i);

									// tokenStatus is taken from every row, but status and message
									// are taken only from rows whose status is "1".
									tokenStatus=c.getString("TokenStatus");
									if(tokenStatus.equals("1"))
									{	
										swapStatus = c.getString("status");
										swapMessage = c.getString("msg");

										// tmp hash map for single item
										HashMap<String, String> parentNoticeData = new HashMap<String, String>();

									}
								}

								// Called after the loop, so it acts on the last row's status.
								showSwapResult();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
					}
				}, new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppUtils.showVolleyError(error, SwapTrainer1_Sel_Training.this);
			}
		}
				) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}

		};

		// Adding request to request queue
		postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(postRequest);

	}

}
