/*
 * Shows the item lines of one purchase order, chosen in PO_History_Report and passed in through
 * the "showponodetails" preference. onCreate reads the token, user id and PO number from app
 * preferences, builds the details URL, and starts FetchItemsTask. The task fetches the JSON with
 * HttpHelper on a background thread and parses it into items. Then, on the main thread, it lists
 * the items, shows a no-data alert, or returns to the splash screen, depending on the last
 * TokenStatus_ read.
 */
package com.mitanor.distributor.pohistory;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PO_History_Report_Item extends Activity {
    /**
     * status starts as "" and holds the TokenStatus_ of the last element parsed. It is written in
     * doInBackground and read in onPostExecute.
     */
    String token = "", userId = "", status = "", url = "", itemCode, itemName, itemQty, description = "";
    ListView listView;
    SharedPreferences preferences;
    JSONArray itemsArray = null;
    /**
     * Backing list for the SimpleAdapter; each map holds the keys itcd, pname and pqty.
     */
    ArrayList<HashMap<String, String>> items;
    private LoadingDialog progressDialog;
    TextView messageView, poNumberView;
    ImageView cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_report_item_details);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = AppUtils.getAppPreferences(getApplicationContext());

        cancelButton = (ImageView) findViewById(R.id.btcancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // Get the token and UserId of Login Person
        token=preferences.getString("tokendata", "");
        userId=preferences.getString("uid","");

        // With no stored token the user is sent to the splash screen; return skips the fetch.
        if (token.equals("")||token==null)
        {
            startActivity(new Intent(PO_History_Report_Item.this,SplashActivity.class));
            closeActivity();
            return;

        }
        items = new ArrayList<HashMap<String, String>>();
        String intentDataPoNumber = AppUtils.getAppPreferences(getApplicationContext())
                .getString("showponodetails", "");
        // The path segments are, in order: PO number, user id and token.
        url = "https://wcf.service.example/Distributor.svc/Load_newmlm_po_details_search/"
                + intentDataPoNumber + "/" + userId + "/"+token;

        // The task starts before the views below are looked up. This works because onPostExecute
        // runs on the main thread only after onCreate has returned.
        new FetchItemsTask().execute();
        messageView = (TextView) findViewById(R.id.tvmsg);
        listView = (ListView) findViewById(R.id.lvpono_data);
        poNumberView = (TextView) findViewById(R.id.tvPONO_Number);
        poNumberView.setText("PO Number: " + intentDataPoNumber);

    }

    private void closeActivity() {

        // closing this Activity
        this.finish();
    }

    private class FetchItemsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(
                    PO_History_Report_Item.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            /**
             * Making a request to url and getting response
             *
             */
            int method = HttpHelper.GET;
            HttpHelper helper = new HttpHelper();
            // A blocking call; it is safe here because doInBackground runs off the main thread.
            String jsonStr = helper.request(url,
                    method);

            // items is changed only on the background thread, and the adapter is built from it
            // only afterwards, in onPostExecute.
            items.clear();

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    itemsArray = jsonObject.getJSONArray("Load_newmlm_po_details_searchResult");
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject c = itemsArray.getJSONObject(i);

                        status = c.getString("TokenStatus_");
                        // Only elements whose status is "1" become rows; other elements still
                        // update status.
                        if(status.equals("1")){
                        itemCode = c.getString("ITCd_");
                        itemName = c.getString("PName_");
                        itemQty = c.getString("PQty_");
                        description = c.getString("Description_");

                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HasH key => value
                        map.put("itcd", "Item Code: " + itemCode);
                        // A non-empty description goes in parentheses after the name, so name
                        // "Soap" with description "Large" shows as "Soap (Large)".
                        if (!description.equalsIgnoreCase("")) {
                            map.put("pname", itemName + " (" + description
                                    + ")");
                        } else {
                            map.put("pname", itemName);
                        }

                        map.put("pqty", "Qty: " + itemQty);

                        items.add(map);}
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler",
                        "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The token status from the service decides whether the list is shown
            if(status.equals("1")) {
                try {
                    ListAdapter adapter = new SimpleAdapter(
                            PO_History_Report_Item.this, items,
                            R.layout.po_history_list_item_details,
                            new String[]{"itcd", "pname", "pqty"}, new int[]{
                            R.id.tvitem_code, R.id.tvitem_name,
                            R.id.itemqty});
                    // With no rows the list is hidden and "No Record Found" is shown in the
                    // message view.
                    if (adapter.getCount() != 0) {
                        listView.setAdapter(null);
                        listView.setAdapter(adapter);
                    } else {
                        messageView.setText("No Record Found");
                        listView.setAdapter(null);
                        listView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }
            }
            else if(status.equals(""))
            {
                AppUtils.showAlert("No Data Available", PO_History_Report_Item.this);
            }
            else
            {
                Intent intent=new Intent(PO_History_Report_Item.this,SplashActivity.class);
                startActivity(intent);
                closeActivity();

            }

        }

    }
}
