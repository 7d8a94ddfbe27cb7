/*
 * Builds one long GET address out of the guest registration values kept in shared preferences,
 * sends it on a background thread, and shows the returned message next to the guest's name,
 * sponsor name and mobile number. onCreate puts the address together: first a group of values
 * joined by '@', then slash-separated names and address, and finally the user id and token. With
 * no stored token the screen hands over to SplashActivity. When offline it goes to RefGenPreview,
 * and otherwise it starts JoinGuestTask. The task writes tokenStatus and message on its worker
 * thread, and onPostExecute reads them on the UI thread; a valid reply also blanks the stored
 * registration values. The back button, the back key and the back menu item all lead to
 * RegStep1Sponsors.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefGenSplash extends AppCompatActivity
{

	TextView responseText;
	TextView statusText;
	TextView refNoText;
	TextView guestNameLabel;
	TextView guestNameText;
	TextView spNameLabel;
	TextView spNameText;
	TextView guestMobileLabel;
	TextView guestMobileText;

	/**
	 * Replaced in onCreate before it is used; JoinGuestTask reads the finished value from its
	 * worker thread.
	 */
	String apiUrl = "https://api.backend.example/ApiV2/";
	JSONArray joinGuestResult = null;
	String message = "";
	String token = "";
	String userId = "";
	/**
	 * tokenStatus stays "" when the request or the parsing fails, and onPostExecute shows "No Data
	 * Available" for that case. firstName, lastName and refMobile are copied here in onCreate, so
	 * the display does not depend on the preferences that get blanked later.
	 */
	String tokenStatus = "", firstName = "", lastName = "", spName = "", refMobile = "";

	Button backButton;
	View.OnClickListener backClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			openSponsorsStep();
		}
	};

	SharedPreferences prefs;

	private LoadingDialog progressDialog;

	private void finishScreen()
	{
		finish();
	}

	/**
	 * Starts RegStep1Sponsors, then finishes this screen. Any exception is swallowed, so if the
	 * start fails the screen simply stays open.
	 */
	private void openSponsorsStep()
	{
		try
		{
			Intent joinstep = new Intent(this, RegStep1Sponsors.class);
			startActivity(joinstep);
			finishScreen();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The back key leads to the sponsor step rather than to whatever screen lies beneath.
	 */
	@Override
	public void onBackPressed()
	{
		openSponsorsStep();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refgensplash);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView textView = (TextView) findViewById(R.id.text_api_ref_no);
		responseText = (TextView) findViewById(R.id.textView1);
		statusText = (TextView) findViewById(R.id.tvmsg);
		refNoText = (TextView) findViewById(R.id.tvrefnois);
		guestNameLabel = (TextView) findViewById(R.id.tvvgname);
		guestNameText = (TextView) findViewById(R.id.tvgname);
		spNameLabel = (TextView) findViewById(R.id.tvvspname);
		spNameText = (TextView) findViewById(R.id.tvspname);
		guestMobileLabel = (TextView) findViewById(R.id.tvvgmobile);
		guestMobileText = (TextView) findViewById(R.id.tvgmobile);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		// Resets the address to this method's base. Each value below is appended followed by '@'.
		// Only spaces are turned into %20 in these fields; every other character goes in as
		// stored.
		apiUrl = "https://wcf.backend.example/Distributor.svc/Load_JoinGuest/";

		String coappname = prefs.getString("coappname", "");
		coappname = coappname.replaceAll(" ", "%20");
		apiUrl = apiUrl + coappname + "@";

		String coappdob = prefs.getString("coappdob", "");
		// An empty co-applicant date of birth is replaced by a fixed value, so this segment is
		// never empty.
		if (coappdob.equals(""))
		{
			coappdob = "01-Jan-1900";
		}
		apiUrl = apiUrl + coappdob + "@";

		String coappgender = prefs.getString("coappgender", "");
		coappgender = coappgender.replaceAll(" ", "%20");
		apiUrl = apiUrl + coappgender + "@";

		String coappoccupt = prefs.getString("coappoccupt", "");
		coappoccupt = coappoccupt.replaceAll(" ", "%20");
		apiUrl = apiUrl + coappoccupt + "@";

		String frnchid = prefs.getString("frnchid", "");
		apiUrl = apiUrl + frnchid + "@";

		String spip = prefs.getString("spip", "");
		apiUrl = apiUrl + spip + "@";

		String sdid = prefs.getString("sdid", "");
		apiUrl = apiUrl + sdid + "@";

		String rdid = prefs.getString("rdid", "");
		rdid = rdid.replaceAll(" ", "%20");
		apiUrl = apiUrl + rdid + "@";

		// Locale.ENGLISH keeps the three-letter month abbreviation in English whatever the device
		// language is.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		Date today = new Date();

		apiUrl = apiUrl + sdf.format(today) + "@";

		String dob = prefs.getString("dob", "");
		apiUrl = apiUrl + dob + "@";

		String gender = prefs.getString("gender", "");
		gender = gender.replaceAll(" ", "%20");
		apiUrl = apiUrl + gender + "@";

		String mstatus = prefs.getString("mstatus", "");
		mstatus = mstatus.replaceAll(" ", "%20");
		apiUrl = apiUrl + mstatus + "@";

		String occupt = prefs.getString("occupt", "");
		occupt = occupt.replaceAll(" ", "%20");
		apiUrl = apiUrl + occupt + "@";

		String qual = prefs.getString("qual", "");
		qual = qual.replaceAll(" ", "%20");
		apiUrl = apiUrl + qual + "@";

		String city = prefs.getString("city", "");
		city = city.replaceAll(" ", "%20");
		apiUrl = apiUrl + city + "@";

		String state = prefs.getString("state", "");
		state = state.replaceAll(" ", "%20");
		apiUrl = apiUrl + state + "@";

		String pin = prefs.getString("pin", "");
		apiUrl = apiUrl + pin + "@";

		refMobile = prefs.getString("refregmobile", "");
		apiUrl = apiUrl + refMobile + "@";

		String bgroup = prefs.getString("bgroup", "");
		apiUrl = apiUrl + bgroup + "@";

		// This position always carries the literal "false".
		String flag = "false";
		apiUrl = apiUrl + flag + "@";

		String norel = prefs.getString("norel", "");
		norel = norel.replaceAll(" ", "%20");
		apiUrl = apiUrl + norel + "@";

		// An empty sponsor mobile is sent as %20 so that the slot between the two '@' separators
		// is not empty.
		String spmob = prefs.getString("spmob", "");
		if (spmob.equals(""))
		{
			spmob = "%20";
		}
		apiUrl = apiUrl + spmob + "@";

		String atype = "AADHAR CARD";
		atype = atype.replaceAll(" ", "%20");
		apiUrl = apiUrl + atype + "@";

		String prfno = prefs.getString("prfno", "");
		prfno = prfno.replaceAll(" ", "%20");
		apiUrl = apiUrl + prfno + "@";

		String huswife = prefs.getString("huswife", "");
		huswife = huswife.replaceAll(" ", "%20");
		if (huswife.equals(""))
		{
			huswife = "%20";
		}
		apiUrl = apiUrl + huswife + "@";

		// An email that is empty or "-" becomes %20. Any other email has each '@' replaced by %20,
		// because '@' already separates the values in this group.
		String bdemail = prefs.getString("bdemail", "");
		if (bdemail.equals("") || bdemail.equals("-"))
		{
			bdemail = "%20";
		}
		else
		{
			bdemail = bdemail.replaceAll("@", "%20");
		}
		apiUrl = apiUrl + bdemail + "@";

		String dist = prefs.getString("dist", "");
		dist = dist.replaceAll(" ", "%20");
		// Closes the '@' group with two more values, %20 and 5. The '/' that follows starts the
		// slash-separated segments.
		apiUrl = apiUrl + dist + "@%20@5/";

		String faname = prefs.getString("father", "");
		faname = faname.replaceAll(" ", "%20");
		apiUrl = apiUrl + faname + "/";

		String moname = prefs.getString("mother", "");
		moname = moname.replaceAll(" ", "%20");
		apiUrl = apiUrl + moname + "/";

		String spname = prefs.getString("spname", "");
		spname = spname.replaceAll(" ", "%20");
		apiUrl = apiUrl + spname + "/";

		String sdname = prefs.getString("sdname", "");
		sdname = sdname.replaceAll(" ", "%20");
		apiUrl = apiUrl + sdname + "/";

		String rdname = prefs.getString("rdname", "");
		rdname = rdname.replaceAll(" ", "%20");
		apiUrl = apiUrl + rdname + "/";

		// The first and last names go through Uri.encode, which escapes every reserved character,
		// not only spaces. The raw values stay in the fields for display.
		firstName = prefs.getString("fname", "");
		String name = Uri.encode(firstName);
		apiUrl = apiUrl + name + "/";

		lastName = prefs.getString("lname", "");
		String surname = Uri.encode(lastName);
		apiUrl = apiUrl + surname + "/";

		// Slashes are removed so the address cannot be split into extra path segments. Hyphens are
		// also removed before the value is encoded.
		String address = prefs.getString("bdaddress", "");
		address = address.replaceAll("/", "");
		address = address.replaceAll("-", "");
		address = Uri.encode(address);
		apiUrl = apiUrl + address + "/";

		// This segment is always filled with "-".
		String sparefield = "-";
		apiUrl = apiUrl + sparefield + "/";

		String noname = prefs.getString("noname", "");
		noname = noname.replaceAll(" ", "%20");
		apiUrl = apiUrl + noname + "/";

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		token = prefs.getString("tokendata", "");
		userId = prefs.getString("uid", "");
		// With no token the user is sent to SplashActivity. The return skips the back-button setup
		// and the request.
		if (token.equals("") || token == null)
		{
			Intent nextActivity = new Intent(this, SplashActivity.class);
			startActivity(nextActivity);
			finishScreen();
			return;
		}

		apiUrl = apiUrl + userId + "/" + token;

		backButton = (Button) findViewById(R.id.btback);
		backButton.setOnClickListener(backClickListener);

		// Offline: a toast is shown and the flow moves on to RefGenPreview. Online: the request is
		// started.
		new NetworkChecker();
		if (!NetworkChecker.isConnected(this))
		{
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			Intent previewStep = new Intent(this, RefGenPreview.class);
			startActivity(previewStep);
			finishScreen();
		}
		else
		{
			new JoinGuestTask().execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and logout open their screens and finish this one. Back behaves like the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent nextActivity;
		switch (item.getItemId())
		{
		case R.id.menuHome:
			nextActivity = new Intent(this, NewLookMenu.class);
			startActivity(nextActivity);
			finishScreen();
			return true;

		case R.id.action_back:
			openSponsorsStep();
			return true;

		case R.id.menuLogout:
			nextActivity = new Intent(RefGenSplash.this, LogoutActivity.class);
			startActivity(nextActivity);
			finishScreen();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * onPreExecute shows a loading dialog the user cannot cancel. doInBackground runs the GET and
	 * parses the reply. onPostExecute, on the UI thread, dismisses the dialog and acts on
	 * tokenStatus.
	 */
	private class JoinGuestTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new LoadingDialog(RefGenSplash.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			HttpHelper sh = new HttpHelper();

			// A null result means no data came back; it is only logged, and tokenStatus keeps its
			// value.
			String jsonStr = sh.request(apiUrl, HttpHelper.GET);

			if (jsonStr != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Expects an object holding the array "Load_JoinGuestResult". TokenStatus_ is
					// read from its first element, and msg_ is read only when the status is "1". A
					// JSONException leaves both fields as they were.
					joinGuestResult = jsonObj.getJSONArray("Load_JoinGuestResult");

					for (int i = 0; i < joinGuestResult.length(); i++)
					{
						JSONObject c = joinGuestResult.getJSONObject(0);

						tokenStatus = c.getString("TokenStatus_");
						if (tokenStatus.equals("1"))
						{
							message = c.getString("msg_");
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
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

			// There are three outcomes. "1" shows the result. "" (no data or a parse failure)
			// shows an alert. Any other value, for example "0", sends the user to SplashActivity.
			if (tokenStatus.equals("1"))
			{

				try
				{
					// Status "1" with an empty message is treated as a bad reply. The status text
					// shows an error and the detail views are hidden.
					if (message.equals(""))
					{
						Toast.makeText(RefGenSplash.this, "Get Not Valid Data ", Toast.LENGTH_LONG).show();
						statusText.setText("OOPS! Something Wrong.");
						refNoText.setVisibility(View.GONE);
						guestNameLabel.setVisibility(View.GONE);
						guestNameText.setVisibility(View.GONE);
						spNameLabel.setVisibility(View.GONE);
						spNameText.setVisibility(View.GONE);
						guestMobileLabel.setVisibility(View.GONE);
						guestMobileText.setVisibility(View.GONE);
						return;
					}

					// The sponsor name is read here, before the preferences are blanked in the
					// next block.
					spName = prefs.getString("spname", "");

					responseText.setText(message);
					guestNameText.setText(firstName + " " + lastName);
					spNameText.setText(spName);
					guestMobileText.setText(refMobile);
				}
				catch (Exception e)
				{
					Toast.makeText(RefGenSplash.this, "Not Valid Data on catch", Toast.LENGTH_LONG).show();
					statusText.setText("" + e.toString());
					refNoText.setVisibility(View.GONE);
					return;
				}

				try
				{

					// Blanks the registration keys, but only after they have been displayed. Keys
					// not in this list, such as tokendata, uid, spname and spmob, keep their
					// values. Exceptions are ignored.
					prefs = AppUtils.getAppPreferences(getApplicationContext());
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("spip", "");
					editor.putString("sdid", "");
					editor.putString("sdname", "");
					editor.putString("rdid", "");
					editor.putString("rdname", "");
					editor.putString("sdrdid", "");
					editor.putString("frnchname", "");
					editor.putString("frnchid", "");
					editor.putString("voterid", "");
					editor.putString("prfno", "");
					editor.putString("fname", "");
					editor.putString("lname", "");
					editor.putString("refregmobile", "");
					editor.putString("father", "");
					editor.putString("mother", "");
					editor.putString("occupt", "");
					editor.putString("gender", "");
					editor.putString("mstatus", "");
					editor.putString("qual", "");
					editor.putString("bgroup", "");
					editor.putString("dob", "");
					editor.putString("valuentxthousewife", "");
					editor.putString("state", "");
					editor.putString("dist", "");
					editor.putString("city", "");
					editor.putString("pin", "");
					editor.putString("bdaddress", "");
					editor.putString("bdemail", "");
					editor.putString("noname", "");
					editor.putString("norel", "");
					editor.putString("noadd", "");
					editor.putString("coappname", "");
					editor.putString("coappoccupt", "");
					editor.putString("coappdob", "");
					editor.putString("coappgender", "");
					editor.commit();
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				if (tokenStatus.equals(""))
				{
					AppUtils.showAlert("No Data Available", RefGenSplash.this);
				}
				else
				{
					Intent nextActivity = new Intent(RefGenSplash.this, SplashActivity.class);
					startActivity(nextActivity);
					finishScreen();
				}
			}
		}
	}
}
