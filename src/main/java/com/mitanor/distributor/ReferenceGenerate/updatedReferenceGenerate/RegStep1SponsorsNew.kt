/*
 * Lets the user enter a Director/Senior Director ID and a sponsor ID, checks them against a remote
 * service, and routes on the reply. onCreate sets the layout and shared preferences. onResume then
 * reads the stored user ID and token, pre-fills the sponsor field and wires the button. A click
 * goes through validateSponsorId into postJsonRequest, whose response listener reads the first
 * JSON object and acts on its status: "2" shows the director labels, "3" saves the names and IDs
 * and opens RegStep2Franchise, and anything else shows the server message.
 */
package com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import com.mitanor.distributor.ReferenceGenerate.RegStep2Franchise
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.Fun
import java.io.UnsupportedEncodingException
import org.json.JSONArray
import org.json.JSONObject

class RegStep1SponsorsNew : AppCompatActivity() {

    /**
     * Trimmed "uid" preference, set only in loadPrefsAndBind; it pre-fills the sponsor field and
     * is sent as both session_id and TokkenID.
     */
    var userId: String = ""
        private set
    var tokenData: String = ""
        private set

    /**
     * Assigned in onCreate, which runs before onResume, so loadPrefsAndBind can read it.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Text of the rdno field at click time; sent as sd_rd and saved under "sdrdid".
     */
    var directorId: String = ""
    var refId: String = ""
    var rdId: String = ""
    var rdName: String = ""
    var sdId: String = ""
    var sdName: String = ""

    /**
     * Chosen only on status "3": either the user's stored name or sponsorName.
     */
    var displayName: String = ""
    var sponsorName: String = ""

    /**
     * A new dialog is created on each postJsonRequest call, so the listeners dismiss the most
     * recent one.
     */
    lateinit var progressDialog: LoadingDialog

    /**
     * Created on first use, then stopped and cleared in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * Shows a blocking dialog, then posts body as UTF-8 JSON to url; both listeners dismiss the
     * dialog before handling the reply.
     */
    private fun postJsonRequest(body: String?, url: String) {

        progressDialog = LoadingDialog(this)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()

        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }

        val postRequest: StringRequest = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->

                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

                Log.d("Response::::", response.toString())
                // The reply is parsed as a JSON array and only element 0 is read; an empty array
                // changes nothing on screen.
                val jsonResponse = JSONArray(response)
                if (jsonResponse.length() > 0) {
                    val jsonObject: JSONObject = jsonResponse.getJSONObject(0)
                    // These keys are read with getString, which throws when a key is absent; only
                    // sponsor_name is checked first.
                    val st = jsonObject.getString("status_")

                    rdName = jsonObject.getString("RD_Name_")
                    sdName = jsonObject.getString("SD_Name_")

                    rdId = jsonObject.getString("RD_ID_")
                    sdId = jsonObject.getString("SD_ID_")

                    setMobileNumber(jsonObject.getString("Mobile_"))


                    // When the reply has no sponsor_name, sponsorName becomes "-".
                    if (jsonObject.has("sponsor_name")) {
                        sponsorName = jsonObject.getString("sponsor_name")
                    } else {
                        sponsorName = "-"
                    }
                    // Status "2" reveals the middle panel with labels and stays on this screen;
                    // "3" moves to the next step; any other value shows msg_.
                    if (st == "2") {
                        val rel_mid: RelativeLayout = findViewById(ViewIds.rel_mid)
                        rel_mid.visibility = View.VISIBLE
                        setSponsorLabels(rdName, sdName, rdId, sdId)
                    } else if (st == "3") {
                        val rel_mid: RelativeLayout = findViewById(ViewIds.rel_mid)
                        rel_mid.visibility = View.GONE

                        // Example: uid "A1" with ref field "A1" uses the stored "name" preference;
                        // ref "B7" uses sponsorName from the reply.
                        if (refId == userId)
                            displayName =
                                sharedPrefs.getString("name", "").toString() else displayName =
                            sponsorName

                        val i = Intent(this@RegStep1SponsorsNew, RegStep2Franchise::class.java)
                        // Most values are stored under two keys (for example rdName as "stRdName"
                        // and "rdname"); the sponsor ID goes to "spip". apply() writes
                        // asynchronously, but later reads in this process see the new values.
                        sharedPrefs.edit().putString("stRdName", rdName).putString("rdname", rdName)
                            .putString("stRdId", rdId).putString("rdid", rdId)
                            .putString("stSdName", sdName).putString("sdname", sdName)
                            .putString("sdid", sdId).putString("spip", refId)
                            .putString("sdrdid", directorId).putString("spname", displayName)
                            .putString("stSdId", sdId).apply()
                        startActivity(i)
                        // Closed after the next screen starts, so back navigation does not return
                        // here.
                        Fun.closeActivity(this@RegStep1SponsorsNew)
                    } else {
                        // The server message goes both to an alert and to the tverror text.
                        val msg: String = jsonObject.getString("msg_")
                        Fun.showAlert(msg, this@RegStep1SponsorsNew)
                        val tverror: TextView = findViewById(ViewIds.tverror)
                        tverror.text = msg
                    }
                }
            },
            Response.ErrorListener { // error
                // Runs on network failure or after the retries run out; it shows a fixed alert and
                // leaves the fields unchanged.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :$it")
                Fun.showAlert("Unable to validate the sponsor ID. Please try again.", this@RegStep1SponsorsNew)
            }) {

            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            // A null body returns null, so the request is sent without content.
            override fun getBody(): ByteArray? {
                try {
                    return body?.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.e(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        body,
                        "utf-8"
                    )
                    return null
                }
            }

            override fun getParamsEncoding(): String? {
                return "utf-8"
            }
        }

        // Caching is off so every click reaches the server; the first timeout is 10000 ms, with
        // Volley's default retry count and backoff.
        postRequest.setShouldCache(false)
        postRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        queue.add(postRequest)
    }

    /**
     * sdName/sdId fill the "Director" label and rdName/rdId the "Senior Director" label, e.g.
     * "Director: Ann(D12)".
     */
    private fun setSponsorLabels(rdName: String, sdName: String, rdId: String, sdId: String) {
        findViewById<TextView>(ViewIds.tv_sd_value).text = "Director: $sdName($sdId)"
        findViewById<TextView>(ViewIds.tv_rd_value).text = "Senior Director: $rdName($rdId)"
    }

    private fun validateSponsorId(
        sponsorId: String,
        tokenData: String,
        reqFrom: String,
        sdRd: String
    ) {
        // The JSON is built by string interpolation; the caller passes reqFrom "1" and the
        // director ID as sdRd.
        val data =
            "{\"sponsor_id\":\"$sponsorId\",\"sd_rd\":\"$sdRd\",\"session_id\":\"$userId\",\"req_frm\":\"$reqFrom\",\"TokkenID\":\"$userId\",\"TokkenData\":\"$tokenData\"}"

        val API_URL = "https://api.distributor.example/Distributor.svc/"

        // The operation name is appended to the base service URL.
        val validate_id_url = "${API_URL}Load_validate_SponsorId_V1"

        Log.d("VALIDATE_ID_URL", validate_id_url)

        postJsonRequest(data, validate_id_url)

    }

    // The mobile number from the response is accepted but not kept.
    fun setMobileNumber(mobileNumber: String) {
    }

    /**
     * Rebinds on every return to the screen, so the sponsor field is reset to the user's own ID
     * each time.
     */
    override fun onResume() {
        super.onResume()
        loadPrefsAndBind()
    }

    fun loadPrefsAndBind() {
        val id = sharedPrefs.getString("uid", "").toString()
        userId = id.trim()
        tokenData = sharedPrefs.getString("tokendata", "").toString()
        if (userId != "") {
            findViewById<EditText>(ViewIds.ref).setText(userId)
            findViewById<EditText>(ViewIds.ref).setSelection(userId.length)
        }
        // Each resume installs a new listener, replacing the previous one.
        findViewById<Button>(ViewIds.btstep1).setOnClickListener {
            directorId = findViewById<EditText>(ViewIds.rdno).text.toString()
            refId = findViewById<EditText>(ViewIds.ref).text.toString()
            // Only the director ID is checked for emptiness; an empty sponsor ID is still sent.
            if (directorId != "") {
                validateSponsorId(refId, tokenData, "1", directorId)
            } else Fun.showAlert("Please enter Director/Senior Director ID", this)
        }
    }

    /**
     * Opens the home menu and closes this screen; any exception thrown here is swallowed.
     */
    private fun openHomeMenu() {
        try {
            val i = Intent(this, NewLookMenu::class.java)
            startActivity(i)
            Fun.closeActivity(this)
        } catch (e: Exception) {

        }
    }

    /**
     * super finishes the activity first, then the home menu is started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openHomeMenu()
    }

    /**
     * Home and logout both start their screen and close this one; other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        var i: Intent

        when (id) {
            R.id.action_back -> {
                openHomeMenu()
                return true
            }
            R.id.menuHome -> {
                i = Intent(this, NewLookMenu::class.java)
                startActivity(i)
                Fun.closeActivity(this)
                return true
            }

            R.id.menuLogout -> {
                i = Intent(this, LogoutActivity::class.java)
                startActivity(i)
                Fun.closeActivity(this)
                return true
            }
        }


        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newregstep1)
        sharedPrefs = Fun.initializeSharedPref(this)
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The queue is stopped, and cleared so that a later postJsonRequest would create a new one.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Inflates homemenu; its item IDs are handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.homemenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

}
