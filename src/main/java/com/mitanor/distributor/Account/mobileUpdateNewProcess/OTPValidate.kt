/*
 * Verifies an OTP for a new mobile number. onResume loads the stored OTP, the new number, the nid
 * and the token values from shared preferences, runs Fun.DecodeStr on the OTP and starts a
 * 60-second countdown that hides the get-OTP button. Tapping that button posts a JSON body to
 * ApiUrls.mobileNoOtpUrl() through a Volley queue; a status of "0" stores the returned OTP under
 * "api_otp", keeps its decoded form and restarts the countdown. The update button compares the
 * trimmed entry with the decoded OTP and opens UpdateMobileNumber on a match. pref must be set in
 * onCreate before onResume reads it.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.databinding.ValidateOtpBinding
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.Fun

import java.io.UnsupportedEncodingException

import org.json.JSONObject

class OTPValidate : AppCompatActivity() {
    /**
     * Holds the decoded OTP. The encoded form lives in preferences under "api_otp" and is decoded
     * again on every onResume.
     */
    lateinit var stApiOtp: String
    lateinit var stEnteredOTP: String
    lateinit var pDialog: LoadingDialog
    lateinit var pref: SharedPreferences
    lateinit var new_mob_no: String
    lateinit var requestBody: String
    lateinit var apiUrl: String
    lateinit var api_nid: String
    lateinit var tokenData: String
    lateinit var tokenId: String
    /**
     * Created on the first OTP request and reused for later ones. It is stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Only one countdown runs at a time, because startResendCountdown cancels the previous timer
     * before creating a new one.
     */
    private var countDownTimer: CountDownTimer? = null


    private fun sendOtpRequest(mobileno: String) {
        // Request body for the OTP API of the new mobile number
        requestBody = "{\"nid\":" + "\"" + api_nid + "\"," + "\"mobile_no\":" + "\"" + mobileno + "\"," + "\"spmode\":" + "\"" + 0 + "\"," + "\"tokenid\":" + "\"" + tokenId + "\"," + "\"tokendata\":" + "\"" + tokenData + "\"}"
        apiUrl = ApiUrls.mobileNoOtpUrl()
        pDialog = LoadingDialog(this)
        pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog cannot be dismissed by the user while the request runs. Each listener closes
        // it if it is still showing.
        pDialog.setCancelable(false)
        pDialog.show()
        // Reuses the existing queue when there is one; otherwise it creates a queue and stores it,
        // so repeated taps share one queue.
        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        val jsonStringRequest: StringRequest = object : StringRequest(
            Method.POST, apiUrl,
            Response.Listener { response ->
                if (pDialog.isShowing) {
                   pDialog.dismiss()
                }
                Log.d("Response::::", response.toString())
                val jsonObject = JSONObject(response)
                val status = jsonObject.getString("status")
                val errorMessage = jsonObject.getString("errormessage")
                // Only status "0" is handled as success, and the OTP is then read from the first
                // element of the "data" array. Any other status shows errormessage instead.
                if (status == "0") {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                    val dataArray = jsonObject.getJSONArray("data")
                    val dataObject = dataArray.getJSONObject(0)
                    stApiOtp = dataObject.getString("otp")
                    // The encoded value is saved before decoding, which is the form onResume
                    // expects to read and decode.
                    pref.edit().putString("api_otp", stApiOtp).apply()
                    // The OTP arrives encoded
                    stApiOtp = Fun.DecodeStr(stApiOtp)
                    // Restarts the 60-second timer, so the button stays hidden until a new resend
                    // is allowed.
                    startResendCountdown()
                } else
                    Fun.showMessage(errorMessage, this)
            }, Response.ErrorListener { error ->
                if (pDialog.isShowing) {
                    pDialog.dismiss()
                }

                Log.i("This is the error", "Error :$error")
                Fun.handleVolleyError(error, this)
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getBody(): ByteArray? {
                return try {
                    if (requestBody == null) null else requestBody.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.e(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        requestBody,
                        "utf-8"
                    )
                    null
                }
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }

        }
        jsonStringRequest.setShouldCache(false)
        // Sets a 10000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        jsonStringRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(jsonStringRequest)

    }

    private fun startResendCountdown() {
        val btGetOtp = findViewById<Button>(R.id.button_get_otp)
        btGetOtp.visibility = View.GONE
        findViewById<Button>(R.id.button_get_otp).setTextColor(resources.getColor(R.color.colorEditText))
        countDownTimer?.cancel()
        // Runs for 60000 ms with 1000 ms ticks. l / 1000 is integer division, so 59400 ms
        // remaining shows as 59.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(l: Long) {
                val tverror = findViewById<TextView>(R.id.tverror)
                tverror.text = "Resend OTP in seconds : " + l / 1000
            }

            // Brings the button back labelled "Resend OTP", clears the countdown text and restores
            // the primary text colour.
            override fun onFinish() {
                val btnGetOtp = findViewById<Button>(R.id.button_get_otp)
                btnGetOtp.text = "Resend OTP"
                val btnGetOtpt = findViewById<Button>(R.id.button_get_otp)
                btnGetOtpt.visibility = View.VISIBLE
                val tverror = findViewById<TextView>(R.id.tverror)
                tverror.text = ""
                findViewById<Button>(R.id.button_get_otp).setTextColor(resources.getColor(R.color.colorPrimaryDark))
            }
        }
        countDownTimer?.start()
    }


    override fun onBackPressed() {
        try {
            val builder1 = AlertDialog.Builder(this)
            builder1.setMessage("Are You Sure Want to Quit?")
            builder1.setPositiveButton(
                "Yes"
            ) { dialog: DialogInterface?, id: Int ->
                pref =
                    Fun.initializeSharedPref(applicationContext)
                val editor: SharedPreferences.Editor = pref.edit()
                editor.putString("mobileotp","notdone")
                // commit writes synchronously, so "notdone" is stored before NewLookMenu starts.
                editor.commit()
                val intent = Intent(this, NewLookMenu::class.java)
                startActivity(intent)
                Fun.closeActivity(this)
            }
            builder1.setNegativeButton(
                "No"
            ) { dialog: DialogInterface?, id: Int -> }

            val alert11 = builder1.create()
            alert11.show()
        } catch (e: Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ValidateOtpBinding = DataBindingUtil.setContentView(this, R.layout.validate_otp)
        // This must run before onResume, which reads every value from pref.
        pref = Fun.initializeSharedPref(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        // The timer is only cancelled here. onResume starts a fresh full 60-second countdown when
        // the screen returns.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        requestQueue?.stop()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A missing key comes back as an empty string, so these fields always hold a string after
        // this point.
        stApiOtp = pref.getString("api_otp", "").toString()
        new_mob_no = pref.getString("new_mob_no", "").toString()
        tokenId = pref.getString("uid", "").toString()
        api_nid = pref.getString("api_nid", "").toString()
        tokenData = pref.getString("tokendata", "").toString()
        // The stored OTP is encoded
        stApiOtp = Fun.DecodeStr(stApiOtp)
        Log.d("stApiOtp", "length " + stApiOtp.length)
        startResendCountdown()
        // Listeners are attached again on each resume. setOnClickListener replaces the earlier
        // handler, so only one is active per button.
        findViewById<Button>(R.id.button_get_otp).setOnClickListener{
            sendOtpRequest(new_mob_no)
        }
        findViewById<Button>(R.id.btmobileotpupdate).setOnClickListener {
            stEnteredOTP = findViewById<EditText>(R.id.entered_otp).text.toString().trim()
            Log.d("stApiOtp", "length " + stApiOtp.length)
            Log.d("stEnteredOTP", "length " + stEnteredOTP.length)
            Log.d("stApiOtp", "length " + stApiOtp.length)
            // The non-empty check rejects a blank entry even when stApiOtp is blank too.
            if ((stEnteredOTP == stApiOtp) && (stEnteredOTP.isNotEmpty())) {
                val intent = Intent(this, UpdateMobileNumber::class.java)
                startActivity(intent)
                Fun.closeActivity(this)
            } else {
                Fun.showMessage("Invalid OTP!!!", this)
            }
        }

    }
}
