/*
 * Re-checks a saved login against the single-device-login endpoint each time the service is
 * started. onStartCommand reads the stored uid and password and needs a network connection. If at
 * least one credential is stored and LoginSession reports a login, performSingleDeviceLogin posts
 * the credentials as JSON; if credentials exist with no session, the login page opens. A 200 reply
 * stores the returned token as "tokendata" and compares the server's random id with the one saved
 * under SINGLE_DEVICE_RANDOM_NO_LOCAL. A different id stops the service and opens the logout
 * screen. Fields keep the preferences, the last token and id, and one Volley queue across starts.
 */
package com.mitanor.utility;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.mitanor.LogoutActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.singleDeviceLogin.LoginPageActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

public class TokenService extends Service {

    SharedPreferences prefs;
    String endpointUrl = "";
    /**
     * Set only by a 200 reply. When a later reply is not 200, these keep the previous start's
     * values, and those are what get stored and compared.
     */
    String tokenData = "";
    String singleRandomId = "";
    /**
     * Created by the first request and reused by later starts; onDestroy stops it.
     */
    RequestQueue requestQueue;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        prefs.getString("uid", "");
        prefs.getString("enter_password", "");
        endpointUrl = "https://wcf.service.example/Distributor.svc/MobileAppSingleLogin_v1/";

        NetworkChecker connectionChecker = new NetworkChecker();
        // Without a connection, this start does nothing at all.
        boolean connectionExists = connectionChecker.isConnected(this);
        if(connectionExists){
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String uid = prefs.getString("uid", "");
            String pass = prefs.getString("enter_password", "");
            // Either a stored uid or a stored password is enough to go on; with neither, nothing
            // happens.
            if((uid!= null && !uid.equalsIgnoreCase("")) || (pass!= null && !pass.equalsIgnoreCase(""))){
                if(LoginSession.getInstance().isLoggedIn()){
                    performSingleDeviceLogin();
                }else{
                    Intent i=new Intent(this, LoginPageActivity.class);
                    // NEW_TASK is needed because the activity is started from a service context
                    // rather than an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }



            }
        }

        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }
    private void performSingleDeviceLogin(){
        NetworkChecker networkChecker = new NetworkChecker();
        // Connectivity is checked again with isNetworkAvailable; if that reports none, the
        // connectivity error screen opens and nothing is sent.
        boolean connectionExists = networkChecker.isNetworkAvailable(this);

        if(!connectionExists){
            try {
                Intent error = new Intent(this, InternetConnectivityError.class);
                error.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(error);
            } catch(Exception e){
            }
        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String uid = prefs.getString("uid", "");
            String pass = prefs.getString("enter_password", "");


            endpointUrl = "https://wcf.service.example/Distributor.svc/MobileAppSingleLogin_v1";
            // The keys are the server's field names. Location, Mobile and the three token and
            // source fields are sent as fixed values.
            Map<String, String> params = new HashMap<>();
            params.put("ID", uid);
            params.put("Location", "india");
            params.put("Mobile", "1234567890");
            params.put("Password", pass);
            params.put("TokkenData", "1");
            params.put("TokkenID", "1");
            params.put("req_frm", "1");
            JSONObject loginParams = new JSONObject(params);

            final JsonObjectRequest loginRequest =
                    new JsonObjectRequest(Request.Method.POST,
                            endpointUrl,
                            loginParams,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    if(response != null) {


                                        try {

                                            JSONObject object = new JSONObject(String.valueOf(response));

                                            // getString and getJSONArray throw JSONException on a
                                            // missing key. The empty catch below then skips both
                                            // storing the token and the id check.
                                            String statusCode = object.getString("StatusCode");
                                            if(statusCode.equalsIgnoreCase("200")) {
                                                JSONArray responseKeys = object.getJSONArray("Values");

                                                // When Values has several entries, the last entry's
                                                // token and id win.
                                                for(int i = 0; i < responseKeys.length(); i++) {
                                                    JSONObject jsonObject = responseKeys.getJSONObject(i);
                                                    tokenData = jsonObject.getString("TokenData_");
                                                    singleRandomId = jsonObject.getString("singlerandomid");
                                                }


                                            }
                                            prefs = AppUtils.getAppPreferences(getApplicationContext());

                                            // An empty token is never written, so any token stored
                                            // earlier stays in place. commit writes synchronously
                                            // before the id check runs.
                                            if(!tokenData.equals("")) {

                                                SharedPreferences.Editor edit = prefs.edit();
                                                edit.putString("tokendata", tokenData);
                                                edit.commit();
                                            }
                                            prefs = AppUtils.getAppPreferences(getApplicationContext());
                                            String randomid = prefs.getString("SINGLE_DEVICE_RANDOM_NO_LOCAL", "");
                                            // No logout when the server sent no id or sent the id
                                            // saved on this device. For example, a local id abc
                                            // with a server id abc changes nothing, while a server
                                            // id xyz leads to logout.
                                            if((singleRandomId == null || singleRandomId.equalsIgnoreCase("")) || singleRandomId.equalsIgnoreCase(randomid)) {


                                            } else {
                                                Intent logoutIntent = new Intent(TokenService.this, LogoutActivity.class);
                                                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // The service is stopped, if the system lists it as
                                                // running, before the logout screen starts.
                                                if (isServiceRunning(TokenService.class)) {
                                                    stopService(new Intent(TokenService.this, TokenService.class));
                                                }
                                                startActivity(logoutIntent);

                                            }

                                        } catch (JSONException e) {

                                        }

                                    }
                                }

                            },

                            new Response.ErrorListener() {
                                // Request failures end here and change nothing: no screen opens
                                // and no preference is written.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            requestQueue.add(loginRequest);

        }
    }

    @Override
    public void onDestroy() {
        Log.v("SERVICE", "Service killed");
        // Stops the queue's dispatch threads, so requests still waiting are not processed after
        // the service is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Compares the fully qualified class name against every running service the ActivityManager
     * returns.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {//to check service is running or not by class name if running return true else return false
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
