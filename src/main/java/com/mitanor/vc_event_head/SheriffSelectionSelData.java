package com.mitanor.vc_event_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


import com.mitanor.R;
import com.mitanor.rc_syndicate.RcScreens;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "Sheriff Selection" and "Sheriff Interview" buttons of the VC homes open this list; the pref
 * st_coming_from (Selection / Interview) picks which. It lists the sheriff applications from
 * Load_sherriff_list_search (the list search the other VC sheriff screens use, rows as on
 * SheriffRosterListPopulated). A tapped row is handed to SheriffProcessLogShow through the prefs it
 * reads: st_application_id, st_status_selected_id, st_selected_nid and, for an interview, file_path,
 * the page its web view loads (the interview page AboutSheriffInterview loads from
 * LoadAcceptanceSearch). Back returns to the home named by st_from.
 */
public class SheriffSelectionSelData extends AppCompatActivity {
	protected SharedPreferences prefs;
	String comingFrom = "", fromScreen = "", tokenStatus = "";
	TextView titleText, messageText;
	protected ListView listView;
	protected ArrayList<HashMap<String, String>> rows = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sheriff_selection_seldata);
		prefs = AppUtils.getPreferences(getApplicationContext());
		comingFrom = prefs.getString("st_coming_from", "");
		fromScreen = prefs.getString("st_from", "");

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(title());
		messageText = (TextView) findViewById(R.id.tvmsg);
		messageText.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.lv_sheriff_selection);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openApplication(rows.get(position));
			}
		});

		if (!new NetworkChecker().isConnected(this)) {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			return;
		}
		loadLists(prefs.getString("nid", ""), prefs.getString("uid", ""), prefs.getString("tokendata", ""));
	}

	protected String title() {
		return comingFrom.equalsIgnoreCase("Interview") ? "Sheriff Interview" : "Sheriff Selection";
	}

	/**
	 * The status segment follows the codes SheriffProcessLogShow writes: interviews are the
	 * applications put on hold for interview (3), selection starts from new ones (0).
	 */
	protected void loadLists(String nid, String uid, String token) {
		String status = comingFrom.equalsIgnoreCase("Interview") ? "3" : "0";
		loadSheriffList(status + "/1", nid, uid, token);
		if (comingFrom.equalsIgnoreCase("Interview")) {
			RcScreens.get(this, "https://wcf.service.example/Management.svc/LoadAcceptanceSearch/" + nid + "/1008/" + uid + "/" + token,
					this::keepInterviewPage);
		}
	}

	/** Load_sherriff_list_search/zone/nid/{segments}/uid/token into the list. */
	protected void loadSheriffList(String segments, String nid, String uid, String token) {
		String listUrl = "https://wcf.service.example/Management.svc/Load_sherriff_list_search/" + prefs.getString("zone", "")
				+ "/" + nid + "/" + segments + "/" + uid + "/" + token;
		RcScreens.get(this, listUrl.replaceAll(" ", "%20"), this::showApplications);
	}

	private void showApplications(String response) {
		try {
			JSONArray result = new JSONObject(response).getJSONArray("Load_sherriff_list_searchResult");
			for (int i = 0; i < result.length(); i++) {
				JSONObject c = result.getJSONObject(i);
				tokenStatus = c.getString("TokenStatus_");
				if (tokenStatus.equals("1")) {
					HashMap<String, String> row = new HashMap<>();
					row.put("Name_", c.getString("Name_"));
					row.put("sherrif_id_", c.getString("sherrif_id_"));
					row.put("status_value_", c.getString("status_value_"));
					row.put("sherrif_application_date_", c.getString("sherrif_application_date_"));
					row.put("sherrif_application_id_", c.getString("sherrif_application_id_"));
					row.put("status_id_", c.getString("status_id_"));
					row.put("nid_", c.getString("nid_"));
					rows.add(row);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// As elsewhere in the app: the last row's status "1" shows the list, "" means no data and
		// any other value a stale login.
		if (tokenStatus.equals("1")) {
			listView.setAdapter(new SimpleAdapter(this, rows, R.layout.sheriff_selection_seldata_list,
					new String[]{"Name_", "sherrif_id_", "status_value_", "sherrif_application_date_"},
					new int[]{R.id.tv_sheriff_name, R.id.tv_sheriff_id, R.id.tv_status_value, R.id.tv_application_date}));
		} else if (tokenStatus.equals("")) {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText("No Data Available");
		} else {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		}
	}

	private void keepInterviewPage(String response) {
		try {
			JSONArray result = new JSONObject(response).getJSONArray("LoadAcceptanceSearchResult");
			for (int i = 0; i < result.length(); i++) {
				JSONObject c = result.getJSONObject(i);
				if (c.getString("TokenStatus_").equals("1")) {
					prefs.edit().putString("file_path", c.getString("FilePath_")).commit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void openApplication(HashMap<String, String> row) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("st_application_id", row.get("sherrif_application_id_"));
		editor.putString("st_status_selected_id", row.get("status_id_"));
		editor.putString("st_selected_nid", row.get("nid_"));
		editor.commit();
		startActivity(new Intent(this, SheriffProcessLogShow.class));
		AppUtils.closeActivity(this);
	}

	/** The home screen named by st_from, as SheriffProcessLogShow's goToHome reads it; null if none. */
	protected Class<?> homeScreen() {
		switch (fromScreen.toLowerCase()) {
			case "vcadminhead": return HomeAdminHead.class;
			case "vceventhead": return VCResponsibility.class;
			case "vccomplainthead": return HomeComplaintHead.class;
			case "vcsalesagrihead": return HomeSalesAgriHead.class;
			case "vctraininghead": return HomeTrainingHead.class;
			case "vcverificationhead": return HomeVerificationHead.class;
			default: return null;
		}
	}

	@Override
	public void onBackPressed() {
		Class<?> home = homeScreen();
		if (home != null) {
			startActivity(new Intent(this, home));
			AppUtils.closeActivity(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return RcScreens.onMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
