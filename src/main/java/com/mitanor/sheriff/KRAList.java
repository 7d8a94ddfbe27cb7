/*
 * Shows KRA rows (question, weightage, work type) for the stored user in the language picked in a
 * spinner. Each selection reads zone, nid, uid and tokendata from app preferences, builds a GET
 * URL from them and starts LoadKraTask. The task fetches and parses the JSON off the UI thread and
 * keeps only elements whose TokenStatus_ is "1". On the UI thread it then binds the rows to the
 * ListView, shows an alert, or sends the user to SplashActivity, depending on the last status
 * read. Back, home and logout each start their target and close this screen.
 */
package com.mitanor.sheriff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KRAList extends AppCompatActivity{

	SharedPreferences prefs;

	ListView listView;
	Spinner languageSpinner;
	ArrayAdapter<String> languageAdapter;
	List<String> languages;

	/**
	 * Written on the task's background thread and read in onPostExecute, where it decides between
	 * showing the list, showing an alert and going to the splash screen.
	 */
	String tokenStatus;

	String question = "";
	String weightage = "";
	String workType = "";


	String language = "";
	String zone = "";
	String nid = "";
	String uid = "";
	String tokenData = "";
	String url = "";

	LoadingDialog loadingDialog;

	/**
	 * Set in onPostExecute to the finished task's own list, so each load replaces the rows instead
	 * of adding to them.
	 */
	ArrayList<HashMap<String, String>> kraItems;
	HashMap<String, String> kraItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kra_list);

		kraItems = new ArrayList<HashMap<String, String>>();

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		listView = (ListView)findViewById(R.id.lv_kra_list);
		languageSpinner = (Spinner)findViewById(R.id.spinner_select_lang_kra_list);
		languages = new ArrayList<String>();
		languages.add("English");
		languages.add("Hindi");
		languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, languages);
		languageSpinner.setAdapter(languageAdapter);
		// Android also calls onItemSelected for the spinner's initial selection, so position 0
		// (English) starts the first load with no user action. Each later change starts a new
		// LoadKraTask.
		languageSpinner.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					switch(position){
					case 0:{
						language = "English";
						// Preferences are read again on every selection, so the URL uses the
						// values stored at that moment.
						zone = prefs.getString("zone", "");
						nid = prefs.getString("nid", "");
						uid = prefs.getString("uid", "");
						tokenData = prefs.getString("tokendata", "");

						url = "https://wcf.service.example/Management.svc/Load_sherriff_application_kra_n_sherrif_search/"+nid+"/"+nid+"/0/"+zone+"/"+language+"/2/"+uid+"/"+tokenData;
						// Escapes spaces from the stored values. For example, a zone of "North
						// East" is sent as "North%20East"; no other characters are changed.
						url = url.replaceAll(" ", "%20");

						new LoadKraTask().execute();
						break;
					}
					case 1:{
						// Same steps as case 0, but with "Hindi" as the language path segment.
						language = "Hindi";
						zone = prefs.getString("zone", "");
						nid = prefs.getString("nid", "");
						uid = prefs.getString("uid", "");
						tokenData = prefs.getString("tokendata", "");
						url = "https://wcf.service.example/Management.svc/Load_sherriff_application_kra_n_sherrif_search/"+nid+"/"+nid+"/0/"+zone+"/"+language+"/2/"+uid+"/"+tokenData;
						url = url.replaceAll(" ", "%20");
						new LoadKraTask().execute();
					}
					}
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled item starts its target activity, closes this one and returns true; any other
	 * item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent i;
		switch (item.getItemId()) {

			case R.id.action_back:
				i = new Intent(this, SheriffResponsibilities.class);
				startActivity(i);
				AppUtils.closeActivity(this);
				return true;

			case R.id.menuHome:
				i = new Intent(this, NewLookMenu.class);
				startActivity(i);
				AppUtils.closeActivity(this);
				return true;

			case R.id.menuLogout:
				i = new Intent(this, LogoutActivity.class);
				startActivity(i);
				AppUtils.closeActivity(this);
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does the same as the back menu item, returning to SheriffResponsibilities. Any exception
	 * thrown while doing so is ignored.
	 */
	@Override
	public void onBackPressed() {
		Intent i;

		try {
			i = new Intent(KRAList.this, SheriffResponsibilities.class);
			startActivity(i);
			AppUtils.closeActivity(KRAList.this);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs the request off the UI thread; url and tokenStatus are activity fields shared with
	 * onPostExecute. Rows are collected in the task's own list and handed to kraItems in
	 * onPostExecute, on the UI thread.
	 */
	private class LoadKraTask extends AsyncTask<String, Void, String>{

		private ArrayList<HashMap<String, String>> loadedItems = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(KRAList.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			String kraJson = "";

			HttpHelper httpHelper = new HttpHelper();

			// Cleared before the request so that a null reply or a parse failure ends as "" and
			// does not reuse an earlier load's status.
			tokenStatus = "";
			kraJson = httpHelper.request(url, HttpHelper.GET);

			if(kraJson != null){

				try {

					JSONObject jsonObj = new JSONObject(kraJson);
					// Throws JSONException if the key is absent. The catch below handles it,
					// tokenStatus stays "", and the user sees "No Data Available".
					JSONArray kraArray = jsonObj.getJSONArray("Load_sherriff_application_kra_n_sherrif_searchResult");

					// Each task fills its own list, so a reload after a language change does not
					// append to the previous list.
					loadedItems.clear();

					for (int i = 0; i < kraArray.length(); i++) {
						
						JSONObject jObject = kraArray.getJSONObject(i);

						// Overwritten for each element, so after the loop it holds the last
						// element's value; with an empty array it stays "", as set before the
						// request.
						tokenStatus = jObject.getString("TokenStatus_");

						// Only elements with status "1" become rows; other elements still update
						// tokenStatus.
						if (tokenStatus.equals("1")) {

							question = jObject.getString("Question_");
							weightage = jObject.getString("Weightage_");
							workType = jObject.getString("WorkType_");

							kraItem = new HashMap<String, String>();

							// Adds display labels to each value. For example, a weightage of "10"
							// is shown as "Weightage: 10".
							kraItem.put("Question_", "KRA:\n"+question);
							kraItem.put("Weightage_", "Weightage: "+weightage);
							kraItem.put("WorkType_", "Work Type: "+workType);

							loadedItems.add(kraItem);
						}
					}
				}catch(JSONException e){ 
					e.printStackTrace();
				}
			}else{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			
			// The return value is not used; rows and status reach onPostExecute through
			// loadedItems and tokenStatus.
			return null;
		}
		
			@Override
			protected void onPostExecute(String result) {

				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}

				kraItems = loadedItems;

				// Only the last element's status is tested. With statuses "1" then "0", the first
				// row is collected but tokenStatus ends as "0", so the splash screen opens.
				if ("1".equals(tokenStatus)) {
					populateList();
				}else if (tokenStatus == null || tokenStatus.equals("")) {
					AppUtils.showAlert("No Data Available", KRAList.this);
				}
				else{
					Intent intent = new Intent(KRAList.this, SplashActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(KRAList.this);
				}
				
			}

			private void populateList(){
				// The three keys fill the three TextViews in order: Question_ into
				// tv_sheriff_name, Weightage_ into tv_sheriff_id and WorkType_ into
				// tv_sheriff_status.
				SimpleAdapter listAdapter = new SimpleAdapter(KRAList.this, kraItems, R.layout.sheriff_allocation_kra_details_list, new String[]{"Question_", "Weightage_", "WorkType_"}, new int[]{R.id.tv_sheriff_name, R.id.tv_sheriff_id, R.id.tv_sheriff_status});
				listView.invalidate();
				listView.setAdapter(listAdapter);
			}

	}
}
