/*
 * Second step of a bank-details form: it loads a bank list from a web service into a spinner,
 * checks the holder name, account number, branch, city and IFSC against the chosen bank, and
 * stores them in app preferences before opening BankUpdateActivity3. onCreate reads the saved
 * token and user id, builds the request URL and calls fetchBanks. FetchBanksTask fills the
 * parallel bankNames and bankCodes arrays off the main thread, and the spinner listener takes
 * selectedBankCode from bankCodes at the selected position. A 60-second watchdog and retryFetch
 * allow at most three delayed retries before the user is sent back to BankUpdateActivity1.
 */
package com.mitanor.distributor.Account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankUpdateActivity2 extends AppCompatActivity
{
	LoadingDialog progressDialog;
	/**
	 * Static so the background task can read it through getBankListUrl; it is assigned in onCreate
	 * before any fetch starts.
	 */
	private static String bankListUrl="";
	JSONArray banksArray = null;
	TextView messageView;
	Spinner bankSpinner;
	List<String> bankList;
	/**
	 * bankNames and bankCodes are filled together by the task, so the same index gives a bank's
	 * name and its code.
	 */
	String[] bankNames;
	Animation shakeAnimation;
	EditText holderNameField,accountNumberField,branchField,bankCityField,ifscField;
	Button submitButton;
	String[] bankCodes;
	String selectedBankCode;
	/**
	 * tokenStatus is overwritten for each parsed entry, so after parsing it holds the last entry's
	 * status, or stays "" when nothing was parsed.
	 */
	String token="",userId="",tokenStatus="";
	String selectedBankName="";
	/**
	 * Counts retries across the activity's life; nothing shown resets it, so retryFetch schedules
	 * at most three.
	 */
	int retryCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankupdate_activity2);
		// keep the soft keyboard hidden
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		bankSpinner = (Spinner) findViewById(R.id.spbankname);
		bankList = new ArrayList<String>();
		// Placeholder shown until the fetched names replace the adapter; the selection listener
		// and submit check both ignore this label.
		bankList.add("Select Bank");

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		messageView=(TextView)findViewById(R.id.tvbankmsg);
		holderNameField =(EditText)findViewById(R.id.edholdername);
		accountNumberField =(EditText)findViewById(R.id.edaccno);
		branchField =(EditText)findViewById(R.id.edbranch);
		bankCityField =(EditText)findViewById(R.id.edbankcity);
		ifscField =(EditText)findViewById(R.id.edifsc);

		submitButton =(Button)findViewById(R.id.btbanknewsubmit);

		submitButton.setOnClickListener(submitListener);

		ArrayAdapter bankListAdapter = new ArrayAdapter(this, R.layout.my_spinner_text, bankList);
		bankListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		SharedPreferences sp=AppUtils.getAppPreferences(getApplicationContext());
		token=sp.getString("tokendata","");
		userId=sp.getString("uid","");

		// Without a stored token the URL cannot be built, so the user goes to the splash screen
		// and return skips the rest of setup.
		if(token.equals("") || token==null){
			Intent slashActivity = new Intent(this, SplashActivity.class);
			startActivity(slashActivity);
			AppUtils.closeActivity(this);
			return;
		}

		// User id and token are sent as path segments, e.g. ".../Load_FetchFullBank/42/abc" for
		// uid 42 and token abc.
		bankListUrl= "https://wcf.service.example/Distributor.svc/Load_FetchFullBank/"+userId+"/"+token;

		// Apply the adapter to the spinner
		bankSpinner.setAdapter(bankListAdapter);
		bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				String name=bankSpinner.getSelectedItem().toString().trim();
				// Placeholder labels leave the previous selectedBankName and selectedBankCode
				// untouched.
				if(name.equalsIgnoreCase("---Please Select---") || name.equals("Select Bank"))
				{

				}
				else
				{
					selectedBankName =name;
					int selectedPosition = bankSpinner.getSelectedItemPosition();
					// The position indexes bankCodes directly because the loaded adapter is built
					// from bankNames in the same order.
					selectedBankCode = bankCodes[selectedPosition];
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}


		});

		NetworkChecker nw=new NetworkChecker();
		boolean connected=NetworkChecker.isConnected(BankUpdateActivity2.this);
		// The list is fetched only when connected; offline, the user is sent back to the main
		// menu.
		if(connected==true)
		{
			fetchBanks();
		}
		else
		{
			Toast.makeText(BankUpdateActivity2.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
			Intent co=new Intent(this,NewLookMenu.class);
			startActivity(co);
			AppUtils.closeActivity(this);
		}
	}



	View.OnClickListener submitListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			String holdername=holderNameField.getText().toString().trim();
			String accNo=accountNumberField.getText().toString().trim();
			String branch=branchField.getText().toString().trim();
			String bankCity=bankCityField.getText().toString().trim();
			String ifsc=ifscField.getText().toString().trim();
			String bankname=selectedBankName;
			// Checks do not stop at the first failure, so every invalid field shakes on the same
			// tap.
			Boolean allGood=true;

			// selectedBankName starts as "" and is set only by the spinner listener, so no real
			// bank chosen means this check fails.
			if (selectedBankName.equals("") || selectedBankName.equalsIgnoreCase("---Please Select---") || selectedBankName.equals("Select Bank"))
			{
				bankSpinner.startAnimation(shakeAnimation);
				allGood = false;
			}
			if(holdername.equals("") )
			{
				holderNameField.startAnimation(shakeAnimation);
				allGood=false;
			}

			if (accNo.equals("") )
			{
				accountNumberField.startAnimation(shakeAnimation);
				allGood=false;
			}
			else
			{
				// Inner spaces are removed, e.g. "12 34 56" becomes "123456".
				accNo=accNo.replaceAll(" ","").trim();
			}

			if(branch.equals("") )
			{
				branchField.startAnimation(shakeAnimation);
				allGood=false;
			}
			if(bankCity.equals("") )
			{
				bankCityField.startAnimation(shakeAnimation);
				allGood=false;
			}

			// A valid IFSC has 11 characters, starts with the bank code and has "0" as its fifth
			// character; with code ABCD, "ABCD0123456" passes and "ABCD1123456" shakes the field.
			if(!ifsc.equals("")  && ifsc.length()==11 )
			{
				String selectedBankFirstFourCharacters = ifsc.substring(0, 4);
				String ifscCodeFirstFiveCharacters = ifsc.substring(4, 5);


				if(selectedBankFirstFourCharacters.equalsIgnoreCase(selectedBankCode) && ifscCodeFirstFiveCharacters.equalsIgnoreCase("0") )
				{
					ifsc=ifsc.replaceAll(" ","").trim();
				}
				else
				{
					ifscField.startAnimation(shakeAnimation);
					allGood=false;
				}
			}
			else
			{
				ifscField.startAnimation(shakeAnimation);
				allGood = false;
				Toast.makeText(BankUpdateActivity2.this, "IFSC code is not valid", Toast.LENGTH_LONG).show();
			}

			// Preferences are written and the next screen opened only when every check passed and
			// the device is online.
			if(allGood.equals(true))
			{
				NetworkChecker nw=new NetworkChecker();
				boolean connected=NetworkChecker.isConnected(BankUpdateActivity2.this);
				if(connected==true)
				{

					// now saving to Shared Preference:
					SharedPreferences.Editor appPrefEditor = AppUtils.getAppPreferences(getApplicationContext()).edit();
					appPrefEditor.putString("banksholdername",holdername);
					appPrefEditor.putString("banksaccno",accNo);
					appPrefEditor.putString("banksbranch",branch);
					appPrefEditor.putString("banksbankcity",bankCity);
					appPrefEditor.putString("banksifsc",ifsc);
					appPrefEditor.putString("banksbankname",bankname);
					// commit writes synchronously, so the values are stored before
					// BankUpdateActivity3 starts.
					appPrefEditor.commit();


					Intent i = new Intent(BankUpdateActivity2.this,BankUpdateActivity3.class);
					startActivity(i);
					AppUtils.closeActivity(BankUpdateActivity2.this);
				}
				else
				{
					Toast.makeText(BankUpdateActivity2.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
				}
			}
		}
	};


	/**
	 * Downloads the bank list; doInBackground only fills fields, and onPostExecute decides on the
	 * main thread whether to show, retry or leave.
	 */
	private class FetchBanksTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog

			progressDialog = new LoadingDialog(BankUpdateActivity2.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			// Creating service handler class instance
			HttpHelper sh = new HttpHelper();

			// Making a request to url and getting response
			String jsonStr = sh.request(getBankListUrl(),HttpHelper.GET);

			// A null response leaves the arrays and tokenStatus unchanged, so onPostExecute
			// decides from whatever an earlier attempt left.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					banksArray = jsonObj.getJSONArray("Load_FetchFullBankResult");

					// looping through all banks
					bankNames = new String[banksArray.length()];
					bankCodes = new String[banksArray.length()];
					List<String> validNames = new ArrayList<String>();
					List<String> validCodes = new ArrayList<String>();
					for (int i = 0; i < banksArray.length(); i++)
					{
						JSONObject c = banksArray.getJSONObject(i);
							tokenStatus = c.getString("TokenStatus_");

						// Only entries whose status is "1" are kept, added to both lists together,
						// so names and codes stay aligned by position.
						if (tokenStatus.equals("1"))
						{
							String name = c.getString("BankNm_");
							validNames.add(name);

							String code = c.getString("BankCode_");
							validCodes.add(code);
						}
					}
					// Replaces the full-length arrays allocated above with ones holding only the
					// kept entries.
					bankNames = validNames.toArray(new String[0]);
					bankCodes = validCodes.toArray(new String[0]);

				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			/**
			 * Updating parsed JSON data into the spinner
			 */
			if(tokenStatus.equals("1"))
			{
				try
				{
					ArrayAdapter<String> glazeadapter = new ArrayAdapter<String>(BankUpdateActivity2.this,android.R.layout.simple_spinner_item,bankNames);
					glazeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					// A status of "1" with no kept entries gives an empty adapter, so the message
					// is shown instead of an empty spinner.
					if (glazeadapter.getCount() != 0)
					{
						bankSpinner.setAdapter(glazeadapter);
					}
					else
					{
						messageView.setVisibility(View.VISIBLE);
						messageView.setText("No Data Available..Try Again");
						Toast.makeText(BankUpdateActivity2.this,"No Data Available..Try Again",Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e)
				{
					retryFetch(5);
				}
			}
			else
			{
				if(tokenStatus.equals(""))
				{
					retryFetch(5);
				}
				else
				{
					Intent slashActivity = new Intent(BankUpdateActivity2.this, SplashActivity.class);
					startActivity(slashActivity);
					AppUtils.closeActivity(BankUpdateActivity2.this);
				}
			}
		}

	}
	/**
	 * Starts a new task and a 60-second watchdog; a task still running then is cancelled and
	 * retried after 10 seconds.
	 */
	private void fetchBanks()
	{
		final FetchBanksTask t= new FetchBanksTask();
		t.execute();
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				if(t.getStatus() == AsyncTask.Status.RUNNING)
				{
					// A cancelled AsyncTask does not run onPostExecute, so the watchdog dismisses
					// the dialog itself.
					t.cancel(true);
					if(progressDialog.isShowing())
					{
						progressDialog.cancel();
					}
					retryFetch(10);
				}
			}
		}, 60000);
	}

	/**
	 * time is a delay in seconds: each retry shows a dialog with the attempt number and calls
	 * fetchBanks after time*1000 ms; after three retries an alert returns the user to
	 * BankUpdateActivity1.
	 */
	private void retryFetch(int time)
	{
		if(retryCount < 3)
		{
			retryCount++;
			final ProgressDialog retryDialog=ProgressDialog.show(BankUpdateActivity2.this, "","Retrying....("+retryCount+") Please wait", true);
			retryDialog.show();
			final Runnable retryTask = new Runnable()
			{
				@Override
				public void run()
				{
					if(retryDialog.isShowing())
						retryDialog.dismiss();
					fetchBanks();
				}
			};
			// With time 5 the next fetch runs after 5000 ms, and with 10 after 10000 ms.
			new Handler().postDelayed(retryTask,time*1000);
		}
		else
		{
			try
			{
				AlertDialog.Builder ad = new AlertDialog.Builder(BankUpdateActivity2.this);
				ad.setTitle("Alert");
				ad.setCancelable(false);
				ad.setMessage("Network Connection is too slow to connect to server!!! Try again later");
				ad.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int arg1)
					{
						// This dismisses a new dialog built by the builder, not the one on screen;
						// the button click itself closes the shown alert.
						ad.create().dismiss();
						goToBankUpdateActivity1();
					}
				});
				ad.create().show();
			}
			catch(Exception e){}
		}
	}
	/**
	 * Back, like the back menu item, returns to BankUpdateActivity1 rather than only popping this
	 * screen.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		goToBankUpdateActivity1();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_back:
				goToBankUpdateActivity1();
				return true;

			case R.id.menuHome:
				Intent h=new Intent(this,NewLookMenu.class);
				startActivity(h);
				AppUtils.closeActivity(this);
				return true;

			case R.id.menuLogout:
				Intent o=new Intent(this,LogoutActivity.class);
				startActivity(o);
				AppUtils.closeActivity(this);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
	private void goToBankUpdateActivity1() {
		Intent intent = new Intent(this, BankUpdateActivity1.class);
		startActivity(intent);
		AppUtils.closeActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Read on the background thread by FetchBanksTask; returns "" until onCreate has set the URL.
	 */
	static String getBankListUrl() {return bankListUrl;}
}
