package com.mitanor.vc_event_head.VCNotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;

import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists notices grouped by department for the mode stored under "sheriff_notice_type" (new, delete
 * or report). Tapping a department stores its keys and opens Activity_new_Notice_Dept_Data_List.
 */
public class Activity_New_Notice extends AppCompatActivity {

	LoadingDialog loadingDialog;
	SharedPreferences prefs;
	String noticeType, tokenStatus = "", url = "",menu = "",stFrom = "";

	/**
	 * Parallel arrays indexed by position in the response array. Slots for rows whose TokenStatus_
	 * is not "1" are left null.
	 */
	String[] deptNames, deptIds, uniqueIds, serialNumbers, placeholders;

	TextView headingView, moduleHeadingView;
	int count, itemTotal;

	ArrayList noticeList;
	/**
	 * The four department lists are parallel: index i in each belongs to the same department, and
	 * each department appears once.
	 */
	ArrayList deptIdList, deptNameList;
	ArrayList uniqueIdList, serialNumberList;

	LinearLayout noticeLayout;

	private void closeScreen() {
		finish();
	}

	/**
	 * Requests the notice list from url, which onCreate must set first. The loading dialog cannot
	 * be cancelled, so the screen stays blocked until the response or error handler runs.
	 */
	private void loadNotices() {

		loadingDialog = new LoadingDialog(Activity_New_Notice.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		loadingDialog.show();

		RequestQueue queue = Volley.newRequestQueue(Activity_New_Notice.this);


		Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if(loadingDialog.isShowing())
							loadingDialog.dismiss();

						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								noticeList.clear();
								JSONObject jsonObject = new JSONObject(jsonStr);
								JSONArray noticeArray = jsonObject.getJSONArray("Load_notice_list_searchResult");
								count = noticeArray.length();
								deptNames = new String[noticeArray.length()];
								deptIds = new String[noticeArray.length()];
								itemTotal = noticeArray.length();
								uniqueIds = new String[noticeArray.length()];
								placeholders = new String[noticeArray.length()];
								serialNumbers = new String[noticeArray.length()];
								// Cleared so that a second response replaces the department lists
								// instead of adding to them.
								deptIdList.clear();
								deptNameList.clear();
								uniqueIdList.clear();
								serialNumberList.clear();
								for (int i = 0; i < noticeArray.length(); i++) {
									JSONObject noticeObject = noticeArray.getJSONObject(i);
									// tokenStatus is overwritten on every pass, so after the loop
									// it holds the last element's value, and showDepartments
									// branches on that alone. For an empty array it keeps its
									// previous value, which is "" on a first load.
									tokenStatus = noticeObject.getString("TokenStatus_");
									if (tokenStatus.equals("1")) {
										String tmp = noticeObject.getString("dept_id_");
										deptIds[i] = noticeObject.getString("dept_id_");
										deptNames[i] = noticeObject.getString("dept_name_");
										placeholders[i] = "";
										uniqueIds[i] = noticeObject.getString("UniqueId_");
										serialNumbers[i] = noticeObject.getString("sno_");
									}
								}
								showDepartments();
							} catch (final JSONException e) {
								e.printStackTrace();
								tokenStatus = "";
								showDepartments();
							}

						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(loadingDialog.isShowing())
					loadingDialog.dismiss();

				AppUtils.openErrorPage(error, Activity_New_Notice.this);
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
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		queue.add(stringRequest);
	}

	/**
	 * Returns to the home screen chosen by the "Menu" preference and, for VC, by the "st_from"
	 * origin. With any other combination nothing happens and this screen stays open.
	 */
	private void goToMenu() {
		try{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			menu = prefs.getString("Menu", "");

			if(menu.equalsIgnoreCase("RC")){
				Intent mainActivity = new Intent(Activity_New_Notice.this, HomeRCSyndicateActivity.class);
				Activity_New_Notice.this.startActivity(mainActivity);
				closeScreen();
			}
			else if(menu.equalsIgnoreCase("VC")){

				if(stFrom.equalsIgnoreCase("VcAdminHead")) {
					Intent mainActivity = new Intent(Activity_New_Notice.this, HomeAdminHead.class);
					Activity_New_Notice.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_New_Notice.this);
				}else if(stFrom.equalsIgnoreCase("VcEventHead")){
					Intent mainActivity = new Intent(Activity_New_Notice.this, VCResponsibility.class);
					Activity_New_Notice.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_New_Notice.this);
				}
				else if(stFrom.equalsIgnoreCase("VcComplaintHead")){
					Intent mainActivity = new Intent(Activity_New_Notice.this, HomeComplaintHead.class);
					Activity_New_Notice.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_New_Notice.this);
				}
				else if(stFrom.equalsIgnoreCase("VcSalesAgriHead")){
					Intent mainActivity = new Intent(Activity_New_Notice.this, HomeSalesAgriHead.class);
					Activity_New_Notice.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_New_Notice.this);
				}
				else if(stFrom.equalsIgnoreCase("VcTrainingHead")){
					Intent mainActivity = new Intent(Activity_New_Notice.this, HomeTrainingHead.class);
					Activity_New_Notice.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_New_Notice.this);
				}
				else if(stFrom.equalsIgnoreCase("VcVerificationHead")){
					Intent mainActivity = new Intent(Activity_New_Notice.this, HomeVerificationHead.class);
					Activity_New_Notice.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_New_Notice.this);
				}
			}

		}catch(Exception e){
		}

	}

	/**
	 * Turns the parsed arrays into one button per department. With status "1" it shows buttons, or
	 * a "No Data Available" alert when none are collected. Any other non-empty status goes to
	 * SplashActivity. An empty status shows the alert.
	 */
	private void showDepartments() {

		if(loadingDialog.isShowing())
			loadingDialog.dismiss();

		if (tokenStatus.equals("1")) {
			for (int i = 0; i < itemTotal; i++) {
			}

			// Collect each department once, keeping the first notice seen for it
			for (int i = 0; i < itemTotal; i++) {
				String dept_id = deptIds[i];
				if (dept_id == null)
					continue;
				String dept_name = deptNames[i];
				String uniuedId = uniqueIds[i];
				String serialnumber = serialNumbers[i];

				Boolean isPlaceHolder = true;
				for (int j = 0; j < deptIdList.size(); j++) {
					if (deptIdList.get(j).equals(dept_id))
						isPlaceHolder = false;
				}
				if (isPlaceHolder) {
					deptIdList.add(dept_id);
					deptNameList.add(dept_name);
					uniqueIdList.add(uniuedId);
					serialNumberList.add(serialnumber);
				}
			}

			Boolean reward_is_show_dept = false;

			if (deptIdList.size() > 0) {

				headingView.setText("Select Department");

				for (int i = 0; i < deptIdList.size(); i++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT
					);
					params.setMargins(10, 20, 10, 0);
					final String deptName = deptNameList.get(i).toString();
					final String deptId = deptIdList.get(i).toString();
					final String uid = uniqueIdList.get(i).toString();
					final String dno = serialNumberList.get(i).toString();
					Button button = new Button(this);
					// The button id is its list index, 0 to n-1. That is what the findViewById
					// call below looks up to attach the listener.
					button.setId(i);
					final int newId = button.getId();
					button.setText(deptName);
					button.setWidth(250);
					button.setLayoutParams(params);
					this.noticeLayout.addView(button, params);

					Button bt = (Button) findViewById(newId);
					bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// commit() writes synchronously, so these four values are stored
							// before the next screen starts.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("notice_dept_name", deptName);
							editor.putString("notice_dept_id", deptId);
							editor.putString("notice_unique_value", uid);
							editor.putString("notice_unique_sno", dno);
							editor.commit();

							Intent newNoticeIntent = new Intent(Activity_New_Notice.this, Activity_new_Notice_Dept_Data_List.class);
							Activity_New_Notice.this.startActivity(newNoticeIntent);
							AppUtils.closeActivity(Activity_New_Notice.this);
						}
					});
				}
			}
			else {
				// The alert cannot be cancelled, so OK is the only way out, and it leads to
				// goToMenu.
				AlertDialog.Builder builder = null;
				try {
					builder = new AlertDialog.Builder(this);
					final AlertDialog.Builder builderRef;
					builderRef = builder;
					builder.setTitle("Alert");
					builder.setCancelable(false);
					builder.setMessage("No Data Available");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							builderRef.create().dismiss();
							goToMenu();
						}

					});
				} catch (Exception e) {
					return;
				}
				try {
					builder.create().show();
				} catch (Exception e) {
				}


			}
		}
		else {
			// Any non-empty status other than "1" sends the user to SplashActivity and closes this
			// screen.
			if (!tokenStatus.equals("")){
				Intent in = new Intent(this, SplashActivity.class);
				startActivity(in);
				AppUtils.closeActivity(Activity_New_Notice.this);
			}
        else {
				AlertDialog.Builder builder = null;
				try {
					builder = new AlertDialog.Builder(this);
					final AlertDialog.Builder builderRef;
					builderRef = builder;
					builder.setTitle("Alert");
					builder.setCancelable(false);
					builder.setMessage("No Data Available");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							builderRef.create().dismiss();
							goToMenu();
						}

					});
				} catch (Exception e) {
					return;
				}
				try {
					builder.create().show();
				} catch (Exception e) {
				}

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the role's home screen. Activity_Notice_Sel_Date_ finishes itself before
		// opening this screen, so it is never returned to.
		goToMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitity_sheriff_new_notice);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		noticeType = prefs.getString("sheriff_notice_type", "");
		stFrom = prefs.getString("st_from","");

		headingView = (TextView) findViewById(R.id.tv_heading);
		headingView.setText("");

		moduleHeadingView = (TextView) findViewById(R.id.tv_module_heading);




		this.noticeLayout = ((LinearLayout) findViewById(R.id.rlayout_new_notice));



		this.noticeList = new ArrayList();

		this.deptIdList = new ArrayList();
		this.deptNameList = new ArrayList();
		this.uniqueIdList = new ArrayList();
		this.serialNumberList = new ArrayList();

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		Date now = new Date();
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String nid = prefs.getString("nid", "");
		String uid = prefs.getString("uid", "");
		String zone = prefs.getString("zone", "");

		String tokenData = prefs.getString("tokendata","");

		// Path segments are from date, to date, nid, zone, mode code (1 new, 2 delete, 3 report),
		// uid, token. New and delete always send the same fixed range. Report sends the dates
		// saved by Activity_Notice_Sel_Date_. Any other type leaves url empty.
		if(noticeType.equalsIgnoreCase("new")) {
			moduleHeadingView.setText("New Notice");
			url = "https://wcf.example/Management.svc/Load_notice_list_search/1-jan-2017/28-mar-2017/" + nid + "/" + zone + "/1/" + uid + "/" +tokenData;
		} else if(noticeType.equalsIgnoreCase("delete")) {

			url = "https://wcf.example/Management.svc/Load_notice_list_search/1-jan-2017/28-mar-2017/" + nid + "/" + zone + "/2/" + uid + "/" +tokenData;
			moduleHeadingView.setText("Remove Notice");

		} else if(noticeType.equalsIgnoreCase("report")) {

			moduleHeadingView.setText("Notice Report");
			String from_date = prefs.getString("report_from_date", "");
			String to_date = prefs.getString("report_to_date", "");
			url = "https://wcf.example/Management.svc/Load_notice_list_search/" + from_date + "/" + to_date + "/" + nid + "/" + zone + "/3/" + uid + "/" +tokenData;
		}

		NetworkChecker netCheck = new NetworkChecker();
		// With no network nothing is requested; the user is sent to NewLookMenu instead.
		if (NetworkChecker.isNetworkAvailable(Activity_New_Notice.this))	{
			loadNotices();
		}
		else{

			Intent in = new Intent(Activity_New_Notice.this ,NewLookMenu.class);
			startActivity(in);
			closeScreen();
		}



	}

	/**
	 * Initialize the contents of the Activity's standard options menu.  You
	 * should place your menu items in to <var>menu</var>.
	 * <p/>
	 * <p> This is only called once, the first time the options menu is
	 * displayed.  To update the menu every time it is displayed, see
	 * {@link #onPrepareOptionsMenu}.
	 * <p/>
	 * <p>The default implementation populates the menu with standard system
	 * menu items.  These are placed in the {@link Menu#CATEGORY_SYSTEM} group so that
	 * they will be correctly ordered with application-defined menu items.
	 * Deriving classes should always call through to the base implementation.
	 * <p/>
	 * <p>You can safely hold on to <var>menu</var> (and any items created
	 * from it), making modifications to it as desired, until the next
	 * time onCreateOptionsMenu() is called.
	 * <p/>
	 * <p>When you add items to the menu, you can implement the Activity's
	 * {@link #onOptionsItemSelected} method to handle them there.
	 *
	 * @param menu The options menu in which you place your items.
	 * @return You must return true for the menu to be displayed;
	 * if you return false it will not be shown.
	 * @see #onPrepareOptionsMenu
	 * @see #onOptionsItemSelected
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * This hook is called whenever an item in your options menu is selected.
	 * The default implementation simply returns false to have the normal
	 * processing happen (calling the item's Runnable or sending a message to
	 * its Handler as appropriate).  You can use this method for any items
	 * for which you would like to do processing without those other
	 * facilities.
	 * <p/>
	 * <p>Derived classes should call through to the base class for it to
	 * perform the default menu handling.
	 *
	 * @param item The menu item that was selected.
	 * @return boolean Return false to allow normal menu processing to
	 * proceed, true to consume it here.
	 * @see #onCreateOptionsMenu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_back:
				goToMenu();
				return true;
			case R.id.menuHome:
				Intent in = new Intent(Activity_New_Notice.this, NewLookMenu.class);
				startActivity(in);
				AppUtils.closeActivity(Activity_New_Notice.this);
				return true;
			case R.id.menuLogout:
				in = new Intent(Activity_New_Notice.this, LogoutActivity.class);
				startActivity(in);
				AppUtils.closeActivity(Activity_New_Notice.this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
