/*
 * Shows one franchise-opening request whose details an earlier step stored in shared preferences,
 * and lets the user approve or reject it with remarks. onCreate binds the views, reads the stored
 * fields, the checkbox flag, the request uid and the token, and leaves the screen at once if there
 * is no token. Each button listener checks the checkboxes, the connection and the remarks, writes
 * a GET URL into requestUrl and calls submitRequest. submitRequest sends that URL with Volley and
 * parses the result array into tokenStatus, statusCode and responseMessage, and handleResponse
 * then picks the next screen. The listeners rely on the views and prefs that onCreate assigns.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.mitanor.utility.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FOApproveReject extends AppCompatActivity {
	CheckBox checkBox1,checkBox2, checkBox3,checkBox4;
	TextView appNoView, requesterNameView, requesterMobileView, requesterLocationView, motherFranchiseView, partnerNameView, partnerMobileView;
	/**
	 * tokenStatus stays "" until a response row is parsed. handleResponse treats "1" as success,
	 * "" as no data, and any other value as a reason to go to SplashActivity.
	 */
	String tokenData="", tokenStatus="";
	SharedPreferences prefs;
	JSONArray responseArray=null;
	EditText remarksInput;
	String statusCode ="",userId;
	String requestUrl="",appUid="",responseMessage="";
	Button approveButton,rejectButton;
	private LoadingDialog progressDialog;
	private RequestQueue requestQueue;
	/**
	 * Set in onCreate from the "showcheck" preference. When true, both buttons require all four
	 * checkboxes to be ticked; otherwise the checkboxes are ignored.
	 */
	Boolean showCheckBoxes=false;
	/**
	 * Loaded from the "foreqid" preference in onCreate.
	 */
	String requestId = "";

	/**
	 * Pressing OK returns to FOApproveActivity and finishes this screen. Cancelling with back or
	 * an outside tap only closes the dialog, so the user stays here.
	 */
	private void showStatusDialog(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Status");
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				startActivity(new Intent(FOApproveReject.this, FOApproveActivity.class));
				closeActivity();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog) {}
		});
		builder.create().show();
	}

	/**
	 * Runs after a parsed response. It routes on the last TokenStatus_ read; if the array was
	 * empty, tokenStatus keeps its earlier value, which is "" before any row has been parsed. The
	 * dismiss here repeats the one in onResponse and is harmless.
	 */
	private void handleResponse()
	{
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {
			// The message is shown whatever the returned status is
			showStatusDialog(responseMessage);
		}
		else
		{
			if(tokenStatus.equals(""))
			{
				AppUtils.showAlert("No Data Available",FOApproveReject.this);

			}
			else {
				startActivity(new Intent(FOApproveReject.this, SplashActivity.class));
				closeActivity();
			}
		}
	}

	/**
	 * Approve path: checkbox rule, then connection, then remarks, and only then the URL, which
	 * carries 3 in the segment after the remarks.
	 */
	View.OnClickListener approveClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view){

			Boolean showtoast = false;
			Boolean selectionsDone = (checkBox1.isChecked() && checkBox2.isChecked() && checkBox3.isChecked()&& checkBox4.isChecked());

			// Example: with showCheckBoxes true and three boxes ticked, showtoast is false and the
			// "All Options" toast appears. With showCheckBoxes false this gate always passes.
			if(showCheckBoxes==true){

				showtoast=selectionsDone;
			}else{

				showtoast=true;
			}

			if(showtoast){




			NetworkChecker networkChecker = new NetworkChecker();
			boolean reslt = networkChecker.isConnected(FOApproveReject.this);

			// When offline, the handler opens the main menu and finishes this screen, so any typed
			// remarks are lost.
			if (!reslt) {

				Toast.makeText(FOApproveReject.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
				Intent goToNextActivity = new Intent(FOApproveReject.this, NewLookMenu.class);
				startActivityForResult(goToNextActivity, 500);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				closeActivity();
				return;
			}



			String s = remarksInput.getText().toString();
			// Only the exact strings "" and " " count as blank; two spaces or a lone newline pass.
			if ((!s.equals("")) && (!s.equals(" ")))
			{
				// Token and uid are read again at click time, so the values current then are used
				// rather than those read in onCreate.
				tokenData = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
				if ((tokenData.equals("")) || (tokenData == null))
				{
					Intent splashIntent = new Intent(FOApproveReject.this, SplashActivity.class);
					startActivity(splashIntent);
					closeActivity();
					return;
				}
				// Spaces become underscores, then Uri.encode escapes the rest so the remarks stay
				// one path segment. For example, "ok fine/x" becomes "ok_fine%2Fx".
				String underscoredRemarks = s.replaceAll(" ", "_");
				String remarksWithUnderscore = Uri.encode(underscoredRemarks);
				requestId = requestId.replaceAll("/","-");
				String uidValue = prefs.getString("uid","");
				// Path order is uid, appUid, remarks, 3, uid again, token. An empty appUid yields
				// an empty segment.
				requestUrl = "https://wcf.service.example/rcsyndicate.svc/Load_approve_save/"+uidValue+"/"+appUid+"/"+remarksWithUnderscore+"/3/"+uidValue+"/"+tokenData;

				submitRequest();
			} else{
				Toast.makeText(FOApproveReject.this, "Must enter remarks", Toast.LENGTH_LONG).show();
			}}else{

				Toast.makeText(FOApproveReject.this, "All Options must be select", Toast.LENGTH_SHORT).show();
			}
		}
	};


	/**
	 * Same gates as approve, with three differences: the remarks also lose CR and LF, the segment
	 * value is 4, and the token comes from the field set in onCreate.
	 */
	View.OnClickListener rejectClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{


			Boolean showtoast = false;
			Boolean selectionsDone = (checkBox1.isChecked() && checkBox2.isChecked() && checkBox3.isChecked()&& checkBox4.isChecked());

			if(showCheckBoxes==true){

				showtoast=selectionsDone;
			}else{

				showtoast=true;
			}

			if(showtoast) {


				NetworkChecker networkChecker = new NetworkChecker();
				boolean reslt = networkChecker.isConnected(FOApproveReject.this);

				if (!reslt) {

					Toast.makeText(FOApproveReject.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
					Intent goToNextActivity = new Intent(FOApproveReject.this, NewLookMenu.class);
					startActivityForResult(goToNextActivity, 500);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					closeActivity();
					return;
				}



				String s = remarksInput.getText().toString();
				if ((!s.equals("")) && (!s.equals(" "))) {


					// For example, "no\r\nstock" becomes "nostock" and "bad fit" becomes "bad_fit"
					// before encoding.
					String encodedRemarks = Uri.encode(s.replaceAll(" ", "_").replaceAll("\n", "").replaceAll("\r", ""));

					requestId.replaceAll("/", "-");
					String uidValue = prefs.getString("uid", "");
					requestUrl = "https://wcf.service.example/rcsyndicate.svc/Load_approve_save/" + uidValue + "/" + appUid + "/" + encodedRemarks + "/4/" + uidValue + "/" + tokenData;


					submitRequest();
				} else {
					Toast.makeText(FOApproveReject.this, "Must enter remarks", Toast.LENGTH_LONG).show();
				}
			}else{

				Toast.makeText(FOApproveReject.this, "All Options must be select", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void closeActivity()
	{
		finish();
	}

	/**
	 * Shows a non-cancellable loading dialog and creates the Volley queue on first use, then
	 * reuses it. It queues a GET to requestUrl, and Volley delivers both callbacks on the main
	 * thread.
	 */
	public void submitRequest()
	{
		// Each call builds a new dialog. The callbacks and handleResponse read this field, so it
		// is assigned before the request is queued.
		progressDialog = new LoadingDialog(FOApproveReject.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		progressDialog.show();
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		// A GET, so every value travels in the URL.
		Request<String> stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// String.valueOf turns a null body into "null", which the JSONObject constructor
				// rejects, so that case ends in the catch branch.
				String jsonStr = String.valueOf(response);
				if (jsonStr != null) {
					try
					{
						JSONObject jsonObjectResponse = new JSONObject(jsonStr);
						responseArray = jsonObjectResponse.getJSONArray("Load_approve_saveResult");
						HashMap<String, String> hashMap;
						String tokenStatus_, statusCode_, message;
						// Every row overwrites tokenStatus, so with several rows the last one
						// decides. The message and status come from the last row whose
						// TokenStatus_ is "1".
						for (int i = 0; i < responseArray.length(); i++)
						{
							JSONObject jsonObject = responseArray.getJSONObject(i);

							tokenStatus = jsonObject.getString("TokenStatus_");
							if (tokenStatus.equals("1"))
							{
								statusCode_ = jsonObject.getString("status_");
								message = jsonObject.getString("msg_");

								hashMap = new HashMap<>();
								hashMap.put("status_", statusCode_);

								statusCode = statusCode_;
								responseMessage = message;
							}
						}
						// Runs only when parsing succeeds. On a JSON error the dialog is already
						// gone and the user stays on this screen with an alert.
						handleResponse();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						AppUtils.showAlert("Could not read the server response", FOApproveReject.this);
					}
				}
				else
				{
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			}
		}, 	new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Network and HTTP failures go to the shared error page and never reach
				// handleResponse.
				AppUtils.openErrorPage(volleyError, FOApproveReject.this);
			}
		})
		{
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding()
			{
				return "utf-8";
			}
		};
		// Initial timeout is 6 * 10000 = 60000 ms, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(6 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);
	}

	/**
	 * Clears the seven displayed request fields with a synchronous commit before returning to
	 * FOApproveActivity. FOAuid and foreqid are left as they are.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			SharedPreferences.Editor editor2 = prefs.edit();
			editor2.putString("FOAappno", "");
			editor2.putString("FOAreqname", "");
			editor2.putString("FOAreqmobile", "");
			editor2.putString("FOAreqloc", "");
			editor2.putString("FOAmotherfr", "");
			editor2.putString("FOApartnernm", "");
			editor2.putString("FOAspartnermob", "");
			editor2.commit();
			startActivity(new Intent(FOApproveReject.this, FOApproveActivity.class));
			closeActivity();
			return;
		}
		catch (Exception e) {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foapprovereject);// Attach layout
		// The keyboard does not open on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// prefs must be set here, before any click, because both listeners read it.
		prefs = AppUtils.getAppPreferences(getApplicationContext());

		remarksInput = (EditText)findViewById(R.id.edremark);
		approveButton = (Button)findViewById(R.id.btapprove);
		rejectButton = (Button)findViewById(R.id.btreject);
		approveButton.setOnClickListener(approveClickListener);
		rejectButton.setOnClickListener(rejectClickListener);

		//chckbox
		checkBox1=(CheckBox) findViewById(R.id.chekb1);
		checkBox2=(CheckBox) findViewById(R.id.chekb2);
		checkBox3=(CheckBox) findViewById(R.id.chekb3);
		checkBox4=(CheckBox) findViewById(R.id.chekb4);

		// Find view by ID
		appNoView = (TextView) findViewById(R.id.appno);
		requesterNameView = (TextView) findViewById(R.id.reqname);
		requesterMobileView = (TextView) findViewById(R.id.reqmobile);
		requesterLocationView = (TextView) findViewById(R.id.reqlocation);
		motherFranchiseView = (TextView) findViewById(R.id.motherfranch);
		partnerNameView = (TextView) findViewById(R.id.partname);
		partnerMobileView = (TextView) findViewById(R.id.partmobile);

		// Only "true", in any case, shows the checkboxes, and any other non-empty value hides
		// them. A missing or empty value leaves the layout's visibility and showCheckBoxes false.
		String showchecking = prefs.getString("showcheck", "");
		if(showchecking != null && !showchecking.equals("")) {

			if (showchecking.equalsIgnoreCase("true")) {

				showCheckBoxes=true;
				checkBox1.setVisibility(View.VISIBLE);
				checkBox2.setVisibility(View.VISIBLE);
				checkBox3.setVisibility(View.VISIBLE);
				checkBox4.setVisibility(View.VISIBLE);

			} else {
				showCheckBoxes=false;
				checkBox1.setVisibility(View.GONE);
				checkBox2.setVisibility(View.GONE);
				checkBox3.setVisibility(View.GONE);
				checkBox4.setVisibility(View.GONE);


			}
		}


		// Each view is set only when its key is non-empty; otherwise it keeps the text from the
		// layout.
		String chckappno = prefs.getString("FOAappno", "");
		if(chckappno != null && !chckappno.equals("")) {
			appNoView.setText(chckappno);
		}

		String chckreqname = prefs.getString("FOAreqname", "");
		if(chckreqname != null && !chckreqname.equals("")) {
			requesterNameView.setText(chckreqname);
		}

		String chckreqmobile = prefs.getString("FOAreqmobile", "");
		if(chckreqmobile != null && !chckreqmobile.equals("")) {
			requesterMobileView.setText(chckreqmobile);
		}

		String chckreqloc = prefs.getString("FOAreqloc", "");
		if(chckreqloc != null && !chckreqloc.equals("")) {
			requesterLocationView.setText(chckreqloc);
		}

		String chckmotherfranch = prefs.getString("FOAmotherfr", "");
		if(chckmotherfranch != null && !chckmotherfranch.equals("")) {
			motherFranchiseView.setText(chckmotherfranch);

		}

		String chckpartnernm = prefs.getString("FOApartnernm", "");
		if(chckpartnernm != null && !chckpartnernm.equals("")) {
			partnerNameView.setText(chckpartnernm);
		}
		String chckpartnmobile = prefs.getString("FOAspartnermob", "");
		if(chckpartnmobile != null && !chckpartnmobile.equals("")) {
			partnerMobileView.setText(chckpartnmobile);
		}

		prefs.getString("uid", "");
		// appUid becomes the second path segment of the request URL.
		String chckuid = prefs.getString("FOAuid", "");
		if(chckuid != null && !chckuid.equals("")) {
			appUid=chckuid;

		}

		String chckreferenceid = prefs.getString("foreqid", "");
		if(chckreferenceid != null && !chckreferenceid.equals("")) {
			requestId=chckreferenceid;
		}

		prefs.getString("nid", "");
		// Without a token the screen leaves for SplashActivity before either button can be used.
		tokenData = prefs.getString("tokendata", "");
		prefs.getString("uid", "");
		if ((tokenData.equals("")) || (tokenData == null))
		{
			Intent splashIntent = new Intent(FOApproveReject.this, SplashActivity.class);
			startActivity(splashIntent);
			closeActivity();
			return;
		}
	}

	@Override
	protected void onDestroy()
	{
		// The queue is null if no request was ever sent. Stopping it keeps it from dispatching
		// further requests once the screen is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Back, Home and Logout each start their screen and finish this one, and other items go to the
	 * default handler. Unlike onBackPressed, the back item leaves the stored request fields in
	 * preferences.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent = null;
		switch (item.getItemId())
		{
			default:
				return super.onOptionsItemSelected(item);
			case R.id.action_back:
				intent = new Intent(FOApproveReject.this, FOApproveActivity.class);
				break;
			case R.id.menuHome:
				intent = new Intent(FOApproveReject.this, NewLookMenu.class);
				break;
			case R.id.menuLogout:
				intent = new Intent(FOApproveReject.this, LogoutActivity.class);
				break;
		}
		startActivity(intent);
		closeActivity();
		return true;
	}
}
