/*
 * Loads the user's work logs for a saved status from a web service, lists them, and on a tap
 * validates the chosen workflow before opening Synd_WorkLogConv3. onCreate reads the status, user
 * id and token from shared preferences, builds loadUrl and calls loadWorkLogs. That method's
 * response handler fills workLogList and four parallel arrays, then displayWorkLogs binds the list
 * or shows a no-data dialog. The item click listener reads those arrays, so taps only work after a
 * load has filled them, and it hands off to validateWorkflow. Both requests share one lazily
 * created Volley queue, which is stopped in onDestroy.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;

import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of the work-log flow: Synd_WorkLogStatus1 stores "worklog2status" and starts this
 * screen, and back navigation returns there.
 */
public class Synd_WorkLogList2 extends AppCompatActivity
{
	ListView listView;
	SharedPreferences preferences;
	TextView errorText,messageText;
	/**
	 * Each request creates a new dialog and stores it here, so the response handlers dismiss the
	 * dialog of the latest request.
	 */
	private LoadingDialog progressDialog;
	/**
	 * tokenStatus keeps the "TokenStatus_" of the last row parsed, and displayWorkLogs branches on
	 * it; it stays "" when the result array is empty.
	 */
	String loadUrl="",tokenData="",userId="",tokenStatus="";
	/**
	 * Created in onCreate before loadWorkLogs runs, so the response handler can append rows to it;
	 * the adapter reads it by list position.
	 */
	ArrayList<HashMap<String, String>> workLogList;
	JSONArray workLogArray = null;
	private RequestQueue requestQueue;
	/**
	 * Parallel arrays indexed like the list rows. Slots past the last row stay null.
	 */
	String[] workLogIds,workLogTypes,workLogCategories,deptCodes;

	/**
	 * Sends a GET for the tapped workflow id with a fixed trailing "0" segment. The first
	 * element's "Status_" is committed as "selworkloadstatus" before Synd_WorkLogConv3 starts and
	 * this screen finishes.
	 */
	private void validateWorkflow(String wid)
	{
		String validateURL= "https://wcf.portal.example/rcsyndicate.svc/WF_validation/"+wid+"/0";
		preferences =AppUtils.getAppPreferences(getApplicationContext());
		progressDialog = new LoadingDialog(Synd_WorkLogList2.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue queue = getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, validateURL,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						// The dialog is dismissed before parsing, so a JSON failure leaves the
						// user on the list with only a logged stack trace.
						progressDialog.dismiss();
						if (response != null)
						{
							try
							{
								JSONArray array=new JSONArray(response);
								// Expects a JSON array; an empty array makes getJSONObject(0)
								// throw, which goes to the same catch.
								JSONObject object=array.getJSONObject(0);
								String status=object.getString("Status_");

								SharedPreferences.Editor preferencesEditor = preferences.edit();
								preferencesEditor.putString("selworkloadstatus", status);
								preferencesEditor.commit();

								Intent detailsIntent=new Intent(Synd_WorkLogList2.this, Synd_WorkLogConv3.class);
								startActivity(detailsIntent);
								closeActivity();
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				progressDialog.dismiss();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// A network failure offers Retry, which restarts this screen, or Cancel, which
				// returns to the status screen.
				showErrorDialog();
			}
		})
		{
			@Override
			protected String getParamsEncoding()
			{
				return "utf-8";
			}
		};
		// 60000 ms socket timeout with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(stringRequest);
	}

	private void closeActivity()
	{
		finish();
	}

	/**
	 * One queue per activity, created on first use and reused by both requests.
	 */
	private RequestQueue getRequestQueue()
	{
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(this);
		return requestQueue;
	}

	@Override
	protected void onDestroy()
	{
		// Stopping the queue halts its dispatchers, so queued requests are no longer processed
		// after the screen is destroyed.
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Back opens the status picker explicitly and finishes this screen; any exception is
		// swallowed, leaving the screen as it is.
		try{
			startActivity(new Intent(Synd_WorkLogList2.this, Synd_WorkLogStatus1.class));
			closeActivity();
		}
		catch (Exception e){}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synd_orworklog2);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		preferences = AppUtils.getAppPreferences(getApplicationContext());
		// The status code stored by the previous screen becomes the first path segment of the load
		// URL.
		String status = preferences.getString("worklog2status", "");
		if(status==null || status.equals(""))
			status="";
		String uid = preferences.getString("uid", "");
		if(uid==null || uid.equals(""))
			uid="";

		errorText=(TextView)findViewById(R.id.tverror);
		errorText.setVisibility(View.GONE);

		messageText=(TextView)findViewById(R.id.tvshw);
		messageText.setVisibility(View.GONE);

		//Get ListView object from xml
		listView = (ListView) findViewById(R.id.listworklog);
			// SimpleAdapter uses the row position as the item id, so poss equals position. Row n
			// lines up with array slot n.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick (AdapterView < ? > parent, View view,int position ,long id)
				{
					long vid = parent.getItemIdAtPosition(position);
					String sVid = Long.toString(vid);
					int poss = (int) vid;
					try
					{
						// The arrays are sized to the full server result, but only rows that were
						// added hold values; a slot index always matches a displayed row because
						// rows are stored at workLogList.size().
						String wid = workLogIds[poss];
						String type = workLogTypes[poss];
						String category = workLogCategories[poss];
						String deptcode = deptCodes[position];

						// The selection is committed before validateWorkflow starts its request,
						// so these values are already saved when the next screen opens.
						SharedPreferences.Editor preferencesEditor = preferences.edit();
						preferencesEditor.putString("selworkloadid", wid);
						preferencesEditor.putString("selworkloadtype", type);
						preferencesEditor.putString("selworkloadcat", category);
						preferencesEditor.putString("selDeptId", deptcode);
						preferencesEditor.commit();

						// If any array is still null (no load finished yet), the exception is
						// caught and the tap is ignored.
						validateWorkflow(wid);
					}
					catch (Exception e)
					{
					}
				}
			});

			workLogList = new ArrayList<HashMap<String, String>>();

			NetworkChecker networkChecker = new NetworkChecker();
			// Offline: no request is sent; the user is sent to the main menu and this screen
			// closes.
			if (!NetworkChecker.isNetworkAvailable(Synd_WorkLogList2.this))
			{
				Toast.makeText(Synd_WorkLogList2.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
				Intent menuIntent = new Intent(Synd_WorkLogList2.this, NewLookMenu.class);
				startActivity(menuIntent);
				closeActivity();
			}
			else
			{
				preferences = AppUtils.getAppPreferences(getApplicationContext());
				tokenData = preferences.getString("tokendata", "");
				userId = preferences.getString("uid", "");
				// Without a stored token the user returns to SplashActivity, and the return skips
				// building the URL.
				if (tokenData.equals("") || tokenData == null)
				{
					Intent v_errorpage = new Intent(this, SplashActivity.class);
					startActivity(v_errorpage);
					closeActivity();
					return;
				}
				// Segments in order: status code, uid, three encoded spaces, userId, token; uid
				// and userId both come from the "uid" preference.
				loadUrl = "https://wcf.portal.example/rcsyndicate.svc/Load_worklog_getdata/" + status + "/" + uid + "/%20/%20/%20/" + userId + "/" + tokenData;
				loadWorkLogs();
			}
		}

		/**
		 * Both buttons start another screen and close this one through AppUtils rather than
		 * closeActivity.
		 */
		private void showErrorDialog()
		{
			try
			{
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Alert");
				alertDialogBuilder.setMessage("Something went wrong!!! Please check Internet Connection and Try Again");
				alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id1)
					{
						Intent synd_worklist2=new Intent(Synd_WorkLogList2.this, Synd_WorkLogList2.class);
						startActivity(synd_worklist2);
						AppUtils.closeActivity(Synd_WorkLogList2.this);
					}
				});
				alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						Intent synd_statclick=new Intent(Synd_WorkLogList2.this, Synd_WorkLogStatus1.class);
						startActivity(synd_statclick);
						AppUtils.closeActivity(Synd_WorkLogList2.this);
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			catch (Exception ex)
			{
			}
		}

		/**
		 * Runs once per load, after the loop; the branch depends on the last parsed row's token
		 * status, not on each row.
		 */
		private void displayWorkLogs()
		{
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if(tokenStatus.equals("1"))
			{
				// Each key in the from array feeds the view id at the same index; "id_" and
				// "attachment_" are stored in the row maps but not shown.
				ListAdapter adapter = new SimpleAdapter(
						Synd_WorkLogList2.this, workLogList,
						R.layout.synd_onworklog2list, new String[]{"status_","edate_", "sdate_", "wfno_", "typeid_", "catid_","name_","fname_","edtm_","allDeptName"},
						new int[]{R.id.status,R.id.edate,R.id.sdate, R.id.wid,R.id.type, R.id.category,R.id.assigner,R.id.attachment,R.id.edtm,R.id.dept_name});

				// Zero rows with a last token status of "1" means every row was filtered out or
				// none came back.
				int count = adapter.getCount();
				if (count != 0)
				{
					listView.setAdapter(adapter);
				}
				else
				{
					Toast.makeText(Synd_WorkLogList2.this, "No Data Available", Toast.LENGTH_LONG).show();
					errorText.setText("No Data Available");
					errorText.setVisibility(View.VISIBLE);

					// Non-cancelable dialog, so the only exit is OK, which goes back to the status
					// screen through onBackPressed.
					final AlertDialog.Builder alertDialogBuilder;
					try
					{
						alertDialogBuilder = new AlertDialog.Builder(Synd_WorkLogList2.this);
						alertDialogBuilder.setTitle("Alert");
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder.setMessage("No Data Available");
						alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int id)
							{
								alertDialogBuilder.create().dismiss();
								onBackPressed();
							}
						});
					}
					catch (Exception i)
					{
						return;
					}
					try
					{
						final AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
					catch (Exception i)
					{
					}
				}
			}
			else
			{
				// A non-empty status other than "1" sends the user to SplashActivity.
				if(!tokenStatus.equals(""))
				{
					startActivity(new Intent(Synd_WorkLogList2.this, SplashActivity.class));
					closeActivity();
				}
				else
				{
					// An empty tokenStatus means the result array had no rows, shown as "No Data
					// Available".
					final AlertDialog.Builder alertDialogBuilder;
					try
					{
						alertDialogBuilder = new AlertDialog.Builder(Synd_WorkLogList2.this);
						alertDialogBuilder.setTitle("Alert");
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder.setMessage("No Data Available");
						alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int id)
							{
								alertDialogBuilder.create().dismiss();
								onBackPressed();
							}
						});
					}
					catch (Exception i)
					{
						return;
					}
					try
					{
						final AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
					catch (Exception i)
					{
					}
				}
			}
		}

		public void loadWorkLogs()
		{
			// A non-cancelable, transparent-backed loading dialog blocks the screen until either
			// response handler dismisses it.
			progressDialog = new LoadingDialog(Synd_WorkLogList2.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.show();

			RequestQueue queue = getRequestQueue();
			StringRequest stringRequest = new StringRequest(Request.Method.GET, loadUrl,
					new Response.Listener<String>()
					{
						@Override
						public void onResponse(String response)
						{
							if (progressDialog.isShowing())
							{
								progressDialog.dismiss();
							}
							String jsonStr = String.valueOf(response);

							if (jsonStr != null)
							{
								try
								{
									JSONObject jsonObj = new JSONObject(jsonStr);
									// A missing "Load_worklog_getdataResult" key or a non-object
									// response throws JSONException and shows the retry dialog.
									workLogArray = jsonObj.getJSONArray("Load_worklog_getdataResult");
									String wid = "", type = "", category = "", sdate = "", edate = "", assigner = "", attachment = "";
									int len = workLogArray.length();

									// Sized to the full array so every row has a slot.
									workLogIds = new String[len];
									workLogTypes = new String[len];
									workLogCategories = new String[len];
									deptCodes = new String[len];

									for (int i = 0; i < workLogArray.length(); i++)
									{
										JSONObject workLog = workLogArray.getJSONObject(i);
										// Overwritten on every row, so after the loop it holds the
										// last row's value; rows whose token status is not "1" are
										// skipped.
										tokenStatus = workLog.getString("TokenStatus_");
										if (tokenStatus.equals("1"))
										{
											String id = workLog.getString("id_");
											wid = workLog.getString("wfno_");
											category = workLog.getString("catid_");
											type = workLog.getString("typeid_");
											sdate = workLog.getString("sdate_");
											edate = workLog.getString("edate_");
											String status = workLog.getString("status_");
											String edtm = workLog.getString("edtm_");
											assigner = workLog.getString("name_");
											String fname = workLog.getString("fname_");
											attachment = workLog.getString("attachment_");
											String deptcode = workLog.getString("deptcode_");
											String allDeptName = workLog.getString("deptNM_");

											// Rows go to the next free slot, not to index i.
											// Example: three rows with token status "1", "0", "1"
											// give list rows 0 and 1 from server rows 0 and 2, and
											// array slot 2 stays null.
											int row = workLogList.size();
											deptCodes[row] = deptcode;
											workLogIds[row] = id;
											workLogTypes[row] = type;
											workLogCategories[row] = category;

											// Displayed values get label prefixes such as "Type:
											// "; the raw id, type and category for later screens
											// stay in the arrays.
											HashMap<String, String> workLogRow = new HashMap<String, String>();
											workLogRow.put("id_", id);
											workLogRow.put("wfno_", "WorkFlow ID: " + wid);
											workLogRow.put("catid_", "Category: " + category);
											workLogRow.put("typeid_", "Type: " + type);
											workLogRow.put("sdate_", "Start: " + sdate);
											workLogRow.put("edate_", "End: " + edate);
											workLogRow.put("status_", "Status: " + status);
											workLogRow.put("edtm_", "Entry Date: " + edtm);
											workLogRow.put("name_", "Assigner: " + assigner);
											workLogRow.put("fname_", fname);
											workLogRow.put("attachment_", attachment);
											workLogRow.put("allDeptName", "Department: "+allDeptName);

											workLogList.add(workLogRow);
										}
									}
									// Called even when no row was added, so the empty-result
									// dialogs are reached.
									displayWorkLogs();
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									// The same dialog as a network failure, offering Retry or
									// Cancel.
									showErrorDialog();
								}
							}
							else
							{
								Log.e("ServiceHandler", "Couldn't get any data from the url");
							}
						}
					}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					// Network or HTTP failures go to AppUtils.openErrorPage instead of the retry
					// dialog used by validateWorkflow.
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					AppUtils.openErrorPage(error, Synd_WorkLogList2.this);
				}
			})
			{
				@Override
				public String getBodyContentType()
				{
					return "application/json; charset=utf-8";
				}

				@Override
				protected String getParamsEncoding()
				{
					return "utf-8";
				}
			};
			// Same timeout and retry settings as the validation request.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					60000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(stringRequest);
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			// Inflate the options menu from XML
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.homemenu, menu);
			return super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// Handle item selection
			switch (item.getItemId())
			{
				// Home, Logout and Back each start their target screen and finish this one.
				case R.id.menuHome:
					Intent nm = new Intent(Synd_WorkLogList2.this, NewLookMenu.class);
					startActivity(nm);
					closeActivity();
					return true;
				case R.id.menuLogout:
					nm = new Intent(Synd_WorkLogList2.this, LogoutActivity.class);
					startActivity(nm);
					closeActivity();
					return true;
				case R.id.action_back:
					nm = new Intent(Synd_WorkLogList2.this, Synd_WorkLogStatus1.class);
					startActivity(nm);
					closeActivity();
					return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}

	}
