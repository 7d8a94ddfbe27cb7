/*
 * Shows the signed-in user's notification log as a list. onCreate clears two stored notification
 * values and sends the user to the login page when no uid is saved. Otherwise it builds a JSON
 * body carrying the stored nid and, when online, POSTs it with Volley. The response handler turns
 * each entry of "Values" into a map of date, title, body and optional link in notices. showNotices
 * then binds that list through NoticeAdapter, or shows an empty-state message when it is empty.
 * Menu items and the back key open the home menu or the logout screen and finish this one.
 */
package com.mitanor.distributor.Alert;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNoticeActivity extends AppCompatActivity {

	SharedPreferences prefs;

	String url = "";

	/**
	 * Rows filled by the response handler and cleared at the start of each request; their keys
	 * must match the from array in showNotices and the keys NoticeAdapter reads.
	 */
	ArrayList<HashMap<String, String>> notices;
	ListView noticeList;
	/**
	 * Overwritten for every parsed entry, so after a response they hold the values of the last
	 * entry read.
	 */
	String title = "", body = "", logDateTime = "";

	/**
	 * Created anew for each request and dismissed by both the success and the error listener.
	 */
	LoadingDialog progressDialog;

	TextView errorText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String name = prefs.getString("name", "");
		if (name != null && !name.equals("")) {
		}

		errorText = (TextView) findViewById(R.id.txterrrornotice);
		// Stays hidden unless showNotices finds no rows.
		errorText.setVisibility(View.GONE);

		notices = new ArrayList<HashMap<String, String>>();

		noticeList = (ListView) findViewById(R.id.listnotice);
		noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view,
									int position, long id) {

			}
		});

		// Reads the same app preferences again into a local that hides the field for the rest of
		// this method.
		SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
		// Resets the stored notification count once the list is opened; commit writes
		// synchronously before the method goes on.
		String mainNotificationNumber = prefs.getString("mainnotifynum", "");
		if (mainNotificationNumber != null && !mainNotificationNumber.equals("")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("mainnotifynum", "");
			editor.commit();
		}

		String uid = prefs.getString("uid", "");
		// Without a uid no request is built; return stops onCreate right after the login screen is
		// started and this one finishes.
		if (uid == null || uid.equals("")) {
			startActivity(new Intent(this, LoginPageActivity.class));
			finishActivity();
			return;
		}

		String notification = prefs.getString("mainnotification", "");
		// Clears the stored main notification text so it is handled only once.
		if (notification != null && !notification.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM HH:mm");
			Date currentDate = new Date();
			String dateTime = sdf.format(currentDate);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("mainnotification", "");
			editor.commit();
		}

		// Defaults to an empty string and is sent as it is when no nid was saved.
		String nid = prefs.getString("nid", "");

		url = "https://wcf.vendor.example/Notification_log.svc/notification_log";
		// The nid is inserted verbatim, so it must hold no double quote or backslash for the body
		// to stay valid JSON; with nid "42" the body is
		// {"datefrom":"","dateto":"","nid":"42","device_id":"","spmode":0}.
		String jsonNoticeStr = "{\"datefrom\":\"" + "" + "\",\"dateto\":\""
				+ "" + "\",\"nid\":\"" + nid + "\",\"device_id\":\""
				+ "" + "\",\"spmode\"" + ":" + 0 + "}";

		NetworkChecker nc = new NetworkChecker();

		// When offline no request is sent, so the list stays empty and the error text stays
		// hidden.
		if (NetworkChecker.isOnline(this))
			sendNoticeRequest(url, jsonNoticeStr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		// Back goes through goHome, which closes this screen with AppUtils.closeActivity; Home and
		// Logout start their screen and call finish.
		if (itemId == R.id.action_back) {
			goHome();
			return true;
		}
		else if(itemId == R.id.menuHome){
			Intent intent = new Intent(HomeNoticeActivity.this, NewLookMenu.class);
			startActivity(intent);
			finishActivity();
			return true;
		}
		else if(itemId == R.id.menuLogout){
			Intent intent = new Intent(HomeNoticeActivity.this, LogoutActivity.class);
			startActivity(intent);
			finishActivity();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the menu with request code 500 and a right-to-left slide, then finishes this screen.
	 */
	View.OnClickListener openMenuListener = new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent(HomeNoticeActivity.this, NewLookMenu.class);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finishActivity();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
		// Plays the reverse slide on any returning result, whatever the request code.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void goHome() {
		// go home
		startActivity(new Intent(this, NewLookMenu.class));
		AppUtils.closeActivity(this);
	}
	@Override
	public void onBackPressed() {
		goHome();
	}
	private void finishActivity() {
		finish();
	}

	/**
	 * Clears old rows, shows a non-cancelable loading dialog and queues one POST on a new Volley
	 * queue; the listeners below run on the main thread and end the dialog.
	 */
	private void sendNoticeRequest(String url, final String requestBody) {
		notices.clear();

		progressDialog = new LoadingDialog(HomeNoticeActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue mRequestQue = Volley.newRequestQueue(HomeNoticeActivity.this);

		Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, url,
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Dismissed first, so the dialog closes even when parsing below throws.
						if (progressDialog.isShowing())
							progressDialog.dismiss();

						Log.d("response_new_Pin", String.valueOf(response));
						JSONObject json;
						try {
							json = new JSONObject(response);
							// StatusCode is read as a string and Values must be an array; if
							// either is missing, JSONException is thrown and the toast below is
							// shown.
							String statusCode = json.getString("StatusCode");
							JSONArray values = json.getJSONArray("Values");

							if (statusCode.equalsIgnoreCase("200")) {
								for (int i = 0; i < values.length(); i++) {
									JSONObject inner = values.getJSONObject(i);
									title = inner.getString("title");
									body = inner.getString("body");
									logDateTime = inner.getString("logdatetime");
									String mLink = "";
									// The link is optional; rows without url_ carry an empty
									// string, which NoticeAdapter uses to hide the link view.
									if (inner.has("url_")) {
										mLink = inner.getString("url_");
									}

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("notification_dt", logDateTime);

									map.put("notification_title", title);
									map.put("notification_body", body);
									map.put("notification_link", mLink);

									notices.add(map);
								}

								/**
								 * Updating parsed JSON data into ListView
								 * */
								showNotices();
							}
							else
							{
								// A status other than 200 shows the title of the first entry as an
								// alert; an empty Values array throws here and ends in the catch.
								JSONObject inner = values.getJSONObject(0);
								title = inner.getString("title");
								AppUtils.showAlert(title,HomeNoticeActivity.this);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Every parse failure, on either branch, ends here with a long toast.
							Toast.makeText(HomeNoticeActivity.this, "Device de-registration failed", Toast.LENGTH_LONG).show();
						}

					}
				},

				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors and timeouts, after all retries, land here.
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						Toast.makeText(HomeNoticeActivity.this,"Something went wrong\nPlease Try Again", Toast.LENGTH_LONG).show();
					}
				}
		) {
			@Override
			public byte[] getBody() {
				// The prebuilt JSON string is sent as the raw UTF-8 body instead of form
				// parameters.
				return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		int socketTimeout = 60000;
		// With 2 retries and Volley's default multiplier of 1, the attempts wait about 60, 120 and
		// 240 seconds before the error listener runs.
		stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(socketTimeout, 2, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQue.add(stringRequest);
	}

	private void showNotices() {
		// The from and to arrays pair keys with view ids by position, dt to notice_dt and so on.
		ListAdapter adapter = new NoticeAdapter(
				this, notices,
				R.layout.notification_list, new String[] {
				"notification_dt", "notification_body","notification_title","notification_link" }, new int[] { R.id.notice_dt,
				R.id.notice_body, R.id.notice_title, R.id.notice_link });

		// With no rows no adapter is set; the error text shows the notification alert string
		// instead.
		if(adapter.getCount()==0){
			errorText.setText(getString(R.string.notification_alert));
			errorText.setVisibility(View.VISIBLE);
		}
		else{
			noticeList.setAdapter(adapter);
		}
	}


}
