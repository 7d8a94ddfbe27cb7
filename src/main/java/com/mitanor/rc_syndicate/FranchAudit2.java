/*
 * Shows one step of a yes/no questionnaire with five questions, each a Yes/No pair of radio
 * buttons, and keeps the answers in the app's shared preferences under keys h1_1 to h1_5. onCreate
 * builds the views, sets the progress bar to 10 and reloads saved answers. The go button's
 * listener encodes and commits every answer, then opens FranchAudit3. Back and the back menu item
 * open FranchAudit1. Each navigation starts the target screen and then finishes this one, so the
 * screens replace each other instead of stacking.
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

public class FranchAudit2 extends AppCompatActivity {
	/**
	 * The same index on both lines belongs to one question, and that index picks the h1_ key the
	 * listener reads and writes.
	 */
	RadioButton radio1Yes, radio2Yes, radio3Yes, radio4Yes, radio5Yes;
	RadioButton radio1No, radio2No, radio3No, radio4No, radio5No;
	TextView label1, label2, label3, label4, label5, label6;
	ProgressBar progressBar;
	SharedPreferences preferences;
	
	Button goButton;
	
	/**
	 * Codes each pair as "1" when Yes is checked, "2" when No is checked and "" when neither is.
	 * For example, Yes on question 1 and nothing on question 2 stores h1_1="1" and h1_2="".
	 */
	View.OnClickListener goClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			String h1_1, h1_2, h1_3, h1_4, h1_5;
			if (radio1Yes.isChecked()) {
				h1_1 = "1";
			} else if (radio1No.isChecked()){
				h1_1 = "2";
			} else {
				h1_1 = "";
			}
			
			if (radio2Yes.isChecked()) {
				h1_2 = "1";
			} else if (radio2No.isChecked()){
				h1_2 = "2";
			} else {
				h1_2 = "";
			}
			
			if (radio3Yes.isChecked()) {
				h1_3 = "1";
			} else if (radio3No.isChecked()){
				h1_3 = "2";
			} else {
				h1_3 = "";
			}
			
			if (radio4Yes.isChecked()) {
				h1_4 = "1";
			} else if (radio4No.isChecked()){
				h1_4 = "2";
			} else {
				h1_4 = "";
			}
			
			if (radio5Yes.isChecked()) {
				h1_5 = "1";
			} else if (radio5No.isChecked()){
				h1_5 = "2";
			} else {
				h1_5 = "";
			}
			
			// All five keys are written on every press, so an unanswered question replaces an
			// earlier answer with "". commit() writes synchronously, so the values are stored
			// before the next screen starts.
			preferences = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("h1_1", h1_1);
			editor.putString("h1_2", h1_2);
			editor.putString("h1_3", h1_3);
			editor.putString("h1_4", h1_4);
			editor.putString("h1_5", h1_5);
			editor.commit();
			
			Intent intent = new Intent(FranchAudit2.this, FranchAudit3.class);
			startActivity(intent);
			finishScreen();
		}
	};

	/**
	 * Back starts FranchAudit1 as a fresh activity instead of returning to an existing one, and it
	 * finishes this screen.
	 */
	public void onBackPressed() {
		try {
			Intent intent = new Intent(FranchAudit2.this, FranchAudit1.class);
			startActivity(intent);
			finishScreen();
		} catch (Exception e) {

		}
	}

	private void finishScreen() {
		finish();		
	}
	
	/**
	 * Plays a slide-in-from-left transition when a launched activity returns; the request and
	 * result codes are not read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faudit2);	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// A fixed value for this step; the following screens set 20 and 30.
		progressBar.setProgress(10);
		
		radio1Yes = (RadioButton) findViewById(R.id.radio1Yes);
		radio2Yes = (RadioButton) findViewById(R.id.radio2Yes);
		radio3Yes = (RadioButton) findViewById(R.id.radio3Yes);
		radio4Yes = (RadioButton) findViewById(R.id.radio4Yes);
		radio5Yes = (RadioButton) findViewById(R.id.radio5Yes);
		
		radio1No = (RadioButton) findViewById(R.id.radio1No);
		radio2No = (RadioButton) findViewById(R.id.radio2No);
		radio3No = (RadioButton) findViewById(R.id.radio3No);
		radio4No = (RadioButton) findViewById(R.id.radio4No);
		radio5No = (RadioButton) findViewById(R.id.radio5No);
		
		label6 = (TextView) findViewById(R.id.textView6);
		label1 = (TextView) findViewById(R.id.textView1);
		label2 = (TextView) findViewById(R.id.textView2);
		label3 = (TextView) findViewById(R.id.textView3);
		label4 = (TextView) findViewById(R.id.textView4);
		label5 = (TextView) findViewById(R.id.textView5);
		
		// Loads the font from the app's assets once and applies that one Typeface to every radio
		// button and label.
		Typeface marathiTF = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");
		radio1Yes.setTypeface(marathiTF);
		radio2Yes.setTypeface(marathiTF);
		radio3Yes.setTypeface(marathiTF);
		radio4Yes.setTypeface(marathiTF);
		radio5Yes.setTypeface(marathiTF);
		radio1No.setTypeface(marathiTF);
		radio2No.setTypeface(marathiTF);
		radio3No.setTypeface(marathiTF);
		radio4No.setTypeface(marathiTF);
		radio5No.setTypeface(marathiTF);
		label6.setTypeface(marathiTF);
		label1.setTypeface(marathiTF);
		label2.setTypeface(marathiTF);
		label3.setTypeface(marathiTF);
		label4.setTypeface(marathiTF);
		label5.setTypeface(marathiTF);
		
		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(goClickListener);
		// getString returns "" for a key that was never written. Only a stored "2" changes the
		// view, by checking the No button; any other value leaves the pair as the layout inflated
		// it.
		preferences = AppUtils.getAppPreferences(getApplicationContext());
		String h1_1 = preferences.getString("h1_1", "");
		if (h1_1 != null && h1_1 != "") {
			if (h1_1.equals("2")) radio1No.setChecked(true);
		}
		String h1_2 = preferences.getString("h1_2", "");
		if (h1_2 != null && h1_2 != "") {
			if (h1_2.equals("2")) radio2No.setChecked(true);
		}
		String h1_3 = preferences.getString("h1_3", "");
		if (h1_3 != null && h1_3 != "") {
			if (h1_3.equals("2")) radio3No.setChecked(true);
		}
		String h1_4 = preferences.getString("h1_4", "");
		if (h1_4 != null && h1_4 != "") {
			if (h1_4.equals("2")) radio4No.setChecked(true);
		}
		String h1_5 = preferences.getString("h1_5", "");
		if (h1_5 != null && h1_5 != "") {
			if (h1_5.equals("2")) radio5No.setChecked(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Each of the three known items builds an intent that is started before this screen finishes.
	 * Returning true marks the item as handled, and any other id goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		
		switch(item.getItemId()) {
		case R.id.action_back:
			intent = new Intent(FranchAudit2.this, FranchAudit1.class);
			break;
		case R.id.menuHome:
			intent = new Intent(FranchAudit2.this, NewLookMenu.class);
			break;
		case R.id.menuLogout:
			intent = new Intent(FranchAudit2.this, LogoutActivity.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		finishScreen();
		return true;
	}
}
