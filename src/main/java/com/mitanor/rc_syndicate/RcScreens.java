package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

/**
 * What the screens written for the RC / event-head part (FranchAudit1, FranchAudit8, the two
 * report screens, SheriffSelectionSelData, TaskAllocation, Show_Personel_Details_Activity_1) share
 * with the app's other screens: a GET behind the loading dialog, and the homemenu items.
 */
public final class RcScreens {
	private static RequestQueue requestQueue;

	private RcScreens() {
	}

	private static synchronized RequestQueue requestQueue(Activity activity) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * A GET of url behind a non-cancelable loading dialog, with the app's 60 s timeout and one
	 * retry. The dialog is dismissed before onResponse runs; a network error opens the error page.
	 */
	public static void get(Activity activity, String url, Response.Listener<String> onResponse) {
		LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			onResponse.onResponse(response);
		}, error -> {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			AppUtils.openErrorPage(error, activity);
		});
		request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue(activity).add(request);
	}

	/**
	 * homemenu's items: Back takes the screen's own back step; Home and Logout open their screen
	 * and close this one. False for any other item.
	 */
	public static boolean onMenuItem(Activity activity, MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_back) {
			activity.onBackPressed();
			return true;
		}
		Class<?> target = id == R.id.menuHome ? NewLookMenu.class : id == R.id.menuLogout ? LogoutActivity.class : null;
		if (target == null) {
			return false;
		}
		activity.startActivity(new Intent(activity, target));
		activity.finish();
		return true;
	}
}
