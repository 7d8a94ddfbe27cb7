/*
 * Lists process-log entries for a selected mobile update. It posts a JSON query to the server and
 * fills a RecyclerView with the reply. On each resume, onResume reads session values and the
 * selected update id from shared preferences, uses today's date as both ends of the range, and
 * calls fetchProcessLog. That method clears the list, shows a loading dialog and queues a Volley
 * POST. A reply with status "0" is turned into ProcessLogItem rows and a new ProcessLogAdapter;
 * any other status shows an alert whose OK button returns to MobileUpdateReportActivity.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.mitanor.LogoutActivity
import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.AppUtils
import org.json.JSONObject
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MobUpdateReportProcessLog : AppCompatActivity() {
    lateinit var apiUrl: String
    lateinit var nid: String
    lateinit var prefs: SharedPreferences
    lateinit var tokenData: String
    lateinit var tokenId: String
    lateinit var zone: String
    /**
     * Read from the "stSelectedUpdateId" preference in onResume and passed as the userType
     * argument, so it is sent under the user_type key.
     */
    lateinit var selectedUpdateId: String
    lateinit var selectedStatus: String

    lateinit var formattedDate: String
    lateinit var progressDialog: LoadingDialog
    lateinit var reportRecyclerView: RecyclerView
    lateinit var jsonInputData: String
    /**
     * The adapter is given this same list instance, so clearing and refilling it in
     * fetchProcessLog changes the data the adapter reads.
     */
    private val logItems = ArrayList<ProcessLogItem>()
    private var processLogQueue: RequestQueue? = null

    /**
     * Returns the live list, the same object the adapter holds.
     */
    fun getLogItems(): ArrayList<ProcessLogItem> = logItems

    private fun showAlert(msg: String) {
        try {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Alert")
            alertDialog.setCancelable(false)
            alertDialog.setMessage(msg)
            alertDialog.setPositiveButton("OK") { _: DialogInterface?, _: Int ->
                alertDialog.create().dismiss()
                // Pressing OK always leaves this screen for the report screen, so every non-"0"
                // status ends the visit here.
                openMobileUpdateReport()
            }
            alertDialog.create().show()
        } catch (e: Exception) {

        }
    }

    private fun fetchProcessLog(
        dateFrom: String,
        dateTo: String,
        userType: String,
        status: String,
        zone: String,
    ) {
        // JSON is built by string concatenation, and every value is quoted as a string, including
        // the fixed request_from "1" and spmode "2". When called from onResume, datefrom and
        // dateto carry the same day string.
        jsonInputData = (
                "{" +
                        "\"datefrom\":" +
                        "\"" +
                        dateFrom +
                        "\"" +
                        "," +
                        "\"dateto\":" +
                        "\"" +
                        dateTo +
                        "\"" +
                        "," +
                        "\"nid\":" +
                        "\"" +
                        nid +
                        "\"" +
                        "," +
                        "\"franchisee_code\":" +
                        "\"" +
                        zone +
                        "\"" +
                        "," +
                        "\"user_type\":" +
                        "\"" +
                        userType +
                        "\"" +
                        "," +
                        "\"status\":" +
                        "\"" +
                        status +
                        "\"" +
                        "," +
                        "\"request_from\":" +
                        "\"" + "1" + "\"" +
                        "," +
                        "\"spmode\":" +
                        "\"" + "2" + "\"" +
                        "," +
                        "\"tokenid\":" +
                        "\"" +
                        tokenId +
                        "\"" +
                        "," +
                        "\"tokendata\":" +
                        "\"" +
                        tokenData +
                        "\"" +
                        "}"
                )
        apiUrl = ApiUrls.instance.mobileNoSearchUrl

        // Cleared before each request so that resuming the screen again does not append rows to
        // those from the previous fetch.
        logItems.clear()

        // A new dialog is created on every call and stored in the field that both listeners read
        // to dismiss it.
        progressDialog = LoadingDialog(this)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()

        // The queue is created lazily on the first fetch and reused by later resumes until
        // onDestroy stops it.
        val requestQueue = processLogQueue ?: Volley.newRequestQueue(this).also { processLogQueue = it }

        val responseListener = object : Response.Listener<String> {
            override fun onResponse(response: String?) {
                // The spinner is dismissed before parsing, so the alert or list appears without
                // it.
                if (progressDialog.isShowing) progressDialog.dismiss()

                val data = JSONObject(response)
                val status = data.getString("status")

                // "0" is the success status; any other value is treated as an error carrying
                // "errormessage".
                if (status == "0") {
                    val logArray = data.getJSONArray("data")

                    // Walks indices 0 to length minus one; an empty "data" array leaves the list
                    // empty and still sets up an empty adapter.
                    for (i in 0..<logArray.length()) {
                        val logObj = logArray.getJSONObject(i)
                        val name = logObj.getString("name")
                        val nid = logObj.getString("nid")
                        val zone = logObj.getString("zone")
                        // These locals shadow the activity's nid and zone fields and the outer
                        // status value; the row status comes from the "status_" key.
                        val status = logObj.getString("status_")

                        val item = ProcessLogItem(name, nid, zone, status)
                        logItems.add(item)
                    }

                    // Each successful fetch installs a new layout manager and adapter over the
                    // refilled list.
                    setupRecyclerView()

                } else {
                    val errorMessage = data.getString("errormessage")
                    showAlert(errorMessage)
                }
            }
        }

        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                Log.i("This is the error", "Error :$error")
                // Network and HTTP failures skip the list entirely and are handed to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error, this@MobUpdateReportProcessLog)
            }
        }

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            apiUrl,
            responseListener,
            errorListener,
        ) {
            // The request body is the raw JSON string built above
            override fun getBody(): ByteArray = jsonInputData.toByteArray(Charset.forName("utf-8"))

            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getParamsEncoding(): String? = "utf-8"
        }

        // Caching is disabled, so every resume sends a fresh POST to the server.
        stringRequest.setShouldCache(false)

        // Sets a 10,000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT,
            )
        )

        requestQueue.add(stringRequest)
    }

    private fun openMobileUpdateReport() {
        // Stores comingFrom = "processLog" before switching screens; AppUtils.closeActivity then
        // closes this one.
        prefs.edit().putString("comingFrom", "processLog").apply()
        startActivity(
            Intent(this, MobileUpdateReportActivity::class.java),
        )
        AppUtils.closeActivity(this)
    }

    private fun openHome() {
        startActivity(Intent(this, NewLookMenu::class.java))
        AppUtils.closeActivity(this)
    }

    private fun setupRecyclerView() {
        reportRecyclerView.layoutManager = LinearLayoutManager(this)
        reportRecyclerView.adapter =
            ProcessLogAdapter(
                logItems,
                this,
            )
    }

    /**
     * The base call handles the back press, and the report screen is then opened explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openMobileUpdateReport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mob_update_process_log)
        // prefs must be assigned here, because onResume, which runs after onCreate, reads every
        // session value from it.
        prefs = AppUtils.getAppPreferences(this)
        reportRecyclerView = findViewById(R.id.rlv_report_process_log)
    }

    override fun onDestroy() {
        // Stops the shared queue so that pending requests are not dispatched after the activity is
        // gone.
        processLogQueue?.stop()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.homemenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_back -> {
                openMobileUpdateReport()
                return true
            }

            R.id.menuHome -> {
                openHome()
                return true
            }

            R.id.menuLogout -> {
                startActivity(Intent(this, LogoutActivity::class.java))
                AppUtils.closeActivity(this)
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Missing keys fall back to "", so the request is still sent, with empty nid, token or
        // zone values.
        nid = prefs.getString("nid", "").toString()
        tokenData = prefs.getString("tokendata", "").toString()
        tokenId = prefs.getString("uid", "").toString()
        zone = prefs.getString("zone", "").toString()

        selectedUpdateId = prefs.getString("stSelectedUpdateId", "").toString()

        // Today's date is formatted as dd-MMM-yyyy, for example two-digit day, three-letter month,
        // four-digit year.
        val currentDate = Calendar.getInstance()
        // The month abbreviation is always in English, whatever the device's locale.
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        formattedDate = dateFormat.format(currentDate.time)

        // Status is always "0" for this screen; there is no user choice of status here.
        selectedStatus = "0"

        // The same formattedDate is passed as both dateFrom and dateTo, so only today's log is
        // requested.
        fetchProcessLog(formattedDate, formattedDate, selectedUpdateId, selectedStatus, zone)

    }
}
