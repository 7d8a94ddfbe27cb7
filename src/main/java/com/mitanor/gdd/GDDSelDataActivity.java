/*
 * Shows a two-button chooser whose collapsing-toolbar title depends on the stRankId preference,
 * and routes the user on to the syndicate work log or work allotment screens. Both buttons first
 * write st_from as GDD into the shared preferences, then start the target screen and hand this
 * activity to AppUtils.closeActivity. Back, the up arrow and the menu items lead to NewLookMenu or
 * LogoutActivity in the same way, starting the new screen before closing this one.
 */
package com.mitanor.gdd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.rc_syndicate.Synd_WorkAllot1;
import com.mitanor.rc_syndicate.Synd_WorkLogStatus1;
import com.mitanor.utility.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GDDSelDataActivity extends AppCompatActivity {

	private CollapsingToolbarLayout collapsingToolbar = null;
	SharedPreferences prefs;
	Button workLogButton;
	Button allotmentButton;

	/**
	 * Any exception from starting the menu or closing this activity is caught and dropped, so a
	 * failure here leaves the user on this screen with no message.
	 */
	private void returnToMenu() {
		try {
			Intent i = new Intent(this, NewLookMenu.class);
			startActivity(i);
			AppUtils.closeActivity(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Must run after collapsingToolbar is looked up in onCreate; called any earlier, it would
	 * dereference the null the field starts with.
	 */
	private void applyTitleAppearance() {
		collapsingToolbar
				.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
		collapsingToolbar
				.setExpandedTitleTextAppearance(R.style.expandedappbar);
	}

	/**
	 * Back does not call the superclass; it always opens NewLookMenu through returnToMenu.
	 */
	@Override
	public void onBackPressed() {
		returnToMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gdd_seldata);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Gives an empty string when the preference is absent, which matches neither rank test
		// below and leaves the layout's own title in place.
		String rank = prefs.getString("stRankId", "");

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		// The 6 test runs first, so a value holding both digits gets dd_rank; for example 6.00
		// picks dd_rank, 7.00 picks gdd_rank, and 5 picks neither.
		if (rank.equalsIgnoreCase("6") || rank.equalsIgnoreCase("6.00") || rank.contains("6"))
			collapsingToolbar.setTitle(getResources().getString(R.string.dd_rank));
		else if (rank.equalsIgnoreCase("7.00") || rank.equalsIgnoreCase("7") || rank.contains("7"))
			collapsingToolbar.setTitle(getResources().getString(R.string.gdd_rank));

		applyTitleAppearance(); // handle title appearence

		workLogButton = (Button) findViewById(R.id.bt_work_log_dd_gdd);
		workLogButton.setOnClickListener(workLogClickListener);
		allotmentButton = (Button) findViewById(R.id.bt_work_allotment_dd_gdd);
		allotmentButton.setOnClickListener(allotmentClickListener);

	}

	View.OnClickListener allotmentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();

			// Menu is written only on this allotment path, while both paths store st_from as GDD
			// before leaving.
			editor.putString("st_from", "GDD");
			editor.putString("Menu", "GDD");

			editor.commit();
			editor.commit();

			Intent i = new Intent(GDDSelDataActivity.this, Synd_WorkAllot1.class);
			startActivity(i);
			AppUtils.closeActivity(GDDSelDataActivity.this);
		}
	};

	View.OnClickListener workLogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("st_from", "GDD");

			editor.commit();
			Intent i = new Intent(GDDSelDataActivity.this, Synd_WorkLogStatus1.class);
			startActivity(i);
			AppUtils.closeActivity(GDDSelDataActivity.this);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cases that set i fall through to the shared start-and-close code below; the up arrow
		// enabled in onCreate arrives as android.R.id.home and returns early through returnToMenu,
		// and unknown items go to the superclass.
		Intent i;
		switch (item.getItemId()) {
		case R.id.action_back:
			i = new Intent(GDDSelDataActivity.this, NewLookMenu.class);
			break;
		case R.id.menuHome:
			i = new Intent(GDDSelDataActivity.this, NewLookMenu.class);
			break;
		case R.id.menuLogout:
			i = new Intent(GDDSelDataActivity.this, LogoutActivity.class);
			break;
		case android.R.id.home:
			returnToMenu();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

		startActivity(i);

		AppUtils.closeActivity(GDDSelDataActivity.this);

		return true;

	}
}
