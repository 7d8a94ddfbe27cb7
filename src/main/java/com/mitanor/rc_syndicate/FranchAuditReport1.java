package com.mitanor.rc_syndicate;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.mitanor.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The RC home's "Franchise audit report": the audits saved through FranchAudit1..9
 * (Load_Franch_audit_save_details) for a month and year picked here, listed as the franchise-opening
 * report lists its rows. The year choice is the current and the previous year, as on
 * FranchApp_Synd_SelDate; the rows carry the request number and status the save returns, the
 * franchise (zone) and date the audit was made for and who made it.
 */
public class FranchAuditReport1 extends FranchOpen_Synd_Report {
	Spinner monthSpinner, yearSpinner;

	@Override
	protected int layoutId() {
		return R.layout.franchaudit_report1;
	}

	@Override
	protected void onScreenReady() {
		monthSpinner = (Spinner) findViewById(R.id.spinnersale);
		yearSpinner = (Spinner) findViewById(R.id.spinnersaleyear);
		List<String> months = new ArrayList<>();
		months.add("Select");
		months.addAll(Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getShortMonths()).subList(0, 12));
		int year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()));
		List<String> years = Arrays.asList("Select", String.valueOf(year), String.valueOf(year - 1));
		monthSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, months));
		yearSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years));

		((Button) findViewById(R.id.btshow)).setOnClickListener(v -> {
			if (monthSpinner.getSelectedItemPosition() == 0 || yearSpinner.getSelectedItemPosition() == 0) {
				Toast.makeText(this, "Please Select All Fields", Toast.LENGTH_LONG).show();
			} else {
				showReport(monthSpinner.getSelectedItem().toString(), yearSpinner.getSelectedItem().toString());
			}
		});
	}

	@Override
	protected String method() {
		return "Load_Franch_audit_show_report";
	}

	@Override
	protected String[] fields() {
		return new String[]{"reqno_", "zn_", "auditdate_", "auditby_", "status_"};
	}

	@Override
	protected String[] labels() {
		return new String[]{"Req No", "Zone", "Audit Date", "Audited By", "Status"};
	}

	@Override
	protected Class<?> backTarget() {
		return HomeRCSyndicateActivity.class;
	}
}
