/*
 * Shows a notice page in a WebView, loaded from a path saved in preferences, and records the
 * user's acceptance with a server before moving on. onCreate loads the page only when a network
 * connection is present; NoticePageClient keeps link navigation inside the WebView with a loading
 * dialog per page, and JsAlertChromeClient turns script alerts into native dialogs. Once the
 * checkbox is ticked, the submit listener builds a GET URL from preference values and calls
 * submitAcceptance, whose Volley response fills tokenStatus, status and message for
 * navigateAfterResult. The progressDialog field is shared by page loads and submission and is
 * replaced each time a dialog is shown.
 */
package com.mitanor.vc_event_head;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice extends AppCompatActivity {
	// inner variables
	String htmlFilePath = "", versionNo = "", acceptanceUrl = "", tokenData = "",
			userId = "", noticeId = "", message = "", status = "", tokenStatus = "";
	
	WebView webView;
	Button submitButton;
	SharedPreferences prefs;
	CheckBox agreeCheckBox;
	LoadingDialog progressDialog;
	/**
	 * Created on the first submission, reused by later ones, and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		prefs = AppUtils.getPreferences(this.getApplicationContext());
		htmlFilePath = prefs.getString("Html_file_path", "");
		
		webView = (WebView) findViewById(R.id.wv_notice);
		agreeCheckBox = (CheckBox) findViewById(R.id.CheckBox2_Notice);
		submitButton = (Button) findViewById(R.id.btn_submitNotice);
		submitButton.setOnClickListener(submitListener);
		
		NetworkChecker nc = new NetworkChecker();
		// When offline only a toast appears; the WebView gets no clients and no URL, but the
		// submit button stays active.
		if (!NetworkChecker.isConnected(Notice.this)) {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		}
		else {
			webView.setWebViewClient(new NoticePageClient());
			// A scale of 1 together with overview mode and a wide viewport lets the page be zoomed
			// out to fit the screen width.
			webView.setInitialScale(1);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			// Scripts must run for the page to work, and any alert() they raise is handled by
			// JsAlertChromeClient.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			JsAlertChromeClient webChromeClient = new JsAlertChromeClient();
			webView.setWebChromeClient(webChromeClient);
			
			webView.loadUrl(htmlFilePath);
		}
	}

	private class NoticePageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		} // End of shouldOverrideUrlLoading() method

		@Override
		public void onPageStarted(WebView v, String url, Bitmap b) {
			super.onPageStarted(v, url, b);
			// An earlier dialog is dismissed first so that redirects or quick navigations do not
			// stack several dialogs.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = new LoadingDialog(Notice.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		} // End of onPageStarted event

		public void onPageFinished(WebView v, String url) {
			super.onPageFinished(v, url);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	} // End of NoticePageClient{} class

	public class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The page's script stays blocked until result.confirm() is called; the dialog cannot
			// be cancelled, so only OK releases it, and returning true tells the WebView the alert
			// was handled here.
			new android.app.AlertDialog.Builder(view.getContext()).setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();
			return true;
		}
	} // End of JsAlertChromeClient()



	View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (agreeCheckBox.isChecked()) {

				// Values are read again at click time so the latest stored user, notice, version
				// and token are sent.
				prefs = AppUtils.getPreferences(getApplicationContext());
				userId = prefs.getString("uid", "");
				noticeId = prefs.getString("nid", "");
				tokenData = prefs.getString("tokendata", "");
				versionNo = prefs.getString("version_no", "");
				htmlFilePath = prefs.getString("Html_file_path", "");

				// Values go in as path segments in a fixed order: notice id, 1, version, 1014,
				// user id, token; with nid "7", version "3", uid "42" and token "abc" the path
				// ends in /7/1/3/1014/42/abc.
				acceptanceUrl = "https://wcf.portal.example/Management.svc/LoadAcceptanceInsert/" + noticeId
						+ "/" + "1/" + versionNo + "/1014/" + userId + "/" + tokenData;

				submitAcceptance();
			}
			else {
				AppUtils.showMessage("Please give your acceptance", Notice.this);
			}
		} // End of onClick() method
	}; // End of submitListener()

	private void submitAcceptance() {
		// Display progress indicator
		progressDialog = new LoadingDialog(Notice.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();

		// One queue serves all submissions made while this activity lives.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(Notice.this);
		}
		Request<String> stringRequest = new StringRequest(Request.Method.GET, acceptanceUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						/*
						 * If progress dialog in showing state then dismiss it.
						 */
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						String jsonStr = String.valueOf(result);
						if (jsonStr != null) {
							try {
								// The body is expected to be an object holding the array
								// LoadAcceptanceInsertResult, whose entries carry TokkenStatus_,
								// plus Msg_ and Status_, which are read only when the token status
								// is "1". Any JSON error, including a missing key, shows "No Data
								// Available" and skips navigation.
								JSONObject jsonObj = new JSONObject(jsonStr);
								// Getting JSON Array node
								JSONArray data = jsonObj.getJSONArray("LoadAcceptanceInsertResult");
								for (int i = 0; i < data.length(); i++) {

									JSONObject c = data.getJSONObject(0);
									tokenStatus = c.getString("TokkenStatus_");
									if (tokenStatus.equals("1")) {
										message = c.getString("Msg_");
										status = c.getString("Status_");
									}
								} // End of for()

								navigateAfterResult();	/* Navigate to appropriate activity */

							} // End of try

							catch (JSONException e) {
								e.printStackTrace();
								AppUtils.showMessage("No Data Available", Notice.this);
							}
						}
						else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						/* If progress dialog in showing state then dismiss it. */

						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Timeouts and HTTP or network failures end here: the dialog is closed and
						// an error is shown, with no navigation.
						AppUtils.showError(error, Notice.this);
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		// Each attempt may wait 60000 ms, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);

	} // End of submitAcceptance() method

	private void navigateAfterResult() {
		/* If progress dialog in showing state then dismiss it. */
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// With tokenStatus "1", status "0" opens the home menu, status "1" shows the server's
		// message, and any other status does nothing. tokenStatus "" shows "No Data Available";
		// any other value, such as "0", sends the user to SplashActivity.
		if (tokenStatus.equals("1")) {
			/* If success from server side */
			/* Navigate to Home page */
			if (status.equals("0")) {
				Intent intentHome = new Intent(Notice.this, NewLookMenu.class);
				startActivity(intentHome);
				AppUtils.leaveScreen(Notice.this);
			}
			/* If error message from server side then show error message */
			if (status.equals("1")) {
				AppUtils.showMessage(message, Notice.this);
			}
		}

		else if (tokenStatus.equals("")) {
			AppUtils.showMessage("No Data Available", Notice.this);
		}
		else {
			/* Navigate to Login page */
			Intent loginActivity = new Intent(Notice.this, SplashActivity.class);
			startActivity(loginActivity);
			AppUtils.leaveScreen(Notice.this);
		}
	} // End of navigateAfterResult() method

	@Override
	protected void onDestroy() {
		// The queue exists only if a submission was made; stopping it halts its dispatchers once
		// the activity is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

} // End of Notice{} class
