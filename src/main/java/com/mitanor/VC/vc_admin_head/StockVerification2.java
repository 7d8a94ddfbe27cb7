/*
 * Runs the stock verification screen: it loads the product list for the zone, date and type saved
 * in shared preferences, keeps each row in a local database and in parallel arrays, then fetches
 * the last bill number and draws the list. Tapping a row opens an input panel for five quantities,
 * and OK writes them back at the same array index. Save then joins every entered row into one
 * delimited string and posts it inside a JSON body. The two GET calls share the url field and are
 * chained, the load response triggering the bill request. One lazily built request queue serves
 * all calls, and each call replaces progressDialog.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.data.StockVerifyRecord;
import app.data.GlazeDbHelper;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockVerification2 extends AppCompatActivity {
	TextView tv_wallot2error, showProName;
	EditText txt_ac_qty , txt_dm_qty , txt_lk_qty , txt_ex_qty , txt_short_qty ;
	ImageView btn_save;
	RelativeLayout show_input_qty_panel;
	ListView itemListView;
	/**
	 * Length of the parallel arrays below, set from the load response's array size; submitData
	 * loops up to it.
	 */
	int itemCount;
	/**
	 * The arrays from here to shortQtys are parallel: index i in each describes the same row of
	 * the load response. Indexes whose entry did not have TokenStatus "1" stay null.
	 */
	String[] productNames;
	String[] productCodes;
	String[] systemStocks;
	String[] itemTypes;
	/**
	 * Quantity arrays hold "-" for a value not yet entered; submitData turns "-" into "0" only for
	 * rows that have at least one real value.
	 */
	String[] acQtys;
	String[] dmQtys;
	String[] lkQtys;
	String[] exQtys;
	String[] shortQtys;
	ImageView cancelButton;
	String stdate,seltype,zone,statmsg,stat;
	TextView lastBillView;
	String lastBillNo;
	Button okButton;
	/**
	 * Counts OK presses that carried at least one value; Save only checks that it is above zero,
	 * and it is never decreased.
	 */
	int changedCount;
	GlazeDbHelper stockDb;
	/**
	 * url is rewritten before each GET, first for the product list and then for the last bill, so
	 * each request reads the value set just before it.
	 */
	String url = "",token_data ="",userid="",TokenStatus="" ,status_code=""; 
	JSONArray resultArray = null;
	/**
	 * Index into the parallel arrays of the row whose input panel is open; the OK listener writes
	 * at this index.
	 */
	int selectedIndex;
	/**
	 * Replaced by a new dialog at the start of every request, so each callback dismisses the one
	 * its own call showed.
	 */
	private LoadingDialog progressDialog;
	private RequestQueue sharedQueue;
	ArrayList<HashMap<String, String>> itemList;
	ArrayList<HashMap<String, String>> displayList;
	/**
	 * jsonString is filled by submitData and read later by the POST request's getBody, so it must
	 * be set before postStockVerification runs.
	 */
	String jsonString ="" , postUrl= "";
	SharedPreferences sharepref;

	/**
	 * Back does not just finish; it starts StockVerification1 and then finishes this screen.
	 */
	public void onBackPressed() {
		openStockVerification1();
	};

	/**
	 * The dialog cannot be cancelled, so OK is the only way out and it always leads back to
	 * StockVerification1. Any exception while building or showing the dialog is ignored.
	 */
	private void showStatus(String status_msg) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(StockVerification2.this);

			builder.setTitle("Status");
			builder.setCancelable(false);
			builder.setMessage(status_msg);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					openStockVerification1();
				}

			});
			AlertDialog alert11 = builder.create();
			alert11.show();
		}catch(Exception e){

		}
	}

	/**
	 * Handles OK on the input panel. Each of the five fields is copied into its array at
	 * selectedIndex, and empty text is stored as "-". For example, AC "5" with the others blank
	 * gives acQtys[i]="5", the other four "-", and changedCount goes up by one. Leaving all five
	 * blank resets the row to "-" without counting a change.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean hasChanged = false;

			String acText = txt_ac_qty.getText().toString();
			if (!acText.equals("")) {
				acQtys[selectedIndex] = acText;
				hasChanged = true;
			} else {
				acQtys[selectedIndex] = "-";
			}

			String dmText = txt_dm_qty.getText().toString();
			if (!dmText.equals("")) {
				dmQtys[selectedIndex] = dmText;
				hasChanged = true;
			} else {
				dmQtys[selectedIndex] = "-";
			}

			String lkText = txt_lk_qty.getText().toString();
			if (!lkText.equals("")) {
				lkQtys[selectedIndex] = lkText;
				hasChanged = true;
			} else {
				lkQtys[selectedIndex] = "-";
			}

			String exText = txt_ex_qty.getText().toString();
			if (!exText.equals("")) {
				exQtys[selectedIndex] = exText;
				hasChanged = true;
			} else {
				exQtys[selectedIndex] = "-";
			}

			String shortText = txt_short_qty.getText().toString();
			if (!shortText.equals("")) {
				shortQtys[selectedIndex] = shortText;
				hasChanged = true;
			} else {
				shortQtys[selectedIndex] = "-";
			}

			if (hasChanged) {
				changedCount++;
			}

			// The record is looked up by product name, and this runs before refreshList so the
			// redrawn list reads the record after the mark.
			stockDb.markStockVerifyEnter(productNames[selectedIndex]);
			refreshList();
			// The panel is hidden and its fields cleared after saving, so the next row opens with
			// values from the arrays only.
			show_input_qty_panel.setVisibility(View.GONE);
			hideKeyboard();
			clearInputs();
		}
	};

	/**
	 * Views and listeners are wired before any network call, because the load responses use the
	 * list, the save button and the panel. The product load starts only when the device is online
	 * and a token is stored.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockverification2);
		// Keeps the soft keyboard closed when the screen opens, even though the panel holds text
		// fields.
		getWindow().setSoftInputMode(
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		sharepref = AppUtils.getSharedPrefs(getApplicationContext());
		tv_wallot2error = (TextView) findViewById(R.id.tvwallot2error);
		
		txt_ac_qty = (EditText) findViewById(R.id.txtacqty);
		txt_dm_qty  =(EditText) findViewById(R.id.txtdmqty);
		txt_lk_qty  = (EditText) findViewById(R.id.txtlkqty);		
		txt_ex_qty  = (EditText) findViewById(R.id.txtexqty);
		txt_short_qty  = (EditText) findViewById(R.id.txtshortqty);
		showProName = (TextView) findViewById(R.id.showproname);
		btn_save=(ImageView) findViewById(R.id.ivSave);

		btn_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Submitting is allowed only after at least one OK press carried a value.
					// Otherwise the user sees the prompt both as a toast and in the error text
					// view.
					if(changedCount>0)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(StockVerification2.this);
						builder.setTitle("Want to Submit?");
						builder.setCancelable(false);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								submitData();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
						AlertDialog alert11 = builder.create();
						alert11.show();
					}
					else
					{
						Toast.makeText(StockVerification2.this, "Please Verify Data First", Toast.LENGTH_LONG).show();

						tv_wallot2error.setText("Please Verify Data First");
						tv_wallot2error.setVisibility(View.VISIBLE);
					}
				}
		});
		// Read once here and used in the load URL and the submit body; a missing key yields an
		// empty string.
		stdate =sharepref.getString("stockseldate", "");
		seltype =sharepref.getString("stockseltype", "");
		zone =sharepref.getString("zone", "");


		show_input_qty_panel=(RelativeLayout) findViewById(R.id.inputQtyContainer);
		// The input panel starts hidden and appears only after a row is tapped.
		show_input_qty_panel.setVisibility(View.GONE);
		lastBillView = (TextView) findViewById(R.id.tvlastbill);
		okButton=(Button) findViewById(R.id.okbutton);
		okButton.setOnClickListener(listener);
		
		cancelButton=(ImageView) findViewById(R.id.btcancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					show_input_qty_panel.setVisibility(View.GONE);
					hideKeyboard();
				}
		});
		
		itemList = new ArrayList<HashMap<String, String>>();
		displayList = new ArrayList<HashMap<String, String>>();
		stockDb = new GlazeDbHelper(this);

		itemListView=(ListView) findViewById(R.id.listViewItem);
		// Opens the input panel for a tapped row. The adapter's item id is used as the index into
		// the parallel arrays, and any stored "-" is shown as an empty field so the user sees only
		// real values.
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				long itemId=a.getItemIdAtPosition(position);
				String val = Long.toString(itemId);
				selectedIndex = (int) itemId;
				show_input_qty_panel.setVisibility(View.VISIBLE);
				showProName.setText(productNames[selectedIndex]);
				String iType = itemTypes[selectedIndex];
				if(!acQtys[selectedIndex].equals("-")) {
					txt_ac_qty .setText(acQtys[selectedIndex]);
				} else {
					txt_ac_qty.setText("");
				}
				if(!dmQtys[selectedIndex].equals("-")) {
					txt_dm_qty .setText(dmQtys[selectedIndex]);
				} else {
					txt_dm_qty.setText("");
				}
				if(!lkQtys[selectedIndex].equals("-")) {
					txt_lk_qty .setText(lkQtys[selectedIndex]);
				} else {
					txt_lk_qty.setText("");
				}
				if(!exQtys[selectedIndex].equals("-")) {
					txt_ex_qty .setText(exQtys[selectedIndex]);
				} else {
					txt_ex_qty.setText("");
				}
				if(!shortQtys[selectedIndex].equals("-")) {
					txt_short_qty .setText(shortQtys[selectedIndex]);
				} else {
					txt_short_qty.setText("");
				}
			}  
		});
		// fetch last Bill No, and set products List
				NetworkChecker nw = new NetworkChecker();
				// Offline at start means no request is made and the list stays empty until the
				// screen is opened again.
				if (!nw.isConnected(StockVerification2.this)){
					Toast.makeText(StockVerification2.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
				}else{
					sharepref = AppUtils.getSharedPrefs(getApplicationContext());
					token_data =sharepref.getString("tokendata", "");
					userid =sharepref.getString("uid", "");
					// With no stored token, the app returns to the splash screen, and the return
					// stops the load URL from being built.
					if(token_data.equals("")||token_data.equals(null))
					{
						startActivity(new Intent(StockVerification2.this, SplashActivity.class));
						closeScreen();
						return;
					}
					// Path segments are in the order zone, date, type, user id, token.
					url="https://wcf.stockportal.example/vc.svc/Load_CallStockVerification/"+zone+"/"+stdate+"/"+seltype+"/"+userid+"/"+token_data;
					NetworkChecker nw1 = new NetworkChecker();
					if (nw1.isConnected(StockVerification2.this)){
						loadStockVerification();
					}else {
						Toast.makeText(StockVerification2.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
					}
				}
	}
	/**
	 * Focus is cleared from all five fields first. The keyboard is then hidden using whatever view
	 * holds focus, and if no view holds focus the hide call is skipped.
	 */
	private void hideKeyboard(){
		txt_ac_qty.clearFocus();
		txt_dm_qty .clearFocus();
		txt_lk_qty .clearFocus();
		txt_ex_qty .clearFocus();
		txt_short_qty .clearFocus();
		btn_save.setFocusable(true);
		View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
	}
	/**
	 * Empties the panel so a value typed for one product cannot show up under the next one.
	 */
	private void clearInputs() {
		txt_ac_qty.setText("");
		txt_dm_qty.setText("");
		txt_lk_qty.setText("");
		txt_ex_qty.setText("");
		txt_short_qty.setText("");
		showProName.setText("");
	}
	private void submitData() {
		String saveList="";
		for(int i=0;i<itemCount;i++)
		{
			if(acQtys[i]==null)
			{
				continue;
			}
			if(saveList.equals(""))
			{
				if(acQtys[i].equals("-")&&dmQtys[i].equals("-")&&lkQtys[i].equals("-")&&shortQtys[i].equals("-")&&exQtys[i].equals("-"))
				{
					continue;
				}
				else
				{
					if(productCodes[i].equals(""))
					{
						productCodes[i]="0";
					}
					if(acQtys[i].equals("-"))
					{
						acQtys[i]="0";
					}
					if(lkQtys[i].equals("-"))
					{
						lkQtys[i]="0";
					}
					if(dmQtys[i].equals("-"))
					{
						dmQtys[i]="0";
					}
					if(shortQtys[i].equals("-"))
					{
						shortQtys[i]="0";
					}
					if(exQtys[i].equals("-"))
					{
						exQtys[i]="0";
					}
					if(systemStocks[i].equals(""))
					{	
						systemStocks[i]="0";
					}
					
					saveList=productNames[i]+"~"+productCodes[i]+"~"+acQtys[i]+"~"+dmQtys[i]+"~"+lkQtys[i]+"~"+exQtys[i]+"~"+shortQtys[i]+"~"+systemStocks[i]+"~"+itemTypes[i];
				}
			}
			else
			{
				// Same normalisation as the first-row branch; the only difference is the leading
				// "@" separator.
				if(acQtys[i].equals("-")&&dmQtys[i].equals("-")&&lkQtys[i].equals("-")&&shortQtys[i].equals("-")&&exQtys[i].equals("-"))
				{
					continue;
				}
				else
				{
					if(productCodes[i].equals(""))
					{
						productCodes[i]="0";
					}
					if(acQtys[i].equals("-"))
					{
						acQtys[i]="0";
					}
					if(lkQtys[i].equals("-"))
					{
						lkQtys[i]="0";
					}
					if(dmQtys[i].equals("-"))
					{
						dmQtys[i]="0";
					}
					if(shortQtys[i].equals("-"))
					{
						shortQtys[i]="0";
					}
					if(exQtys[i].equals("-"))
					{
						exQtys[i]="0";
					}
					if(systemStocks[i].equals(""))
					{	
						systemStocks[i]="0";
					}
					saveList=saveList+"@"+productNames[i]+"~"+productCodes[i]+"~"+acQtys[i]+"~"+dmQtys[i]+"~"+lkQtys[i]+"~"+exQtys[i]+"~"+shortQtys[i]+"~"+systemStocks[i]+"~"+itemTypes[i];
				}
			}
		}	
			
			
			// Every "#" anywhere in the joined list, names included, is replaced with "_123"
			// before it goes into the body.
			String gridList=saveList.replaceAll("#","_123");
			sharepref=AppUtils.getSharedPrefs(getApplicationContext());
		
			// Zone, nid, token and user id are read again at submit time, so the body carries the
			// values stored now rather than those read on load.
			zone=sharepref.getString("zone", "");
  		 String nid=sharepref.getString("nid", "");
			token_data=sharepref.getString("tokendata", "");
			userid=sharepref.getString("uid", "");
	        
			if(token_data.equals("")||token_data.equals(null)) 
			{
				startActivity(new Intent(StockVerification2.this,SplashActivity.class));
				closeScreen();
				return;
			}

			// seltype goes under Combo_1_Retail_2, the user id under TokenID and the token under
			// TokenData; the list travels as the single gridlist string.
			JSONObject body = new JSONObject();
			try {
				body.put("Combo_1_Retail_2", String.valueOf(seltype));
				body.put("zn", String.valueOf(zone));
				// If lastBillNo was never set, String.valueOf sends the text "null".
				body.put("LastBillNo", String.valueOf(lastBillNo));
				body.put("verificationdate", String.valueOf(stdate));
				body.put("vcnid", String.valueOf(nid));
				body.put("gridlist", gridList);
				body.put("TokenID", String.valueOf(userid));
				body.put("TokenData", String.valueOf(token_data));
			} catch (JSONException e) {
				e.printStackTrace();
			}
            // Kept in the field because the POST request's getBody reads it later.
            jsonString = body.toString();
				  
				NetworkChecker nw = new NetworkChecker();
				if (!nw.isConnected(StockVerification2.this)){
					Toast.makeText(StockVerification2.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
				}else{
					postStockVerification();
				}
	}
	/**
	 * Rebuilds displayList from every stored record whenever it is called. pname, stock, msg and
	 * pcode are bound to the name, stock, entered and code views. No records gives a "NoData"
	 * toast, and any exception gives a generic "Error" toast.
	 */
	private void refreshList() {
		try {
			long recordCount = stockDb.countStockVerifies();
			if (recordCount > 0) {
                List<StockVerifyRecord> list = stockDb.getStockVerifyList();
				displayList.clear();

				for (StockVerifyRecord record : list) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pname", record.getProductName());
					map.put("pcode", record.getProductCode());
					map.put("stock", record.getStock());
					map.put("itype",record.getItemType());
					map.put("msg", record.getMessage());
					// adding HashList to ArrayList
					displayList.add(map);
					StockVerificationListAdapter adapter = new StockVerificationListAdapter(this,
							displayList, R.layout.stockverification2list, new String[] { "pname", "stock",

					"msg", "pcode" }, new int[] { R.id.itemname,

					R.id.itemsstock, R.id.itementer, R.id.itemcode });
					int count = adapter.getCount();
					if (count != 0) {
						// The adapter is detached before the new one is set, so the list redraws
						// from the rebuilt displayList.
						itemListView.setAdapter(null);
						itemListView.destroyDrawingCache();
						itemListView.setDivider(null);
						itemListView.setDividerHeight(0);
						itemListView.setAdapter(adapter);
					} else {
						itemListView.setAdapter(null);
						Toast.makeText(this, "No Data Available",
								Toast.LENGTH_LONG).show();	btn_save.setVisibility(View.GONE);
						tv_wallot2error.setText("No Data Available");
						tv_wallot2error.setVisibility(View.VISIBLE);
					}
				}
			} else {
				Toast.makeText(this, "NoData", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
		}
	}

	private void closeScreen() {
		finish();
	}
	/**
	 * Creates the queue on first use with the application context, so the queue does not keep a
	 * reference to this activity; later calls reuse it.
	 */
	private RequestQueue getRequestQueue() {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return sharedQueue;
	}
	/**
	 * Stops the shared queue's dispatchers when the screen is destroyed, so queued requests are
	 * not run for a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (sharedQueue != null) {
			sharedQueue.stop();
		}
		super.onDestroy();
	}
	/**
	 * Starts StockVerification1 and then finishes this screen; any exception is ignored.
	 */
	private void openStockVerification1() {
		try
		{
			Intent i=new Intent(StockVerification2.this, StockVerification1.class);
			startActivity(i);
			closeScreen();
		}
		catch(Exception e)
		{
			
		}
	}
	/**
	 * Acts on the TokenStatus left by the last bill entry. "1" shows the bill number and draws the
	 * list, so the list appears only after both calls succeed. An empty status shows a message,
	 * and any other value sends the user to the splash screen.
	 */
	private void onLastBillLoaded() {
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		if (TokenStatus.equals("1")) {
			lastBillView.setText(lastBillNo);
			refreshList();
		} else if (TokenStatus.equals("")) {
			AppUtils.showMessage("No Data Available", StockVerification2.this);
		} else {
			startActivity(new Intent(StockVerification2.this, SplashActivity.class));
			closeScreen();
		}
	}

	/**
	 * GET for the last bill number using the url that fetchLastBillIfValid set. It has a 60 second
	 * timeout with Volley's default retry count and backoff, and a failure is handed to
	 * AppUtils.showError.
	 */
	public void fetchLastBillNo() {
		progressDialog = new LoadingDialog(StockVerification2.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
		RequestQueue requestQueue = getRequestQueue();
		Request<String> stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								JSONObject json = new JSONObject(jsonStr);
								// Only entries with TokenStatus "1" set lastBillNo, and a later
								// one overwrites an earlier one. TokenStatus ends as the last
								// entry's value.
								resultArray = json.getJSONArray("Load_stock_verification_CallLastBillNoResult");
								// Only entries with TokenStatus "1" set lastBillNo, and a later
								// one overwrites an earlier one; TokenStatus ends as the last
								// entry's value.
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject c = resultArray.getJSONObject(i);
									TokenStatus = c.getString("TokenStatus");
									if (TokenStatus.equals("1")) {
										lastBillNo = c.getString("invoice_no");
									}
								}
								onLastBillLoaded();
	   	    						
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
					}
				}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					AppUtils.showError(error,StockVerification2.this);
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
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);
	}
	/**
	 * GET for the product list. Its response sizes all nine arrays, fills the rows, and then calls
	 * fetchLastBillIfValid.
	 */
	public void loadStockVerification() {
		progressDialog = new LoadingDialog(StockVerification2.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
		RequestQueue requestQueue = getRequestQueue();
		Request<String> stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								JSONObject json = new JSONObject(jsonStr);
								resultArray = json.getJSONArray("Load_CallStockVerificationResult");
								// Arrays are sized to the whole response, not just to the accepted
								// rows. For example, statuses "1", "0", "1" give itemCount 3,
								// leave index 1 null, and leave TokenStatus as "1".
								int numberOfItems = resultArray.length();
								productNames =new String[numberOfItems];
								productCodes =new String[numberOfItems];
								systemStocks =new String[numberOfItems];
								itemTypes =new String[numberOfItems];
								acQtys =new String[numberOfItems];
								dmQtys =new String[numberOfItems];
								lkQtys =new String[numberOfItems];
								exQtys =new String[numberOfItems];
								shortQtys =new String[numberOfItems];
								itemCount = numberOfItems;
									
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject c = resultArray.getJSONObject(i);
							TokenStatus = c.getString("TokenStatus");
							if (TokenStatus.equals("1")) {
								 String productName = c.getString("pname");
								 String productCode = c.getString("pcode");
								 String systemStock = c.getString("stock");
								 String itemType = c.getString("itype");
								 HashMap<String, String> map = new HashMap<String, String>();
								 map.put("pname", productName);
								 map.put("pcode", productCode);
								 map.put("stock","Software Stock: "+itemType);
								 map.put("itype", itemType);
								 productNames[i]=productName;
								 productCodes[i]=productCode;
								 systemStocks[i]=systemStock;
								 itemTypes[i]=itemType;
									// An empty item type is stored as "-" in the array, but the
									// database record and map keep the raw value.
									if(itemTypes[i].equals("")) {
										 itemTypes[i]="-";
									}
								 // Every loaded row starts with all five quantities unentered,
								 // which is what the item click and submitData expect.
								 acQtys[i]="-";
								 dmQtys[i]="-";
								 lkQtys[i]="-";
								 shortQtys[i]="-";
								 exQtys[i]="-";
								 // The record's stock field is stored already labelled with
								 // "Software Stock: ", and its message starts as "no"; refreshList
								 // shows both.
								 stockDb.insertStockVerify(new StockVerifyRecord(productName,productCode,"Software Stock: "+systemStock,itemType,"no"));
								 itemList.add(map);
								}
						      }
						// Runs only after the loop, so the decision uses the TokenStatus of the
						// last entry.
						fetchLastBillIfValid();
						} catch (JSONException e) {
							e.printStackTrace();
							AppUtils.showMessage(e.toString(), StockVerification2.this);
						}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				AppUtils.showError(error,StockVerification2.this);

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
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);
	}

	/**
	 * Decides on the last load entry's TokenStatus. "1" builds the bill URL from the zone stored
	 * now, the type, the user id and the token, with no date. An empty response array leaves
	 * TokenStatus at its earlier value, which starts as "", and that shows "No Data Available".
	 */
	private void fetchLastBillIfValid() {
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		if (TokenStatus.equals("1")) {
			sharepref = AppUtils.getSharedPrefs(getApplicationContext());
			token_data =sharepref.getString("tokendata", "");
			userid =sharepref.getString("uid", "");
			if(token_data.equals("")||token_data.equals(null))
			{
				startActivity(new Intent(StockVerification2.this,SplashActivity.class));
				closeScreen();
			}
			String currentZone = sharepref.getString("zone", "");
			url= "https://wcf.stockportal.example/vc.svc/Load_stock_verification_CallLastBillNo/"+currentZone+"/"+seltype+"/"+userid+"/"+token_data;
				NetworkChecker nw = new NetworkChecker();
				if (!nw.isConnected(StockVerification2.this)){
					Toast.makeText(StockVerification2.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
				}else{
					fetchLastBillNo();
				}
		} else if (TokenStatus.equals("")) {
			AppUtils.showMessage("No Data Available", StockVerification2.this);
		} else {
			startActivity(new Intent(StockVerification2.this, SplashActivity.class));
			closeScreen();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home opens NewLookMenu and closes this screen through AppUtils. Logout opens LogoutActivity,
	 * and the back item behaves like the back key.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		    // Handle item selection
		    switch (item.getItemId()) {		    
		    case R.id.menuHome:
		    	Intent homeIntent=new Intent(StockVerification2.this,NewLookMenu.class);
				startActivity(homeIntent);
				AppUtils.closeActivity(StockVerification2.this);
		        return true;
		    case R.id.menuLogout:
		    	Intent intent1=new Intent(StockVerification2.this,LogoutActivity.class);
				startActivity(intent1);
				closeScreen();
		        return true;
		    case R.id.action_back:
		    	openStockVerification1();
		    	return true;
		    default:
		        return super.onOptionsItemSelected(item);
		    }
	}
	/**
	 * POSTs jsonString to the insert endpoint. No retry policy is set here, so Volley's default
	 * applies. On StatusCode "200", each Values entry overwrites TokenStatus, statmsg and stat,
	 * and only the last entry's message is shown in the status dialog. With an empty Values array,
	 * statmsg keeps its earlier value.
	 */
	private void postStockVerification() {
		postUrl="https://wcf.stockportal.example/vc.svc/InsertStockVerification";

		progressDialog = new LoadingDialog(StockVerification2.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue requestQueue = getRequestQueue();
		try {
			Request<String> stringRequest = new StringRequest(Request.Method.POST, postUrl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if(progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					try {
						JSONObject json = new JSONObject(String.valueOf(response));
						status_code = json.getString("StatusCode");
						// StatusCode is compared as text. Any value other than "200" is reported
						// to the user.
						if (status_code.equalsIgnoreCase("200")) {
							JSONArray values = json.getJSONArray("Values");
							int valueCount = values.length();
							for (int i = 0; i < valueCount; i++) {
								JSONObject c = values.getJSONObject(i);
								TokenStatus=c.getString("TokenStatus");
								statmsg=c.getString("msg");
								stat=c.getString("status");
							}
							showStatus(statmsg);
						} else {
							AppUtils.showMessage("Submission failed: " + status_code, StockVerification2.this);
						}
					} catch (Exception e) {
						AppUtils.showMessage(e.toString(), StockVerification2.this);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					AppUtils.showMessage(error.toString(), StockVerification2.this);
				}
			}) {
				@Override
				public byte[] getBody() throws AuthFailureError {
					// The body is the JSON text built by submitData, encoded as UTF-8 to match the
					// declared content type.
					return jsonString == null ? null : jsonString.getBytes(StandardCharsets.UTF_8);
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
			requestQueue.add(stringRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
