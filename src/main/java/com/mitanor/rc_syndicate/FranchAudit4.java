/*
 * Shows the next questionnaire step, with nine Yes/No radio-button pairs. Eight of them store
 * their answers under h3_1_1 to h3_1_8, and the ninth, the radio11 pair, stores under h3_2_1.
 * onCreate sets the progress bar to 30, styles every button and label with the asset font, and
 * reloads saved answers. Pressing go commits all nine codes and opens FranchAudit5. Back and the
 * back menu item reopen FranchAudit3. Every navigation finishes this screen after starting the
 * next one.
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

public class FranchAudit4 extends AppCompatActivity {
	/**
	 * Pairs 1 to 8 go with h3_1_1 to h3_1_8, and pair 11 goes with h3_2_1. A change to the layout
	 * ids has to be matched in both the listener and onCreate.
	 */
	RadioButton radio1Yes, radio2Yes, radio3Yes, radio4Yes, radio5Yes, radio6Yes, radio7Yes, radio8Yes, radio11Yes;
	RadioButton radio1No, radio2No, radio3No, radio4No, radio5No, radio6No, radio7No, radio8No, radio11No;
	/**
	 * These labels are only looked up and given the font; their text is not changed.
	 */
	TextView label1, label2, label3, label4, label5, label6, label64, label7, label8, label9, labelSixQ;
	ProgressBar progressBar;
	SharedPreferences preferences;
	
	Button goButton;
	
	/**
	 * For each pair, Yes gives "1", No gives "2" and no selection gives "". For example, Yes on
	 * pairs 1 to 8 and No on pair 11 stores "1" for each h3_1_ key and "2" for h3_2_1.
	 */
	View.OnClickListener goClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			String h3_1_1, h3_1_2, h3_1_3, h3_1_4, h3_1_5, h3_1_6, h3_1_7, h3_1_8, h3_2_1;
			if (radio1Yes.isChecked()) {
				h3_1_1 = "1";
			} else if (radio1No.isChecked()){
				h3_1_1 = "2";
			} else {
				h3_1_1 = "";
			}
			
			if (radio2Yes.isChecked()) {
				h3_1_2 = "1";
			} else if (radio2No.isChecked()){
				h3_1_2 = "2";
			} else {
				h3_1_2 = "";
			}
			
			if (radio3Yes.isChecked()) {
				h3_1_3 = "1";
			} else if (radio3No.isChecked()){
				h3_1_3 = "2";
			} else {
				h3_1_3 = "";
			}
			
			if (radio4Yes.isChecked()) {
				h3_1_4 = "1";
			} else if (radio4No.isChecked()){
				h3_1_4 = "2";
			} else {
				h3_1_4 = "";
			}
			
			if (radio5Yes.isChecked()) {
				h3_1_5 = "1";
			} else if (radio5No.isChecked()){
				h3_1_5 = "2";
			} else {
				h3_1_5 = "";
			}
			
			if (radio6Yes.isChecked()) {
				h3_1_6 = "1";
			} else if (radio6No.isChecked()){
				h3_1_6 = "2";
			} else {
				h3_1_6 = "";
			}
			
			if (radio7Yes.isChecked()) {
				h3_1_7 = "1";
			} else if (radio7No.isChecked()){
				h3_1_7 = "2";
			} else {
				h3_1_7 = "";
			}
			
			if (radio8Yes.isChecked()) {
				h3_1_8 = "1";
			} else if (radio8No.isChecked()){
				h3_1_8 = "2";
			} else {
				h3_1_8 = "";
			}
			
			// This pair is coded like the others but stored under the h3_2 group key, not as a
			// ninth h3_1 entry.
			if (radio11Yes.isChecked()) {
				h3_2_1 = "1";
			} else if (radio11No.isChecked()){
				h3_2_1 = "2";
			} else {
				h3_2_1 = "";
			}
			
			// The editor writes all nine keys at once, so any pair left blank clears its stored
			// answer to "". commit() is synchronous, so the answers are stored before FranchAudit5
			// is started.
			preferences = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("h3_1_1", h3_1_1);
			editor.putString("h3_1_2", h3_1_2);
			editor.putString("h3_1_3", h3_1_3);
			editor.putString("h3_1_4", h3_1_4);
			editor.putString("h3_1_5", h3_1_5);
			editor.putString("h3_1_6", h3_1_6);
			editor.putString("h3_1_7", h3_1_7);
			editor.putString("h3_1_8", h3_1_8);
			editor.putString("h3_2_1", h3_2_1);
			editor.commit();
			
			// The next screen is started before this one finishes, so the app never has zero
			// activities during the switch.
			Intent intent = new Intent(FranchAudit4.this, FranchAudit5.class);
			startActivity(intent);
			finishScreen();			
		}
	};

	/**
	 * Back builds a new FranchAudit3, which restores its own three answers from preferences, and
	 * then finishes this screen.
	 */
	public void onBackPressed() {
		try {
			Intent intent = new Intent(FranchAudit4.this, FranchAudit3.class);
			startActivity(intent);
			finishScreen();
		} catch (Exception e) {

		}
	}

	private void finishScreen() {
		finish();		
	}
	
	/**
	 * Only plays the slide-left transition when a launched activity returns; the result data is
	 * not used.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit4);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Marks this as the third step after the 10 and 20 set earlier.
		progressBar.setProgress(30);
		
		radio1Yes = (RadioButton) findViewById(R.id.radio1Yes);
		radio2Yes = (RadioButton) findViewById(R.id.radio2Yes);
		radio3Yes = (RadioButton) findViewById(R.id.radio3Yes);
		radio4Yes = (RadioButton) findViewById(R.id.radio4Yes);
		radio5Yes = (RadioButton) findViewById(R.id.radio5Yes);
		radio6Yes = (RadioButton) findViewById(R.id.radio6Yes);
		radio7Yes = (RadioButton) findViewById(R.id.radio7Yes);
		radio8Yes = (RadioButton) findViewById(R.id.radio8Yes);
		radio11Yes = (RadioButton) findViewById(R.id.radio11Yes);
		
		radio1No = (RadioButton) findViewById(R.id.radio1No);
		radio2No = (RadioButton) findViewById(R.id.radio2No);
		radio3No = (RadioButton) findViewById(R.id.radio3No);
		radio4No = (RadioButton) findViewById(R.id.radio4No);
		radio5No = (RadioButton) findViewById(R.id.radio5No);
		radio6No = (RadioButton) findViewById(R.id.radio6No);
		radio7No = (RadioButton) findViewById(R.id.radio7No);
		radio8No = (RadioButton) findViewById(R.id.radio8No);
		radio11No = (RadioButton) findViewById(R.id.radio11No);
		
		label6 = (TextView) findViewById(R.id.textView6);
		label1 = (TextView) findViewById(R.id.textView1);
		label2 = (TextView) findViewById(R.id.textView2);
		label3 = (TextView) findViewById(R.id.textView3);
		label4 = (TextView) findViewById(R.id.textView4);
		label5 = (TextView) findViewById(R.id.textView5);
		label64 = (TextView) findViewById(R.id.textView64);
		label7 = (TextView) findViewById(R.id.textView7);
		label8 = (TextView) findViewById(R.id.textView8);
		label9 = (TextView) findViewById(R.id.textView9);
		labelSixQ = (TextView) findViewById(R.id.textView6q);
		
		// The listener is attached before the font and saved answers are applied, but it runs only
		// on a click, after onCreate has returned.
		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(goClickListener);
		
		
		// createFromAsset reads the font file once, and the same object is applied to all 18
		// buttons and 11 labels below.
		Typeface marathiTF = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");
		radio1Yes.setTypeface(marathiTF);
		radio2Yes.setTypeface(marathiTF);
		radio3Yes.setTypeface(marathiTF);
		radio4Yes.setTypeface(marathiTF);
		radio5Yes.setTypeface(marathiTF);
		radio6Yes.setTypeface(marathiTF);
		radio7Yes.setTypeface(marathiTF);
		radio8Yes.setTypeface(marathiTF);
		radio11Yes.setTypeface(marathiTF);
		radio1No.setTypeface(marathiTF);
		radio2No.setTypeface(marathiTF);
		radio3No.setTypeface(marathiTF);
		radio4No.setTypeface(marathiTF);
		radio5No.setTypeface(marathiTF);
		radio6No.setTypeface(marathiTF);
		radio7No.setTypeface(marathiTF);
		radio8No.setTypeface(marathiTF);
		radio11No.setTypeface(marathiTF);
		label6.setTypeface(marathiTF);
		label1.setTypeface(marathiTF);
		label2.setTypeface(marathiTF);
		label3.setTypeface(marathiTF);
		label4.setTypeface(marathiTF);
		label5.setTypeface(marathiTF);
		label64.setTypeface(marathiTF);
		label7.setTypeface(marathiTF);
		label8.setTypeface(marathiTF);
		label9.setTypeface(marathiTF);
		labelSixQ.setTypeface(marathiTF);
		
		// Missing keys come back as "". For each key, only a stored "2" checks the matching No
		// button, including pair 11 for h3_2_1. Any other value leaves the pair as the layout
		// inflated it.
		preferences = AppUtils.getAppPreferences(getApplicationContext());
		String h3_1_1 = preferences.getString("h3_1_1", "");
		if (h3_1_1 != null && h3_1_1 != "") {
			if (h3_1_1.equals("2")) radio1No.setChecked(true);
		}
		String h3_1_2 = preferences.getString("h3_1_2", "");
		if (h3_1_2 != null && h3_1_2 != "") {
			if (h3_1_2.equals("2")) radio2No.setChecked(true);
		}
		String h3_1_3 = preferences.getString("h3_1_3", "");
		if (h3_1_3 != null && h3_1_3 != "") {
			if (h3_1_3.equals("2")) radio3No.setChecked(true);
		}
		String h3_1_4 = preferences.getString("h3_1_4", "");
		if (h3_1_4 != null && h3_1_4 != "") {
			if (h3_1_4.equals("2")) radio4No.setChecked(true);
		}
		String h3_1_5 = preferences.getString("h3_1_5", "");
		if (h3_1_5 != null && h3_1_5 != "") {
			if (h3_1_5.equals("2")) radio5No.setChecked(true);
		}
		String h3_1_6 = preferences.getString("h3_1_6", "");
		if (h3_1_6 != null && h3_1_6 != "") {
			if (h3_1_6.equals("2")) radio6No.setChecked(true);
		}
		String h3_1_7 = preferences.getString("h3_1_7", "");
		if (h3_1_7 != null && h3_1_7 != "") {
			if (h3_1_7.equals("2")) radio7No.setChecked(true);
		}
		String h3_1_8 = preferences.getString("h3_1_8", "");
		if (h3_1_8 != null && h3_1_8 != "") {
			if (h3_1_8.equals("2")) radio8No.setChecked(true);
		}
		String h3_2_1 = preferences.getString("h3_2_1", "");
		if (h3_2_1 != null && h3_2_1 != "") {
			if (h3_2_1.equals("2")) radio11No.setChecked(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Back, home and logout start FranchAudit3, NewLookMenu or LogoutActivity, then finish this
	 * screen and report the item as handled. Other ids are left to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		
		switch(item.getItemId()) {
		case R.id.action_back:
			intent = new Intent(FranchAudit4.this, FranchAudit3.class);
			break;
		case R.id.menuHome:
			intent = new Intent(FranchAudit4.this, NewLookMenu.class);
			break;
		case R.id.menuLogout:
			intent = new Intent(FranchAudit4.this, LogoutActivity.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		finishScreen();
		return true;
	}
}
