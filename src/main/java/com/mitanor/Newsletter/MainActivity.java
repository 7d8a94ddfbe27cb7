/*
 * Shows a two-column grid of newsletters fetched from a web API, filtered by a category picked in
 * a spinner. onResume checks for a stored token, then starts CategoryLoadTask. That task fills the
 * spinner, points newsletterUrl at the first category and calls loadNewsletters. loadNewsletters
 * runs NewsletterLoadTask under a 30-second watchdog, and the task swaps its parsed items into the
 * list the adapter holds. The tasks, the spinner listener and the watchdog share fields such as
 * newsletterUrl, categoryIds and progressDialog, so newsletterUrl must be set before each call to
 * loadNewsletters.
 */
package com.mitanor.Newsletter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * The same list instance is handed to NewsletterAdapter in onCreate. It is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing the current items.
     */
    private List<NewsletterItem> newsletters;
    private RecyclerView recyclerView;
    private NewsletterAdapter adapter;
    String[] thumbUrls;
    NewsletterItem currentItem;
    String newsletterUrl = "";
    String token = "";
    /**
     * JSON keys read from each newsletter object: thumbnail file name, PDF file name and title.
     */
    String thumbKey = "c_thumb";
    String pdfKey = "c_background_pdf";
    String titleKey = "c_title";
    private CollapsingToolbarLayout collapsingToolbar = null;
    int itemCount;
    Boolean loaded;
    Spinner languageSpinner;
    ArrayAdapter<String> categoryAdapter;
    /**
     * Maps category id to category name. A duplicate id keeps only the last name, while the
     * parallel arrays below keep every entry.
     */
    HashMap<String, String> categoryNameById;
    /**
     * categoryNames and categoryIds are parallel arrays indexed by spinner position, so position 0
     * names and identifies the first category returned by the server.
     */
    String[] categoryNames;
    String[] categoryIds;
    String categoriesUrl = "";
    // Progress Dialog Object
    private LoadingDialog progressDialog;
    /**
     * Entry count of the last parsed response. Each newsletter load resets it to zero, and
     * onPostExecute uses it to choose between marking the list loaded and showing the no-data
     * alert.
     */
    int dataCount = 0;

    /**
     * Scales by the display density and rounds to whole pixels. With a density of 2.0, for
     * example, 10 dp becomes 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Reads newsletterUrl when the task runs, so callers set the URL first. When offline, only the
     * error screen opens and no task starts.
     */
    private void loadNewsletters() {
        if (!NetworkChecker.isConnected(this)) {
            Intent intent = new Intent(MainActivity.this, InternetConnectivityError.class);
            startActivity(intent);
            return;
        }
        NewsletterLoadTask task = new NewsletterLoadTask();
        task.execute();
        Handler handler = new Handler();
        // Give up after 30 seconds and show the connectivity error screen
        handler.postDelayed(new Runnable() {
            public void run() {
                // The status becomes FINISHED once onPostExecute has run, so a load that ended in
                // time makes this runnable do nothing.
                AsyncTask.Status status = task.getStatus();
                if (status == AsyncTask.Status.RUNNING) {
                    // cancel(true) interrupts the worker thread and skips onPostExecute, so the
                    // grid keeps whatever it showed before this load.
                    task.cancel(true);
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    Intent intent = new Intent(MainActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 30000);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void applyToolbarStyles() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the menu screen instead of the previous screen, and this activity is then
        // closed through AppUtils.
        Intent intent;
        intent = new Intent(MainActivity.this, NewLookMenu.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only views, the adapter and the spinner listener are set up here. Network loading starts
        // in onResume, so it runs again every time the screen returns to the foreground.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_newsletter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getResources().getString(R.string.dash_news_letter));
        applyToolbarStyles();

        recyclerView = findViewById(R.id.recycler_view);
        newsletters = new ArrayList<>();
        // The adapter holds a reference to newsletters, and NewsletterLoadTask later refills that
        // same list.
        adapter = new NewsletterAdapter(this, newsletters);

        languageSpinner = findViewById(R.id.spinner_language);
        List<String> items = new ArrayList<>();
        categoryNameById = new HashMap<>();
        // Each selection rebuilds newsletterUrl from the category id at the selected position and
        // reloads. A selection whose text is "hindi" in any letter case starts no load. Any
        // exception is swallowed, for example when categoryIds is still null because no category
        // list has been parsed yet.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    String val = languageSpinner.getSelectedItem().toString().trim();
                    if(!val.equalsIgnoreCase("hindi")) {
                        newsletterUrl = "https://www.portal.example/api/newsletters.php?category_id="+categoryIds[position];
                        loadNewsletters();
                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // The span count of 2 here must match the 2 given to GridSpacingDecoration, because the
        // decoration computes each item's column from that count.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        Boolean loaded = false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int menuItemClickedId = item.getItemId();
        Intent intent;
        switch (menuItemClickedId) {
            case R.id.menuHome:
                intent = new Intent(MainActivity.this, NewLookMenu.class);
                break;
            case android.R.id.home:
                intent = new Intent(MainActivity.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(MainActivity.this, LogoutActivity.class);
                break;
            case R.id.action_back:
                intent = new Intent(MainActivity.this, NewLookMenu.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(this);
        return true;
    }

    @Override
    protected void onResume() {
        // The token is read on every resume, so the login check repeats each time the screen is
        // shown.
        super.onResume();
        SharedPreferences preferences = AppUtils.getPreferences(this.getApplicationContext());
        token = preferences.getString("tokendata", "");
        String uid = preferences.getString("uid", "");
        // The missing-token branch returns after the finish call, so the category load below does
        // not start.
        if(token.equals("") || token == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finishActivity();
            return;
        }
        SimpleDateFormat s = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date d = new Date();
        System.out.println(s.format(d));
        String s1 = s.format(d);
        // Category 2 is the fallback URL. It stays in use when the category list comes back empty
        // or fails to build an adapter.
        newsletterUrl = "https://www.portal.example/api/newsletters.php?category_id=2";
        categoriesUrl = "https://www.portal.example/api/newslettercat.php";
        CategoryLoadTask ctask = new CategoryLoadTask();
        // Each resume starts a fresh category load, and that load in turn reloads the newsletters.
        ctask.execute();
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With edges, a column's left inset is spacing minus column*spacing/spanCount and its
            // right inset is (column+1)*spacing/spanCount. For spanCount 2 and spacing 20, column
            // 0 gets 20 left and 10 right, and column 1 gets 10 left and 20 right. Every gap is
            // therefore 20, including the outer ones. Integer division truncates when spacing is
            // not a multiple of spanCount.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; every item gets a bottom inset, so the
                // space between rows is not doubled.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * The category list is parsed and the spinner adapter is built on the background thread. The
     * adapter is attached to the spinner only in onPostExecute, on the UI thread.
     */
    private class CategoryLoadTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(MainActivity.this);
            // The dialog cannot be dismissed by the user; only onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        /**
         * A null response is only logged. A JSON error leaves categoryAdapter unassigned, or
         * holding the adapter from an earlier run, and leaves the arrays filled only up to the
         * failing entry.
         */
        protected Void doInBackground(Void... arg0) {
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(categoriesUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // thumbUrls, itemCount and dataCount are sized to the category count here. The
                    // next NewsletterLoadTask overwrites them.
                    thumbUrls = new String[jsonArray.length()];
                    itemCount = jsonArray.length();
                    dataCount = jsonArray.length();
                    categoryNames = new String[jsonArray.length()];
                    categoryIds = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // getString throws when a key is missing, which ends parsing at that
                        // entry.
                        categoryNames[i] = c.getString("c_category");
                        categoryIds[i] = c.getString("c_id");
                        categoryNameById.put(c.getString("c_id"), c.getString("c_category"));
                    }
                    categoryAdapter = new ArrayAdapter<String>(MainActivity.this,
                            android.R.layout.simple_spinner_item, categoryNames);
                    categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A null categoryAdapter makes getCount throw, and the catch still loads newsletters
            // with the URL set in onResume while disabling the spinner. An empty list leaves the
            // spinner without an adapter and keeps that URL, and otherwise the first category id
            // is used.
            try {
                int count = categoryAdapter.getCount();
                if (count != 0) {
                    languageSpinner.setAdapter(categoryAdapter);
                    newsletterUrl = "https://www.portal.example/api/newsletters.php?category_id=" + categoryIds[0];
                }
                loadNewsletters();
            } catch (Exception e) {
                loadNewsletters();
                languageSpinner.setEnabled(false);
            }
        }
    }

    private class NewsletterLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Items go into this per-task list, so the background thread never touches the list the
         * adapter is drawing from.
         */
        private final List<NewsletterItem> loadedItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any dialog still showing from an earlier load is dismissed before its reference is
            // replaced, so it is not left on screen.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Showing progress dialog
            progressDialog = new LoadingDialog(MainActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The items are collected in this task's own list and copied into the shared list in
            // onPostExecute, which also tells the adapter about the change.
            dataCount = 0;
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(newsletterUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // dataCount is set from the array length. A null or unparseable response
                    // leaves it at zero.
                    thumbUrls = new String[jsonArray.length()];
                    itemCount = jsonArray.length();
                    dataCount = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Thumbnail and PDF URLs are the server's media folders with the object's
                        // file names appended. A missing key throws, and the items parsed before
                        // it are still shown.
                        String thumbUrl = "https://www.portal.example//media/com_html5flippingbook/thumbs/" + c.getString(thumbKey);
                        String pdfUrl = "https://www.portal.example//media/com_html5flippingbook/pdf/" + c.getString(pdfKey);
                        String title = c.getString(titleKey);
                        thumbUrls[i] = thumbUrl;
                        // currentItem holds only the most recently parsed item.
                        currentItem = new NewsletterItem(title, pdfUrl, thumbUrls[i]);
                        loadedItems.add(currentItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The grid always shows this load's items. A positive dataCount marks the list as
            // loaded. Zero shows the no-data alert.
            newsletters.clear();
            newsletters.addAll(loadedItems);
            refreshAdapter();
            // When parsing fails partway, dataCount already holds the full array length, so the
            // list is marked loaded even though it has fewer items.
            if (dataCount > 0) {
                loaded = true;
            }else {
                AppUtils.showAlert("No Data Available", MainActivity.this);
            }
        }
    }
}
