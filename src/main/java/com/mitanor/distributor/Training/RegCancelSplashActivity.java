/*
 * Confirmation screen for a training cancellation. Each time it comes to the foreground it reads
 * the member id, class codes, user id and token from preferences, builds a service URL and loads
 * the result in the background. RosterLoadTask shows a blocking dialog, fetches and parses the
 * JSON, then shows the returned message, warns that no data came, or sends the user to
 * SplashActivity. loadRoster pairs each load with a 60-second watchdog that cancels a task still
 * running and opens InternetConnectivityError.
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

public class RegCancelSplashActivity extends AppCompatActivity
{
	TextView promptMsg = null;

	private LoadingDialog progressDialog = null;

	SharedPreferences prefs= null;

	/**
	 * These keep their earlier value when the matching preference is empty, and stay null until a
	 * non-empty value is read.
	 */
	String nid = null;
	String classcodetodisplay = null;
	String classcode = null;
	
	private void closeScreen()
	{
		finish();
	}


	@Override
	public void onBackPressed()
	{
	    // super.onBackPressed is not called; any exception while starting ShowRegActivity is
	    // ignored and the screen stays.
	    try
        {
            startActivity(new Intent(RegCancelSplashActivity.this, ShowRegActivity.class));
            closeScreen();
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
				startActivity(new Intent(RegCancelSplashActivity.this, LogoutActivity.class));
				AppUtils.closeActivity(this);
				break;

			case R.id.menuHome:
				startActivity(new Intent(RegCancelSplashActivity.this, NewLookMenu.class));
				AppUtils.closeActivity(this);
				break;

			case R.id.action_back:
			{
				startActivity(new Intent(RegCancelSplashActivity.this, ShowRegActivity.class));
				closeScreen();
				break;
			}

			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}


	@Override
	protected void onResume()
	{
		super.onResume();

		// Done in onResume rather than onCreate, so the view, preferences and URL are read again
		// and the load repeats each time the screen returns to the foreground.
		promptMsg = (TextView)findViewById(R.id.regprompt);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		String tnid = prefs.getString("nid","");
		if (tnid != null && !tnid.equals(""))
		{
			nid=tnid;
		}

		String tclasscodetodisplay = prefs.getString("cancelonclasscodetodisplay","");
		if (tclasscodetodisplay!=null && !tclasscodetodisplay.equals(""))
		{
			classcodetodisplay=tclasscodetodisplay;
		}

		String tclasscode = prefs.getString("cancelonclasscode","");
		if (tclasscode!=null && !tclasscode.equals(""))
		{
			classcode=tclasscode;
		}

		tokendata=prefs.getString("tokendata","");
		user_id=prefs.getString("uid","");

		// Without a token, SplashActivity is started and nothing is loaded.
		if(tokendata.equals("") || tokendata==null)
		{
			startActivity(new Intent(RegCancelSplashActivity.this, SplashActivity.class));
			closeScreen();
			return;
		}

		// Path segments in order: member id, display class code, class code, the constant "7",
		// user id and token.
		trainingurl = "https://wcf.service-host.example/Distributor.svc/Load_Roster_Register/" + nid + "/" + classcodetodisplay
				+ "/" + classcode + "/" + "7" + "/" + user_id + "/" + tokendata;

		loadRoster();

	}


    public void loadRoster()
    {
            final RosterLoadTask task = new RosterLoadTask();
            task.execute();
            // The Handler is created on the UI thread, so the check below runs there 60000 ms (60
            // s) after the task starts.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // A finished task is left alone; only one still running is cancelled, and
                    // cancel(true) interrupts its thread and keeps onPostExecute from running.
                    if (task.getStatus() == AsyncTask.Status.RUNNING)
                    {
                        task.cancel(true);

                        if (progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }

                        Intent i = new Intent(RegCancelSplashActivity.this, InternetConnectivityError.class);
                        // This screen is not finished, so it stays beneath the error screen and
                        // loads again on its next onResume.
                        startActivity(i);

                    }
                }
            }, 60000);

    }

	
	/**
	 * Written by doInBackground on a worker thread and read in onPostExecute, which AsyncTask runs
	 * on the UI thread afterwards.
	 */
	JSONArray rostercancelresults = null;

	String trainingurl = null;
	String statmsg = "";
	String tokendata="";
	String user_id="";
	String status = "";


	private class RosterLoadTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Each resume starts a new task, so an earlier dialog still showing is dismissed
			// before this field is replaced.
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			progressDialog = new LoadingDialog(RegCancelSplashActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			HttpHelper sh = new HttpHelper();
			// status is reset on each run, so a null response or a parse failure leaves it "".
			status = "";
			statmsg = "";
			String jsonStr = sh.request(trainingurl, HttpHelper.GET);

			if (jsonStr != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(jsonStr);

					rostercancelresults = jsonObj.getJSONArray("Load_Roster_RegisterResult");

					// status ends as the last row's TokenStatus_, while statmsg comes from the
					// last row whose status was "1". Rows ("1", "Done") then ("0") leave status
					// "0" and statmsg "Done", so onPostExecute goes to SplashActivity.
					for (int i = 0; i < rostercancelresults.length(); i++)
					{
						JSONObject c = rostercancelresults.getJSONObject(i);

						status = c.getString("TokenStatus_");

						if(status.equals("1"))
						{
							statmsg = c.getString("msg_");

						}

					}

				}
				catch (final JSONException e)
				{
					// A parse error stops the loop; status keeps what earlier rows set, or "" if
					// no row was read.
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

            // "1" shows the message. "" (no response, an empty array or a parse failure before any
            // row) shows an alert. Any other status, such as "0", opens SplashActivity and closes
            // this screen.
            if(status.equals("1"))
            {
                promptMsg.setText(statmsg);
            }
			else if(status.equals(""))
            {
                AppUtils.showAlert("No Data Available", RegCancelSplashActivity.this);
            }
			else
			{
				Intent intent = new Intent(RegCancelSplashActivity.this, SplashActivity.class);
				startActivity(intent);
				closeScreen();
			}
		}
	}


}
