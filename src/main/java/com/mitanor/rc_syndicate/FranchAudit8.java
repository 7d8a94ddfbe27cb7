package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.utility.AppUtils;

/**
 * Audit step between FranchAudit7 and FranchAudit9: seven yes/no questions, kept in app
 * preferences under h9_1, h9_2 and h10_1 to h10_5 (the keys FranchAudit9 sends and clears that no
 * other step writes). As on the other steps, Go stores "1" for yes, "2" for no and "" for neither,
 * and reopening the step checks No where "2" was saved.
 */
public class FranchAudit8 extends AppCompatActivity {
	private static final String[] ANSWER_KEYS = {"h9_1", "h9_2", "h10_1", "h10_2", "h10_3", "h10_4", "h10_5"};
	private static final int[] YES_IDS = {R.id.radio1Yes, R.id.radio2Yes, R.id.radio3Yes, R.id.radio4Yes,
			R.id.radio5Yes, R.id.radio6Yes, R.id.radio7Yes};
	private static final int[] NO_IDS = {R.id.radio1No, R.id.radio2No, R.id.radio3No, R.id.radio4No,
			R.id.radio5No, R.id.radio6No, R.id.radio7No};

	RadioButton[] yesButtons = new RadioButton[ANSWER_KEYS.length];
	RadioButton[] noButtons = new RadioButton[ANSWER_KEYS.length];
	ProgressBar progressBar;
	Button goButton;
	SharedPreferences prefs;

	View.OnClickListener goClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			for (int i = 0; i < ANSWER_KEYS.length; i++) {
				String answer = "";
				if (yesButtons[i].isChecked()) {
					answer = "1";
				} else if (noButtons[i].isChecked()) {
					answer = "2";
				}
				editor.putString(ANSWER_KEYS[i], answer);
			}
			editor.commit();

			startActivity(new Intent(FranchAudit8.this, FranchAudit9.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit8);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Between FranchAudit7's 60 and FranchAudit9's 80.
		progressBar.setProgress(70);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		for (int i = 0; i < ANSWER_KEYS.length; i++) {
			yesButtons[i] = (RadioButton) findViewById(YES_IDS[i]);
			noButtons[i] = (RadioButton) findViewById(NO_IDS[i]);
			if ("2".equals(prefs.getString(ANSWER_KEYS[i], ""))) {
				noButtons[i].setChecked(true);
			}
		}

		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(goClickListener);
	}

	/** Back starts FranchAudit7 again without saving this step, as the other steps do. */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, FranchAudit7.class));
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
