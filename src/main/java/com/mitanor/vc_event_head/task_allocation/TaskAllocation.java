package com.mitanor.vc_event_head.task_allocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.SheriffRosterDetailsList;
import com.mitanor.vc_event_head.SheriffSelectionSelData;

import java.util.HashMap;

/**
 * "Sheriff task allocation" of the VC homes: the VC's selected sheriffs, from the same list search
 * as the roster screen (VCSheriffRoster, segments 1/4). A tap picks the sheriff for a new task:
 * st_selected_application_id_details and st_selected_sheriff_nid, the prefs TaskAllocationSubmit
 * reads, then TaskAllocationSubmit. A long press shows the sheriff's details in
 * SheriffRosterDetailsList with Coming_from "Task_Allocation", which returns here. Back goes to the
 * home named by st_from, as TaskAllocationSubmit's does.
 */
public class TaskAllocation extends SheriffSelectionSelData {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				pickSheriff(rows.get(position)).putString("Coming_from", "Task_Allocation").commit();
				startActivity(new Intent(TaskAllocation.this, SheriffRosterDetailsList.class));
				AppUtils.closeActivity(TaskAllocation.this);
				return true;
			}
		});
	}

	@Override
	protected String title() {
		return "Sheriff Task Allocation";
	}

	@Override
	protected void loadLists(String nid, String uid, String token) {
		loadSheriffList("1/4", nid, uid, token);
	}

	@Override
	protected void openApplication(HashMap<String, String> row) {
		pickSheriff(row).commit();
		startActivity(new Intent(this, TaskAllocationSubmit.class));
		AppUtils.closeActivity(this);
	}

	private SharedPreferences.Editor pickSheriff(HashMap<String, String> row) {
		return prefs.edit()
				.putString("st_selected_application_id_details", row.get("sherrif_application_id_"))
				.putString("st_selected_sheriff_nid", row.get("nid_"));
	}
}
