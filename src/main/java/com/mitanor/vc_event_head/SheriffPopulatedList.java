/*
 * Shows one scrollable checklist and saves which KRA requests go with which sheriffs. The stored
 * "imsheriff" preference picks the mode: "true" lists KRA requests for the stored sheriff, and
 * "false" lists sheriffs for the stored KRA id. Data flows from onCreate through fetchKraList or
 * fetchSheriffList to the matching on...Loaded method, then through fetchAllocatedSheriffs and
 * onAllocatedLoaded, which pre-ticks items that are already allocated. Taps flip the shared yes/no
 * arrays and rebuild the adapter, and Submit joins the ticked pairs into the insert URL. After a
 * successful submit, a status dialog returns the user to SheriffAllocationSeldata.
 */
package com.mitanor.vc_event_head;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Allocates KRA requests to a sheriff, or sheriffs to a KRA request.
// Allocations are updated directly from this screen.
 public class SheriffPopulatedList extends AppCompatActivity {
	
	ListView listView;
	String language="", weightage="",workType="";
	/**
	 * Backing rows for the sheriff-mode adapter. Only their count is used on screen, because the
	 * adapters' getView never calls super and takes its text from sheriffNames or kraNames.
	 */
	ArrayList<HashMap<String, String>> sheriffRows;
	ArrayList<HashMap<String, String>> kraRows;
	/**
	 * Scratch map that each row builder reassigns before adding it to a row list.
	 */
	HashMap<String, String> row;
	LoadingDialog loadingDialog;
	Button submitButton;
	/**
	 * tokenStatus is shared by every response handler. Each parse loop leaves it holding the last
	 * row's TokenStatus_, and the on...Loaded and onSubmitResult methods branch on it afterwards.
	 */
	String memberKey="", memberId="", subMemberId="",tokenStatus="",question="",kraId="", sherriffId="",storedSheriffNid="";
	String sheriffName="",sheriffNid="",selectedKraReq="",selectedSheriffNid="",sheriffMobile="",message="",reqNo="",allocatedNid="",isSheriffMode="";
	SharedPreferences prefs;
	String userNid="",zone="",tokenData="",userId="",kraSearchUrl="",resultStatus;
	/**
	 * itemCount is the number of rows kept in the current mode. The submit loop and the refresh
	 * methods use it as their upper bound.
	 */
	int itemCount,kraCount;
	/**
	 * Parallel arrays indexed by list position, with "yes" or "no" in the checked arrays. They are
	 * sized to every returned row, so slots beyond itemCount stay null when some rows are filtered
	 * out.
	 */
	String[] kraNames, kraFlags,sheriffNames,sheriffChecked,kraChecked;
	String sheriffSearchUrl="",submitUrl = "",allocatedSearchUrl="",selectedItems="";
	/**
	 * kraReqNos and sheriffNids hold the ids behind each list position. allocatedReqNos and
	 * allocatedNids hold the ids the server already reports as allocated.
	 */
	ArrayList<String> kraReqNos,sheriffNids,selectedKraReqs,selectedSheriffNids,allocatedReqNos,allocatedNids;
	RequestQueue requestQueue;

	View.OnClickListener submitClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Rebuild the selection on every submit
			selectedItems = "";
			if (isSheriffMode.equalsIgnoreCase("true")) {
				storedSheriffNid = prefs.getString("st_sheriff_nid", "");
				for (int i = 0; i < itemCount; i++) {
					// Any value other than "no" counts as selected here. For example, kraReqNos
					// [R1,R2,R3] with kraChecked [yes,no,yes] and sheriff nid S9 gives
					// "@R1@S9~@R3@S9".
					if(!kraChecked[i].equalsIgnoreCase("no")){
						if(selectedItems.equalsIgnoreCase("")){
							selectedItems = "@" + kraReqNos.get(i) + "@" + storedSheriffNid;
						} else{
							selectedItems = selectedItems + "~@" + kraReqNos.get(i) + "@" + storedSheriffNid;
						}
					}
				}

				// Make Submit URL
				zone = prefs.getString("zone", "");
				userNid = prefs.getString("nid", "");
				userId = prefs.getString("uid", "");
				tokenData = prefs.getString("tokendata", "");
				// In this mode the empty-selection alert is raised here, so the check at the end
				// of onClick skips its own alert for "true".
				if (selectedItems.equalsIgnoreCase("")) {
					AppUtils.showAlert("Please select atleast one...", SheriffPopulatedList.this);
				}else{
					// Only spaces are escaped, as %20. The "@" and "~" separators and the other
					// path values go into the URL unchanged.
					submitUrl = "https://wcf.portal.example/Management.svc/Load_sherriff_application_kra_insert/" + userNid + "/" + selectedItems+ "/2/1/" + userId + "/" + tokenData;
					submitUrl = submitUrl.replaceAll(" ", "%20");
				}
			}  else if (isSheriffMode.equalsIgnoreCase("false")) {
				kraId = prefs.getString("st_KRA_id", "");
				for (int i = 0; i < itemCount; i++) {
					// Only an exact "yes" (ignoring case) selects a sheriff. Each pair puts the
					// one stored KRA id in front of that sheriff's nid.
					if (sheriffChecked[i].equalsIgnoreCase("yes")) {
						if(selectedItems.equalsIgnoreCase("")){
							selectedItems = "@" + kraId + "@" + sheriffNids.get(i);
						} else{
							selectedItems = selectedItems + "~@" + kraId + "@" + sheriffNids.get(i);
						}
					}
				}
				//Make submit URL
				zone = prefs.getString("zone", "");
				userNid = prefs.getString("nid", "");
				userId = prefs.getString("uid", "");
				tokenData = prefs.getString("tokendata", "");
				// The URL is built even when nothing is ticked. The check below keeps an empty
				// selection from being sent.
				submitUrl = "https://wcf.portal.example/Management.svc/Load_sherriff_application_kra_insert/" + userNid + "/" + selectedItems+ "/1/1/" + userId + "/" + tokenData;
				submitUrl = submitUrl.replaceAll(" ", "%20");
			}
			// If isSheriffMode is neither "true" nor "false", selectedItems stays empty and this
			// falls through to the alert.
			if(!selectedItems.equalsIgnoreCase("")) {
				submitSelection();
			}else if (!isSheriffMode.equalsIgnoreCase("true")) {
				AppUtils.showAlert("Please select atleast one...", SheriffPopulatedList.this);
			}
		}
	};
	
	/**
	 * Draws sheriff rows from sheriffNames and sheriffChecked by position and reuses row views
	 * through a ViewHolder tag.
	 */
	public  class SheriffListAdapter extends SimpleAdapter {
		private Context context;

		public SheriffListAdapter(Context context, List<? extends Map<String, ?>> items, int resource, String[] from, int[] to) {
			super(context, items, resource, from, to);
			this.context = context;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (view == null) {
				view = layoutInflater.inflate(R.layout.sheriff_allocation_populated_details_list, null);
				viewHolder = new ViewHolder();
				viewHolder.checkIcon = ((TextView) view.findViewById(R.id.itementer));
				viewHolder.nameText = ((TextView) view.findViewById(R.id.tv_sheriff_populated_list));
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// The tick icon is shown or hidden from the activity's array rather than the row map.
			// That way a recycled view always reflects the current state of its position.
			String checked = sheriffChecked[position];
			viewHolder.nameText.setText(sheriffNames[position]);
			if (checked.equalsIgnoreCase("yes")) {
				viewHolder.checkIcon.setText("");
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkIcon.setText("");
				viewHolder.checkIcon.setVisibility(View.GONE);
			}
			return view;
		}

			class ViewHolder {
				TextView checkIcon,nameText;
			}
	}
	
	/**
	 * KRA counterpart of SheriffListAdapter, reading kraNames and kraChecked by position.
	 */
	public class KraListAdapter extends SimpleAdapter {
		private Context context;
		
		public KraListAdapter(Context c,List<? extends Map<String, ?>> objects,int resource,String[] from, int[] to) {
			super(c, objects, resource, from, to);
			this.context = c;
		}
		
		public View getView(final int position, View convertView,ViewGroup parent) {
			
			View itemView = convertView;
			ViewHolder holder;
		if (itemView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = vi.inflate(R.layout.sheriff_allocation_populated_details_list, null);
			holder = new ViewHolder();
			holder.checkIcon = ((TextView) itemView.findViewById(R.id.itementer));
			holder.nameText = ((TextView) itemView.findViewById(R.id.tv_sheriff_populated_list));
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
			String checked = kraChecked[position];
			holder.nameText.setText(kraNames[position]);
			
			if (checked.equalsIgnoreCase("yes")) {
				holder.checkIcon.setText("");
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setText("");
				holder.checkIcon.setVisibility(View.GONE);
			}
			return itemView;
		}

		class ViewHolder {
			TextView checkIcon,nameText;
		}
	}
	
	/**
	 * Shows the server's message, and OK returns to the allocation screen. Any exception while
	 * building or showing the dialog is caught and ignored, so neither the dialog nor the
	 * navigation happens.
	 */
	private void showStatusDialog(String message) {
		try {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
			localBuilder.setTitle("Status").setMessage(message)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface paramAnonymousDialogInterface,int paramAnonymousInt)
				{
					openAllocationScreen();
				}
			});
			localBuilder.create().show();
			return;
		} catch (Exception localException) {
		}
	}
	
	/**
	 * Rows are rebuilt from sheriffNames and a new adapter is set, so a toggle shows on the next
	 * draw. itemCount must still be the count of listed sheriffs here.
	 */
	private void refreshSheriffRows() {
		sheriffRows.clear();
		for (int i = 0; i < itemCount; i++) {
			row = new HashMap<>();
			row.put("Name_", sheriffNames[i]);
			sheriffRows.add(row);
		}
		showSheriffList();
	}
	
	/**
	 * Same rebuild as refreshSheriffRows, but for KRA rows. itemCount must be the KRA count here.
	 */
	private void refreshKraRows() {
		kraRows.clear();
		for (int i = 0; i < itemCount; i++) {
			row = new HashMap<>();
			row.put("Name_", kraNames[i]);
			kraRows.add(row);
		}
		showKraList();
	}

	/**
	 * Loads the KRA list with a GET to kraSearchUrl behind a non-cancelable loading dialog. It
	 * keeps rows whose TokenStatus_ is "1" and hands off to onKraListLoaded, including after a
	 * JSON error.
	 */
	private void fetchKraList() {
		loadingDialog = new LoadingDialog(SheriffPopulatedList.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		// One request queue is shared by every call and stopped in onDestroy.
		RequestQueue req_que = getRequestQueue();
		StringRequest str_req = new StringRequest(Request.Method.GET,kraSearchUrl,
			new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				String vResponse = String.valueOf(response);
				if (vResponse != null) {
					try {
						JSONObject jobj = new JSONObject(vResponse);
						// A missing "Load_kra_searchResult" key throws JSONException, which takes
						// the catch path below and shows "No Data Available".
						JSONArray jarray = jobj.getJSONArray("Load_kra_searchResult");
						kraNames = new String[jarray.length()];
						kraChecked = new String[jarray.length()];
						kraCount = jarray.length();
						kraFlags = new String[kraCount];
						kraReqNos.clear();
						// Arrays are sized to every returned row and filled in list order, so
						// kraNames[i] and kraChecked[i] match kraReqNos.get(i) for each listed row.
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject jsonObj = jarray.getJSONObject(i);
							tokenStatus = jsonObj.getString("TokenStatus_");
							// Kept rows are packed to the front. If the statuses are [1,0,1],
							// kraNames fills slots 0 and 1 and slot 2 stays null.
							if (tokenStatus.equals("1")) {
								question = jsonObj.getString("Question_");
								weightage = jsonObj.getString("Weightage_");
								workType = jsonObj.getString("WorkType_");
								kraId = jsonObj.getString("ReqNo_");
								kraReqNos.add(kraId);
								kraNames[kraReqNos.size() - 1] = question + "\n" + " ( "+ workType + ")"+ "  - " + weightage;
								kraChecked[kraReqNos.size() - 1] = "no";
								row = new HashMap<>();
								// This map text is never drawn, because KraListAdapter.getView
								// shows kraNames, which always includes work type and weightage.
								if (!workType.equalsIgnoreCase("")
										&& !weightage.equalsIgnoreCase(""))
									row.put("Name_", question + "\n"+ " ( " + workType+")"+"  - " + weightage);
								else
									row.put("Name_", question);
								kraRows.add(row);
							}
						}
						// tokenStatus now holds the last row's status. With statuses [1,0], it is
						// "0" and onKraListLoaded sends the user to SplashActivity. With an empty
						// array it keeps its previous value, which is "" on first load.
						itemCount = kraReqNos.size();
						onKraListLoaded();
					} catch (JSONException e) {
						e.printStackTrace();
						// Clearing tokenStatus routes a parse failure to the "No Data Available"
						// dialog.
						tokenStatus = "";
						onKraListLoaded();
					}
				} else {
					Log.e("ServiceHandler","Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AppUtils.openErrorPage(error,SheriffPopulatedList.this);
			}
		}) {
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		
		// Each attempt may wait up to 60000 ms, using Volley's default retry count and backoff
		// multiplier.
		int socketTimeout = 60000;// 60 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		str_req.setRetryPolicy(policy);
		req_que.add(str_req);
	}
	
	/**
	 * Fetches existing allocations from allocatedSearchUrl and collects their ReqNo_ and Nid_
	 * values as two parallel lists. It then calls onAllocatedLoaded, but not when the JSON fails
	 * to parse.
	 */
	private void fetchAllocatedSheriffs() {
		loadingDialog = new LoadingDialog(SheriffPopulatedList.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		RequestQueue req_que = getRequestQueue();
		StringRequest str_req = new StringRequest(Request.Method.GET,allocatedSearchUrl,
			new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				String vResponse = String.valueOf(response);
				if (vResponse != null) {
					try {
						JSONObject jobj = new JSONObject(vResponse);
						JSONArray jarray = jobj.getJSONArray("Load_sherriff_application_kra_n_sherrif_searchResult");
						allocatedReqNos.clear();
						allocatedNids.clear();
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject jsonObj = jarray.getJSONObject(i);
							tokenStatus = jsonObj.getString("TokenStatus_");
							if (tokenStatus.equals("1")) {
								reqNo = jsonObj.getString("ReqNo_");
								allocatedNid = jsonObj.getString("Nid_");
								allocatedNids.add(allocatedNid);
								allocatedReqNos.add(reqNo);
							}
						}
						// An empty array leaves tokenStatus at "1" from the list load, so the list
						// is still shown with nothing pre-ticked.
						onAllocatedLoaded();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("ServiceHandler","Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AppUtils.openErrorPage(error,SheriffPopulatedList.this);
			}
		}) {
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		
		int socketTimeout = 60000;// 60 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		str_req.setRetryPolicy(policy);
		req_que.add(str_req);
	}

	/**
	 * Loads the sheriff list from sheriffSearchUrl. Its flow matches fetchKraList, and it ends in
	 * onSheriffListLoaded.
	 */
	private void fetchSheriffList() {
		loadingDialog = new LoadingDialog(SheriffPopulatedList.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
		RequestQueue req_que = getRequestQueue();
		StringRequest str_req = new StringRequest(Request.Method.GET,sheriffSearchUrl,
			new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				String vResponse = String.valueOf(response);
				if (vResponse != null) {
					try {
						JSONObject jobj = new JSONObject(vResponse);
						JSONArray jarray = jobj.getJSONArray("Load_sherriff_list_searchResult");
						sheriffNames = new String[jarray.length()];
						sheriffChecked = new String[jarray.length()];
						sheriffNids.clear();
						// Same alignment rule as the KRA list: sheriffNids.get(i) pairs with
						// sheriffNames[i] and sheriffChecked[i].
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject jsonObj = jarray.getJSONObject(i);
							tokenStatus = jsonObj.getString("TokenStatus_");
							if (tokenStatus.equals("1")) {
								sheriffName = jsonObj.getString("Name_");
								sheriffMobile = jsonObj.getString("mobile_no_");
								sherriffId = jsonObj.getString("sherrif_id_");
								sheriffNid= jsonObj.getString("nid_");
								// Index sheriffNids.size() is taken before the add, so names and
								// flags land at the same position as the nid appended next.
								sheriffNames[sheriffNids.size()] = sheriffName + " ( " + sherriffId+") " + "\n" + sheriffMobile;
								sheriffChecked[sheriffNids.size()] = "no";
								sheriffNids.add(sheriffNid);
								row = new HashMap<>();
								// This text uses " - " where sheriffNames uses a line break. Only
								// sheriffNames reaches the screen.
								row.put("Name_", sheriffName + " ( " + sherriffId+") "  + " - " + sheriffMobile);
								sheriffRows.add(row);
							}
						}
						itemCount = sheriffNids.size();
						onSheriffListLoaded();
					} catch (JSONException e) {
						e.printStackTrace();
						tokenStatus = "";
						onSheriffListLoaded();
					}
				} else {
					Log.e("ServiceHandler","Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AppUtils.openErrorPage(error,SheriffPopulatedList.this);
			}
		}) {
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		
		int socketTimeout = 60000;// 60 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		str_req.setRetryPolicy(policy);
		req_que.add(str_req);
	}

	@Override
	public void onBackPressed() {
		openAllocationScreenQuietly();
	}

	/**
	 * Same navigation as openAllocationScreen, except that any exception is caught and ignored.
	 */
	private void openAllocationScreenQuietly() {
		Intent intent;
		try {

			intent = new Intent(SheriffPopulatedList.this, SheriffAllocationSeldata.class);
			startActivity(intent);
			AppUtils.closeActivity(SheriffPopulatedList.this);
		} catch (Exception localException) { }
	}
	
	private void openAllocationScreen() {
		Intent intent;
		intent = new Intent(SheriffPopulatedList.this, SheriffAllocationSeldata.class);
		startActivity(intent);
		AppUtils.closeActivity(SheriffPopulatedList.this);
	}
	
	/**
	 * On status "1", this shows the KRA list, rereads the preferences and requests allocations for
	 * the stored sheriff nid with KRA id 0. On "", it shows a no-data dialog. Any other status
	 * goes to SplashActivity.
	 */
	private void onKraListLoaded(){
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (tokenStatus.equalsIgnoreCase("1")) {
			showKraList();
			zone = prefs.getString("zone", "");
			userNid = prefs.getString("nid", "");
			userId = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");
			isSheriffMode = prefs.getString("imsheriff", "");
			language = prefs.getString("st_selected_lang", "");
			memberId = prefs.getString("memid", "");
			subMemberId = prefs.getString("submemid", "");
			memberKey = memberId + subMemberId;
			storedSheriffNid = prefs.getString("st_sheriff_nid", "");
			// The trailing "/2" matches the "/2/" used by the sheriff-mode submit URL. The
			// sheriff-list path uses "1" in both places.
			allocatedSearchUrl = "https://wcf.portal.example/Management.svc/Load_sherriff_application_kra_n_sherrif_search/"+ userNid + "/" + storedSheriffNid + "/0/" + zone + "/" + language+"/2" + "/"+ userId + "/" + tokenData;
			allocatedSearchUrl = allocatedSearchUrl.replaceAll(" ", "%20");
			fetchAllocatedSheriffs();
		}	else if(tokenStatus.equalsIgnoreCase("")) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(SheriffPopulatedList.this);
				builder.setTitle("Alert");
				builder.setCancelable(false);
				builder.setMessage("No Data Available");
				builder.setPositiveButton("OK",
				    new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// This dismisses a newly created dialog, not the one on screen. The
						// button's own click closes the shown dialog.
						builder.create().dismiss();
						openAllocationScreenQuietly();
					}
				});
				builder.create().show();
			} catch (Exception e) {
			}
		} else {
			startActivity(new Intent(SheriffPopulatedList.this, SplashActivity.class));
			AppUtils.closeActivity(SheriffPopulatedList.this);
		}
	}
	
	/**
	 * Ticks every listed item whose id appears among the allocated ids and redraws. A status of ""
	 * does nothing, and any status other than "1" or "" goes to SplashActivity.
	 */
	private void onAllocatedLoaded(){
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {
			if (isSheriffMode.equalsIgnoreCase("true")) {
				int selectedSize = allocatedReqNos.size();
				String oldReqNo = "";
				for (int i = 0; i < selectedSize; ++i) {
					oldReqNo = allocatedReqNos.get(i).trim();
					for (int s = 0; s < kraReqNos.size(); ++s) {
						// The comparison trims and ignores case. For example, allocated "r1 "
						// matches listed "R1", which sets kraChecked[0] to "yes". Duplicates just
						// set the same slot again.
						if (oldReqNo.equalsIgnoreCase(kraReqNos.get(s).trim())) {
							kraChecked[s] = "yes";
						}
					}
				}
				showKraList();
			}	else if (isSheriffMode.equalsIgnoreCase("false")) {
					int selectedSize = allocatedNids.size();
					String oldNid = "";
					for (int i = 0; i < selectedSize; ++i) {
						oldNid = allocatedNids.get(i).trim();
						for (int s = 0; s < sheriffNids.size(); ++s) {
							if (oldNid.equalsIgnoreCase(sheriffNids.get(s).trim())) {
								sheriffChecked[s] = "yes";
							}
						}
					}
					showSheriffList();
				}
		}	else if(!tokenStatus.equals("")) {
			startActivity(new Intent(SheriffPopulatedList.this, SplashActivity.class));
			AppUtils.closeActivity(SheriffPopulatedList.this);
		}
	}
	
	/**
	 * Sheriff-mode counterpart of onKraListLoaded. It requests allocations for the stored KRA id
	 * with sheriff 0.
	 */
	private void onSheriffListLoaded(){
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {
			showSheriffList();
			zone = prefs.getString("zone", "");
			userNid = prefs.getString("nid", "");
			userId = prefs.getString("uid", "");
			tokenData = prefs.getString("tokendata", "");
			isSheriffMode= prefs.getString("imsheriff", "");
			language = prefs.getString("st_selected_lang", "");
			memberId = prefs.getString("memid", "");
			subMemberId = prefs.getString("submemid", "");
			memberKey = memberId + subMemberId;
			kraId = prefs.getString("st_KRA_id", "");
			allocatedSearchUrl = "https://wcf.portal.example/Management.svc/Load_sherriff_application_kra_n_sherrif_search/"+ userNid + "/" + 0 + "/" + kraId + "/" + zone + "/" + language+"/1"+ "/"+ userId + "/" + tokenData;
			allocatedSearchUrl = allocatedSearchUrl.replaceAll(" ", "%20");
			fetchAllocatedSheriffs();
		}	else if(tokenStatus.equals("")) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(SheriffPopulatedList.this);
				builder.setTitle("Alert");
				builder.setCancelable(false);
				builder.setMessage("No Data Available");
				builder.setPositiveButton("OK",
				    new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						builder.create().dismiss();
						openAllocationScreenQuietly();
					}
				});
				builder.create().show();
			} catch (Exception e) {
			}
		} else {
			startActivity(new Intent(SheriffPopulatedList.this, SplashActivity.class));
			AppUtils.closeActivity(SheriffPopulatedList.this);
		}
	}
	
	/**
	 * Branches on the status left by submitSelection. "1" shows message in the status dialog, ""
	 * shows an alert and stays on this screen, and anything else goes to SplashActivity.
	 */
	private void onSubmitResult(){
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (tokenStatus.equalsIgnoreCase("1")) {
			showStatusDialog(message);
		}	else if(tokenStatus.equalsIgnoreCase("")) {
			AppUtils.showAlert("No Data Available",SheriffPopulatedList.this);
		}
		else {
			startActivity(new Intent(SheriffPopulatedList.this, SplashActivity.class));
			AppUtils.closeActivity(SheriffPopulatedList.this);
		}
	}

	
	/**
	 * A new adapter is set on every call, so any change to sheriffChecked appears after this runs.
	 */
	private void showSheriffList() {	
		SheriffListAdapter adapter = new SheriffListAdapter(this,sheriffRows,R.layout.sheriff_allocation_populated_details_list,
				new String[]{"Name_"},new int[] {R.id.tv_sheriff_populated_list});
		listView.invalidate();
		listView.setAdapter(adapter);
		
	}
	
	private void showKraList() {
		KraListAdapter adapter = new KraListAdapter(this, kraRows,R.layout.sheriff_allocation_populated_details_list,
				new String[]{"Name_"},new int[] {R.id.tv_sheriff_populated_list});
        listView.invalidate();
        listView.setAdapter(adapter);
	}
	
	/**
	 * Sends submitUrl as a GET and records msg_ and status_ from rows whose TokenStatus_ is "1".
	 * It then passes control to onSubmitResult, including after a JSON error.
	 */
	private void submitSelection() {
		loadingDialog = new LoadingDialog(SheriffPopulatedList.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		loadingDialog.show();
		RequestQueue req_que = getRequestQueue();
		StringRequest str_req = new StringRequest(Request.Method.GET,submitUrl,
			new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				String vResponse = String.valueOf(response);
				if (vResponse != null) {
					try {
						JSONObject jobj = new JSONObject(vResponse);
						JSONArray jarray = jobj.getJSONArray("Load_sherriff_application_kra_insertResult");
						// Resetting first makes an empty result array count as "No Data Available"
						// instead of reusing the load status.
						tokenStatus = "";
						for (int i = 0; i < jarray.length(); i++) {
							
							JSONObject jsonObj = jarray.getJSONObject(i);
							// Only the last row's status decides the outcome. message keeps the
							// text from the last row whose status is "1".
							tokenStatus = jsonObj.getString("TokenStatus_");
							if (tokenStatus.equals("1")) {
								message = jsonObj.getString("msg_");
								resultStatus = jsonObj.getString("status_");
							}
						}
						onSubmitResult();
					} catch (JSONException e) {
						e.printStackTrace();
						tokenStatus = "";
						onSubmitResult();
					}
				} else {
					Log.e("ServiceHandler","Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AppUtils.openErrorPage(error,SheriffPopulatedList.this);
			}
		}) {
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		
		int socketTimeout = 60000;// 60 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		str_req.setRetryPolicy(policy);
		req_que.add(str_req);
	}
	
	/**
	 * Creates the queue lazily from the application context, so every request shares one queue
	 * until onDestroy.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	@Override
	protected void onDestroy() {
		// Stopping halts the queue's dispatchers, and nulling it lets a later call create a fresh
		// queue.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	/**
	 * Binds the views, initializes every list, reads the session preferences and starts the load
	 * for the stored mode. A mode other than "true" or "false" starts no request and leaves the
	 * list empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sheriff_populated_list);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		prefs.getString("st_from", "");
		listView = ((ListView) findViewById(R.id.lv_sheriff_populated_list));
		submitButton = (Button)findViewById(R.id.bt_submit_populated_list);
		submitButton.setOnClickListener(submitClickListener);
		sheriffRows = new ArrayList<>();
		kraRows = new ArrayList<>();
		kraReqNos= new ArrayList<>();
		sheriffNids = new ArrayList<>();
		selectedKraReqs = new ArrayList<>();
		selectedSheriffNids = new ArrayList<>();
		allocatedNids = new ArrayList<>();
		allocatedReqNos = new ArrayList<>();
		zone = prefs.getString("zone", "");
		userNid= prefs.getString("nid", "");
		userId = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");
		isSheriffMode = prefs.getString("imsheriff", "");
		language = prefs.getString("st_selected_lang", "");
		memberId = prefs.getString("memid", "");
		subMemberId = prefs.getString("submemid", "");
		memberKey = memberId + subMemberId;
		if (isSheriffMode.equalsIgnoreCase("false")) {
			sheriffSearchUrl = "https://wcf.portal.example/Management.svc/Load_sherriff_list_search/"+ zone + "/" + userNid+"/5"+"/3" + "/"+ userId + "/" + tokenData;
			sheriffSearchUrl = sheriffSearchUrl.replaceAll(" ", "%20");
			fetchSheriffList();
		} else if (isSheriffMode.equalsIgnoreCase("true")) {
			// memberKey is memberId and subMemberId joined with no separator, for example "12" +
			// "3" gives "123".
			kraSearchUrl = "https://wcf.portal.example/Management.svc/Load_kra_search/"+ userNid + "/" + language + "/" + memberKey+ "/" + "-1" + "/" + userId + "/" + tokenData;
			kraSearchUrl = kraSearchUrl.replaceAll(" ", "%20");
			fetchKraList();
		}
		// A tap flips the yes/no flag at that position and rebuilds the rows. The flag arrays must
		// already be loaded, or indexing them throws.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				if (isSheriffMode.equalsIgnoreCase("false")) {
					if (!sheriffChecked[position].equalsIgnoreCase("yes")) {
						sheriffChecked[position] = "yes";
					} else {
						sheriffChecked[position] = "no";
					}
					selectedSheriffNid = sheriffNids.get(position);

					// Every tap is appended here, including taps that untick an item, so the list
					// can hold duplicates. Submit reads the flag arrays instead.
					selectedSheriffNids.add(selectedSheriffNid);
					refreshSheriffRows();
				}	else if (isSheriffMode.equalsIgnoreCase("true")) {
					if (!kraChecked[position].equalsIgnoreCase("yes")) {
						kraChecked[position] = "yes";
					} else {
						kraChecked[position] = "no";
					}
					selectedKraReq = kraReqNos.get(position);
					selectedKraReqs.add(selectedKraReq);
					refreshKraRows();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home, back and logout each start their target screen and close this one through
	 * AppUtils.closeActivity. Other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuHome:
			Intent intent = new Intent(SheriffPopulatedList.this,NewLookMenu.class);
			startActivity(intent);
			AppUtils.closeActivity(SheriffPopulatedList.this);
			return true;

		case R.id.action_back:
			Intent intentbck;
			intentbck = new Intent(SheriffPopulatedList.this,SheriffAllocationSeldata.class);
			startActivity(intentbck);
			AppUtils.closeActivity(this);
			return true;
		case R.id.menuLogout:
			Intent intentlogout = new Intent(SheriffPopulatedList.this,LogoutActivity.class);
			startActivity(intentlogout);
			AppUtils.closeActivity(SheriffPopulatedList.this);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
