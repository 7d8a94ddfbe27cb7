/*
 * Confirmation screen for a training registration. On every resume it reads the member id, class
 * codes, user id and token from preferences, builds a service URL and runs TrainingLoadTask. The
 * task shows a blocking dialog, fetches and parses the JSON, then shows the returned message,
 * warns that no data came, or sends the user to SplashActivity. watchdogHandler gives each load 60
 * seconds before cancelling it and opening InternetConnectivityError, and onPause clears any
 * pending check.
 */
package com.mitanor.distributor.Training;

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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.InternetConnectivityError;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegConfirmSplashActivity extends AppCompatActivity
{
	TextView promptMsg = null;

	private LoadingDialog progressDialog;

	/**
	 * One Handler for the whole screen, so onPause can remove every pending watchdog check at
	 * once; it is created with the activity on the UI thread, so the checks run there.
	 */
	private final Handler watchdogHandler = new Handler();

	SharedPreferences prefs= null;

	/**
	 * Kept from the last non-empty preference value; null until one has been read.
	 */
	String nid = null;
	String classcodetodisplay = null;
	String classcode = null;

	@Override
	public void onBackPressed()
	{
	    // Replaces the default back behaviour by starting RegisterConfirmActivity and finishing;
	    // an exception while starting is ignored and the screen stays.
	    try
        {
            startActivity(new Intent(RegConfirmSplashActivity.this, RegisterConfirmActivity.class));
            finish();
        }
        catch(Exception er)
		 {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regconfirmsplash);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menuLogout:
				startActivity(new Intent(RegConfirmSplashActivity.this, LogoutActivity.class));
				AppUtils.closeActivity(this);
				break;

			case R.id.menuHome:
				startActivity(new Intent(RegConfirmSplashActivity.this, NewLookMenu.class));
				AppUtils.closeActivity(this);
				break;

			case R.id.action_back:
			{
				startActivity(new Intent(RegConfirmSplashActivity.this, RegisterConfirmActivity.class));
				closeScreen();
				break;
			}

			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void closeScreen()
	{
		finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Passing null removes all callbacks and messages, so a check posted before pausing cannot
		// fire while the screen is away; the next onResume posts a fresh one with its new task.
		watchdogHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Everything below runs again on each resume, so the URL and the load follow the current
		// preferences.
		promptMsg = (TextView)findViewById(R.id.regprompt);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		String tnid = prefs.getString("nid","");
		if (tnid != null && !tnid.equals(""))
		{
			nid=tnid;
		}

		String tclasscodetodisplay = prefs.getString("onclasscodetodisplay","");
		if (tclasscodetodisplay!=null && !tclasscodetodisplay.equals(""))
		{
			classcodetodisplay=tclasscodetodisplay;
		}

		String tclasscode = prefs.getString("onclasscode","");
		if (tclasscode!=null && !tclasscode.equals(""))
		{
			classcode=tclasscode;
		}

		tokendata=prefs.getString("tokendata","");
		user_id=prefs.getString("uid","");

		// A missing token starts SplashActivity and skips the request below.
		if(tokendata.equals("") || tokendata==null)
		{
			startActivity(new Intent(RegConfirmSplashActivity.this, SplashActivity.class));
			closeScreen();
			return;
		}

		// Path segments in order: member id, display class code, class code, the constant "6",
		// user id and token.
		trainingurl = "https://wcf.service-host.example/Distributor.svc/Load_Training_Register/" + nid + "/"  + classcodetodisplay
				+ "/" + classcode + "/" + "6" + "/" + user_id + "/" + tokendata;

		loadTrainingRegister();

	}

	public void loadTrainingRegister()
	{
			final TrainingLoadTask task = new TrainingLoadTask();
			task.execute();
			watchdogHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Only a task still running is cancelled; cancel(true) interrupts it and
					// onPostExecute will not run for it, so the dialog is dismissed here instead.
					if (task.getStatus() == AsyncTask.Status.RUNNING)
					{
						task.cancel(true);

						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}

						Intent i = new Intent(RegConfirmSplashActivity.this, InternetConnectivityError.class);
						// This screen is not finished, so it loads again on its next onResume.
						startActivity(i);
					}
				}
			}, 60000);

	}

	JSONArray rosterTrainingresults = null;
	
	String trainingurl = null;
	/**
	 * Starts null and is set only from rows with status "1", the one case in which onPostExecute
	 * shows it.
	 */
	String statmsg = null;
	String tokendata="";
	String user_id="";
	String status = "";

	private class TrainingLoadTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// A dialog left from an earlier load is dismissed before the field points to the new
			// one.
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			progressDialog = new LoadingDialog(RegConfirmSplashActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			HttpHelper sh = new HttpHelper();
			// status is reset so it stays empty when the response is null or JSON parsing fails
			// before any row is read.
			status = "";
			String jsonStr = sh.request(trainingurl, HttpHelper.GET);

			if (jsonStr != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(jsonStr);
					rosterTrainingresults = jsonObj.getJSONArray("Load_Training_RegisterResult");

					// status ends as the last row's TokenStatus_ and statmsg as the msg_ of the
					// last row with "1". Rows ("1", "Saved") then ("0") give status "0", so the
					// screen goes to SplashActivity.
					for (int i = 0; i < rosterTrainingresults.length(); i++)
					{

						JSONObject c = rosterTrainingresults.getJSONObject(i);
						status = c.getString("TokenStatus_");

						if(status.equals("1"))
						{
							statmsg = c.getString("msg_");

						}

					}
				}
				catch (final JSONException e)
				{
					// The loop stops at the bad row, and status keeps whatever earlier rows set.
					e.printStackTrace();
				}
			}
			else
			{
				{
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // "1" shows the message. "" covers a null response, an empty array or a parse failure
            // before any row. Any other status starts SplashActivity and closes this screen.
            if(status.equals("1"))
            {
                promptMsg.setText(statmsg);
            }
			else if(status.equals(""))
            {
                AppUtils.showAlert("No Data Available", RegConfirmSplashActivity.this);
            }
			else
			{
				Intent intent = new Intent(RegConfirmSplashActivity.this, SplashActivity.class);
				startActivity(intent);
				closeScreen();
			}

		}
	}

}
