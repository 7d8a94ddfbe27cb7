/*
 * Loads stock items for a location, date and type read from shared preferences, lets the user
 * enter quantities in five categories for each item, and submits them to a web service. onCreate
 * builds the Load_stock URL and calls loadStock when a network and a token are present. Its
 * response fills parallel per-item arrays and the local database, then setstockdata asks for the
 * last bill through loadStockBill, and setdata shows the list from the database. Tapping a row
 * opens an entry panel whose OK button writes back into the arrays at that row's index. Save
 * builds one URL holding every entered item and sends it through saveData; on success setsatusdata
 * opens StockVerifySplash.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseHandler;
import app.database.StockVerify;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockVerification2 extends AppCompatActivity {
    TextView tvLastBill, tvProName;
    ImageView ivCancel, ivSave;
    Button btnOk;
    RelativeLayout RlQty;
    EditText etACQty, etDMQty, etLKQty, etEXQty, etShortQty;
    /**
     * Parallel arrays, one slot per row of the Load_stock response and addressed by the same
     * index. In the five category arrays (AC, DM, LK, EX, Short), "-" means nothing has been
     * entered for that category.
     */
    String[] sIType, sPName, sProCode, sStockQty, sStockAC, sStockDM, sStockLK,sStockEX, sStockShort;
    /**
     * Set to the length of the Load_stock array, and it bounds the loop that builds the
     * submission.
     */
    int iStockCount;
    /**
     * Index of the row being edited, taken from the adapter's item id. Okclick and the row
     * listener use it directly as an array index, so the code relies on that id matching the array
     * position.
     */
    int iSelectedPosition;
    DatabaseHandler sqLiteHandler;
    ListView LvStock;
    private LoadingDialog loadingDialog;
    /**
     * sdate, stype and sfrom come from the preference keys "stockseldate", "stockseltype" and
     * "stockselfr", and they become path segments of the request URLs.
     */
    String sdate = "", stype, sfrom, msg, status, tokendata = "", userid = "", loadurl = "";
    ArrayList<HashMap<String, String>> stock;
    /**
     * Rows for the list, rebuilt from the local database each time showStockList runs.
     */
    ArrayList<HashMap<String, String>> stockcheck;
    /**
     * JSON array reused in turn by each of the three response handlers.
     */
    JSONArray array = null;
    SharedPreferences appSharePrefs;
    /**
     * Status shared by all three responses: "1" continues, an empty value shows "No Data
     * Available", and any other value returns to SplashActivity.
     */
    String tokenstatus = "",saveurl = "";
    TextView tvLError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockverification2);
        // Keeps the soft keyboard closed when the screen opens, because the entry fields only
        // appear after a row is tapped.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        appSharePrefs = AppUtils.getAppPreferences(getApplicationContext());

        tvLError = findViewById(R.id.tvwallot2error);

        etACQty = findViewById(R.id.txtacqty);
        etDMQty = findViewById(R.id.txtdmqty);
        etLKQty = findViewById(R.id.txtlkqty);
        etEXQty = findViewById(R.id.txtexqty);
        etShortQty = findViewById(R.id.txtshortqty);
        tvProName = findViewById(R.id.showproname);

        ivSave = findViewById(R.id.ivSave);

        ivSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // iVerifyEnterNo only grows when OK is pressed with at least one field filled.
                // While it is zero, the user gets an error instead of the confirmation dialog.
                if(iVerifyEnterNo > 0) {
                    AlertDialog.Builder altdial = new AlertDialog.Builder(StockVerification2.this);
                    altdial.setTitle("Want to Submit?");
                    altdial.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            submitStockVerificationDetails();
                        }
                    });

                    altdial.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog alert = altdial.create();
                    alert.show();
                }else{
                    Toast.makeText(StockVerification2.this, "Please Verify Data First", Toast.LENGTH_LONG).show();
                    tvLError.setText("Please Verify Data First");
                    tvLError.setVisibility(View.VISIBLE);
                }
            }
            // Builds the item list from the arrays and then the save URL, and stops early, sending
            // the user to SplashActivity, when no token is stored.
            private void submitStockVerificationDetails() {
                // Each entered item: name@code@ac@qty@short@dm@lk@ex@itype, items joined by ","
                String amsg = "";
                // The first qualifying item starts the string and each later one is prefixed with
                // ",". For example, "Bolt" with code "B1", AC "5", Short "2", stock "40" and type
                // "-" gives "Bolt@B1@5@40@2@0@0@0@-".
                for (int i = 0; i < iStockCount; i++) {
                    if (amsg.equals("")) {
                        // An item is sent only if at least one of its five categories is not "-".
                        // Items that were never entered are left out.
                        if(!sStockAC[i].equals("-") || !sStockDM[i].equals("-") || !sStockLK[i].equals("-") || !sStockShort[i].equals("-") || !sStockEX[i].equals("-")) {
                            // The "-" and empty values are replaced with "0" so that no "@" field
                            // is empty. These replacements are written back into the arrays, so
                            // after one pass those rows no longer read as not entered.
                            if (sProCode[i].equals("")) {
                                sProCode[i] = "0";
                            }
                            if (sStockAC[i].equals("-")) {
                                sStockAC[i] = "0";
                            }
                            if (sStockLK[i].equals("-")) {
                                sStockLK[i] = "0";
                            }
                            if (sStockDM[i].equals("-")) {
                                sStockDM[i] = "0";
                            }
                            if (sStockShort[i].equals("-")) {
                                sStockShort[i] = "0";
                            }
                            if (sStockEX[i].equals("-")) {
                                sStockEX[i] = "0";
                            }
                            if (sStockQty[i].equals("")) {
                                sStockQty[i] = "0";
                            }
                            amsg = sPName[i] + "@" + sProCode[i] + "@" + sStockAC[i] + "@" + sStockQty[i] + "@" + sStockShort[i] + "@" + sStockDM[i] + "@" + sStockLK[i] + "@" + sStockEX[i] + "@" + sIType[i];
                        }
                    } else {
                        if(!sStockAC[i].equals("-") || !sStockDM[i].equals("-") || !sStockLK[i].equals("-") || !sStockShort[i].equals("-") || !sStockEX[i].equals("-"))
                        {
                            if (sProCode[i].equals("")) {
                                sProCode[i] = "0";
                            }
                            if (sStockAC[i].equals("-")) {
                                sStockAC[i] = "0";
                            }
                            if (sStockLK[i].equals("-")) {
                                sStockLK[i] = "0";
                            }
                            if (sStockDM[i].equals("-")) {
                                sStockDM[i] = "0";
                            }
                            if (sStockShort[i].equals("-")) {
                                sStockShort[i] = "0";
                            }
                            if (sStockEX[i].equals("-")) {
                                sStockEX[i] = "0";
                            }
                            if (sStockQty[i].equals("")) {
                                sStockQty[i] = "0";
                            }
                            amsg = amsg + "," + sPName[i] + "@" + sProCode[i] + "@" + sStockAC[i] + "@" + sStockQty[i] + "@" + sStockShort[i] + "@" + sStockDM[i] + "@" + sStockLK[i] +  "@" + sStockEX[i] + "@" + sIType[i];
                        }
                    }
                }
                // The item list becomes one URL path segment, so '#' is replaced with "_123" and
                // the rest is URL-encoded but for the '@' and ',' separators. For example,
                // "Tile 60#2" becomes "Tile%2060_1232" and "Tile 60/60" becomes "Tile%2060%2F60".
                amsg = amsg.replaceAll("#", "_123");
                amsg = Uri.encode(amsg, "@,");
                // Preferences are read again at submit time, so the company code, user id and
                // token are the values stored at that moment.
                appSharePrefs = AppUtils.getAppPreferences(getApplicationContext());
                sfrom = appSharePrefs.getString("stockselfr", "");
                String compcode = appSharePrefs.getString("nid", "");
                tokendata = appSharePrefs.getString("tokendata", "");
                userid = appSharePrefs.getString("uid", "");
                // An empty token sends the user back to SplashActivity without sending anything.
                if (tokendata.equals("") || tokendata == null) {
                    Intent act = new Intent(StockVerification2.this, SplashActivity.class);
                    startActivity(act);
                    finishActivity();
                    return;
                }
                // The value read from preferences in onCreate is mapped to the numeric code sent
                // to the server: "combo" (any case) becomes "3" and anything else becomes "4".
                String typecode;
                if (stype.equalsIgnoreCase("combo")) {
                    typecode = "3";
                } else {
                    typecode = "4";
                }
                String savestockentryurl = "https://wcf.stockapi.example/rcsyndicate.svc/saveStockVerificationDetails/";
                // Segment order is from, date, type code, invoice number, company code, items,
                // user id, token. This differs from Load_stock, which puts the date before the
                // from value.
                saveurl = savestockentryurl + sfrom + "/" + sdate + "/" + typecode + "/" + invoiceNo + "/" + compcode + "/" + amsg + "/" + userid + "/" + tokendata;
                // The encoded item list already carries spaces as "%20", so this only changes
                // spaces in the other segments. For example, a from value of "Main Store" becomes
                // "Main___Store".
                saveurl = saveurl.replaceAll(" ", "___");
                saveData();

            }

        });

        // These must be read before the Load_stock URL is built further down. The save listener
        // reads stype only when it is clicked, which is after this point.
        sdate = appSharePrefs.getString("stockseldate", "");
        stype = appSharePrefs.getString("stockseltype", "");
        sfrom = appSharePrefs.getString("stockselfr", "");
        RlQty = findViewById(R.id.inputQtyContainer);
        // The entry panel stays hidden until a row is tapped.
        RlQty.setVisibility(View.GONE);
        tvLastBill = findViewById(R.id.tvlastbill);
        btnOk = findViewById(R.id.okbutton);
        btnOk.setOnClickListener(Okclick);
        ivCancel = findViewById(R.id.btcancel);
        // Cancel hides the panel without writing anything to the arrays. The next row tap
        // overwrites the fields.
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                RlQty.setVisibility(View.GONE);
                dismissSoftKeyboard();
            }
        });
        stock = new ArrayList<>();
        stockcheck = new ArrayList<HashMap<String, String>>();
        sqLiteHandler = new DatabaseHandler(this);

        LvStock = findViewById(R.id.listViewItem);
        LvStock.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row's item id, not the visible position, selects the array slot.
                long id = arg0.getItemIdAtPosition(arg2);
                String ItemId = Long.toString(id);
                iSelectedPosition = (int) id;
                RlQty.setVisibility(View.VISIBLE);
                tvProName.setText(sPName[iSelectedPosition]);
                String itype = sIType[iSelectedPosition];
                // A "-" is shown as an empty field, and any other value is shown as it stands.
                // Reopening a row therefore shows what was entered before.
                if (!sStockAC[iSelectedPosition].equals("-")) {
                    etACQty.setText(sStockAC[iSelectedPosition]);
                } else {
                    etACQty.setText("");
                }
                if (!sStockDM[iSelectedPosition].equals("-")) {
                    etDMQty.setText(sStockDM[iSelectedPosition]);
                } else {
                    etDMQty.setText("");
                }
                if (!sStockLK[iSelectedPosition].equals("-")) {
                    etLKQty.setText(sStockLK[iSelectedPosition]);
                } else {
                    etLKQty.setText("");
                }
                if (!sStockEX[iSelectedPosition].equals("-")) {
                    etEXQty.setText(sStockEX[iSelectedPosition]);
                } else {
                    etEXQty.setText("");
                }
                if (!sStockShort[iSelectedPosition].equals("-")) {
                    etShortQty.setText(sStockShort[iSelectedPosition]);
                } else {
                    etShortQty.setText("");
                }
            }

        });
        new NetworkChecker();
        // Without a network only a toast appears. No load starts, so the arrays stay unset and the
        // list stays empty.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            appSharePrefs = AppUtils.getAppPreferences(getApplicationContext());
            tokendata = appSharePrefs.getString("tokendata", "");
            userid = appSharePrefs.getString("uid", "");
            // An empty token sends the user to SplashActivity before any request is made.
            if (tokendata.equals("") || tokendata == null) {
                Intent act = new Intent(StockVerification2.this, SplashActivity.class);
                startActivity(act);
                finishActivity();
                return;
            }
            // stype goes to Load_stock as read, while the save URL sends the numeric code derived
            // from it.
            loadurl = "https://wcf.stockapi.example/rcsyndicate.svc/Load_stock/" + sdate + "/" + sfrom + "/" + stype + "/" + userid + "/" + tokendata;
            loadStock();
        }
    }

    /**
     * Counts OK presses that had at least one field filled, not distinct items. Entering the same
     * item twice counts 2, and clearing an item later does not lower it.
     */
    int iVerifyEnterNo = 0;
    /**
     * Copies each field into the selected row's slot. Non-empty text is stored as typed, without
     * any numeric check, and an empty field stores "-", so clearing a field drops that category
     * from the submission.
     */
    OnClickListener Okclick = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Boolean FlagEnterNo = false;

            String acQty = etACQty.getText().toString();
            if (!acQty.equals("")) {
                sStockAC[iSelectedPosition] = acQty;
                FlagEnterNo = true;
            } else {
                sStockAC[iSelectedPosition] = "-";
            }

            String dmQty = etDMQty.getText().toString();
            if (!dmQty.equals("")) {
                sStockDM[iSelectedPosition] = dmQty;
                FlagEnterNo = true;
            } else {
                sStockDM[iSelectedPosition] = "-";
            }

            String lkQty = etLKQty.getText().toString();
            if (!lkQty.equals("")) {
                sStockLK[iSelectedPosition] = lkQty;
                FlagEnterNo = true;
            } else {
                sStockLK[iSelectedPosition] = "-";
            }

            String exQty = etEXQty.getText().toString();
            if (!exQty.equals("")) {
                sStockEX[iSelectedPosition] = exQty;
                FlagEnterNo = true;
            } else {
                sStockEX[iSelectedPosition] = "-";
            }

            String shortQty = etShortQty.getText().toString();
            if (!shortQty.equals("")) {
                sStockShort[iSelectedPosition] = shortQty;
                FlagEnterNo = true;
            } else {
                sStockShort[iSelectedPosition] = "-";
            }

            // FlagEnterNo is true if any one of the five fields had text.
            if(FlagEnterNo)
            {
                iVerifyEnterNo = iVerifyEnterNo + 1;
            }
            // The row is marked as entered in the database even when all fields were empty, then
            // showStockList redraws the list from the database.
            sqLiteHandler.markStockVerifyEnter(sPName[iSelectedPosition]);
            showStockList();
            RlQty.setVisibility(View.GONE);
            dismissSoftKeyboard();
            // The fields are cleared only after the values have been copied into the arrays.
            resetfield();
        }
    };

    /**
     * Rebuilds stockcheck from the database rows, which include the per-row msg value, and shows
     * it through StockVerificationAdapter. The adapter is rebuilt and set on every pass of the
     * loop, so after the last pass the list shows every row.
     */
    private void showStockList() {
        try {
            // With no rows in the table, only a "NoData" toast appears and the list is left as it
            // was.
            if (sqLiteHandler.countStockVerifies() > 0) {
                List<StockVerify> stockData = sqLiteHandler.getStockVerifyList();
                stockcheck.clear();
                for (StockVerify cn : stockData) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pname_", cn.getPname());
                    map.put("pcode_", cn.getPcode());
                    map.put("stock_", cn.getStock());
                    map.put("itype_", cn.getItype());
                    map.put("msg_", cn.getMsg());
                    stockcheck.add(map);

                    ListAdapter dataadapter = new StockVerificationAdapter(this, stockcheck,
                            R.layout.stockverification2list, new String[]{"pname_", "stock_", "msg_", "pcode_"},
                            new int[]{R.id.itemname, R.id.itemsstock, R.id.itementer, R.id.itemcode});
                    int count = dataadapter.getCount();
                    if (count != 0) {
                        LvStock.setAdapter(null);
                        LvStock.destroyDrawingCache();
                        LvStock.setDivider(null);
                        LvStock.setDividerHeight(0);
                        LvStock.setAdapter(dataadapter);
                    } else {
                        LvStock.setAdapter(null);
                        Toast.makeText(StockVerification2.this, "No Data Available", Toast.LENGTH_LONG).show();
                        ivSave.setVisibility(View.GONE);
                        tvLError.setText("No Data Available");
                        tvLError.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(StockVerification2.this, "NoData", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            Toast.makeText(StockVerification2.this, "Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears focus from every entry field. The keyboard is then hidden only if some view still
     * holds focus, because its window token is needed for the hide call.
     */
    private void dismissSoftKeyboard() {
        etACQty.clearFocus();
        etDMQty.clearFocus();
        etLKQty.clearFocus();
        etEXQty.clearFocus();
        etShortQty.clearFocus();
        ivSave.setFocusable(true);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) StockVerification2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Empties the entry fields and the product label after each OK.
     */
    private void resetfield() {
        etACQty.setText("");
        etDMQty.setText("");
        etLKQty.setText("");
        etEXQty.setText("");
        etShortQty.setText("");
        tvProName.setText("");
    }

    private void finishActivity() {
        this.finish();
    }

    /**
     * Runs after the bill response. On "1" it shows invoiceNo and the list from the database. If
     * the bill array was empty, tokenstatus still holds the value left by loadStock.
     */
    private void setdata() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (tokenstatus.equals("1")) {
            tvLastBill.setText(invoiceNo);
            showStockList();
        } else {
            if (tokenstatus.equals("")) {
                AppUtils.showAlert("No Data Available", this);
            } else {
                Intent act = new Intent(StockVerification2.this, SplashActivity.class);
                startActivity(act);
                finishActivity();
            }
        }
    }

    /**
     * Runs after the stock response. On "1" it chains the bill request, so the list is only shown
     * once both loads have finished.
     */
    private void setstockdata() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (tokenstatus.equals("1")) {
            appSharePrefs = AppUtils.getAppPreferences(getApplicationContext());
            tokendata = appSharePrefs.getString("tokendata", "");
            userid = appSharePrefs.getString("uid", "");
            if (tokendata.equals("") || tokendata == null) {
                Intent act = new Intent(StockVerification2.this, SplashActivity.class);
                startActivity(act);
                finishActivity();
            }
            // The Load_stock_bill URL has three "%20" segments between the type and the user id.
            loadurl = "https://wcf.stockapi.example/rcsyndicate.svc/Load_stock_bill/" + sfrom + "/" + stype + "/%20/%20/%20/" + userid + "/" + tokendata;
            loadStockBill();
        } else {
            if (tokenstatus.equals("")) {
                AppUtils.showAlert("No Data Available", this);
            } else {
                Intent act = new Intent(StockVerification2.this, SplashActivity.class);
                startActivity(act);
                finishActivity();
            }
        }
    }

    /**
     * Sends the save URL as a GET request. The loading dialog cannot be cancelled, so the screen
     * is blocked until the response or an error arrives.
     */
    public void saveData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue volleyrequest = getRequestQueue();
        StringRequest StockRequest = new StringRequest(Request.Method.GET,
                saveurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        // If several rows come back, the status and msg of the last row with
                        // TokenStatus_ "1" win. An empty array leaves tokenstatus empty.
                        tokenstatus = "";
                        // Expects an object holding a "saveStockVerificationDetailsResult" array,
                        // where each row carries "TokenStatus_", "status_" and "msg_".
                        array = jsonobject.getJSONArray("saveStockVerificationDetailsResult");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonobjectdet = array.getJSONObject(i);

                            tokenstatus = jsonobjectdet.getString("TokenStatus_");
                            if (tokenstatus.equals("1")) {
                                status = jsonobjectdet.getString("status_");
                                msg = jsonobjectdet.getString("msg_");
                            }
                        }
                        // The decision happens in setsatusdata, based on the tokenstatus and
                        // status gathered above.
                        setsatusdata();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert("Could not confirm the submission. Please check before submitting again.", StockVerification2.this);
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // Network and HTTP failures go to AppUtils.openErrorPage instead of the
                        // status checks.
                        AppUtils.openErrorPage(error,StockVerification2.this);
                    }
                }
        ) {
            // All request data travels in the URL path, so these type and encoding overrides carry
            // no parameters here.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Waits up to 60 seconds per attempt, using Volley's default retry count and backoff
        // multiplier.
        StockRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyrequest.add(StockRequest);
    }

    /**
     * On "1" it stores status_ under "stockverifysplash" and opens StockVerifySplash. commit
     * writes the value synchronously, so it is saved before the next activity starts.
     */
    private void setsatusdata() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (tokenstatus.equals("1")) {
            appSharePrefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor stockvsharedPrefs = appSharePrefs.edit();
            stockvsharedPrefs.putString("stockverifysplash", status);
            stockvsharedPrefs.commit();
            Intent act = new Intent(StockVerification2.this, StockVerifySplash.class);
            startActivity(act);
            finishActivity();
        } else {
            if (tokenstatus.equals("")) {
                AppUtils.showAlert("No Data Available", this);
            } else {
                Intent act = new Intent(StockVerification2.this, SplashActivity.class);
                startActivity(act);
                finishActivity();
            }
        }
    }

    /**
     * Back always returns to StockVerification1 and closes this screen, and any exception is
     * ignored.
     */
    @Override
    public void onBackPressed() {

        try {
            Intent act = new Intent(StockVerification2.this, StockVerification1.class);
            startActivity(act);
            finishActivity();
        } catch (Exception ex) {

        }

    }

    /**
     * Sizes every parallel array to the length of the response array, then fills a slot only for
     * rows whose TokenStatus_ is "1".
     */
    public void loadStock() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue volleyrequest = getRequestQueue();
        StringRequest StockRequest = new StringRequest(Request.Method.GET,
                loadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        array = jsonobject.getJSONArray("Load_stockResult");
                        int alen = array.length();
                        sPName = new String[alen];
                        sProCode = new String[alen];
                        sStockQty = new String[alen];
                        sIType = new String[alen];
                        sStockAC = new String[alen];
                        sStockDM = new String[alen];
                        sStockLK = new String[alen];
                        sStockEX = new String[alen];
                        sStockShort = new String[alen];

                        iStockCount = alen;

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonobjectdet = array.getJSONObject(i);

                            // tokenstatus ends up holding the value of the last row, and
                            // setstockdata acts on that value.
                            tokenstatus = jsonobjectdet.getString("TokenStatus_");
                            if (tokenstatus.equals("1")) {
                                String pname = jsonobjectdet.getString("pname_");
                                String pcode = jsonobjectdet.getString("pcode_");
                                String stock = jsonobjectdet.getString("stock_");
                                String itype = jsonobjectdet.getString("itype_");

                                HashMap<String, String> map = new HashMap<>();
                                // The map labels with itype, while the database row built below
                                // labels with the stock figure. The list is shown from the
                                // database, so with stock "40" it reads "Software Stock: 40".
                                String stockname = "Software Stock: " + itype;
                                map.put("pname_", pname);
                                map.put("pcode_", pcode);
                                map.put("stock_", stockname);
                                map.put("itype_", itype);

                                sPName[i] = pname;
                                sProCode[i] = pcode;
                                sStockQty[i] = stock;
                                sIType[i] = itype;
                                // An empty type becomes "-" only in the array used for submission.
                                // The map and the database keep the empty value.
                                if(sIType[i].equals("")){
                                    sIType[i] = "-";
                                }
                                // Every category starts as "-", so a freshly loaded item is
                                // skipped at submit until something is entered for it.
                                sStockAC[i] = "-";
                                sStockDM[i] = "-";
                                sStockLK[i] = "-";
                                sStockShort[i] = "-";
                                sStockEX[i] = "-";


                                // Each loaded item is inserted into the local database with msg
                                // "no", and showStockList later reads that table.
                                sqLiteHandler.insertStockVerify(new StockVerify(pname, pcode, "Software Stock: " + stock, itype, "no"));
                                StockVerification2.this.stock.add(map);
                            }
                        }
                        setstockdata();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert("Could not read the stock data. Please try again.", StockVerification2.this);
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        AppUtils.openErrorPage(error,StockVerification2.this);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        StockRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyrequest.add(StockRequest);
    }

    /**
     * Taken from "InvNo_" of the last bill row with status "1". It is shown as the last bill and
     * becomes a path segment of the save URL, and it stays null if no such row arrives.
     */
    String invoiceNo;

    /**
     * Same request pattern as loadStock, but the response only supplies invoiceNo and then setdata
     * shows the list.
     */
    public void loadStockBill() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue volleyrequest = getRequestQueue();
        StringRequest StockRequest = new StringRequest(Request.Method.GET,
                loadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        array = jsonobject.getJSONArray("Load_stock_billResult");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonobjectdet = array.getJSONObject(i);

                            // Unlike saveData, tokenstatus is not reset first, so an empty array
                            // leaves the value from loadStock in place.
                            tokenstatus = jsonobjectdet.getString("TokenStatus_");
                            if (tokenstatus.equals("1")) {
                                invoiceNo = jsonobjectdet.getString("InvNo_");
                            }
                        }
                        setdata();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert("Could not read the stock data. Please try again.", StockVerification2.this);
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        AppUtils.openErrorPage(error,StockVerification2.this);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        StockRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyrequest.add(StockRequest);
    }

    /**
     * One queue per activity, created on first use and shared by the three requests.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping and clearing the queue here means a later getRequestQueue call would build a
        // new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back, home and logout items each start their screen and finish this one. Any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent in;
        if (id == R.id.action_back) {
            in = new Intent(StockVerification2.this, StockVerification1.class);
            startActivity(in);
            finishActivity();
            return true;
        }
        if (id == R.id.menuHome) {
            in = new Intent(StockVerification2.this, NewLookMenu.class);
            startActivity(in);
            finishActivity();
            return true;
        }
        if (id == R.id.menuLogout) {
            in = new Intent(StockVerification2.this, LogoutActivity.class);
            startActivity(in);
            finishActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
