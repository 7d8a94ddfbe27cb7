/*
 * Lets a user filter mobile-number update requests by date range, date type, status and zone,
 * posts the filter as JSON and lists the returned records. On each resume, session values are read
 * from preferences and the spinners and buttons are rebuilt; spinner listeners turn positions into
 * request codes, and the search button validates them before fetchReport. A successful response is
 * saved to preferences and parsed into reportItems for the RecyclerView, and tapping a row opens
 * the process-log screen. When comingFrom is processLog, the saved response is shown again instead
 * of the form, and screenMode makes Back restart this screen rather than open the menu.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.mitanor.databinding.MobileUpdateReportBaseBinding
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.Fun
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class MobileUpdateReportActivity : AppCompatActivity() {

    /**
     * Rows of the current report; parseReport empties and refills it, and the list adapter is
     * handed this same list.
     */
    private val reportItems = ArrayList<MobileUpdateReport>()
    lateinit var tokenData: String
    lateinit var tokenId: String
    lateinit var message: String
    lateinit var tokenStatus: String
    lateinit var apiUrl: String
    lateinit var jsonInputData: String
    lateinit var statusAdapter: ArrayAdapter<String>
    lateinit var dataTypeAdapter: ArrayAdapter<String>
    lateinit var statusValues: Array<String>
    lateinit var dataTypeValues: Array<String>
    lateinit var fromDateListener: DatePickerDialog.OnDateSetListener
    lateinit var toDateListener: DatePickerDialog.OnDateSetListener
    lateinit var progressDialog: LoadingDialog
    /**
     * One calendar shared by both date pickers: a To pick opens at whatever the last pick left
     * here, and each button label is formatted from it right after its own pick.
     */
    val calendar: Calendar = Calendar.getInstance()
    lateinit var prefs: SharedPreferences
    /**
     * Set to "report" once a report has been parsed; navigateBack checks it to choose between
     * restarting this screen and going to the menu.
     */
    private var screenMode: String = ""
    private var comingFrom: String = ""
    /**
     * Franchise codes aligned by position with the zone spinner's entries, so the selected
     * position indexes straight into it; for members other than 4 and 5 it holds just the stored
     * zone.
     */
    lateinit var franchiseCodes: Array<String?>
    lateinit var memberId: String
    lateinit var zone: String
    lateinit var nid: String
    lateinit var fromDate: String
    lateinit var toDate: String
    lateinit var selectedDataType: String
    lateinit var selectedStatus: String
    lateinit var selectedZone: String
    lateinit var franchiseList: Array<String?>
    lateinit var franAdapter: ArrayAdapter<String?>
    /**
     * Created on first use by sharedQueue, then stopped and dropped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null


    /**
     * Stores the tapped row's update id under stSelectedUpdateId so the process-log screen can
     * read it from the same preferences.
     */
    private fun onReportItemSelected(item: MobileUpdateReport) {
        prefs.edit().putString("stSelectedUpdateId", item.mobileUpdationId).apply()
        startActivity(Intent(this, MobUpdateReportProcessLog::class.java))
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Reuses one Volley queue for both requests of this activity, building it the first time it is
     * asked for.
     */
    private fun sharedQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
    }

    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Only the layout, preferences and the two date listeners are set here; spinners, buttons and
     * session values are set up in onResume so they are refreshed every time the screen comes
     * back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: MobileUpdateReportBaseBinding = DataBindingUtil.setContentView(this, R.layout.activity_mobile_update_report)
        prefs = Fun.initializeSharedPref(this)

        // Both listeners write the picked day into the shared calendar and then re-label only
        // their own button.
        fromDateListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateFromDateLabel()
        }

        toDateListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateToDateLabel()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.homemenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_back -> {
                navigateBack()
                return true
            }
            R.id.menuHome -> {
                navigateHome()
                return true
            }
            R.id.menuLogout -> {
                startActivity(Intent(this, LogoutActivity::class.java))
                Fun.closeActivity(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs the default back handling and then navigateBack, which opens either a fresh copy of
     * this screen or the menu.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigateBack()
    }

    override fun onResume() {
        super.onResume()
        // Session values are reread on every resume, so changes that other screens make to these
        // preference keys take effect here.
        nid = prefs.getString("nid", "").toString()
        tokenData = prefs.getString("tokendata", "").toString()
        tokenId = prefs.getString("uid", "").toString()
        zone = prefs.getString("zone", "").toString()
        memberId = prefs.getString("memid", "").toString()
        val submemid = prefs.getString("submemid", "").toString()
        comingFrom = prefs.getString("comingFrom", "").toString()

        // Returning from the process log: the last saved report response is shown again without a
        // new request; data!! relies on fetchReport having stored a Response earlier.
        if (comingFrom == "processLog") {
            val data = prefs.getString("Response", "")
            val scrolview = findViewById<View>(R.id.lay1)
            hideView(scrolview)
            val reportView = findViewById<View>(R.id.rel_lv)
            showView(reportView)
            parseReport(data!!)
        }

        // Spinner labels only; their positions, not the text, decide the codes that are sent (see
        // the listeners below).
        statusValues = arrayOf("", "", "", "", "", "")
        dataTypeValues = arrayOf("", "", "")
        statusValues[0] = "All"
        statusValues[1] = "Requested Proceed by IR"
        statusValues[2] = "RC/Syndicate approved the request"
        statusValues[3] = "RC/Syndicate reject the request"
        statusValues[4] = "Glaze team approved the request"
        statusValues[5] = "Glaze team reject the request"
        dataTypeValues[0] = "IR's Requested Date"
        dataTypeValues[1] = "RC/Syndicate Action date"
        dataTypeValues[2] = "Glaze Team Action Date"
        statusAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, statusValues)
        dataTypeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dataTypeValues)
        findViewById<Spinner>(R.id.select_data_type).adapter = dataTypeAdapter
        findViewById<Spinner>(R.id.select_status).adapter = statusAdapter

        // Members other than 4 and 5 get one fixed zone, the stored zone value; members 4 and 5
        // get the list loaded by fetchFranchises, which replaces the adapter when it arrives.
        if (memberId != "4" && memberId != "5") {
            franchiseCodes = arrayOfNulls(1)
            franchiseCodes[0] = zone
            franAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, franchiseCodes)
            findViewById<Spinner>(R.id.select_fran_Zone).adapter = franAdapter
        } else {
            fetchFranchises()
        }

        findViewById<Button>(R.id.bt_fm_dt).setOnClickListener {
            DatePickerDialog(
                this@MobileUpdateReportActivity,
                fromDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        findViewById<Button>(R.id.bt_to_dt).setOnClickListener {
            DatePickerDialog(
                this@MobileUpdateReportActivity,
                toDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Checks run in order and only the first failure is shown; a date button still reading
        // "Choose Date" means no date was picked. The zone check uses isInitialized because
        // selectedZone is only set once the zone spinner reports a selection.
        findViewById<Button>(R.id.bt_mobile_update_report).setOnClickListener {
            fromDate = findViewById<Button>(R.id.bt_fm_dt).text.toString().trim()
            toDate = findViewById<Button>(R.id.bt_to_dt).text.toString().trim()
            when {
                fromDate == "Choose Date" -> Fun.showAlert("Please select From Date first!!", this@MobileUpdateReportActivity)
                toDate == "Choose Date" -> Fun.showAlert("Please select To Date first!!", this@MobileUpdateReportActivity)
                selectedDataType == "" -> Fun.showAlert("Please select Data Type first!!", this@MobileUpdateReportActivity)
                selectedStatus == "" -> Fun.showAlert("Please select Status first!!", this@MobileUpdateReportActivity)
                !this@MobileUpdateReportActivity::selectedZone.isInitialized -> Fun.showAlert("Please select Zone first!!", this@MobileUpdateReportActivity)
                else -> {
                    fetchReport(fromDate, toDate, selectedDataType, selectedStatus, selectedZone)
                }
            }
        }

        // The data type code is the position as text, e.g. "RC/Syndicate Action date" at position
        // 1 sends user_type "1".
        findViewById<Spinner>(R.id.select_data_type).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> selectedDataType = "0"
                    1 -> selectedDataType = "1"
                    2 -> selectedDataType = "2"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.select_fran_Zone).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Indexes into franchiseCodes, which fetchFranchises compacts in step with the
                // displayed names, so the code matches the name shown.
                selectedZone = franchiseCodes[position].toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.select_status).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 ("All") sends -1; every other position sends position minus one, e.g.
                // position 3, "RC/Syndicate reject the request", sends status "2".
                when (position) {
                    0 -> selectedStatus = "-1"
                    1 -> selectedStatus = "0"
                    2 -> selectedStatus = "1"
                    3 -> selectedStatus = "2"
                    4 -> selectedStatus = "3"
                    5 -> selectedStatus = "4"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Posts the filter as a JSON body built once into jsonInputData, which getBody later encodes;
     * the dates are sent as the button text in dd-MMM-yyyy form. A non-cancelable loading dialog
     * blocks the screen until either listener dismisses it.
     */
    private fun fetchReport(fromDate: String, toDate: String, dataType: String, status: String, zone: String) {
        jsonInputData = JSONObject()
            .put("datefrom", fromDate)
            .put("dateto", toDate)
            .put("nid", nid)
            .put("franchisee_code", zone)
            .put("user_type", dataType)
            .put("status", status)
            .put("request_from", "1")
            .put("spmode", "0")
            .put("tokenid", tokenId)
            .put("tokendata", tokenData)
            .toString()

        apiUrl = ApiUrls.mobileNoSearchUrl
        progressDialog = LoadingDialog(this)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()

        val queue = sharedQueue()

        val stringRequest = object : StringRequest(
            Request.Method.POST, apiUrl,
            Response.Listener<String> { response ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

                val instructions = findViewById<View>(R.id.lay1)
                hideView(instructions)
                val report = findViewById<View>(R.id.rel_lv)
                showView(report)
                // The raw response is kept under "Response" so onResume can rebuild this list
                // after returning from the process log.
                prefs.edit().putString("Response", response).apply()
                parseReport(response)
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :$error")
                Fun.openErrorPage(error, this@MobileUpdateReportActivity)
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            // Sends the prepared JSON as UTF-8 bytes; on the encoding exception the failure is
            // logged and no body is sent.
            override fun getBody(): ByteArray? {
                return try {
                    jsonInputData.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", jsonInputData, "utf-8")
                    null
                }
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }
        }

        stringRequest.setShouldCache(false)
        // 10 s timeout per attempt with Volley's default retry count and backoff; caching is off
        // so every search reaches the server.
        stringRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Add the request to the RequestQueue
        queue.add(stringRequest)
    }

    /**
     * Expects a top-level status "0" with a data array; otherwise it shows errormessage through
     * showAlert. The list is cleared first so a reparse does not duplicate rows. Any row missing
     * one of the nine keys makes getString throw, and the exception is passed on to the caller.
     */
    private fun parseReport(response: String) {
        try {
            reportItems.clear()
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("status") == "0") {
                val ja = jsonObject.getJSONArray("data")
                for (i in 0..ja.length() - 1) {
                    val obj = ja.getJSONObject(i)
                    val name = obj.getString("name")
                    val nid = obj.getString("nid")
                    val zone = obj.getString("zone")
                    val oldMob = obj.getString("old_mob")
                    val newMob = obj.getString("new_mob")
                    val mobileUpdationId = obj.getString("mobile_updation_id")
                    val createdDate = obj.getString("created_date")
                    val status = obj.getString("status_")
                    val filename = obj.getString("attachment_path")
                    val reportItem = MobileUpdateReport(name, nid, zone, oldMob, newMob, mobileUpdationId, createdDate, status, filename)
                    reportItems.add(reportItem)
                }

                // Marking report mode before drawing the list makes Back return to the filter
                // form.
                screenMode = "report"
                showReportList()
            } else {
                val error = jsonObject.getString("errormessage")
                showAlert(error)
            }
        } catch (e: Exception) {
            throw e
        }
    }

    private fun fetchFranchises() {
        // The GET URL carries nid, the token id and the token data as three path segments after
        // the base URL.
        apiUrl = ApiUrls.loadSaleDemandUrl + "$nid/$tokenId/$tokenData"
        progressDialog = LoadingDialog(this)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()

        val queue = sharedQueue()

        val stringRequest = object : StringRequest(
            Request.Method.GET, apiUrl,
            Response.Listener<String> { response ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

                val result = JSONObject(response)
                val outputArray = result.getJSONArray("Load_saledemand_getfranchResult")
                // Names are for display and codes for the request. Both end with one slot per
                // accepted entry.
                franchiseList = arrayOfNulls(outputArray.length())
                franchiseCodes = arrayOfNulls(outputArray.length())
                for (i in 0..outputArray.length() - 1) {
                    val obj: JSONObject = outputArray.getJSONObject(i)
                    tokenStatus = obj.getString("TokenStatus_")
                    // An entry whose "TokenStatus_" is not "1" shows its "TokenMsg_" and is left
                    // out of both arrays.
                    if (tokenStatus == "1") {
                        franchiseList[i] = obj.getString("fname_")
                        franchiseCodes[i] = obj.getString("fcode_")
                    } else {
                        message = obj.getString("TokenMsg_")
                        Fun.showAlert(message, this@MobileUpdateReportActivity)
                    }
                }
                // Example: three entries where the middle TokenStatus_ is not "1" give [A, null,
                // C]; filtering gives [A, C] in both arrays, so spinner position 1 maps to code C.
                franchiseList = franchiseList.filter { it != null }.toTypedArray()
                franchiseCodes = franchiseCodes.filter { it != null }.toTypedArray()
                franAdapter = ArrayAdapter<String?>(this@MobileUpdateReportActivity, android.R.layout.simple_spinner_dropdown_item, franchiseList)
                findViewById<Spinner>(R.id.select_fran_Zone).adapter = franAdapter
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                // A failure here is only logged: the zone spinner keeps its earlier adapter, if
                // any, and no error page is opened.
                Log.i("This is the error", "Error :$error")
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }
        }
        stringRequest.setShouldCache(false)
        stringRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Add the request to the RequestQueue
        queue.add(stringRequest)
    }

    /**
     * In report mode this clears comingFrom and restarts this activity so the filter form shows
     * instead of the saved report; from the form it goes to the menu. Either way this instance is
     * closed.
     */
    private fun navigateBack() {
        val screenToOpen: Class<*>
        // Manage back navigation flow
        if (screenMode == "report") {
            prefs.edit().putString("comingFrom", "").apply()
            screenToOpen = MobileUpdateReportActivity::class.java
        } else {
            screenToOpen = NewLookMenu::class.java
        }

        val intent = Intent(this, screenToOpen)
        startActivity(intent)
        Fun.closeActivity(this)
    }

    private fun navigateHome() {
        val intent = Intent(this, NewLookMenu::class.java)
        startActivity(intent)
        Fun.closeActivity(this)
    }

    private fun showReportList() {
        val rvStockReport = findViewById<RecyclerView>(R.id.rlv_mbUpdate_report)
        rvStockReport.layoutManager = LinearLayoutManager(this)
        val rvAdapter = findViewById<RecyclerView>(R.id.rlv_mbUpdate_report)
        // The adapter gets the shared reportItems list and a click callback that opens the process
        // log for the tapped row.
        rvAdapter.adapter = MobileUpdateReportAdapter(reportItems, this, { item ->
            onReportItemSelected(item)
        }, this)
    }

    /**
     * Formats with US month abbreviations so the label text, which is sent as-is, does not depend
     * on the device locale.
     */
    private fun updateFromDateLabel() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        findViewById<Button>(R.id.bt_fm_dt).text = sdf.format(calendar.time)
    }

    private fun updateToDateLabel() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        findViewById<Button>(R.id.bt_to_dt).text = sdf.format(calendar.time)
    }

    /**
     * Non-cancelable, so the only way out is OK, which leaves through navigateBack. After a failed
     * first search screenMode is not "report", so OK goes to the menu.
     */
    private fun showAlert(msg: String) {
        try {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Alert") // Set Alert Dialog Title
            alertDialog.setCancelable(false)
            alertDialog.setMessage(msg) //set the msg to be displayed
            alertDialog.setPositiveButton("OK") { _, _ ->
                alertDialog.create().dismiss()
                navigateBack()
            }
            val showAlert = alertDialog.create()
            showAlert.show() // Show Alert Dialog
        } catch (e: Exception) {
        }
    }
}
