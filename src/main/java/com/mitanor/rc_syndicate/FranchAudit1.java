/*
 * onCreate wires the form and, when online with a stored token, asks for the franchise list. The
 * RcScreens.get callback parses the reply into parallel name and code lists, and showFranchises
 * puts the names in the spinner and the codes in franchiseCodes at the same positions. The Go
 * listener maps the spinner position back into franchiseCodes, so the two must change together.
 * tokenStatus is written per row while parsing and read afterwards to choose the outcome.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First franchise-audit step (the RC home's "Franchise audit" button): which franchise is audited,
 * on what date, from when to when and by whom. Go stores these in app preferences under
 * fauditzone, fauditdate, fauditstime, fauditetime and fauditby, the keys FranchAudit9 puts into
 * the Load_Franch_audit_save_details URL, and opens FranchAudit2. The franchises are the RC's own,
 * from Load_saledemand_getfranch as on the RC stock verification (StockVerification1).
 */
public class FranchAudit1 extends AppCompatActivity {
	Spinner franchiseSpinner;
	EditText dateEdit, startTimeEdit, endTimeEdit, auditByEdit;
	Button goButton;
	SharedPreferences prefs;
	/**
	 * This starts empty, so Go is refused until a list has loaded. Entry i is the code of spinner
	 * item i.
	 */
	String[] franchiseCodes = new String[0];
	/**
	 * Holds the TokenStatus_ of the last row parsed; it stays "" when no reply has had rows.
	 */
	String tokenStatus = "";

	View.OnClickListener goClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int position = franchiseSpinner.getSelectedItemPosition();
			String date = dateEdit.getText().toString().trim();
			String startTime = startTimeEdit.getText().toString().trim();
			String endTime = endTimeEdit.getText().toString().trim();
			String auditBy = auditByEdit.getText().toString().trim();
			// The bounds test also catches an unloaded list: an empty spinner gives position -1,
			// and an empty franchiseCodes fails any index.
			if (position < 0 || position >= franchiseCodes.length || date.equals("") || startTime.equals("")
					|| endTime.equals("") || auditBy.equals("")) {
				Toast.makeText(FranchAudit1.this, "Please Select All Fields", Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("fauditzone", franchiseCodes[position]);
			editor.putString("fauditdate", date);
			editor.putString("fauditstime", startTime);
			editor.putString("fauditetime", endTime);
			editor.putString("fauditby", auditBy);
			// commit writes synchronously, so the values are stored before the next step starts.
			editor.commit();

			startActivity(new Intent(FranchAudit1.this, FranchAudit2.class));
			// Finishing here means this screen is not on the back stack; coming back to it builds
			// it afresh.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faudit1);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		franchiseSpinner = (Spinner) findViewById(R.id.spfranch);
		dateEdit = (EditText) findViewById(R.id.edauditdate);
		startTimeEdit = (EditText) findViewById(R.id.edstarttime);
		endTimeEdit = (EditText) findViewById(R.id.edendtime);
		auditByEdit = (EditText) findViewById(R.id.edauditby);
		// The date goes to the server as typed; today's date in the app's dd-MMM-yyyy form is the
		// default.
		dateEdit.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()));
		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(goClickListener);

		// Offline, the form stays usable but the spinner stays empty, so Go keeps refusing.
		if (!new NetworkChecker().isConnected(this)) {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			return;
		}
		String token = prefs.getString("tokendata", "");
		// An empty token leads to SplashActivity without making the request.
		if (token.equals("")) {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
			return;
		}
		// The path is nid/uid/token from preferences. A missing nid or uid leaves an empty
		// segment, such as .../Load_saledemand_getfranch//uid/token.
		loadFranchises("https://wcf.service.example/rcsyndicate.svc/Load_saledemand_getfranch/"
				+ prefs.getString("nid", "") + "/" + prefs.getString("uid", "") + "/" + token);
	}

	private void loadFranchises(String url) {
		RcScreens.get(this, url, response -> {
			try {
				JSONArray rows = new JSONObject(response).getJSONArray("Load_saledemand_getfranchResult");
				List<String> names = new ArrayList<>();
				List<String> codes = new ArrayList<>();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					// This is overwritten on every row, so after the loop it holds only the last
					// row's status.
					tokenStatus = row.getString("TokenStatus_");
					// Rows with another status add nothing to either list, so names and codes keep
					// the same length and order.
					if (tokenStatus.equals("1")) {
						names.add(row.getString("fname_"));
						codes.add(row.getString("fcode_"));
					}
				}
				// This is reached for every parsed reply. An empty array leaves tokenStatus
				// unchanged, which is "" on the first load.
				showFranchises(names, codes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});
	}

	/** As on StockVerification1: the last row's status decides; "" means no rows, other values a stale login. */
	private void showFranchises(List<String> names, List<String> codes) {
		if (tokenStatus.equals("1")) {
			// Replaced in the same step as the adapter, so each code stays aligned with its
			// spinner item.
			franchiseCodes = codes.toArray(new String[0]);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			franchiseSpinner.setAdapter(adapter);
		} else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", this);
		} else {
			// Any last status other than "1" or "" returns to SplashActivity.
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		}
	}

	/** Back returns to the RC / Syndicate home. */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, HomeRCSyndicateActivity.class));
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// RcScreens handles the home-menu items, and any item it does not claim falls to the
		// default handling.
		return RcScreens.onMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
