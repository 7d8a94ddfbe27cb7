/*
 * Collects a reason for changing the account's mobile number and posts it to the mobile-number
 * insert endpoint as a JSON body, together with user, zone, token and old and new number values
 * read from shared preferences. onCreate sets the layout and loads the preferences, onResume
 * copies the stored values into fields and wires the buttons, and the submit listener calls
 * postMobileUpdate only for a non-empty reason. The Volley request reads the built jsonInput in
 * getBody, and any parsed server reply ends in an alert whose OK leads home. Back navigation
 * returns to OTPValidate.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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
import com.mitanor.ViewIds
import com.mitanor.databinding.MobileOtpBinding
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.AppUtils
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class UpdatedMobileNumberSubmit : AppCompatActivity() {

    /**
     * Request code sent with the gallery pick intent started by startImagePicker.
     */
    private val pickImageRequestCode = 1
    lateinit var progressDialog: LoadingDialog
    /**
     * Sent as the "file" value of the request body, and starts empty.
     */
    var fileName: String = ""
    /**
     * Created on the first submit and reused for later ones, then stopped and cleared in
     * onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    lateinit var preferences: SharedPreferences
    lateinit var userId: String
    lateinit var zone: String
    lateinit var nid: String
    lateinit var tokenData: String
    lateinit var tokenId: String
    lateinit var apiName: String
    lateinit var oldMobileNumber: String
    lateinit var newMobileNumber: String
    lateinit var apiNid: String
    lateinit var reason: String
    lateinit var jsonInput: String
    lateinit var apiUrl: String

    /**
     * Non-cancelable alert whose OK button opens the home screen and closes this one, so the user
     * must leave after any server reply. Exceptions while building or showing the dialog are
     * caught and ignored.
     */
    private fun showAlert(msg: String, activity: UpdatedMobileNumberSubmit) {

        try {
            val builder = AlertDialog.Builder(activity)

            builder.setTitle("Alert")
            builder.setCancelable(false)

            builder.setMessage(msg)

            builder.setPositiveButton("OK") { dialog, which ->
                val mb = builder.create()
                mb.dismiss()
                startHomeActivity()
            }

            val mb = builder.create()
            mb.show()
        } catch (be: Exception) {

        }
    }

    /**
     * Every value except the reason is put into the JSON text unescaped, so the preference values
     * must not contain quotes or backslashes.
     */
    private fun postMobileUpdate(reason: String) {
        // The reason is user input, so it is quoted and escaped as a JSON string
        jsonInput = "" +
                "{\"id\":\"$userId\"," +
                "\"name\":\"$apiName\"," +
                "\"zone\":\"$zone\"," +
                "\"oldMob\":\"$oldMobileNumber\"," +
                "\"newMob\":\"$newMobileNumber\"," +
                "\"reason\":${JSONObject.quote(reason)}," +
                "\"file\":\"$fileName\"," +
                "\"status\":\"0\"," +
                "\"user_type\":\"0\"," +
                "\"created_by\":\"$nid\"," +
                "\"nid\":\"$apiNid\"," +
                "\"spmode\":\"0\"," +
                "\"req_frm\":\"1\"," +
                "\"tokenid\":\"$tokenId\"," +
                "\"tokendata\":\"$tokenData\"}"

        apiUrl = ApiUrls.getMobileNoInsertUrl()

        // A new dialog is built on each submit, and the listeners dismiss whichever dialog the
        // field holds when the reply arrives.
        progressDialog = LoadingDialog(this)
        progressDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()

        // The queue uses the application context, so it does not hold a reference to this
        // activity.
        val queue = requestQueue ?: Volley.newRequestQueue(applicationContext).also { requestQueue = it }
        val eRequest = object : StringRequest(Request.Method.POST, apiUrl,
            responseListener@Response.Listener<String> { response ->
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                // The reply must look like {"data":[{"status":…,"msg":…}]}. An empty array or a
                // missing key throws inside the listener, and no alert is shown.
                val responseBody = JSONObject(response)
                val mArray = responseBody.getJSONArray("data")
                val mJsonObject = mArray.getJSONObject(0)
                val statusCode = mJsonObject.getString("status")
                val message = mJsonObject.getString("msg")

                // The message is shown whatever the status value is, so a rejected request also
                // leads home once OK is pressed.
                showAlert(message, this@UpdatedMobileNumberSubmit)

            },
            Response.ErrorListener {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()

                // On failure only a retry prompt is shown, and the screen stays open so the user
                // can submit again.
                val error = it!!.toString()
                Log.i("This is the error", "Error :$error")
                AppUtils.showAlert("Unable to submit request, please try again.", this@UpdatedMobileNumberSubmit)
            }) {

            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            // The body is the jsonInput text built just before the request was queued, encoded as
            // UTF-8.
            override fun getBody(): ByteArray? {
                try {
                    return if (jsonInput == null) null else jsonInput.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    // If the encoding fails, the error is logged and the request is sent with no
                    // body.
                    VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", jsonInput, "utf-8")
                    return null
                }

            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }
        }
        // Disables response caching for this POST.
        eRequest.setShouldCache(false)
        // The insert is sent once and not retried, so a slow reply cannot store a second request;
        // the error listener can fire about 10 s after submit.
        eRequest.retryPolicy = DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        queue.add(eRequest)

    }

    /**
     * Opens the OTP validation screen and closes this one through AppUtils.closeActivity.
     */
    private fun startOtpActivity() {
        val intent = Intent(this, OTPValidate::class.java)
        startActivity(intent)
        AppUtils.closeActivity(this)
    }

    private fun startHomeActivity() {
        val intent = Intent(this, NewLookMenu::class.java)
        startActivity(intent)
        AppUtils.closeActivity(this)
    }

    private fun startImagePicker() {
        val pickImageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickImageIntent, pickImageRequestCode)
    }

    /**
     * super finishes this activity first, and the OTP screen is started after that, so back leads
     * to the OTP screen instead of the previous screen in the stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startOtpActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: MobileOtpBinding = DataBindingUtil.setContentView(this, R.layout.activtiy_mobile_number_submit)

        // Must run before onResume, which reads every request field from these preferences.
        preferences = AppUtils.getAppPreferences(this)

    }

    /**
     * Stops the queue's dispatchers before the activity is destroyed and drops the reference to
     * it.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.homemenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Back opens the OTP screen, and home or logout open their own screens. Each of these closes
     * this activity, and any other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_back -> {
                startOtpActivity()
                true
            }
            R.id.menuHome -> {
                val homeIntent = Intent(this, NewLookMenu::class.java)
                startActivity(homeIntent)
                AppUtils.closeActivity(this)
                return true
            }
            R.id.menuLogout -> {
                val logoutIntent = Intent(this, LogoutActivity::class.java)
                startActivity(logoutIntent)
                AppUtils.closeActivity(this)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // These values are read again on every resume, and a missing key becomes an empty string.
        // For example, with no "stUserId" stored, the body carries "id":"".
        userId = preferences.getString("stUserId", "").toString()
        zone = preferences.getString("api_zn", "").toString().trim()
        nid = preferences.getString("nid", "").toString()
        tokenData = preferences.getString("tokendata", "").toString()
        tokenId = preferences.getString("uid", "").toString()


        apiName = preferences.getString("api_name", "").toString()
        oldMobileNumber = preferences.getString("old_mob_no", "").toString()
        newMobileNumber = preferences.getString("new_mob_no", "").toString()
        apiNid = preferences.getString("api_nid", "").toString()

        // The click listeners are set again on each resume, which replaces the earlier ones and
        // does not stack them.
        val attachmentImageView = findViewById<ImageView>(ViewIds.img_attachment)

        attachmentImageView.setOnClickListener {
            startImagePicker()
        }

        val attachmentButton = findViewById<Button>(ViewIds.btn_attachment)
        attachmentButton.setOnClickListener { }


        val submitButton = findViewById<Button>(ViewIds.btn_submit_mb)

        submitButton.setOnClickListener {
            val activity = this

            val reasonEditText = findViewById<EditText>(ViewIds.ed_reason)
            // The text is trimmed, so a reason of "   " becomes "" and gets the prompt to enter a
            // reason.
            reason = reasonEditText.text.toString().trim()

            if (reason != "")
                postMobileUpdate(reason)
            else AppUtils.showAlert("Please enter reason first!!", activity)

        }
    }
}
