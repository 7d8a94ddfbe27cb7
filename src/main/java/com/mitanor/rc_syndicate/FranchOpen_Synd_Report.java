package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Franchise-opening approval report of the month and year chosen on FranchApp_Synd_SelDate (prefs
 * fapprovesalemonth, fapprovesaleyear), built like the on-letter credit report (OnLetter_Synd_Report):
 * a GET of rcsyndicate.svc/{method}/nid/MM/yyyy/uid/token listing the rows whose TokenStatus_ is
 * "1". The method name follows the franchise-opening approval's own calls (Load_approve_allpending,
 * Load_approve_alldetails, Load_approve_save on FOApproveActivity / FOApproveReject) and the
 * credit report's Load_credit_approval_show_report.
 */
public class FranchOpen_Synd_Report extends AppCompatActivity {
	protected SharedPreferences prefs;
	protected ListView listView;
	protected TextView messageText;
	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		messageText = (TextView) findViewById(R.id.tvmsg);
		messageText.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listreport);
		onScreenReady();
	}

	protected int layoutId() {
		return R.layout.synd_franchopen_report;
	}

	protected void onScreenReady() {
		showReport(prefs.getString("fapprovesalemonth", ""), prefs.getString("fapprovesaleyear", ""));
	}

	protected String method() {
		return "Load_approve_show_report";
	}

	/** Result fields listed per row, each shown as "label: value" in the row view of the same index. */
	protected String[] fields() {
		return new String[]{"reqid_", "usertype_", "reqname_", "reqloc_", "status_"};
	}

	protected String[] labels() {
		return new String[]{"Req Id", "User Type", "Name", "Location", "Status"};
	}

	protected Class<?> backTarget() {
		return FranchApp_Synd_SelDate.class;
	}

	/** month is the three-letter name the selection spinners offer ("Mar"), year four digits. */
	protected void showReport(String month, String year) {
		String monthNumber;
		try {
			monthNumber = new SimpleDateFormat("MM", Locale.ENGLISH).format(new SimpleDateFormat("MMM", Locale.ENGLISH).parse(month));
		} catch (ParseException e) {
			monthNumber = "";
		}
		if (!new NetworkChecker().isNetworkAvailable(this)) {
			startActivity(new Intent(this, InternetConnectivityError.class));
			return;
		}
		String token = prefs.getString("tokendata", "");
		if (token.equals("")) {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
			return;
		}
		String url = "https://wcf.company.example/rcsyndicate.svc/" + method() + "/" + prefs.getString("nid", "") + "/"
				+ monthNumber + "/" + year + "/" + prefs.getString("uid", "") + "/" + token;

		RcScreens.get(this, url, response -> {
			try {
				showRows(new JSONObject(response).getJSONArray(method() + "Result"));
			} catch (JSONException e) {
				e.printStackTrace();
				listView.setAdapter(null);
				AppUtils.showAlert("Unable to load the report", this);
			}
		});
	}

	private void showRows(JSONArray result) throws JSONException {
		String[] fields = fields();
		String[] labels = labels();
		ArrayList<HashMap<String, String>> rows = new ArrayList<>();
		status = "";
		for (int i = 0; i < result.length(); i++) {
			JSONObject c = result.getJSONObject(i);
			status = c.getString("TokenStatus_");
			if (status.equals("1")) {
				HashMap<String, String> row = new HashMap<>();
				for (int f = 0; f < fields.length; f++) {
					row.put(fields[f], labels[f] + ": " + c.getString(fields[f]));
				}
				rows.add(row);
			}
		}
		// As on the credit report: the last row's status "1" shows the list, "" means no data and
		// any other value a stale login.
		if (status.equals("1")) {
			listView.setAdapter(new SimpleAdapter(this, rows, R.layout.synd_report_row, fields,
					new int[]{R.id.rowtext1, R.id.rowtext2, R.id.rowtext3, R.id.rowtext4, R.id.rowtext5}));
		} else if (status.equals("")) {
			listView.setAdapter(null);
			AppUtils.showAlert("No Data Available", this);
		} else {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, backTarget()));
		finish();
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
