/*
 * Shows the business tools matching a type and category chosen on the selection screen, as a
 * single-column list. onCreate builds the list, its adapter and the RecyclerView once. Each
 * onResume reads the selection, token and user id from app preferences and POSTs them through
 * fetchReport and fetchTools. The response listener then rebuilds the shared toolList in place and
 * notifies the adapter. An empty array or a parse failure shows an alert whose OK button, like
 * Back and the back menu item, replaces this screen with the selection screen.
 */
package com.mitanor.biztool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizToolList extends AppCompatActivity {

    RecyclerView toolRecyclerView;
    /**
     * Backing list handed to toolAdapter in onCreate; it is only cleared and refilled, never
     * reassigned, so the adapter always reads the current rows.
     */
    private List<BizTool> toolList;
    private ToolListAdapter toolAdapter;
    /**
     * Holds the last tool built while parsing; each parsed element overwrites it before being
     * added to toolList.
     */
    BizTool currentTool;
    /**
     * Filled from preferences in onResume; userId is sent as TokenID in the request body.
     */
    String selectedType, selectedCategory, tokenData, userId;
    SharedPreferences preferences;
    LoadingDialog loadingDialog;
    Boolean toolsLoaded;
    /**
     * Created on the first fetch, reused by every later fetch and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Start the selection and credential strings empty so they are non-null before onResume reads
     * preferences.
     */
    public BizToolList() {
        Boolean initiallyLoaded = Boolean.valueOf(false);
        selectedCategory= "";
        selectedType= "";
        tokenData= "";
        userId= "";
    }

    // Converting dp to pixel
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension scales by screen density, e.g. 10 dp at density 2.0 gives 20.0, which
        // rounds to 20 px.
        return Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp,
                        r.getDisplayMetrics()));
    }

    /**
     * POSTs toSend as a JSON body to url. The loading dialog cannot be cancelled and is dismissed
     * in both the success and error listeners.
     */
    private void fetchTools(String url, final String toSend) {
        // Dismiss a dialog left open by an earlier fetch so that repeated resumes don't stack
        // loading dialogs.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.show();
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this);
        }
        StringRequest RequestOut = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            public void onResponse(String ServerResponse) {
                if (BizToolList.this.loadingDialog.isShowing()) {
                    BizToolList.this.loadingDialog.dismiss();
                }
                try {
                    // The body must be a JSON array; any other text throws JSONException and goes
                    // to the catch below.
                    JSONArray jsonaray = new JSONArray(ServerResponse);
                    // Clearing here means each response, including an overlapping refetch on
                    // resume, replaces the rows instead of appending duplicates.
                    BizToolList.this.toolList.clear();
                    BizToolList.this.refreshAdapter();
                    if (jsonaray.length() > 0) {
                        int i = 0;
                        while (i < jsonaray.length()) {
                            JSONObject jsonobject = jsonaray.getJSONObject(i);
                            // Every key is required. A missing one throws JSONException, which the
                            // catch below logs and reports.
                            String gstatus = jsonobject.getString("status");
                            String sessionStatus = jsonobject.getString("TokenStatus");
                            String category = jsonobject.getString("category");
                            String toolName = jsonobject.getString("toolname");
                            String toolTye = jsonobject.getString("type");
                            String getlanguage = jsonobject.getString("language");
                            String fileName = jsonobject.getString("filename");
                            // language and filename are comma-separated lists, e.g. "en,fr" splits
                            // into two entries; an empty string yields one empty entry.
                            String[] lstRItems = getlanguage.split(",");
                            System.out.println(Arrays.toString(lstRItems));
                            String[] namesList = fileName.split(",");
                            System.out.println(Arrays.toString(namesList));
                            BizToolList bizToolList = BizToolList.this;
                            bizToolList.currentTool = new BizTool(category, toolName, toolTye, lstRItems, namesList);
                            BizToolList.this.toolList.add(BizToolList.this.currentTool);
                            i++;
                        }
                        if(jsonaray.length() > 0) {
                            // Rows were added after the earlier clear, so notify again to show
                            // them.
                            refreshAdapter();
                            toolsLoaded= true;
                        }else{
                            BizToolList.this.toolAdapter = new ToolListAdapter(BizToolList.this, BizToolList.this.toolList);
                            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(BizToolList.this, 1);
                            BizToolList.this.toolRecyclerView.setLayoutManager(mLayoutManager);
                            BizToolList.this.toolRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, BizToolList.this.dpToPx(0), true));
                            BizToolList.this.toolRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            BizToolList.this.toolRecyclerView.setAdapter(BizToolList.this.toolAdapter);
                        }
                        // The return skips the no-data alert, which is therefore reached only for
                        // an empty array.
                        return;
                    }
                    BizToolList.this.showAlert("No Data Found");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failure partway through the loop leaves the rows parsed so far in the
                    // list; refresh so the view matches them before alerting.
                    BizToolList.this.refreshAdapter();
                    BizToolList.this.showAlert("Invalid data received");
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (BizToolList.this.loadingDialog.isShowing()) {
                    BizToolList.this.loadingDialog.dismiss();
                }
                // Network and HTTP errors go to the shared error page instead of this screen's
                // alert.
                AppUtils.openErrorPage(volleyError, BizToolList.this);
            }
        }) {
            // Volley sends these bytes as the raw request body, encoded as UTF-8 so non-ASCII
            // values arrive intact; a null toSend sends no body.
            public byte[] getBody() {
                return toSend == null ? null : toSend.getBytes(StandardCharsets.UTF_8);
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // 60-second timeout with Volley's default retry count and backoff multiplier.
        RequestOut.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(RequestOut);
    }

    /**
     * Builds the JSON body from the arguments plus the userId field, so userId must be set before
     * this runs, as onResume does.
     */
    private void fetchReport(String type, String category, String token){
        String url = "https://api.distributor.example/Distributor.svc/Get_Biz_Tools_Report";

        // Build the request body with proper JSON escaping of the values
        JSONObject body = new JSONObject();
        try {
            body.put("TokenData", token);
            body.put("TokenID", userId);
            body.put("category", category);
            body.put("type", type);
        } catch (JSONException e) {
            // If a put fails, the fields set so far are still sent.
            e.printStackTrace();
        }
        this.fetchTools(url, body.toString());
    }

    /**
     * Replaces this screen with the selection screen; used by Back, the back menu item and the
     * alert's OK button.
     */
    private void openSelectionScreen(){
        Intent intent=new Intent(this, BizToolSelData.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }
    /**
     * Requires the adapter created in onCreate.
     */
    private void refreshAdapter(){
        toolAdapter.notifyDataSetChanged();
    }

    /**
     * Non-cancellable, so OK is the only way out, and OK always leaves for the selection screen;
     * any exception while building or showing the dialog is swallowed.
     */
    public void showAlert(String alert) {
        try {
            AlertDialog.Builder Alertbox = new AlertDialog.Builder(this);
            Alertbox.setTitle("Alert");
            Alertbox.setCancelable(false);
            Alertbox.setMessage(alert);
            Alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Alertbox.create().dismiss();
                    openSelectionScreen();
                }
            });
            Alertbox.create().show();
        } catch (Exception e) {
        }
    }
    @Override
    public void onBackPressed() {
        openSelectionScreen();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no further queued requests are processed once the
        // activity is gone.
        if (this.requestQueue != null) {
            this.requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Sets up the list view once with 10 dp spacing and an empty list; the rows arrive from the
     * fetch started in onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_tool_list);
        this.preferences = AppUtils.getAppPreferences(this);
        this.toolRecyclerView = (RecyclerView) findViewById(R.id.rl_biz_tool_list);
        this.toolList = new ArrayList();
        this.toolAdapter = new ToolListAdapter(this, this.toolList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        this.toolRecyclerView.setLayoutManager(mLayoutManager);
        this.toolRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), true));
        this.toolRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.toolRecyclerView.setAdapter(this.toolAdapter);
        Boolean toolsLoaded2 = Boolean.valueOf(false);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Home, the up button and logout start their screen and close this one; the back item returns
     * to the selection screen instead.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent mainIntent=null;
        switch (item.getItemId()) {
            case R.id.menuHome:
                mainIntent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                mainIntent = new Intent(this, LogoutActivity.class);
                break;
            case R.id.action_back:
                openSelectionScreen();
                return true;
            case android.R.id.home:
                mainIntent = new Intent(this, NewLookMenu.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
         }
        startActivity(mainIntent);

        AppUtils.closeActivity(this);
        return true;
    }

    /**
     * Runs on every return to the foreground, so the list is refetched each time.
     */
    protected void onResume() {
        super.onResume();
        // stSelectedType and stSelectedCat are the keys the selection screen's search button
        // writes; each value read here defaults to empty when absent.
        String selected_type = this.preferences.getString("stSelectedType", "");
        this.selectedType = selected_type;
        String selected_cat = this.preferences.getString("stSelectedCat", "");
        this.selectedCategory = selected_cat;
        String token_data = this.preferences.getString("tokendata", "");
        this.tokenData=token_data;
        String user_id = this.preferences.getString("uid", "");
        this.userId = user_id;
        fetchReport(selected_type, selected_cat, token_data);
    }

    /**
     * Splits a spacing value across spanCount columns so every column keeps the same content
     * width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Items fill columns left to right, so the column is the position modulo spanCount.
            int column = position % this.spanCount;
            // With edges, outer sides get the full spacing and inner gaps share it: spanCount 2,
            // spacing 10 gives column 0 left 10 right 5 and column 1 left 5 right 10; only the
            // first row gets top spacing, every item gets bottom spacing.
            if (this.includeEdge) {
                outRect.left = this.spacing - ((column * this.spacing) / this.spanCount);
                outRect.right = ((column + 1) * this.spacing) / this.spanCount;
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing;
                return;
            }
            // Without edges, outer sides get none: spanCount 2, spacing 10 gives column 0 left 0
            // right 5 and column 1 left 5 right 0; rows after the first get top spacing.
            outRect.left = (column * this.spacing) / this.spanCount;
            outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

}
