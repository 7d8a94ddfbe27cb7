/*
 * Runs the start-up login check. On each resume it fills header labels from stored preferences,
 * then either offers an offline dialog or re-sends the saved user id and password to the
 * single-login endpoint. onResponse copies the JSON reply into the many String fields, and the
 * routing code reads those shared fields afterwards. Depending on the validity flag, the device
 * random id and the single-login flag, the reply leads to a logout alert, a saved session or an
 * error screen. After a session is saved, routing tries in order the version screen, a password
 * change, KYC upload and finally the home screen.
 */
package com.mitanor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.bdRegistration.BDKycUploadActivity;
import com.mitanor.distributor.Alert.HomeNoticeActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Reassigned in onCreate, loadSavedLogin and onResponse. openHomeScreen and
     * saveSessionAndRoute write through it, so it must be set before either runs; onCreate sets it
     * first.
     */
    SharedPreferences prefs;
    TextView nameLabel, dojLabel, adminLabel, adminNameLabel;

    String loginUrl = "";
    /**
     * Fields holding the parsed login reply. Here userId is the server's id_, separate from the
     * local userId in loadSavedLogin and the parameter of loginWithCredentials.
     */
    String userId,
            isValid,
            name,
            nid,
            zone,
            loginZone,
            rankId,
            message,
            uidMsg,
            kycUpload,
            idProofType,
            singleLoginCheck,
            idProofNo,
            tokenData,
            memberId,
            subMemberId,
            onlineDocStatus,
            minVersion,
            softwareVersion,
            incentiveStatus,
            singleLoginMsg,
            pwdChange,
            locationTracking,
            singleRandomId,
            state,
            localSingleRandomId,
            refOtp;
    /**
     * Set in onCreate when any launch extra is named urlLink, ignoring case and whatever its
     * value; openHomeScreen then opens HomeNoticeActivity instead of NewLookMenu.
     */
    Boolean showNotice = false;
    /**
     * True only when the launch extra skippwd equals yes, ignoring case; it suppresses the
     * password change screen during routing.
     */
    Boolean skipPassword = false;
    /**
     * Kept so onResume can skip building a second offline dialog while the one from onCreate is
     * still showing.
     */
    AlertDialog offlineDialog;
    /**
     * Created on the first login request and reused by later resumes; stopped in onDestroy.
     */
    RequestQueue requestQueue;

    View.OnClickListener mGlobalOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }

    };
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            openHomeScreen();
        }
    };

    /**
     * Empty strings let the later equals and equalsIgnoreCase calls run without null checks.
     * isValid, name, nid, zone, loginZone, memberId, subMemberId and userId stay null until a
     * reply sets them. minVersion "86" is the threshold for the server's SoftwareVersion_: a reply
     * of "87" opens Version_Check_Activity, while "86" does not.
     */
    public SplashActivity() {
        tokenData = "";
        loginUrl = "";
        rankId = "";
        uidMsg = "";
        kycUpload = "";
        idProofType = "";
        singleLoginCheck = "";
        idProofNo = "";
        message = "";
        onlineDocStatus = "";
        softwareVersion = "";
        minVersion = "86";
        incentiveStatus = "";
        singleLoginMsg = "";
        pwdChange = "";
        locationTracking = "";
        singleRandomId = "";
        state = "";
        localSingleRandomId = "";
        refOtp = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        prefs = AppUtils.getPreferences(this);
        String stComingFrom = prefs.getString("comingFrom", "");
        // Launch extras are read and the offline dialog is built only on a fresh start, not when
        // the activity is recreated from saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("skippwd")) {
                    if (extras.getString("skippwd").equalsIgnoreCase("yes")) {
                        skipPassword = true;
                    }
                } else {
                    skipPassword = false;
                }
                // Every extra key is logged. Any key equal to urlLink, ignoring case, turns on
                // showNotice.
                for (String key : extras.keySet()) {
                    Log.d("urlLink", key.toString());
                    Object value = extras.get(key);
                    if (key.equalsIgnoreCase("urlLink")) {
                        showNotice = true;
                    }
                }
            }
            // Without a network the user must choose. Continue Offline opens NewLookMenu and
            // closes this screen, and Exit only closes it. Because the dialog is not cancelable,
            // it cannot be dismissed any other way.
            if (!isNetworkAvailable()) {
                try {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setTitle("Alert");
                    adb.setMessage("Internet Connectivity not Found");
                    adb.setPositiveButton("Continue Offline", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(SplashActivity.this, NewLookMenu
                                    .class);
                            startActivity(myIntent);
                            AppUtils.closeScreen(SplashActivity.this);
                        }
                    });
                    adb.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.closeScreen(SplashActivity.this);
                        }
                    });
                    adb.setCancelable(false);
                    offlineDialog = adb.create();
                    offlineDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up on every resume, before the labels are filled from preferences.
        nameLabel = (TextView) findViewById(R.id.txtname);
        dojLabel = (TextView) findViewById(R.id.txtdoj);
        adminLabel = (TextView) findViewById(R.id.admintv);
        adminNameLabel = (TextView) findViewById(R.id.txtadmin);

        SharedPreferences prefs = AppUtils.getPreferences(this);
        String stName = prefs.getString("name", "");
        if (stName == null || stName.equals("")) {
        }
        String stRank = prefs.getString("rank", "");
        if (stRank == null || stRank.equals("")) {
            stRank = "";
        }
        String stMRank = prefs.getString("master_rank", "");
        if (stMRank == null || stMRank.equals("")) {
            stMRank = "";
        }
        // Shows the name on one line and the master rank then the rank on the next; for example,
        // name "N", master_rank "M" and rank "R" give "N\nM R". Empty values leave blanks.
        nameLabel.setText(stName + "\n" + stMRank + " " + stRank);

        // The join date label is set only when doj is non-empty; otherwise it keeps its current
        // text.
        String stDate = prefs.getString("doj", "");
        if (stDate == null || stDate.equals("")) {
        } else {
            dojLabel.setText(stDate);
        }

        String stRankName = prefs.getString("st_rank_nm_full", "");
        if (stRankName == null || stRankName.equals("")) {
            stRankName = "";
        }
        // When no full rank name is stored, both admin views are hidden.
        if (stRankName.equals("")) {
            adminLabel.setVisibility(View.GONE);
            adminNameLabel.setVisibility(View.GONE);
        } else {
            adminNameLabel.setText(stRankName);
        }
        NetworkChecker mNetwork = new NetworkChecker();
        // Every resume either shows the offline dialog or starts a fresh login request, so coming
        // back to this screen logs in again.
        if (!isNetworkAvailable()) {
            try {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("Alert");
                adb.setMessage("Internet Connectivity not Found");
                adb.setPositiveButton("Continue Offline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(SplashActivity.this, NewLookMenu.class);
                        startActivity(myIntent);
                        AppUtils.closeScreen(SplashActivity.this);
                    }
                });
                adb.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.closeScreen(SplashActivity.this);
                    }
                });
                adb.setCancelable(false);
                // Skips creating a dialog when one from onCreate or an earlier resume is already
                // on screen.
                if (offlineDialog == null || !offlineDialog.isShowing()) {
                    offlineDialog = adb.create();
                    offlineDialog.show();
                }
            } catch (Exception e) {
            }
        } else {
            loadSavedLogin();
        }

    }

    /**
     * Replays the stored uid and enter_password, using empty strings when none are saved; the
     * mobile number sent is the fixed value below.
     */
    private void loadSavedLogin() {
        prefs = AppUtils.getPreferences(this);
        String userId = prefs.getString("uid", "");
        String password = prefs.getString("enter_password", "");
        String mobile = "1234567890";
        loginWithCredentials(userId.toString(), password.toString(), mobile.toString());
    }


    /**
     * Checks connectivity again through NetworkChecker and opens InternetConnectivityError when
     * offline. Otherwise it posts the credentials as a JSON body and handles the reply
     * asynchronously in the listeners below.
     */
    private void loginWithCredentials(String userId, String password, String mobile) {
        NetworkChecker mNetwork = new NetworkChecker();
        if (!mNetwork.isConnected(this)) {
            try {
                Intent myIntent = new Intent(this, InternetConnectivityError.class);
                startActivity(myIntent);
            } catch (Exception e) {
            }
        } else {
            loginUrl = "";
            loginUrl = "https://wcf.portal.example/Distributor.svc/MobileAppSingleLogin_V2";

            // All body values are strings; TokkenData, TokkenID and req_frm always carry "1".
            Map<String, String> map = new HashMap<String, String>();
            map.put("ID", userId);
            map.put("Location", "india");
            map.put("Mobile", mobile);
            map.put("Password", password);
            map.put("TokkenData", "1");
            map.put("TokkenID", "1");
            map.put("req_frm", "1");

            // Volley delivers both listeners on the main thread, so they can start activities and
            // show dialogs directly.
            JsonObjectRequest mLoginRequest = new JsonObjectRequest(Request.Method.POST, loginUrl, new JSONObject(map), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            JSONObject jObj = new JSONObject(String.valueOf(response));
                            // Each element of Values overwrites the same fields, so with several
                            // elements the last one wins. An empty array leaves isValid null,
                            // which leads to the alert branch with the empty default message. A
                            // missing key makes getString throw JSONException, which is caught
                            // below and opens the error screen.
                            JSONArray jsonArray = jObj.getJSONArray("Values");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                tokenData = jsonobject.getString("TokenData_");
                                onlineDocStatus = jsonobject.getString("onlinedoc_status_");
                                softwareVersion = jsonobject.getString("SoftwareVersion_");
                                incentiveStatus = jsonobject.getString("incentive_old_new_staus");
                                locationTracking = jsonobject.getString("IsLocation_trackingOn_");
                                state = jsonobject.getString("State_");
                                refOtp = jsonobject.getString("is_ref_otp_");
                                SplashActivity.this.userId = jsonobject.getString("id_");
                                singleRandomId = jsonobject.getString("singlerandomid");
                                singleLoginMsg = jsonobject.getString("singleLogin_msg1");
                                uidMsg = jsonobject.getString("Uid_msg");

                                isValid = jsonobject.getString("isvalid_");
                                nid = jsonobject.getString("Nid_");
                                zone = jsonobject.getString("ZN_");
                                name = jsonobject.getString("Name_");
                                memberId = jsonobject.getString("memberid_");
                                subMemberId = jsonobject.getString("submemberid_");
                                message = jsonobject.getString("msg_");
                                loginZone = jsonobject.getString("join_zn_");
                                rankId = jsonobject.getString("Rank_ID_");
                                pwdChange = jsonobject.getString("isPwdChange");
                                kycUpload = jsonobject.getString("IsKycUpload");
                                idProofType = jsonobject.getString("IdProofType");
                                idProofNo = jsonobject.getString("IdProofNo");
                                // issinglelogincheck is optional. Without it singleLoginCheck
                                // stays empty, and neither single-login branch below acts.
                                if (jsonobject.has("issinglelogincheck")) {
                                    singleLoginCheck = jsonobject.getString("issinglelogincheck");
                                }

                            }
                            prefs = AppUtils.getPreferences(SplashActivity.this);
                            // The random id saved on this device is compared with the server's
                            // singlerandomid below.
                            localSingleRandomId = prefs.getString("SINGLE_DEVICE_RANDOM_NO_LOCAL", "");
                            // Only isValid equal to "0" continues to the session checks. Any other
                            // value shows the server's msg_, and OK logs out.
                            if ("0".equals(isValid)) {
                                if (singleRandomId.equalsIgnoreCase("") && singleRandomId == null) {
                                    if (singleLoginCheck.equalsIgnoreCase("1")) {
                                        showAlert("Please Login again to use the service", SplashActivity.this);
                                    } else if (singleLoginCheck.equalsIgnoreCase("0")) {
                                        saveSessionAndRoute();
                                    }
                                } else if (singleRandomId.equalsIgnoreCase(localSingleRandomId)) {
                                    if (!tokenData.equals("")) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("tokendata", tokenData);
                                        editor.putString("onlinedoc_status_", onlineDocStatus);
                                        editor.putString("incentive_old_new_staus", incentiveStatus);
                                        editor.putString("IsLocation_trackingOn_", locationTracking);
                                        editor.putString("logged_user_state", state);
                                        editor.putString("show_otp_ref", refOtp);
                                        editor.putString("zone", zone);
                                        editor.putString("login_zone", loginZone);
                                        editor.putString("stRankId", rankId);
                                        editor.putString("UID", uidMsg);
                                        editor.putString("uid", SplashActivity.this.userId);
                                        editor.putString("tree_uid", SplashActivity.this.userId);
                                        // commit writes synchronously, so the next screen reads
                                        // the new token and uid.
                                        editor.commit();

                                        // Both values must parse as integers. A server version
                                        // above minVersion sends the user to the update screen
                                        // before any other check.
                                        if (Integer.parseInt(softwareVersion) > Integer.parseInt(minVersion)) {
                                            Intent intent = new Intent(SplashActivity.this, Version_Check_Activity.class);
                                            startActivity(intent);
                                        } else if (pwdChange.equalsIgnoreCase("1") && !skipPassword) {
                                            Intent intent = new Intent(SplashActivity.this, Change_Password_Activity.class);
                                            intent.putExtra("isPwdChange", pwdChange);
                                            intent.putExtra("is_frm_pwd", "no");
                                            startActivity(intent);
                                        } else if (kycUpload.equalsIgnoreCase("5") || kycUpload.equalsIgnoreCase("1")) {
                                            // Stores the id proof type, the id proof number and
                                            // the KYC flag before the KYC upload screen opens.
                                            SharedPreferences.Editor e = prefs.edit();
                                            e.putString("saveSelectedDoc", idProofType.toString());
                                            e.putString("saveDocNo", idProofNo.toString());
                                            e.putString("stIsKYCUpload", kycUpload.toString());
                                            e.commit();
                                            Intent newACT = new Intent(SplashActivity.this, BDKycUploadActivity.class);
                                            startActivity(newACT);
                                        } else {
                                            openHomeScreen();
                                            // openHomeScreen already finishes this activity, so
                                            // this return skips the closeScreen call that the
                                            // other routes need.
                                            return;
                                        }
                                        AppUtils.closeScreen(SplashActivity.this);
                                    } else {
                                        // A reply marked valid but without a token goes to the
                                        // error screen.
                                        openErrorScreen();
                                    }
                                } else if (singleLoginCheck.equalsIgnoreCase("1")) {
                                    showAlert(singleLoginMsg, SplashActivity.this);
                                } else if (singleLoginCheck.equalsIgnoreCase("0")) {
                                    saveSessionAndRoute();
                                }
                            } else {
                                showAlert(message, SplashActivity.this);
                            }
                        } catch (JSONException e) {
                            openErrorScreen();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeout, connection, network, server and parse failures open
                    // InternetConnectivityError without closing this screen. An auth failure
                    // starts LogoutActivity and closes it. Any other VolleyError type does
                    // nothing.
                    if (error instanceof TimeoutError) {
                        Intent myIntent = new Intent(SplashActivity.this, InternetConnectivityError.class);
                        startActivity(myIntent);
                    } else if (error instanceof NoConnectionError) {
                        Intent myIntent = new Intent(SplashActivity.this, InternetConnectivityError.class);
                        startActivity(myIntent);
                    } else if (error instanceof NetworkError) {
                        Intent myIntent = new Intent(SplashActivity.this, InternetConnectivityError.class);
                        startActivity(myIntent);
                    } else if (error instanceof AuthFailureError) {
                        Intent myIntent_ = new Intent(SplashActivity.this, LogoutActivity.class);
                        startActivity(myIntent_);
                        AppUtils.closeScreen(SplashActivity.this);
                    } else if (error instanceof ServerError) {
                        Intent myIntent = new Intent(SplashActivity.this, InternetConnectivityError.class);
                        startActivity(myIntent);
                    } else if (error instanceof ParseError) {
                        Intent myIntent = new Intent(SplashActivity.this, InternetConnectivityError.class);
                        startActivity(myIntent);
                    }
                }
            });

            // One queue per activity is reused across repeated resumes.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(mLoginRequest);
        }


    }

    /**
     * Used by the OK button in showAlert to end the session.
     */
    private void logoutAndClose() {
        startActivity(new Intent(SplashActivity.this, LogoutActivity.class));
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Opens the connectivity error screen and closes this one; used for a missing token and for
     * JSON the parser rejects.
     */
    private void openErrorScreen() {
        Intent intent = new Intent(SplashActivity.this, InternetConnectivityError
                .class);
        startActivity(intent);
        AppUtils.closeScreen(SplashActivity.this);
    }

    /**
     * Saves the session when the device ids differ but the single-login check is "0". It writes
     * the full key set, including member ids and name, then routes in the same order as the
     * matching-id branch; an empty token opens the error screen instead.
     */
    private void saveSessionAndRoute() {
        if (!tokenData.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("tokendata", tokenData);
            editor.putString("onlinedoc_status_", onlineDocStatus);
            editor.putString("incentive_old_new_staus", incentiveStatus);
            editor.putString("IsLocation_trackingOn_", locationTracking);
            editor.putString("logged_user_state", state);
            editor.putString("show_otp_ref", refOtp);
            editor.putString("zone", zone);
            editor.putString("login_zone", loginZone);
            editor.putString("stRankId", rankId);
            editor.putString("UID", uidMsg);
            editor.putString("uid", userId);
            editor.putString("tree_uid", userId);
            editor.putString("memid", memberId);
            editor.putString("nid", nid);
            editor.putString("name", name);
            editor.putString("submemid", subMemberId);
            editor.commit();

            if (Integer.parseInt(softwareVersion) > Integer.parseInt(minVersion)) {
                Intent intent = new Intent(SplashActivity.this, Version_Check_Activity.class);
                startActivity(intent);
            } else if (pwdChange.equalsIgnoreCase("1") && !skipPassword) {
                Intent intent = new Intent(SplashActivity.this, Change_Password_Activity.class);
                intent.putExtra("isPwdChange", pwdChange);
                intent.putExtra("is_frm_pwd", "no");
                startActivity(intent);
            } else if (kycUpload.equalsIgnoreCase("5") || kycUpload.equalsIgnoreCase("1")) {
                SharedPreferences.Editor e = prefs.edit();
                e.putString("saveSelectedDoc", idProofType.toString());
                e.putString("saveDocNo", idProofNo.toString());
                e.putString("stIsKYCUpload", kycUpload.toString());
                e.commit();
                Intent newact = new Intent(SplashActivity.this, BDKycUploadActivity.class);
                startActivity(newact);
            } else {
                openHomeScreen();
                return;
            }
            AppUtils.closeScreen(SplashActivity.this);
        } else {
            openErrorScreen();
        }
    }

    private void onBeforeNavigate() {
    }

    /**
     * Records "splash" under bannerSeen, then opens HomeNoticeActivity when a urlLink extra was
     * seen, else NewLookMenu, and finishes this activity.
     */
    private void openHomeScreen() {
        onBeforeNavigate();
        SharedPreferences.Editor e = prefs.edit();
        e.putString("bannerSeen", "splash");
        e.commit();
        Intent intent = null;
        if (showNotice) {
            intent = new Intent(SplashActivity.this, HomeNoticeActivity
                    .class);
        } else {
            intent = new Intent(SplashActivity.this, NewLookMenu
                    .class);
        }
        startActivity(intent);
        closeActivity();
    }

    /**
     * Shows a non-cancelable alert whose only button logs the user out. Any exception while
     * building or showing it is swallowed, and then no alert appears.
     */
    public void showAlert(String msg, Context context) {
        try {
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setTitle("Alert");
            adb.setCancelable(false);
            adb.setMessage(msg);
            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    adb.create().dismiss();
                    logoutAndClose();
                }
            });
            AlertDialog alert = adb.create();
            alert.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * A null active network counts as offline, and a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
