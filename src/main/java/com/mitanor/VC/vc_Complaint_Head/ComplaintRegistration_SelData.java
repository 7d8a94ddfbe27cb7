/*
 * Takes an ID number, saves it in app preferences under "TAG_id_no", and opens a dialog where the
 * user asks for a one-time code and then types it in. The click listener builds the dialog and
 * stores its two buttons in fields. The code request goes through requestOtp, whose response
 * handler writes the received code into `otp` and swaps those same buttons, so the dialog must
 * exist before any request is sent. A typed code that matches the stored one opens
 * ComplaintRegistration_ComplainerDetails. The system back key clears the saved ID before going
 * home.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintRegistration_SelData extends AppCompatActivity{
	SharedPreferences prefs;

	/**
	 * `otp` holds the code from the last successful response; an empty value means no code has
	 * arrived, and submit rejects every entry while it is empty.
	 */
	String idNo = "", tokendata = "", uid = "", savedId = "",otp="",otpmsg="";
	EditText edit_Id;
	Button btn_Next;

	/**
	 * Both buttons are reassigned each time the dialog is built, so the response handler in
	 * requestOtp always acts on the most recently created dialog.
	 */
	Button btnget_otp,btnsubmitotp;
	LoadingDialog loadingDialog;
	/**
	 * Created on the first request, reused for later ones, and stopped and cleared in onDestroy.
	 */
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_complaint_registration_seldata);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		// Both token values are read once here and sent with every code request made from this
		// screen.
		tokendata = prefs.getString("tokendata", "");
		uid = prefs.getString("uid", "");
		edit_Id = (EditText) findViewById(R.id.edit_ID_No);
		// Prefills the ID saved on an earlier visit; only the system back key clears it, so
		// leaving through the menu keeps it for next time.
		savedId = prefs.getString("TAG_id_no", "");
		if(!savedId.equals("")){
			if(savedId!=null){
				edit_Id.setText(savedId);
			}
		}
		btn_Next = (Button) findViewById(R.id.btn_Next);
		btn_Next.setOnClickListener(nextlistener);

	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so requests still queued are not sent after
		// the screen is destroyed.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	private void goHome(){
		try{
			Intent intent = new Intent(ComplaintRegistration_SelData.this, HomeComplaintHead.class);
			startActivity(intent);
			AppUtils.closeActivity(ComplaintRegistration_SelData.this);
		}catch(Exception e){
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// commit writes synchronously, so the cleared ID is stored before goHome opens the
			// next screen.
			SharedPreferences.Editor e2 = prefs.edit();
			e2.putString("TAG_id_no", "");
			e2.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
		goHome();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
			case R.id.action_back:
				// Unlike the system back key, this goes home without clearing the saved ID.
				goHome();
				return true;
			case R.id.menuHome:
				intent = new Intent(ComplaintRegistration_SelData.this, NewLookMenu.class);
				startActivity(intent);
				AppUtils.closeActivity(ComplaintRegistration_SelData.this);
				return true;
			case R.id.menuLogout:

				intent = new Intent(ComplaintRegistration_SelData.this,
						LogoutActivity.class);
				startActivity(intent);
				AppUtils.closeActivity(ComplaintRegistration_SelData.this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	View.OnClickListener nextlistener = new View.OnClickListener() {

		public void onClick(View v) {
			idNo = edit_Id.getText().toString();
			// Trimming makes an input of only spaces count as empty and hit the alert branch.
			idNo = idNo.trim();
			if (!idNo.equals("")) {
				prefs = AppUtils.getAppPreferences(getApplicationContext());
				// A different ID discards any code received for the previous one; re-entering the
				// same ID keeps it, so a code already received still works in the new dialog.
				// Example: a code arrives for "A"; tapping Next again with "A" keeps `otp`, while
				// "B" empties it.
				if (!idNo.equals(prefs.getString("TAG_id_no", ""))) {
					otp = "";
				}
				SharedPreferences.Editor e = prefs.edit();
				e.putString("TAG_id_no", idNo);
				e.commit();

				// A fresh non-cancelable dialog is built on every tap; only the cancel icon or a
				// matching code closes it.
				final Dialog myDialog = new Dialog(ComplaintRegistration_SelData.this);
				myDialog.setContentView(R.layout.custom_dialog_otp);
				myDialog.setCancelable(false);
				final EditText edOtp = (EditText) myDialog.findViewById(R.id.edotp_dialog);

				btnget_otp = (Button) myDialog.findViewById(R.id.button_get_otp_dialog);

				ImageView imgCancel = (ImageView) myDialog.findViewById(R.id.img_cancel);

				TextView tv_error = (TextView) myDialog.findViewById(R.id.tv_error_dialog);

				ImageView iv_info = (ImageView)myDialog.findViewById(R.id.iv_info_dialog);

				iv_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						AppUtils.showOtpTerms(ComplaintRegistration_SelData.this);


					}
				});



				imgCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});

				btnget_otp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = "https://wcf.distributor-portal.example/Distributor.svc/complaint_otp";
						String requestBody;
						try {
							// Sends the ID as entered together with the two stored tokens; if
							// building the JSON fails, the tap does nothing.
							requestBody = new JSONObject()
									.put("distributor_id", idNo)
									.put("TokenID", uid)
									.put("TokenData", tokendata)
									.toString();
						} catch (JSONException ex) {
							return;
						}

						NetworkChecker networkChecker = new NetworkChecker();
						if (networkChecker.isConnected(ComplaintRegistration_SelData.this)) {
							requestOtp(url, requestBody);
						} else {
							// When offline, the dialog is also dismissed, so the user must tap
							// Next again to retry.
							AppUtils.showAlert("Internet connectivity error.\n Please try again", ComplaintRegistration_SelData.this);
							myDialog.dismiss();
						}
					}
				});

				btnsubmitotp = (Button) myDialog.findViewById(R.id.button_otp_submit_dialog);
				btnsubmitotp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String enterotp = edOtp.getText().toString().trim();

						// The input is trimmed and compared ignoring case. Example: a stored
						// "ab12" matches a typed " AB12 ".
						if (!otp.equals("") && enterotp.equalsIgnoreCase(otp)) {

							myDialog.dismiss();
							Intent intent = new Intent(ComplaintRegistration_SelData.this, ComplaintRegistration_ComplainerDetails.class);

							startActivity(intent);
							AppUtils.closeActivity(ComplaintRegistration_SelData.this);

						} else {
							AppUtils.showAlert("Invalid OTP!", ComplaintRegistration_SelData.this);
						}
					}
				});

				myDialog.show();

			} else {
				AppUtils.showAlert("Please Enter your ID no..", ComplaintRegistration_SelData.this);
			}
		}// closing onClick method

	};

	private void requestOtp(String url, final String requestBody) {
		// A new loading dialog is made for each request and shown until either callback dismisses
		// it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();

		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The dialog is dismissed before parsing, so it closes on success, on a
						// bad status and on malformed JSON alike.
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// response
						try {
							JSONObject jsonBodyRs = new JSONObject(response);
							// getString also turns a numeric 200 into "200", so both a number and
							// a string status pass the check.
							String responseCode = jsonBodyRs.getString("StatusCode");

							if (responseCode.equalsIgnoreCase("200")) {
								JSONArray jsonArray = jsonBodyRs.getJSONArray("Values");
								// Only the first entry of "Values" is used; a missing or empty
								// array throws JSONException and ends in the generic alert.
								JSONObject jo = jsonArray.getJSONObject(0);
								otpmsg = jo.getString("msg");
								otp = jo.getString("otp");

								Toast.makeText(ComplaintRegistration_SelData.this, otpmsg, Toast.LENGTH_LONG).show();
								// Hides the request button and shows submit, so the user moves on
								// to entering the code.
								btnget_otp.setVisibility(View.GONE);
								btnsubmitotp.setVisibility(View.VISIBLE);
							} else {
								AppUtils.showAlert("Something went wrong\nPlease Try Again", ComplaintRegistration_SelData.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AppUtils.showAlert("Something went wrong\nPlease Try Again", ComplaintRegistration_SelData.this);
						}

					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}

						// Network failures and HTTP error statuses all end in the same generic
						// alert.
						AppUtils.showAlert("Something went wrong\nPlease Try Again", ComplaintRegistration_SelData.this);

					}
				}
		) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				// The JSON is sent as the raw UTF-8 body, so form parameters are never used for
				// this request.
				return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};

		// Each attempt waits up to 60000 ms, and a timed-out attempt is retried with Volley's
		// default count and backoff.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		requestQueue.add(stringRequest);
	}

}
