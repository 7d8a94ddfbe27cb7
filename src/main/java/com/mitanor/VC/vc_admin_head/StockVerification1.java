/*
 * Lets the user choose a stock-verification date and a type (Combo or Retail), then hands both on
 * to StockVerification2 through app preferences. onCreate reads the user id, token and origin from
 * preferences, builds the date-validation URL and, if a network is available, sends a Volley GET
 * whose reply sets tokenStatus, minDate and maxDate. applyDateRange then limits the calendar to
 * that range. A tapped day becomes a "day-Mon-year" string, and the type spinner maps its choice
 * to a code. The Go button saves the date, type code and zone before moving on, while back
 * navigation returns to a screen chosen by the stored origin.
 */
package com.mitanor.VC.vc_admin_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.Spinner;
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

import com.mitanor.R;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockVerification1 extends AppCompatActivity {
	
	/**
	 * App preferences. They supply uid, tokendata, st_from and zone, and they receive the chosen
	 * date, type and zone when Go is pressed.
	 */
	SharedPreferences prefs;
	private LoadingDialog loadingDialog;
	/**
	 * Static, and rebuilt in onCreate from uid and tokendata before any request reads it.
	 */
	private static String validateUrl="";
	CalendarView calendar;
	String zone="";
	Spinner typeSpinner,franchSpinner;
	Button goButton;
	TextView selfText,errorText;
	/**
	 * tokenStatus, minDate and maxDate come from the service reply. selectedDate is set on each
	 * calendar tap, selectedType holds the code "3" or "4", and stFrom decides where back
	 * navigation goes.
	 */
	String tokenStatus="",maxDate="",minDate="",selectedDate="",stFrom="",selectedType;
	JSONArray  dateValidateArray = null;
	String[] dropdownItems;
	String uid="",tokenData="";
	
	List<String> typeOptions;
	private void closeActivity(){
		finish();
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Runs on the main thread from the response listener once the reply is parsed. Only a token
	 * status of "1" restricts the calendar; any other status, including the initial empty one,
	 * shows a "No Data Available" alert.
	 */
	private void applyDateRange(){
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if(tokenStatus.equals("1")){ // Restrict the calendar to the range returned by the service

			try{
				// English locale so the three-letter month names parse whatever the device
				// language is.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
				Date minDt = sdf.parse(minDate);
				Date maxDt = sdf.parse(maxDate);
				
				
				// Both dates are parsed before either limit is set, so a bad value in either one
				// throws first and leaves the calendar with no limits.
				calendar.setMinDate(minDt.getTime());
				calendar.setMaxDate(maxDt.getTime());
				ArrayAdapter<String> aa = new ArrayAdapter<String>(StockVerification1.this, android.R.layout.simple_spinner_item,dropdownItems);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The franchise spinner only gets an adapter when there are items; with none, the
				// inline error text and a toast report that no data is available.
				if (aa.getCount()!=0) {
					franchSpinner.setAdapter(aa);
					
				}
				else{
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("No Data Available");
					Toast.makeText(StockVerification1.this,
							"No Data Available",
							Toast.LENGTH_LONG).show();
				}
				
			}catch(Exception e){
				// Any parse or view failure is shown to the user as the exception text.
				Toast.makeText(StockVerification1.this,
						e.toString(),
						Toast.LENGTH_LONG).show();
			}
			
		}else{
			AppUtils.showAlert("No Data Available", StockVerification1.this);
		}
	}
	/**
	 * Shows a blocking loading dialog and issues the date-validation GET. Both the success and
	 * error listeners dismiss the dialog, so it stays up until the service answers or the request
	 * finally fails.
	 */
	public void loadDateValidation(){

		// Start Loading Dialog
		loadingDialog = new LoadingDialog(StockVerification1.this);
		// Not cancelable, so the screen cannot be used while the range is still unknown.
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		
			        // The Network Request
			        RequestQueue queue = Volley.newRequestQueue(this);

					Request<String> request = new StringRequest(
							Request.Method.GET,
							validateUrl,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String s) {
									if(loadingDialog.isShowing()){
										loadingDialog.dismiss();
									}
									String jsonStr = String.valueOf(s);
									if (jsonStr != null) {
										try {
											JSONObject jsonObject = new JSONObject(jsonStr);
											dateValidateArray = jsonObject.getJSONArray("Load_stock_verification_DateValidateResult");
											// Each element overwrites the same three fields, so
											// only the last element's values count. An empty array
											// leaves them unchanged, which is "" on first load, so
											// applyDateRange shows the alert.
											for (int i = 0; i < dateValidateArray.length(); i++) {

												JSONObject dateObj = dateValidateArray.getJSONObject(i);
												tokenStatus= dateObj.getString("TokenStatus");
												maxDate= dateObj.getString("maxdate");
												minDate= dateObj.getString("mindate");
											}
											// Inside the try, so a JSON error skips the range step
											// and only logs the trace; the dialog has already been
											// dismissed above.
											applyDateRange();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										Log.e("ServiceHandler", "Couldn't get any data from the url");
										}
								}
							},
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError volleyError) {
									if(loadingDialog.isShowing()){
										loadingDialog.dismiss();
									}
									// Network and server failures go to the shared error page
									// helper.
									AppUtils.openErrorPage(volleyError,StockVerification1.this);
								}
							}
					){
						@Override
						public String getBodyContentType(){
							return "application/json; charset=utf-8";
						}
						@Override
						protected String getParamsEncoding() {
							return "utf-8";
						}

					};
					// Each attempt may wait up to 60 seconds, with Volley's default retry count
					// and backoff multiplier.
					request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockverification1);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		calendar=(CalendarView)findViewById(R.id.calendarView1);
		prefs= AppUtils.getAppPreferences(getApplicationContext());
		// Read once here; goBack relies on it.
		stFrom = prefs.getString("st_from","");
		
		selfText=(TextView)findViewById(R.id.selfr);
		selfText.setVisibility(View.GONE);
		errorText=(TextView)findViewById(R.id.tvwallot2error);
		errorText.setVisibility(View.GONE);
		uid = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");
		// Must be set before loadDateValidation runs below, because the request reads this static
		// field.
		validateUrl = "https://wcf.service.example/vc.svc/Load_stock_verification_DateValidate/"+uid +"/"+ tokenData;

		NetworkChecker networkChecker= new NetworkChecker();
		// Without a connection only a toast appears. No request is sent, so the calendar keeps no
		// limits and no range is applied.
		if (!networkChecker.isConnected(StockVerification1.this)) {
			Toast.makeText(StockVerification1.this, "You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
		}
		else {
			loadDateValidation();
		}
		calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				String mm="",dd="";
				dd=dayOfMonth+"";
				// Zero-based month index to its abbreviation
				switch (month+"") {
				case "0":
				case "00":
					mm="Jan";
					break;
				case "1":
				case "01":
					mm="Feb";
					break;
				case "2":
				case "02":
					mm="Mar";
					break;
				case "3":
				case "03":
					mm="Apr";
					break;
				case "4":
				case "04":
					mm="May";
					break;
				case "5":
				case "05":
					mm="Jun";
					break;
				case "6":
				case "06":
					mm="Jul";
					break;
				case "7":
				case "07":
					mm="Aug";
					break;
				case "8":
				case "08":
					mm="Sep";
					break;
				case "9":
				case "09":
					mm="Oct";
					break;
				case "10":
					mm="Nov";
					break;
				case "11":
					mm="Dec";
					break;
				}
				// If no day is ever tapped, this stays empty and an empty date is saved on Go.
				selectedDate = dd+"-"+mm+"-"+year;
			}
		});
		
		goButton=(Button)findViewById(R.id.gobtstep2);
		goButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// commit() writes synchronously, so the three values are stored before
				// StockVerification2 starts and reads them.
				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.putString("stockseldate", selectedDate);
				editor1.putString("stockseltype", selectedType.toLowerCase());
				// zone is loaded from preferences further down in onCreate, before any click can
				// happen, so the stored zone is passed through unchanged.
				editor1.putString("stockselfr", zone);
				editor1.commit();
				
				Intent goNextActivity = new Intent(StockVerification1.this,StockVerification2.class);
				startActivity(goNextActivity);
				
				closeActivity();
			}
		});
		
		
		zone=prefs.getString("zone","");
			franchSpinner = (Spinner) findViewById(R.id.spfranch);
			// The franchise spinner starts hidden; applyDateRange may later give it an adapter.
			franchSpinner.setVisibility(View.GONE);
		typeSpinner=(Spinner)findViewById(R.id.spidtype);
		typeOptions = new ArrayList<String>();
		// Combo is first, so it is the default selection and sets the code "3" when the spinner
		// reports its initial selection.
		typeOptions.add("Combo");
		typeOptions.add("Retail");

		ArrayAdapter<String> type = new ArrayAdapter<String>(StockVerification1.this, android.R.layout.simple_spinner_item,typeOptions);
		type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(type);
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The label is matched ignoring case: Combo becomes "3" and Retail becomes "4".
				String datevals=typeSpinner.getSelectedItem().toString();

				if(datevals.equalsIgnoreCase("Combo")){

					selectedType = "3";
				}
				else if(datevals.equalsIgnoreCase("Retail")){
					selectedType = "4";
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		
	}
	
	/**
	 * An origin of "sheriff_now" (any case) returns to SheriffResponsibilities; every other value,
	 * including empty, goes to HomeAdminHead. This screen is finished in both cases.
	 */
	private void goBack(){
		try{
			Intent goBack;
			if(stFrom.equalsIgnoreCase("sheriff_now")){
				goBack= new Intent(StockVerification1.this,SheriffResponsibilities.class);
			}else{
				goBack = new Intent(StockVerification1.this,HomeAdminHead.class);
			}
			startActivity(goBack);
			closeActivity();
		}catch(Exception e){

		}
	}
}
