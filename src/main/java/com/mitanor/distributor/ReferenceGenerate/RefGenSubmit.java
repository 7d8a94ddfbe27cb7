/*
 * Sends the stored guest registration values as a CreateGuestRequest through the Retrofit
 * RefGen_PO_Interface, then shows the returned reference number with the guest name, sponsor name
 * and mobile number. onCreate only sets the layout. onResume binds the views, builds the API,
 * loads every value from shared preferences into fields, checks the token, and then calls
 * submitReference at most once per activity instance, guarded by submitStarted. submitReference
 * builds the request from those fields, shows a loading dialog and queues the call. The callback
 * displays the result and runs clearPrefs when the status is "200"; a null body, any other status
 * or a failure opens ExceptionError instead. All back paths lead to RegStep1SponsorsNew.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.RegStep1SponsorsNew;
import com.mitanor.galway_app_essential.ApiClient;
import com.mitanor.galway_app_essential.RefGen_PO_Interface;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.utility.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RefGenSubmit extends AppCompatActivity
{

	/**
	 * Filled from the response body; only the first entry is read.
	 */
	List<ServiceResponse> results;
	TextView responseText;
	TextView guestNameText;
	TextView spNameText;
	TextView guestMobileText;

	RefGen_PO_Interface api;
	CreateGuestRequest request;
	Button backButton;

	SharedPreferences prefs;
	String coAppName, coAppDob, coAppGender, coAppOccupt, frnchid, spip, sdid, sdname;
	String rdid, rdname, dob, gender, mstatus, occupt, qual, city, state, pin;
	String refMobile, bgroup, norel, spMobile, actype, prfno, huswife;
	String bdemail, dist, father, mother, spname, fname, lname, address;
	String noname;

	/**
	 * Fixed values for the request fields that are not read from preferences. sparefield and guid
	 * stay empty.
	 */
	String token = "", userId = "", sparefield = "", guid = "", adminUser = "5", approved_date = "7-sep-2016",
			csno = "0";
	/**
	 * Copies kept for the success display. Because they are copies, clearPrefs does not affect
	 * what is shown.
	 */
	String displayFirstName = "";
	String displayLastName = "";
	String displaySpName = "";
	String displayMobile = "";

	private LoadingDialog progressDialog;
	/**
	 * A new instance starts false. Setting it in onResume stops a second submit when the screen
	 * resumes again, for example after returning from ExceptionError.
	 */
	private boolean submitStarted = false;

	View.OnClickListener backClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			openSponsorsStep();
		}
	};

	/**
	 * Blanks the same registration keys that RefGenSplash clears after a success. Keys such as
	 * tokendata, uid, spname and spmob are left alone, and any exception is ignored.
	 */
	private void clearPrefs()
	{
		try
		{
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

	/**
	 * Opens the newer sponsor step and closes this screen; exceptions are swallowed.
	 */
	private void openSponsorsStep()
	{
		try
		{
			Intent joinstep = new Intent(this, RegStep1SponsorsNew.class);
			startActivity(joinstep);
			AppUtils.closeActivity(this);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onBackPressed()
	{
		openSponsorsStep();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shares its layout with RefGenSplash; the views are bound in onResume, not here.
		setContentView(R.layout.refgensplash);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void submitReference(String csno, String bgroup, String coAppDob, String coAppName, String dist,
			String dob, String bdemail, String fname, String father, String huswife, String adminUser, String prfno,
			String actype, String approved_date, String lname, String mstatus, String refMobile, String mother,
			String norel, String noname, String pin, String occupt, String qual, String rdid, String rdname,
			String sdid, String sdname, String gender, String spip, String spMobile, String spname, String state,
			String token, String userId, String address, String sparefield, String city, String coAppOccupt,
			String coAppGender, String frnchid, String guid)
	{

		// Most values are taken from the fields loaded in onResume, only some from the parameters
		request = new CreateGuestRequest(csno, this.bgroup, this.coAppDob, this.coAppName, this.dist, dob,
				this.bdemail, this.fname, this.father, this.huswife, this.adminUser, this.prfno, this.actype,
				approved_date, this.lname, this.mstatus, refMobile, this.mother, this.norel, this.noname, this.pin,
				this.occupt, this.qual, this.rdid, this.rdname, this.sdid, this.sdname, this.gender, this.spip,
				this.spMobile, this.spname, state, this.token, this.userId, this.address, sparefield, city,
				this.coAppOccupt, this.coAppGender, this.frnchid, guid);

		// The dialog cannot be cancelled, and every callback path below dismisses it.
		progressDialog = new LoadingDialog(RefGenSubmit.this);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// api is assigned in onResume, so this method must run after onResume has got that far.
		Call<CreateGuestRequest> call = api.createUser(request);

		call.enqueue(new Callback<CreateGuestRequest>()
		{
			@Override
			public void onResponse(Call<CreateGuestRequest> call, Response<CreateGuestRequest> response)
			{
				// Retrofit gives a null body for unsuccessful HTTP responses. In that case
				// ExceptionError opens on top of this screen, which stays in place.
				if (response.body() == null)
				{
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					Intent errorActivity = new Intent(RefGenSubmit.this, ExceptionError.class);
					startActivity(errorActivity);
					return;
				}
				String status = response.body().getStatusCode();
				results = response.body().getResponseList();

				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				// Compares the status with "200" ignoring case, and expects at least one entry in
				// the list. For example, a message "Created" with id "R12" is shown as "Created
				// R12".
				if (status.equalsIgnoreCase("200"))
				{
					String referenceNo = results.get(0).getResponseId();
					String resultMessage = results.get(0).getResponseMessage() + " " + referenceNo;
					responseText.setText(resultMessage);
					guestNameText.setText(displayFirstName + " " + displayLastName);
					spNameText.setText(displaySpName);
					guestMobileText.setText(displayMobile);
					// Runs after the views are filled, so a later resume reloads empty values; the
					// submitStarted guard stops them from being sent.
					clearPrefs();
				}
				else
				{
					Intent nextActivity = new Intent(RefGenSubmit.this, ExceptionError.class);
					startActivity(nextActivity);
				}
			}

			// On failure the dialog is dismissed and ExceptionError opens. The stored values
			// stay.
			@Override
			public void onFailure(Call<CreateGuestRequest> call, Throwable t)
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				Intent errorActivity = new Intent(RefGenSubmit.this, ExceptionError.class);
				startActivity(errorActivity);

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent nextActivity;
		// Home and logout close this screen after opening theirs. Back goes to the sponsor step.
		switch (item.getItemId())
		{
		case R.id.menuHome:
			nextActivity = new Intent(this, NewLookMenu.class);
			startActivity(nextActivity);
			AppUtils.closeActivity(this);
			return true;

		case R.id.menuLogout:
			nextActivity = new Intent(RefGenSubmit.this, LogoutActivity.class);
			startActivity(nextActivity);
			AppUtils.closeActivity(this);
			return true;

		case R.id.action_back:
			openSponsorsStep();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Every resume reloads the fields; the submit runs only once per screen instance.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		responseText = (TextView) findViewById(R.id.textView1);
		TextView statusText = (TextView) findViewById(R.id.tvmsg);
		TextView refNoText = (TextView) findViewById(R.id.tvrefnois);
		TextView guestNameLabel = (TextView) findViewById(R.id.tvvgname);
		guestNameText = (TextView) findViewById(R.id.tvgname);
		TextView spNameLabel = (TextView) findViewById(R.id.tvvspname);
		spNameText = (TextView) findViewById(R.id.tvspname);
		TextView guestMobileLabel = (TextView) findViewById(R.id.tvvgmobile);
		guestMobileText = (TextView) findViewById(R.id.tvgmobile);

		backButton = (Button) findViewById(R.id.btback);
		backButton.setOnClickListener(backClickListener);

		// The API and every field below are rebuilt on each resume, even when no submit follows.
		api = ApiClient.getRetrofit().create(RefGen_PO_Interface.class);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		coAppName = prefs.getString("coappname", "");

		// An empty co-applicant date of birth becomes a fixed value, the same one RefGenSplash
		// uses.
		coAppDob = prefs.getString("coappdob", "");
		if (coAppDob.equals(""))
		{
			coAppDob = "01-Jan-1900";
		}
		coAppGender = prefs.getString("coappgender", "");
		coAppOccupt = prefs.getString("coappoccupt", "");
		frnchid = prefs.getString("frnchid", "");
		spip = prefs.getString("spip", "");
		sdid = prefs.getString("sdid", "");
		rdid = prefs.getString("rdid", "");

		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		sdf.format(today);

		dob = prefs.getString("dob", "");
		gender = prefs.getString("gender", "");
		mstatus = prefs.getString("mstatus", "");
		occupt = prefs.getString("occupt", "");
		qual = prefs.getString("qual", "");
		city = prefs.getString("city", "");
		state = prefs.getString("state", "");
		pin = prefs.getString("pin", "");
		refMobile = prefs.getString("refregmobile", "");
		displayMobile = refMobile;
		bgroup = prefs.getString("bgroup", "");
		norel = prefs.getString("norel", "");
		spMobile = prefs.getString("spmob", "");
		if (spMobile.equals(""))
		{
			spMobile = "";
		}
		// The values are passed as read, without the %20 replacements that RefGenSplash applies to
		// its address.
		actype = "AADHAR CARD";
		prfno = prefs.getString("prfno", "");
		huswife = prefs.getString("huswife", "");
		if (huswife.equals(""))
		{
			huswife = "";
		}
		bdemail = prefs.getString("bdemail", "");
		// An email of "-" is treated as empty.
		if (bdemail.equals("") || bdemail.equals("-"))
		{
			bdemail = "";
		}
		dist = prefs.getString("dist", "");
		father = prefs.getString("father", "");
		mother = prefs.getString("mother", "");
		spname = prefs.getString("spname", "");
		sdname = prefs.getString("sdname", "");
		rdname = prefs.getString("rdname", "");
		fname = prefs.getString("fname", "");
		displayFirstName = fname;
		lname = prefs.getString("lname", "");
		displayLastName = lname;
		address = prefs.getString("bdaddress", "");
		noname = prefs.getString("noname", "");

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		displaySpName = prefs.getString("spname", "");

		token = prefs.getString("tokendata", "");
		userId = prefs.getString("uid", "");
		// With no token the user goes to SplashActivity. This return comes before submitStarted is
		// set.
		if (token.equals("") || token == null)
		{
			Intent nextActivity = new Intent(this, SplashActivity.class);
			startActivity(nextActivity);
			AppUtils.closeActivity(this);
			return;
		}

		if (submitStarted)
		{
			return;
		}
		submitStarted = true;
		submitReference(csno, bgroup, coAppDob, coAppName, dist, dob, bdemail, fname, father, huswife, adminUser,
				prfno, actype, approved_date, lname, mstatus, refMobile, mother, norel, noname, pin, occupt, qual,
				rdid, rdname, sdid, sdname, gender, spip, spMobile, spname, state, token, userId, address,
				sparefield, city, coAppOccupt, coAppGender, frnchid, guid);
	}
}
