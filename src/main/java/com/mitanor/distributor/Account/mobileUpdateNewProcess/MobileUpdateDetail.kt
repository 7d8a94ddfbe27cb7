/*
 * Runs the screen where a signed-in distributor replaces the mobile number on their account. On
 * each resume it reads nid, tokendata and uid from preferences, posts a same-day search request,
 * and attaches the button handlers. The "next" button posts a detail lookup that fills the
 * read-only fields and swaps the visible layout section. The OTP button posts the confirmed new
 * number; on success it saves the OTP and account details in preferences and hands off to
 * OTPValidate. All three requests share jsonInputData, apiUrl, progressDialog and one lazily
 * created Volley queue, and sendOtp needs the api* fields that only a successful detail lookup
 * assigns.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.mitanor.LogoutActivity
import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.databinding.RegistrationFormBinding
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.AppUtils

import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class MobileUpdateDetail : AppCompatActivity() {
    /**
     * Reassigned by every request method, so each listener dismisses whichever dialog is current
     * when its response arrives.
     */
    lateinit var progressDialog: LoadingDialog
    lateinit var pref: SharedPreferences
      /**
       * Set by setCurrentDate and used as both ends of the search window in fetchStatement, so
       * setCurrentDate must run first.
       */
      lateinit var formattedDate: String
    lateinit var stNid: String
    /**
     * Filled from the "uid" preference and sent both as tokenid and as distributor_id in the
     * detail lookup.
     */
    lateinit var tokenId: String
    lateinit var tokenData: String
    /**
     * Each getBody override reads this field when Volley serialises the request, not when the
     * request object is built, so the body sent is whatever the latest request method stored here.
     */
    lateinit var jsonInputData: String
    lateinit var apiUrl: String

    lateinit var  apiOtp:String
    lateinit var  apiZn:String
    lateinit var  apiName:String
    lateinit var  apiMobileNo:String
    /**
     * The detail response carries two forms of the number: this one is only displayed in the
     * mobile field, while apiMobileNo is the one saved as old_mob_no.
     */
    lateinit var  encyMobileNo:String
    /**
     * Assigned only from the detail response; sendOtp reads it and the other api* fields, so
     * calling sendOtp before a successful lookup throws UninitializedPropertyAccessException.
     */
    lateinit var  apiNid:String
    lateinit var  userId: String

    lateinit var  newMobileNo:String
    lateinit var  confirmMobileNo:String
    lateinit var apiId:String
    private var sharedQueue: RequestQueue? = null
    /**
     * Creates the queue on the application context on first use and reuses it afterwards; after
     * onDestroy nulls it, the next call would build a fresh queue.
     */
    private fun queue(): RequestQueue {
        return sharedQueue ?: Volley.newRequestQueue(applicationContext).also { sharedQueue = it }
    }
    private fun hideView(v: View) {
        v.visibility = RelativeLayout.GONE
    }
    private fun showView(v: View) {
        v.visibility = RelativeLayout.VISIBLE
    }
    /**
     * Non-cancelable alert whose OK button sends the user to the menu and closes this screen; any
     * exception while building or showing it is swallowed, so nothing appears.
     */
    private fun showAlert(msg:String)
    {
        try{
            var alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Alert")
            alertDialog.setCancelable(false)
            alertDialog.setMessage(msg)
            alertDialog.setPositiveButton("OK",DialogInterface.OnClickListener { dialog, which ->
                alertDialog.create().dismiss()
               openMenu()
            })
            alertDialog.create().show()

        }catch(ex:Exception){
        }
    }
    /**
     * Only the mobile number goes through JSONObject.quote, which adds the surrounding quotes and
     * escapes special characters; the other values are placed between literal quotes as they
     * stand.
     */
    private fun sendOtp(mobno:String)
    {
        jsonInputData = "{" +
                "\"nid\":\"$apiNid\"," +
                "\"mobile_no\":" + JSONObject.quote(mobno) + "," +
                "\"spmode\":\"0\"," +
                "\"tokenid\":\"" + tokenId + "\"," +
                "\"tokendata\":\"" + tokenData + "\"" +
                "}"
        apiUrl = ApiUrls.mobileNoOtpUrl
        progressDialog = LoadingDialog(this)
        progressDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()
        val requestQueue = queue()
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, this.apiUrl,
            Response.Listener<String> {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                val jsonObj = JSONObject(it)
                // Both keys are read before the status check, so every response, success included,
                // must carry errormessage, or getString throws inside this listener.
                val status = jsonObj.getString("status")
                val errorMessage = jsonObj.getString("errormessage")
                if (status == "0") {
                    // On success the server's message is shown as a toast before the screen moves
                    // on.
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()

                    //get otp
                    val jsonDataInnerArray: JSONArray = jsonObj.getJSONArray("data")
                    // Each element of data saves the preferences and starts OTPValidate; apply
                    // updates the in-memory preferences at once, so the next screen can read them
                    // straight away.
                    for (i in 0 until jsonDataInnerArray.length()) {
                        val jsonObject = jsonDataInnerArray.getJSONObject(i)
                        apiOtp = jsonObject.getString("otp")
                        pref
                            .edit()
                            .putString("api_otp", apiOtp)
                            .putString("stUserId", userId)
                            .putString("api_name", apiName)
                            .putString("api_zn", apiZn)
                            .putString("old_mob_no", apiMobileNo)
                            .putString("new_mob_no", mobno)
                            .putString("api_nid", apiNid)
                            .apply()
                        val intent = Intent(this, OTPValidate::class.java)
                        startActivity(intent)
                        AppUtils.closeActivity(this)

                    }

                    // Refills the display fields with the values from the earlier detail lookup.
                    findViewById<TextView>(R.id.ed_id).text = apiId
                    findViewById<TextView>(R.id.edname).text = apiName
                    findViewById<TextView>(R.id.ed_zone).text = apiZn
                    findViewById<TextView>(R.id.mobile).text = encyMobileNo

                } else {
                    // Uses AppUtils.showAlert rather than the local showAlert, so the menu
                    // redirect tied to the local OK button is not involved here.
                    AppUtils.showAlert(errorMessage, this)
                }
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :$error")
                // Network and HTTP failures are handed to AppUtils.openErrorPage instead of an
                // alert.
                AppUtils.openErrorPage(error, this@MobileUpdateDetail)
            }) {


            // Encodes the current jsonInputData as UTF-8; if the encoding is refused, it logs the
            // failure and returns null.
            override fun getBody(): ByteArray? {
                try {
                    return jsonInputData!!.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.e(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        jsonInputData,
                        "utf-8"
                    )
                    return null
                }
            }

            // Declaring JSON makes Volley send the raw body above rather than form-encoded params.
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }

        }
        // Turning off caching sends every POST to the network. In the retry policy, 10000 is the
        // first timeout in ms; with Volley's defaults of one retry and a backoff multiplier of 1,
        // the retry waits 10000 + 10000 × 1 = 20000 ms.
        stringRequest.setShouldCache(false)
        stringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)

    }
    /**
     * Locale.ENGLISH keeps the month abbreviation in English whatever the device language, giving
     * a two-digit day, a three-letter month and a four-digit year joined by hyphens.
     */
    private fun setCurrentDate() {
        val c = Calendar.getInstance()
        val date = c.time
        val stdate = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        formattedDate = stdate.format(date)
    }
    /**
     * Looks up the account for the signed-in distributor; on status "0" it hides rel_lay, shows
     * login_form and fills the four display fields.
     */
    private fun sendDetailRequest(){
              jsonInputData = "{" +
                "\"distributor_id\":\"" + tokenId + "\"," +
                "\"session_nid\":\"" + stNid + "\"," + "\"spmode\":\"0\"," +
                "\"tokenid\":\"" + tokenId + "\"," +
                "\"tokendata\":\"" + tokenData + "\"" +
                  "}"
        apiUrl = ApiUrls.mobileNoValidateUrl
        Log.d("apiUrl",apiUrl)
        progressDialog = LoadingDialog(this)
        progressDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()
        val requestQueue = queue()
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, this.apiUrl,
            Response.Listener<String> {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.d("Response::::", it)
                val jsonObj = JSONObject(it)
                val status = jsonObj.getString("status")
                if (status == "0") {
                    hideView(findViewById<View>(R.id.rel_lay))
                    showView(findViewById<View>(R.id.login_form))
                   //get data
                    var jsonDataInnerArray: JSONArray = jsonObj.getJSONArray("data")
                    // When data holds several elements, only the last one's values remain. An
                    // empty array assigns nothing, and reading apiId afterwards throws
                    // UninitializedPropertyAccessException.
                    for (i in 0 until jsonDataInnerArray.length()) {
                        val jsonObject = jsonDataInnerArray.getJSONObject(i)
                        apiId = jsonObject.getString("id")
                        encyMobileNo = jsonObject.getString("encymobileno")
                        apiMobileNo = jsonObject.getString("mobileno")
                        apiName = jsonObject.getString("name")
                        apiNid = jsonObject.getString("nid")
                        apiZn = jsonObject.getString("zn")
                    }
                    findViewById<TextView>(R.id.ed_id).text = apiId
                    findViewById<TextView>(R.id.edname).text = apiName
                    findViewById<TextView>(R.id.ed_zone).text = apiZn
                    findViewById<TextView>(R.id.mobile).text = encyMobileNo
                } else {
                    AppUtils.showAlert(jsonObj.getString("errormessage"), this)
                }
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :$error")
                AppUtils.openErrorPage(error, this@MobileUpdateDetail)
            }) {


            override fun getBody(): ByteArray? {
                try {
                    return jsonInputData!!.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.e(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        jsonInputData,
                        "utf-8"
                    )
                    return null
                }
            }

            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }

        }
        stringRequest.setShouldCache(false)
        stringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)

    }
    /**
     * Starts NewLookMenu and closes this screen through AppUtils.closeActivity; goHome below does
     * the same steps.
     */
    private fun openMenu()
    {
        startActivity(Intent(this, NewLookMenu::class.java))
        AppUtils.closeActivity(this)
    }
    private fun goHome() {
        startActivity(Intent(this, NewLookMenu::class.java))
        AppUtils.closeActivity(this)
    }

    // Posts today's search request; only a failed status is shown to the user.
    private fun fetchStatement() {
    // datefrom and dateto are both today's formattedDate, so the search covers a single day.
    jsonInputData = "{" +
            "\"datefrom\":\"" + formattedDate + "\"," +
            "\"dateto\":\"" + formattedDate + "\"," +
            "\"nid\":\"" + stNid + "\"," +
            "\"franchisee_code\":\"-1\"," +
            "\"user_type\":\"0\"," +
            "\"status\":\"0\"," +
            "\"request_from\":\"1\"," +
            "\"spmode\":\"-3\"," +
            "\"tokenid\":\"" + tokenId + "\"," +
            "\"tokendata\":\"" + tokenData + "\"" +
            "}"
    apiUrl = ApiUrls.mobileNoSearchUrl
    progressDialog = LoadingDialog(this)
    progressDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    progressDialog.setCancelable(false)
    progressDialog.show()
    val requestQueue = queue()
    val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, this.apiUrl,
        Response.Listener<String> {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            val jsonObj = JSONObject(it)
            val status = jsonObj.getString("status")
            // A failed status uses the local showAlert, so the user leaves for the menu after
            // pressing OK.
            if (status != "0") {
                val errorMessage = jsonObj.getString("errormessage")
                showAlert(errorMessage)

            }
        },
        Response.ErrorListener { error ->
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            Log.i("This is the error", "Error :$error")
            AppUtils.openErrorPage(error, this@MobileUpdateDetail)
        }) {

        override fun getBody(): ByteArray? {
            try {
                return jsonInputData!!.toByteArray(charset("utf-8"))
            } catch (uee: UnsupportedEncodingException) {
                VolleyLog.e(
                    "Unsupported Encoding while trying to get the bytes of %s using %s",
                    jsonInputData,
                    "utf-8"
                )
                return null
            }
        }

        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getParamsEncoding(): String {
            return "utf-8"
        }

    }
    stringRequest.setShouldCache(false)
    stringRequest.retryPolicy = DefaultRetryPolicy(
        10000,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT


    )
    requestQueue.add(stringRequest)

    }

    /**
     * Stops the shared queue's dispatchers and drops the reference before the activity is torn
     * down.
     */
    override fun onDestroy() {
        sharedQueue?.stop()
        sharedQueue = null
        super.onDestroy()
    }

    /**
     * super finishes this activity through the default back handling, then openMenu starts the
     * menu screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: RegistrationFormBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_mobile_update)

        // Loaded here because onResume reads pref, and onCreate always runs before onResume.
        pref = AppUtils.getAppPreferences(applicationContext)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.homemenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuHome -> {
                goHome()
                return true
            }
            R.id.menuLogout -> {
                val intent = Intent(this@MobileUpdateDetail, LogoutActivity::class.java)
                startActivity(intent)
                AppUtils.closeActivity(this)
                return true
            }
            R.id.action_back -> {
                openMenu()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

     /**
      * Runs on every return to the screen, so the preferences are reread, the search request is
      * sent again and all click listeners are reattached each time.
      */
     override fun onResume() {
         super.onResume()
        // With "" as the default, a missing key gives an empty string rather than null before it
        // goes into the request bodies.
        stNid=pref.getString("nid","").toString()
         tokenData =pref.getString("tokendata","").toString()
         tokenId =pref.getString("uid","").toString()

        findViewById<TextView>(R.id.ed_userId).text = tokenId.trim()
        setCurrentDate()
        fetchStatement()

findViewById<Button>(R.id.btn_next).setOnClickListener {
    // Captures tokenId at click time; sendOtp later saves this value as stUserId.
    userId = tokenId
    sendDetailRequest()
}
        findViewById<Button>(R.id.btn_get_otp).setOnClickListener {
    newMobileNo =findViewById<EditText>(R.id.mobile_new).text.toString().trim()
    confirmMobileNo =findViewById<EditText>(R.id.confirmmobile).text.toString().trim()
    // Both inputs are trimmed first, so " 12345 " and "12345" match and go to sendOtp. An empty
    // new number, or any difference such as "12345" against "12354", shows an alert instead. No
    // length or digit check is made.
    if (newMobileNo!="") {
        if (confirmMobileNo== newMobileNo) {
            sendOtp(newMobileNo)
        }
        else{
            AppUtils.showAlert("New Mobile number and Confirm Mobile number should be same!!",this)
        }
    }
    else{
        AppUtils.showAlert("Please enter new mobile number!!",this)
    }

}
        // Stores the change-request form URL under stAttachment in a freshly fetched preferences
        // instance, then opens DownloadDocActivity without closing this screen.
        findViewById<TextView>(R.id.tv_formLink).setOnClickListener {
            val urlPath: String =ApiUrls.changeRequestFormUrl
            pref = AppUtils.getAppPreferences(this)
            pref
                .edit()
                .putString("stAttachment", urlPath)
                .apply()
            val intent = Intent(this, DownloadDocActivity::class.java)
            this@MobileUpdateDetail.startActivity(intent)

        }
       }
}
