/*
 * Shows the download catalogue for one language in a two-column grid backed by DownloadAdapter.
 * Picking a language in the top spinner maps it to a category id, and loadDownloads fetches that
 * category's JSON list with Volley, rebuilds downloadItems and refreshes the grid. The spinner
 * listener is installed in onResume, and its report of the initial selection triggers the first
 * load. comingFrom, read from the launching intent, decides the menu and where back navigation and
 * the OK of showAlert lead.
 */
package com.mitanor.downloadSection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.ServerError;

public class DownloadSectionActivity extends AppCompatActivity {
    private DownloadAdapter adapter;
    private List<DownloadItem> downloadItems;
    RecyclerView recyclerView;
    Spinner languageSpinner;
    Boolean dataAvailable=false;
    /**
     * Reused for each JSON entry in loadDownloads; every entry gets freshly allocated arrays, so
     * items never share them.
     */
    String[] languages;
    String[] urls;
    LoadingDialog progressDialog;
    DownloadItem currentItem;
    int itemCount;
    /**
     * goBack and the menu act only on "User" or "Guest"; categoryId is the id of the last request
     * and is copied into every item built from its reply.
     */
    String comingFrom="",categoryId="";
    List<String> languageNames;
    ArrayAdapter<String> languageAdapter;
    /**
     * Created on the first load and reused; stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Converts dp to pixels with the screen density and rounds: 10 dp at density 2.0 gives 20 px,
     * and 0 stays 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Leaves for the menu when comingFrom is "User" or the login page when "Guest", closing this
     * screen; any other value returns doing nothing, and since onBackPressed calls only this, back
     * then does nothing.
     */
    private void goBack() {
        Intent i;

        if (comingFrom.equals("User")) {
            i = new Intent(this, NewLookMenu.class);
        } else if (comingFrom.equals("Guest")) {
            i = new Intent(this, LoginPageActivity.class);
        } else {
            return;
        }

        startActivity(i);
        AppUtils.closeActivity(this);
    }


    /**
     * Empties the list and notifies before the request, so the previous language's cards vanish
     * while the blocking dialog shows. The reply is a JSON array of objects with title,
     * image_filename and a description array of language and url pairs; each object becomes one
     * DownloadItem. Volley delivers results on the main thread, where the list is changed and the
     * adapter notified.
     */
    private void loadDownloads(String url) {
        downloadItems.clear();
        refreshAdapter();
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }

            Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseString) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    try{
                        if(responseString!= null){
                            // A reply that is not a JSON array throws here, and the catch below
                            // shows the load error.
                            JSONArray downloadTabItem = new JSONArray(responseString);
                            itemCount = downloadTabItem.length();

                            for (int i=0;i<downloadTabItem.length();i++) {
                                JSONObject objects = downloadTabItem.getJSONObject(i);
                                String title = objects.getString("title");
                                String imageName = objects.getString("image_filename");
                                JSONArray languageArray = objects.getJSONArray("description");
                                languages = new String[languageArray.length()];
                                urls = new String[languageArray.length()];
                                // languages[j] and urls[j] come from the same object, so the
                                // arrays stay index-aligned for the card spinner.
                                for(int j=0; j<languageArray.length(); j++){
                                    JSONObject languageObject = languageArray.getJSONObject(j);
                                    languages[j] = languageObject.getString("language");
                                    urls[j] = languageObject.getString("url");
                                }

                                // The image name fills both image arguments, and every item takes
                                // the current categoryId, which sets each card's start language.
                                currentItem = new DownloadItem(title, imageName, imageName, categoryId, languages, urls, false);
                                downloadItems.add(currentItem);
                            }

                            // Notifying the existing adapter is enough here because it already
                            // wraps downloadItems.
                            if (downloadTabItem.length()>0){
                                refreshAdapter();
                                dataAvailable=true;
                            }
                            else{
                                // An empty reply replaces the adapter and layout manager; the
                                // added decoration has zero spacing, so its offsets are all zero
                                // and only the spacing from onCreate shows.
                                adapter = new DownloadAdapter(DownloadSectionActivity.this, downloadItems);
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(DownloadSectionActivity.this, 2);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.addItemDecoration(new DownloadSectionActivity.GridSpacingItemDecoration(2, dpToPx(0), true));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                                // Category 1 uses this activity's showAlert, whose OK leads back
                                // through goBack; other categories use AppUtils.showAlert.
                                if (!categoryId.equalsIgnoreCase("1")) {
                                    AppUtils.showAlert("No data Available", DownloadSectionActivity.this);
                                } else {
                                    showAlert("Coming Soon...");
                                }
                            }
                        }
                        else{
                            // A null body is treated the same as a category with nothing published
                            // yet.
                            showAlert("Coming Soon...");
                        }
                    }
                    catch (Exception e){
                        refreshAdapter();
                        AppUtils.showAlert("Unable to load data", DownloadSectionActivity.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    // A ServerError is reported as "Coming Soon..."; every other error goes to
                    // the shared error page.
                    if(error instanceof ServerError){
                        showAlert("Coming Soon...");
                    }
                    else{
                        AppUtils.openErrorPage(error, DownloadSectionActivity.this);
                    }
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            // Caching is off so every language switch goes to the server rather than to Volley's
            // cache.
            request.setShouldCache(false);
            // 60000 ms timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Notifies whichever adapter the field holds at the time, including one replaced after an
     * empty reply.
     */
    private void refreshAdapter(){
        // refreshing recycler view
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Stops the queue's dispatcher threads so no further requests are processed once the screen
     * closes.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Builds the empty two-column grid with 10 dp spacing around its cells.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_section);

        AppUtils.getAppPreferences(this);

        recyclerView = (RecyclerView) findViewById(R.id.rl_download_sec);
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);

        downloadItems = new ArrayList<>();
        adapter = new DownloadAdapter(this, downloadItems);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }
    /**
     * Gives grid cells offsets so gaps come out even. With includeEdge, spacing 20 and two
     * columns: column 0 gets left 20 and right 10, column 1 left 10 and right 20, so the outer
     * edges and the middle gap are all 20; the first row gets top spacing and every cell bottom
     * spacing. Without includeEdge, column 0 gets left 0 and right 10, column 1 left 10 and right
     * 0, and only rows after the first get top spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if(includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }
            else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Inflates the full menu for "User" and the help menu for "Guest"; any other comingFrom leaves
     * the menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuLay=R.menu.homemenu;
        MenuInflater inflater = getMenuInflater();
        if(comingFrom.equalsIgnoreCase("User"))
        {
            menuLay=R.menu.homemenu;
            inflater.inflate(menuLay, menu);
        }
        else if(comingFrom.equalsIgnoreCase("Guest"))
        {
            menuLay=R.menu.menu_for_help;
            inflater.inflate(menuLay, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Home, menuHome and menuLogout start their screen and close this one; action_back goes
     * through goBack; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;

        switch (item.getItemId()) {
            case android.R.id.home:
                i = new Intent(this, NewLookMenu.class);
                break;
            case R.id.action_back:
                goBack();
                return true;
            case R.id.menuHome:
                i = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(i);
        AppUtils.closeActivity(this);
        return true;
    }
    /**
     * Shows a non-cancelable alert whose OK leads back through goBack, used when a category has
     * nothing yet; any exception while building or showing it is caught and ignored.
     */
    public void showAlert(String message) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DownloadSectionActivity.this);
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialog.create().dismiss();
                            goBack();
                        }
                    });
            alertDialog.create().show();
        } catch (Exception e) {

        }
    }
    /**
     * comingFrom is re-read, and the spinner listener is rebuilt, on every resume; the spinner
     * adapter is set once.
     * The first list load comes from the spinner reporting its initial selection, since nothing
     * else calls loadDownloads.
     */
    @Override
    protected void onResume(){
        super.onResume();
        Intent intent = getIntent();
        comingFrom = intent.getStringExtra("comingFrom");

        // The order must match the position-to-category switch below and the id-to-name switch in
        // DownloadAdapter: position 0 is category 1, English.
        languageNames = new ArrayList<>();
        languageNames.add("English");
        languageNames.add("Hindi");
        languageNames.add("Urdu");
        languageNames.add("Kannada");
        languageNames.add("Bengali");
        languageNames.add("Assamese");
        languageNames.add("Marathi");
        languageNames.add("Telgu");
        languageNames.add("Oriya");

        if (languageAdapter == null) {
            languageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, languageNames);
            languageSpinner.setAdapter(languageAdapter);
        }

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position n maps to category n+1: position 3 (Kannada) gives 4; position 0 and
                // any unexpected position give 1.
                switch (position){
                    case 1:
                        categoryId = "2";
                        break;
                    case 2:
                        categoryId="3";
                        break;
                    case 3:
                        categoryId="4";
                        break;
                    case 4:
                        categoryId="5";
                        break;
                    case 5:
                        categoryId="6";
                        break;
                    case 6:
                        categoryId="7";
                        break;
                    case 7:
                        categoryId="8";
                        break;
                    case 8:
                        categoryId="9";
                        break;
                    default:
                        categoryId="1";
                }
                // Every reported selection clears the grid and reloads it for that category.
                String getUrl = "https://www.downloads.example/api/downloadApi.php?cat_id="+categoryId;
                loadDownloads(getUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
