/*
 * Lists location heads returned by a web service and marks the row that belongs to the logged-in
 * user. onCreate reads zone, nid, uid and tokendata from preferences, builds the URL and calls
 * fetchVcList, which shows a loading dialog and queues a Volley GET. The success listener fills
 * vcRows and the parallel arrays from entries whose TokenStatus_ is "1". showResult then shows the
 * list, a no-data alert, or the splash screen. VcListAdapter draws each row from the arrays, and
 * tapping a row opens VCResponsibility.
 */
package com.mitanor.vc_event_head;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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

public class AllVCDetails extends AppCompatActivity
{
	ListView listView;
	/**
	 * Parallel arrays indexed by row position, in step with vcRows; the adapter reads these,
	 * not the row maps, to fill each row.
	 */
	String[] headNames;
	String[] headLevelTypes;
	String[] headMobileNos;
	String[] selectedFlags;
	/**
	 * Each kept entry gets a fresh map assigned here before it is added to vcRows.
	 */
	HashMap<String, String> vcRow;
	SharedPreferences prefs;
	
	LoadingDialog loadingDialog;
	String url ="";
	String headName ="";
	String headNid ="";
	String headLevelType ="";
	String headMobileNo ="";
	String zone ="";
	String nid ="";
	String uid ="";
	String tokendata ="";
	/**
	 * A Boolean object that is null until a response is parsed. The listener sets it before
	 * calling showResult, which unboxes it.
	 */
	Boolean hasData;
	/**
	 * Length of the response array, which can exceed the number of rows kept.
	 */
	int count;
	
	/**
	 * Status of the last entry parsed; showResult branches on it.
	 */
	String status="";
	/**
	 * Its size is the next free index in the parallel arrays, so it must be created before the
	 * response arrives.
	 */
	ArrayList<HashMap<String, String>> vcRows;
	RequestQueue MyRequestQueue;
	
	/**
	 * Shows a non-cancelable loading dialog and queues one GET to url; whichever listener fires
	 * dismisses the dialog.
	 */
	private void fetchVcList()
	{
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
	
		MyRequestQueue = Volley.newRequestQueue(this);
	
		StringRequest myReq = new StringRequest(Request.Method.GET, url, createMyReqSuccessListener(), createMyReqErrorListener())
		{
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}
			
			@Override				
			protected String getParamsEncoding() { return "utf-8"; }
		};

		// Each attempt waits up to 60000 ms, and Volley's default retry count and backoff
		// multiplier apply before the error listener runs.
		int socketTimeout = 60000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		myReq.setRetryPolicy(policy);
		MyRequestQueue.add(myReq);
	}

	private Listener<String> createMyReqSuccessListener()
	{
		return new Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				if(loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				String jsonStr = String.valueOf(response);

				if (jsonStr != null)
				{
					try {
				        JSONObject jsonObj = new JSONObject(jsonStr);

				        JSONArray arr = jsonObj.getJSONArray("Load_vc_searchResult");

					    // Arrays are sized to the whole response and filled in row order, so
					    // entries skipped below leave nulls at the end.
					    if (arr.length() > 0)
						{
					    	// An empty array leaves the arrays unallocated and hasData false, so
					    	// showResult shows the no-data alert before the list is ever built.
					    	hasData = true;
					    	count = arr.length();
						    selectedFlags = new String[arr.length()];
						    headNames = new String[count];
						    headLevelTypes = new String[count];						
				 		    headMobileNos = new String[count];						
					    }
						else
						{
					    	hasData = false;
					    }

				        // Entries whose status is not "1" are skipped, but their status still
				        // overwrites the status field.
				        for(int i=0;i<arr.length();i++)
						{

                    	    JSONObject jObj = arr.getJSONObject(i);
                        
	                        status = jObj.getString("TokenStatus_");
	 			            if(status.equals("1"))		
						    {
						    	headName = jObj.getString("location_head_name_");
				                headLevelType = jObj.getString("location_head_level_type_");
				                headNid = jObj.getString("location_head_nid_");
								headMobileNo = jObj.getString("location_head_mobile_no_");
								
								// Example: for statuses [1,0,1], the kept rows go to indexes 0 and
								// 1, because vcRows.size() is read before each add.
								headNames[vcRows.size()] = headName;
								headLevelTypes[vcRows.size()]= headLevelType;									
								headMobileNos[vcRows.size()] = headMobileNo;
				                // The head's nid is compared with the user's nid without regard to
				                // case; the resulting flag is what getView reads for the
				                // indicator.
				                if(headNid.equalsIgnoreCase(nid))
							    {
							      selectedFlags[vcRows.size()] = "yes";
							    }
						        else
						        {
							      selectedFlags[vcRows.size()] = "no";
						        }
						
								vcRow= new HashMap<String, String>();
					            vcRow.put("location_head_name_",headName);
					            vcRow.put("location_head_level_type_",headLevelType);
					            vcRow.put("",headMobileNo);
			                    vcRows.add(vcRow);	
							}
	                    }
					    
						// Example: for statuses [1,1,0], two rows are kept, but status ends as
						// "0", so showResult opens SplashActivity instead of the list.
						showResult();
						
				    }
					catch (JSONException e)
					{
				        // On a parse failure the no-data alert is shown and showResult is skipped.
				        e.printStackTrace();
				        AppUtils.showAlert("No Data Available", AllVCDetails.this);
				    }
				}
				else
				{
					Log.e("ServiceHandler", "Couldn't get any data from the url");					
				}				
			}
		};
	}
	
	private ErrorListener createMyReqErrorListener()
	{
		return new ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError error)
		    {
				if(loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				// Hands the Volley error, with this activity as context, to
				// AppUtils.openErrorPage.
				AppUtils.openErrorPage(error,AllVCDetails.this);
			}	
		};
	}
	 
	@Override
	protected void onDestroy()
	{
		// Null if the activity is destroyed before fetchVcList runs; stopping the queue keeps
		// queued requests from being processed afterwards.
		if (MyRequestQueue != null)
		{
			MyRequestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
    public void onBackPressed()
    {
      goBack();
    }
       	
	/**
	 * Opens NewLookMenu and closes this screen; any exception is swallowed.
	 */
	private void goBack()
	{
       try
      {
       Intent i = new Intent(AllVCDetails.this, NewLookMenu.class);
       startActivity(i);
       AppUtils.closeActivity(AllVCDetails.this);
      }
      catch(Exception e)
      {
      }
	}
	
	/**
	 * hasData false and an empty status lead to the same alert. Any status other than "1" or empty
	 * starts SplashActivity and closes this screen.
	 */
	private void showResult()
	{
		if(loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		if(hasData)
		{
		   if(status.equals("1"))
		   {
			   showList();
		   }
		   else if(status.equals(""))
		   { 	
               AppUtils.showAlert("No Data Available", AllVCDetails.this);		
		   }
		   else
	       {
		       Intent m = new Intent(AllVCDetails.this, SplashActivity.class);
               startActivity(m);	
               AppUtils.closeActivity(AllVCDetails.this);
	       }
		}
		else
		{ 
            AppUtils.showAlert("No Data Available", AllVCDetails.this);			
		}
	}
	
	/**
	 * The from/to arrays satisfy SimpleAdapter's constructor, but getView below sets every text
	 * itself from the parallel arrays.
	 */
	private void showList()
	{
		VcListAdapter adapter = new VcListAdapter(
				AllVCDetails.this,
				vcRows,
				R.layout.all_vc_list_sel_data, new String[] { "location_head_name_", "location_head_level_type_", 
				"" }, new int[] { R.id.tv_location_head_name, R.id.tv_location_head_vc_type, R.id.tv_location_head_mobile_no });
				
		listView.invalidate();
		listView.setAdapter(adapter);
	}
	
	/**
	 * SimpleAdapter takes the row count from the size of vcRows, while this subclass takes each
	 * row's text and indicator from the parallel arrays.
	 */
	public class VcListAdapter extends SimpleAdapter
	{
		private Context context;

		public VcListAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to)
		{
			super(context, data, resource, from, to);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			VcViewHolder viewHolder = null;
			// specify the layout file to inflate here
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled row carries its holder in the tag, so findViewById runs only when a view
			// is first inflated.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.all_vc_list_sel_data,null);
				viewHolder = new VcViewHolder();
				viewHolder.indicator = (TextView) convertView.findViewById(R.id.itementer);
				viewHolder.tv_location_head_names = (TextView) convertView.findViewById(R.id.tv_location_head_name);
				viewHolder.tv_location_head_vc_types = (TextView) convertView.findViewById(R.id.tv_location_head_vc_type);	
				viewHolder.tv_location_head_mobile_nos = (TextView) convertView.findViewById(R.id.tv_location_head_mobile_no);				
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (VcViewHolder) convertView.getTag();
			}

			// position indexes the parallel arrays, so they have to line up with the rows in
			// vcRows.
			String flag = selectedFlags[position];
			
			// The text is set on every call, so a reused view never keeps another row's values.
			viewHolder.tv_location_head_names.setText(headNames[position]);
			viewHolder.tv_location_head_vc_types.setText(headLevelTypes[position]);
			viewHolder.tv_location_head_mobile_nos.setText(headMobileNos[position]);
			
			// the indicator is shown only on the row of the logged-in user
			if (flag.equalsIgnoreCase("yes"))
			{
				viewHolder.indicator.setText("");
				viewHolder.indicator.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.indicator.setText("");
				// Visibility is reset in both branches, so a recycled view that showed the
				// indicator does not keep showing it.
				viewHolder.indicator.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches the four TextViews of one row layout.
		 */
		class VcViewHolder
		{
			TextView tv_location_head_names;
			TextView tv_location_head_vc_types;		
			TextView tv_location_head_mobile_nos;
			TextView indicator;
		}

	}	
     
     @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_list);
		
		// Created before fetchVcList is called, because the response handler indexes by its size.
		vcRows= new ArrayList<HashMap<String, String>>();
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		listView = (ListView) findViewById(R.id.lv_vc_list);
		
        // Every row opens the same screen; the tapped position is not passed on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent m = new Intent(AllVCDetails.this, VCResponsibility.class);
                startActivity(m);	
                AppUtils.closeActivity(AllVCDetails.this);
			}
		});
        
		
		zone = prefs.getString("zone", "");
		nid = prefs.getString("nid", "");
		uid = prefs.getString("uid", "");
		tokendata = prefs.getString("tokendata", "");		
		url = "https://wcf.service.example/Management.svc/Load_vc_search/"+nid+"/"+zone+"/3/"+uid+"/"+tokendata;
		// Only spaces are escaped; for example, zone "North East" becomes North%20East, and other
		// characters go into the path unchanged.
		url = url.replaceAll(" ", "%20");			
	    fetchVcList();	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Here the back item goes to NewLookMenu, the same target as the back key.
		switch (item.getItemId())
		{
		case  R.id.menuHome:
			Intent j = new Intent(AllVCDetails.this, NewLookMenu.class);
			startActivity(j);
			AppUtils.closeActivity(AllVCDetails.this);
			return true;

		case  R.id.menuLogout:
			Intent h = new Intent(AllVCDetails.this, LogoutActivity.class);
			startActivity(h);
			AppUtils.closeActivity(AllVCDetails.this);
			return true;
			
		case  R.id.action_back:
			Intent i = new Intent(AllVCDetails.this, NewLookMenu.class);
			startActivity(i);
			AppUtils.closeActivity(AllVCDetails.this);
			return true;	 

		default:
			return super.onOptionsItemSelected(item);
		}
	}		
}
