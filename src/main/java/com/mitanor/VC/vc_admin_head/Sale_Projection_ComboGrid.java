/*
 * Shows one product's projection figures read from app preferences, takes a sale quantity and a
 * remark, and posts them as JSON to a SaveSaleProjection service through Volley. onCreate fills
 * the labels from preferences and decides which quantity rows are visible from the projection
 * phase and member id. The submit listener rebuilds an '@'-joined grid string from the same
 * preferences, stores the whole JSON in the static requestBody and calls submitProjection, whose
 * request reads that field back when it sends. A status dialog's OK, the back key and the back
 * menu item each open the selection screen and finish this one.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sale_Projection_ComboGrid extends AppCompatActivity {

    String status;
    /**
     * Static, so shared by every instance of this screen: requestBody is written by the submit
     * listener and read by the request's getBody when it is sent, and statusCode holds the last
     * response's StatusCode.
     */
    private static String endpointUrl = "", requestBody = "", statusCode = "";
    TextView tverror,tviname, tvicode, tvastock, tvm1, tvproposed, tvm2, tvvcqty, tvm3, tvsamemonth;
    TextView tvm1name, tvm2name, tvm3name;
    TextView tvvcqty_2, tvrcqty_1, tvrcqty_2;
    Button btsubmitData;
    EditText edremark, edsale;
    String category = "";
    SharedPreferences prefs;
    String tokenData = "", tokenId = "";
    private LoadingDialog progressDialog;
    private RequestQueue requestQueue;
    String message = "", tokenStatus;
    TableRow table_row_vc_qty_1,table_row_rc_qty_1,table_row_vc_qty_2, table_row_rc_qty_2;
    /**
     * Runs on each tap of the submit button, so the grid string and request body are rebuilt from
     * current preferences and input every time.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only exactly empty text is refused; a quantity of spaces passes this check and is
            // sent as typed.
            if (!edsale.getText().toString().equals("")) {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                // Grid values are sent to the server joined by '@'
                String gridList = "", remark = edremark.getText().toString();
                // The grid is positional, with fourteen fields and thirteen separators; for
                // example name "Soap", code "S1" and sale "10" start it as "Soap@S1@10@", followed
                // by stock, the three month name and value pairs, proposed, remark, category and
                // same-month.
                gridList = prefs.getString("pname", "") + "@";
                gridList = gridList + prefs.getString("pcode", "") + "@";
                gridList = gridList + edsale.getText().toString() + "@";
                gridList = gridList + prefs.getString("astock", "") + "@";
                gridList = gridList + prefs.getString("m1name", "") + "@";
                gridList = gridList + prefs.getString("m1", "") + "@";
                gridList = gridList + prefs.getString("m2name", "") + "@";

                gridList = gridList + prefs.getString("m2", "") + "@";
                gridList = gridList + prefs.getString("m3name", "") + "@";
                gridList = gridList + prefs.getString("m3", "") + "@";
                gridList = gridList + prefs.getString("proposed", "") + "@";
                // Any '@' in the remark is turned into a space, so a remark such as "a@b" becomes
                // "a b" and cannot add a fifteenth field.
                gridList = gridList + remark.replace("@", " ") + "@";
                gridList = gridList + category + "@";
                gridList = gridList + prefs.getString("samemonth", "");
                String monthyear = prefs.getString("selpdemandmyear", "");
                String zone = "";
                String vc_nid = prefs.getString("nid", "");
                String fcode = prefs.getString("selpdemandfcode", "");
                String samemonth = prefs.getString("samemonth", "");
                tokenData = prefs.getString("tokendata", "");
                tokenId = prefs.getString("uid", "");
                // Without a stored token the request is not built; the user is sent to
                // SplashActivity and this screen is finished.
                if (tokenData.equals("") || tokenData == null) {
                    Intent homePage = new Intent(Sale_Projection_ComboGrid.this, SplashActivity.class);
                    startActivity(homePage);
                    closeScreen();
                    return;
                }
                zone = prefs.getString("sale_demand_zone", "");
                // Only gridList goes through JSONObject.quote, which adds the surrounding quotes
                // and escapes quotes, backslashes and control characters inside it; the other
                // values are placed between literal quotes as they are, and Combo_1_Retail_2 is
                // always "3".
                requestBody = "{\"TokenData\":\"" + tokenData + "\",\"TokenID\":\"" + tokenId + "\",\"Combo_1_Retail_2\":\"3\",\"zone\":\"" + zone + "\",\"gridlist\":" + JSONObject.quote(gridList) + ",\"Monthyear\":\"" + monthyear + "\",\"VCNid\":\"" + vc_nid + "\"}";
                NetworkChecker cd = new NetworkChecker();
                // The request goes out only when connected; otherwise the same message appears
                // both as a toast and in an alert.
                boolean connected = NetworkChecker.isConnected(Sale_Projection_ComboGrid.this);
                if (connected) {
                    submitProjection();
                } else {
                    Toast.makeText(Sale_Projection_ComboGrid.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    showAlert("You are not Connected with Internet");
                }
            } else {
                showAlert("Must Enter Sale Quantity ");
            }
        }
    };

    /**
     * Shows a dialog titled "Alert" whose OK button only dismisses it; any exception thrown while
     * building or showing the dialog is caught and ignored.
     */
    private void showAlert(String msg)
    {
        try
        {
            AlertDialog.Builder	builder = null;
            builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e)
        {
        }
    }

    private void closeScreen()
    {
        finish();
    }

    /**
     * Used after a successful save: the message is shown under "Status", and tapping OK leaves for
     * the selection screen.
     */
    private void showStatus(String msg)
    {
        try
        {
            AlertDialog.Builder	builder = null;
            builder = new AlertDialog.Builder(this);
            builder.setTitle("Status");
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    openSaleSelection();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Starts Sale_Projection_selData and then finishes this activity, so this screen is not left
     * behind on the back stack; any exception is caught and ignored.
     */
    private void openSaleSelection()
    {
        try
        {
            Intent saleSelection = new Intent(Sale_Projection_ComboGrid.this, Sale_Projection_selData.class);
            startActivity(saleSelection);
            closeScreen();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onBackPressed()
    {
        openSaleSelection();
    }

    /**
     * Read by getBody in submitProjection, so it returns whatever body the last tap of submit
     * stored.
     */
    static String getRequestBody() {
        return requestBody;
    }

    /**
     * Stores the code in the static field and returns it, so the caller's assignment writes the
     * same value a second time.
     */
    static String setStatusCode(String scode) {
        statusCode = scode;
        return statusCode;
    }

    /**
     * Shows a non-cancelable loading dialog, then queues a POST; the success listener and the
     * error listener each dismiss the dialog before showing their result.
     */
    private void submitProjection () {
        endpointUrl = "https://wcf.vendor.example/rcsyndicate.svc/SaveSaleProjection";
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // One queue is created for this screen and reused for each submission.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, endpointUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {

                        // StatusCode is compared ignoring case against "200"; a missing StatusCode
                        // or Values key throws and is reported by the catch below.
                        JSONObject mainObj = new JSONObject(String.valueOf(response));
                        statusCode = setStatusCode(mainObj.getString("StatusCode"));

                        if (statusCode.equalsIgnoreCase("200")) {

                            JSONArray jsonArrayV = mainObj.getJSONArray("Values");
                            // Each element overwrites TokenStatus, Msg and Status, so the last
                            // element wins; with an empty Values array, message keeps its previous
                            // value, initially "", and the status dialog shows that.
                            for (int i = 0; i < jsonArrayV.length(); i++) {
                                JSONObject finalObj = jsonArrayV.getJSONObject(i);

                                tokenStatus = finalObj.getString("TokenStatus");
                                message = finalObj.getString("Msg");
                                status = finalObj.getString("Status");
                            }

                            showStatus(message);
                        } else {
                            // Any StatusCode other than "200" shows this fixed alert and not the
                            // server's message.
                            AppUtils.showAlert("No data Available...", Sale_Projection_ComboGrid.this);
                        }


                    } catch (Exception e) {
                        // Parse failures show the exception text in an alert instead of closing
                        // the screen.
                        AppUtils.showAlert(e.toString(), Sale_Projection_ComboGrid.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Network and HTTP errors show Volley's error text; the screen stays open so
                    // the user can submit again.
                    AppUtils.showAlert(error.toString(), Sale_Projection_ComboGrid.this);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is the UTF-8 bytes of the static requestBody at the moment Volley
                    // asks for it, not a copy taken when the request was built.
                    return getRequestBody() == null ? null : getRequestBody().getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON so the service parses it as an object and not as
                    // form fields.
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills every label from preferences that an earlier screen is expected to have written; a
     * missing key shows as empty text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdemand2);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tverror = (TextView)findViewById(R.id.tverror);
        tverror.setVisibility(View.GONE);

        tviname = (TextView)findViewById(R.id.tviname);
        tvicode = (TextView)findViewById(R.id.tvicode);
        tvastock = (TextView)findViewById(R.id.tvastock);
        tvm1 = (TextView)findViewById(R.id.tvm1);
        tvproposed = (TextView)findViewById(R.id.tvproposed);
        tvm2 = (TextView)findViewById(R.id.tvm2);
        tvvcqty = (TextView)findViewById(R.id.tvvcqty);
        tvm3 = (TextView)findViewById(R.id.tvm3);
        tvsamemonth = (TextView)findViewById(R.id.tvsamemonth);

        tvm1name = (TextView)findViewById(R.id.m1name);
        tvm2name = (TextView)findViewById(R.id.m2name);
        tvm3name = (TextView)findViewById(R.id.m3name);

		tvvcqty_2 = (TextView)findViewById(R.id.tvvcqty_2);

		tvrcqty_1 = (TextView)findViewById(R.id.tvrcqty_1);
		tvrcqty_2 = (TextView)findViewById(R.id.tvrcqty_2);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tviname.setText(prefs.getString("pname",""));
        tvicode.setText(prefs.getString("pcode",""));

        tvastock.setText(prefs.getString("astock",""));

        tvm1name.setText(prefs.getString("m1name",""));
        tvm1.setText(prefs.getString("m1",""));

        edremark = (EditText)findViewById(R.id.edremark);
        tvproposed.setText(prefs.getString("proposed",""));

        tvm2name.setText(prefs.getString("m2name",""));
        tvm2.setText(prefs.getString("m2",""));

        tvvcqty.setText(prefs.getString("vcqty",""));

		tvvcqty_2.setText(prefs.getString("vcqty_2",""));

		tvrcqty_1.setText(prefs.getString("rcSynqty",""));
		tvrcqty_2.setText(prefs.getString("rcSynqty_2",""));

        tvm3name.setText(prefs.getString("m3name",""));
        tvm3.setText(prefs.getString("m3",""));
        // Category is not shown on screen; it is kept only to fill its field in the grid string on
        // submit.
        category = prefs.getString("category","");

        tvsamemonth.setText(prefs.getString("samemonth",""));

        edsale = (EditText)findViewById(R.id.edsale);
        btsubmitData = (Button)findViewById(R.id.btsubmitData);
        btsubmitData.setOnClickListener(submitClickListener);


		table_row_vc_qty_1 = (TableRow) findViewById(R.id.table_row_vc_qty_1);
		table_row_rc_qty_1 = (TableRow) findViewById(R.id.table_row_rc_qty_1);

		table_row_vc_qty_2 = (TableRow) findViewById(R.id.table_row_vc_qty_2);
		table_row_rc_qty_2 = (TableRow) findViewById(R.id.table_row_rc_qty_2);

		// Phase "1": member "2" hides the first VC row, members "4" and "5" show it, and all three
		// hide the first RC row and the second VC row. Phase "2": member "2" shows the first VC
		// and RC rows and hides the second VC row, while "4" and "5" show all three. The second RC
		// row is then hidden in every one of these cases.
		String sale_pro_phase = prefs.getString("sale_pro_phase", "");

		// Row visibility depends on the projection phase and the member type
		if(sale_pro_phase.equals("1"))
		{
			String member_id = prefs.getString("memid", "");

			switch(member_id) {

				case "2":
					table_row_vc_qty_1.setVisibility(View.GONE);
					break;

				case "4":
					table_row_vc_qty_1.setVisibility(View.VISIBLE);
					break;

				case "5":
					table_row_vc_qty_1.setVisibility(View.VISIBLE);
					break;

				default:
					// An unknown member id returns at once, leaving every row as the layout
					// defines it, including the second RC row.
					return;
			}
			table_row_rc_qty_1.setVisibility(View.GONE);
			table_row_vc_qty_2.setVisibility(View.GONE);
		}

		else if(sale_pro_phase.equals("2"))
		{
			String member_id = prefs.getString("memid", "");

			switch(member_id) {

				case "2":
					table_row_vc_qty_1.setVisibility(View.VISIBLE);
					table_row_rc_qty_1.setVisibility(View.VISIBLE);
					table_row_vc_qty_2.setVisibility(View.GONE);
					break;

				case "4":
					table_row_vc_qty_1.setVisibility(View.VISIBLE);
					table_row_rc_qty_1.setVisibility(View.VISIBLE);
					table_row_vc_qty_2.setVisibility(View.VISIBLE);
					break;

				case "5":
					table_row_vc_qty_1.setVisibility(View.VISIBLE);
					table_row_rc_qty_1.setVisibility(View.VISIBLE);
					table_row_vc_qty_2.setVisibility(View.VISIBLE);
					break;

				default:
					return;
			}
		}
		else
		{
			// Any phase other than "1" or "2" also skips all visibility changes.
			return;
		}

		// Reached only for a known phase and member id.
		table_row_rc_qty_2.setVisibility(View.GONE);

    }



    @Override
    protected void onDestroy() {
        // The queue exists only if submitProjection ran; stopping it keeps pending requests from
        // running callbacks after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home opens NewLookMenu and closes this screen through AppUtils.closeActivity, logout opens
     * LogoutActivity and finishes, and back behaves like the back key; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent homePage = new Intent(this, NewLookMenu.class);
                startActivity(homePage);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent logoutPage = new Intent(this, LogoutActivity.class);
                startActivity(logoutPage);
                closeScreen();
                return true;
            case R.id.action_back:
                openSaleSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
