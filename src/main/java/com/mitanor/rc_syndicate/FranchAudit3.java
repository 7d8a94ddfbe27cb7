/*
 * Shows the next questionnaire step, with three Yes/No radio-button pairs whose answers are stored
 * in shared preferences under h2_1 to h2_3. onCreate sets the progress bar to 20 and checks the No
 * button for each saved "2". Pressing go commits all three codes and opens FranchAudit4. Back and
 * the back menu item reopen FranchAudit2, which reloads its own saved answers. Every move to
 * another screen finishes this one.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class FranchAudit3 extends AppCompatActivity {
	/**
	 * Pair n (radionYes and radionNo) maps to the key h2_n.
	 */
	RadioButton radio1Yes, radio2Yes, radio3Yes;
	RadioButton radio1No, radio2No, radio3No;
	TextView label1, label2, label3, label6;
	ProgressBar progressBar;
	SharedPreferences preferences;
	
	Button goButton;
	
	/**
	 * Maps Yes to "1", No to "2" and no selection to "". For example, No checked on question 3
	 * yields h2_3="2".
	 */
	View.OnClickListener goClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			String h2_1, h2_2, h2_3;
			if (radio1Yes.isChecked()) {
				h2_1 = "1";
			} else if (radio1No.isChecked()){
				h2_1 = "2";
			} else {
				h2_1 = "";
			}
			
			if (radio2Yes.isChecked()) {
				h2_2 = "1";
			} else if (radio2No.isChecked()){
				h2_2 = "2";
			} else {
				h2_2 = "";
			}
			
			if (radio3Yes.isChecked()) {
				h2_3 = "1";
			} else if (radio3No.isChecked()){
				h2_3 = "2";
			} else {
				h2_3 = "";
			}
			
			// Writes all three keys together, so a question left blank overwrites its earlier
			// value with "". commit() blocks until the write finishes, so FranchAudit4 and a later
			// return to this screen see the new values.
			preferences = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("h2_1", h2_1);
			editor.putString("h2_2", h2_2);
			editor.putString("h2_3", h2_3);
			editor.commit();
			
			Intent intent = new Intent(FranchAudit3.this, FranchAudit4.class);
			startActivity(intent);
			finishScreen();
		}
	};

	/**
	 * Replaces this screen with a fresh FranchAudit2 instead of popping back to an earlier
	 * instance.
	 */
	public void onBackPressed() {
		try {
			Intent intent = new Intent(FranchAudit3.this, FranchAudit2.class);
			startActivity(intent);
			finishScreen();
		} catch (Exception e) {

		}
	}

	private void finishScreen() {
		finish();		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit3);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// This step's fixed position, between FranchAudit2's 10 and FranchAudit4's 30.
		progressBar.setProgress(20);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		radio1Yes = (RadioButton) findViewById(R.id.radio1Yes);
		radio2Yes = (RadioButton) findViewById(R.id.radio2Yes);
		radio3Yes = (RadioButton) findViewById(R.id.radio3Yes);
		
		radio1No = (RadioButton) findViewById(R.id.radio1No);
		radio2No = (RadioButton) findViewById(R.id.radio2No);
		radio3No = (RadioButton) findViewById(R.id.radio3No);
		
		label6 = (TextView) findViewById(R.id.textView6);
		label1 = (TextView) findViewById(R.id.textView1);
		label2 = (TextView) findViewById(R.id.textView2);
		label3 = (TextView) findViewById(R.id.textView3);
		
		// One Typeface from the assets folder is shared by all six buttons and four labels.
		Typeface marathiTF = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");
		radio1Yes.setTypeface(marathiTF);
		radio2Yes.setTypeface(marathiTF);
		radio3Yes.setTypeface(marathiTF);
		radio1No.setTypeface(marathiTF);
		radio2No.setTypeface(marathiTF);
		radio3No.setTypeface(marathiTF);
		label6.setTypeface(marathiTF);
		label1.setTypeface(marathiTF);
		label2.setTypeface(marathiTF);
		label3.setTypeface(marathiTF);
		
		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(goClickListener);
		
		// Unsaved keys come back as "". A stored "2" checks No, while "1" and "" leave the buttons
		// as the layout set them.
		preferences = AppUtils.getAppPreferences(getApplicationContext());
		String h2_1 = preferences.getString("h2_1", "");
		if (h2_1 != null && h2_1 != "") {
			if (h2_1.equals("2")) radio1No.setChecked(true);
		}
		String h2_2 = preferences.getString("h2_2", "");
		if (h2_2 != null && h2_2 != "") {
			if (h2_2.equals("2")) radio2No.setChecked(true);
		}
		String h2_3 = preferences.getString("h2_3", "");
		if (h2_3 != null && h2_3 != "") {
			if (h2_3.equals("2")) radio3No.setChecked(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Back, home and logout each start their screen and then finish this one; unknown ids fall
	 * through to the superclass, which decides the return value.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		
		switch(item.getItemId()) {
		case R.id.action_back:
			intent = new Intent(FranchAudit3.this, FranchAudit2.class);
			break;
		case R.id.menuHome:
			intent = new Intent(FranchAudit3.this, NewLookMenu.class);
			break;
		case R.id.menuLogout:
			intent = new Intent(FranchAudit3.this, LogoutActivity.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		finishScreen();
		return true;
	}
}
