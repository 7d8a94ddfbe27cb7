/*
 * Walks the user through choosing a distributor, then a state, a franchisee and a package type,
 * and hands those choices to GeneratePOActivity through shared preferences. A click on the first
 * button posts the entered distributor ID for validation. A usable reply reveals the hidden
 * selection layout and starts a chain of POST requests, in which each spinner's selection fires
 * the request that fills the next spinner. The callbacks, spinner listeners and next button share
 * stateMode, the paired name and code lists, and the values from the validation reply. When
 * st_coming_from is "ProductList", saved choices are read back from shared preferences to
 * preselect each spinner and refill the e-voucher field.
 */
package com.mitanor.distributor.New.GeneratePO.enhancedPO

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
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.mitanor.LogoutActivity
import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.utility.Fun
import org.json.JSONArray
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Keeps all screen state in mutable fields. The lists and most views are assigned in onCreate, so
 * code that reads them must not run before it; adapters and parsed replies are assigned only once
 * a request answers.
 */
class SelectFranActivity : AppCompatActivity() {
    lateinit var sharedPrefs : SharedPreferences

    /**
     * tokenData and rank are reloaded from preferences in onResume and copied into the request
     * bodies.
     */
    var tokenData : String =""
     var rank = ""
     /**
      * Read from the "uid" preference in onCreate; it prefills the distributor ID field and is
      * sent as TokenID.
      */
     var uid : String =""
    var eVoucherCode=""
    lateinit  var tvEVoucher : TextView
    lateinit   var franchiseLayout : RelativeLayout
    lateinit      var btnStep1 : Button
    lateinit var eVoucherInput : EditText
    lateinit  var distributorIdInput : EditText
     /**
      * Text of the distributor ID field at the last step-1 click; later stored as stPOID.
      */
     var poId =""
     var poName =""
     var poAddress =""
     /**
      * Filled from the "nid" key of the validation reply; sent as "nid" in the package request and
      * stored as stPONID.
      */
     var ponId =""
     var poMobile =""
    /**
     * savedFranCode and savedPackageType hold choices read back from preferences, used only to
     * preselect spinners on the ProductList path.
     */
    var savedFranCode =""
     var savedPackageType =""
     var packageType = ""
     var selectedIType = ""
    /**
     * First set from the "state" key of the validation reply, then overwritten from
     * stSelectedStateCode on the ProductList path; it is matched against state codes to pick the
     * preselected state.
     */
    var savedStateCode = ""
  var enteredEVoucher  = ""
     /**
      * "1" disables the state spinner after it is filled; any other value leaves it enabled.
      */
     var stateEnabled  = ""
     /**
      * "2" means the next list reply holds states and "3" means it holds franchisees; the response
      * callback and setupSpinnerSelection read it when the reply arrives, so it must be set before
      * fetchFranchiseList is called.
      */
     var stateMode = ""
    /**
     * stateList and stateCodeList are filled pair by pair, so a spinner position picks the
     * matching code from stateCodeList.
     */
    lateinit  var stateList : ArrayList<String>
    lateinit   var stateCodeList : ArrayList<String>
    var stateCode =""
     /**
      * Filled in step with packageList, so one spinner position indexes both lists.
      */
     lateinit var itypeList  : ArrayList<String>

     var selectedFranCode = ""
    lateinit var franList : ArrayList<String>
     lateinit  var franCodeList : ArrayList<String>
     var inputData  = ""

     var comingFrom = ""
     /**
      * The three endpoint URLs are taken from ApiUrls in onResume, which runs before any click can
      * start a request.
      */
     var stateListUrl  =""
     var franchUrl  =""
     var distributorUrl  =""
    lateinit  var stateAdapter : ArrayAdapter<String>
    lateinit var franAdapter : ArrayAdapter<String>
    lateinit var jsonResponse: JSONObject
    lateinit var jsonArray: JSONArray
     /**
      * Replaced by a new dialog at the start of every request; the callbacks dismiss whichever
      * instance the field holds when they run.
      */
     lateinit  var progressDialog : LoadingDialog
    lateinit var packageList :  ArrayList<String>
    lateinit var packageAdapter : ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_fran)
        sharedPrefs  = Fun.initializeSharedPref(this@SelectFranActivity)
        stateList = ArrayList<String>()
        stateCodeList= ArrayList<String>()
        franCodeList =ArrayList<String>()
        franList = ArrayList<String>()
        packageList = ArrayList<String>()
        itypeList = ArrayList<String>()
        tvEVoucher = findViewById<TextView>(R.id.tv_eVoucher)

        eVoucherInput = findViewById<EditText>(R.id.edEVoucher)
        franchiseLayout = findViewById<RelativeLayout>(R.id.rel_franch)
        // Hidden until the validation reply carries a non-empty state.
        franchiseLayout.visibility = View.GONE
        val distributorIdLayout = findViewById<RelativeLayout>(R.id.rel_distid)
        btnStep1 = findViewById<Button>(R.id.btstep1)
        distributorIdInput = findViewById<EditText>(R.id.edit_distributorid)
        uid = sharedPrefs.getString("uid","").toString()
        // Prefilled with the stored uid, so the user can submit it unchanged.
        distributorIdInput.setText(uid)

        btnStep1.setOnClickListener { v ->
            poId = distributorIdInput.text.toString()
            // An ID whose length is not exactly 8 does nothing, with no message shown.
            if (poId.length != 8) {

            } else {
                val sessionId = sharedPrefs.getString("uid","")
                // Body is built by joining strings: only distributorid goes through
                // JSONObject.quote, which escapes it and adds the quote marks, so ID 12345678
                // becomes "distributorid":"12345678"; the other values are placed between literal
                // quotes as they are.
                inputData = "{\"sessionid\":\"" + sessionId + "\"," +
                        "\"distributorid\":" + JSONObject.quote(poId) + "," +
                        "\"spmode\":\"6\"," +
                        "\"TokenID\":\"" + uid + "\"," +
                        "\"TokenData\":\"" + tokenData + "\"}"
                // distributorUrl is set in onResume, which has already run by the time the user
                // can click.
                fetchFranchiseDetails( distributorUrl,inputData)
            }
        }

    }

    /**
     * Asks for states by sending statecode 0 with spmode 2, and sets stateMode first so the reply
     * is parsed as states.
     */
    private fun fetchStateList() {
        stateMode = "2"
        val inputData = "{\"statecode\":0," +
                "\"spmode\":" + stateMode + "}"
        // Only the name list is cleared here before the request.
        stateList.clear();
        fetchFranchiseList( stateListUrl ,inputData )
    }

    /**
     * Opens NewLookMenu and then closes this screen through Fun.closeActivity; navigateHome below
     * does the same steps.
     */
    private fun returnToMenu() {
        val home_i = Intent (this@SelectFranActivity, NewLookMenu::class.java)
        startActivity(home_i)
        Fun.closeActivity(this@SelectFranActivity)
    }

    private fun navigateHome() {
        val homeIntent1 = Intent(this@SelectFranActivity, NewLookMenu::class.java)
        startActivity(homeIntent1)
        Fun.closeActivity(this@SelectFranActivity)
    }

    /**
     * Runs the default back handling first and then also opens the menu screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        returnToMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.homemenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The back and home items lead to the same menu screen; logout opens LogoutActivity and closes
     * this one. Unknown items go to the default handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_back -> {
                returnToMenu()
                true
            }

            R.id.menuHome -> {
                navigateHome()
                true
            }
            R.id.menuLogout -> {
                val distOrders = Intent(this@SelectFranActivity, LogoutActivity::class.java)
                startActivity(distOrders)
                Fun.closeActivity(this@SelectFranActivity)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reloads the token, rank, origin flag and URLs on every resume, so each request uses the
     * current preference values.
     */
    override fun onResume() {
        super.onResume()
        tokenData = sharedPrefs.getString("tokendata","").toString()
        rank = sharedPrefs.getString("rank","").toString()
        comingFrom = sharedPrefs.getString("st_coming_from","").toString()
        stateListUrl = ApiUrls.getFranchiseeStateSearchUrl()
        franchUrl = ApiUrls.getPoPackageSearchUrl()
        distributorUrl = ApiUrls.getPoIdValidateUrl()
        var selState = findViewById<Spinner>(R.id.selState)
        // Listeners are attached here rather than in onCreate, so they are set again on every
        // resume.
        selState.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position p2 indexes stateCodeList because each state name was added together
                // with its code.
                stateCode = stateCodeList[p2]
                // Switches to mode 3 before the request so the reply fills the franchisee spinner;
                // both franchisee lists are cleared so positions restart at 0.
                stateMode = "3"
                franList.clear()
                franCodeList.clear()

                // The code is placed without quotes, so state code 27 gives
                // {"statecode":27,"spmode":3}; a code that is not numeric text would not form
                // valid JSON.
                val input_data = "{\"statecode\":" + stateCode + "," +
                        "\"spmode\":" + stateMode + "}"
                fetchFranchiseList( stateListUrl  ,input_data)

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        });

        var selFranchisee = findViewById<Spinner>(R.id.selFranchisee)
        selFranchisee.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Same pairing rule: the franchisee position picks its code from franCodeList.
                selectedFranCode = franCodeList[p2]
                // Sends the chosen franchisee code as "Zn", together with rank, ponId as "nid" and
                // the token pair.
                val input_data = "{\"Zn\":\"" + selectedFranCode + "\"," +
                        "\"rank\":\"" + rank + "\"," +
                        "\"spmode\":1,\"nid\":\"" + ponId + "\"," +
                        "\"TokenID\":\"" + uid + "\"," +
                        "\"TokenData\":\"" + tokenData + "\"}"

                fetchPackageTypes(
                    franchUrl,
                    input_data
                )

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        });


        var selCatType = findViewById<Spinner>(R.id.selCatType)
        selCatType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Both lists are indexed by the same position because fetchPackageTypes adds to
                // them in pairs.
                selectedIType = itypeList[p2]
                packageType = packageList[p2]
                // Only type "7" shows the e-voucher label and input; every other type hides them.
                if (selectedIType.trim() == "7") {
                    eVoucherInput.setVisibility(View.VISIBLE)
                    tvEVoucher.setVisibility(View.VISIBLE)
                } else {
                    eVoucherInput.setVisibility(View.GONE)
                    tvEVoucher.setVisibility(View.GONE)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        });

        var btnNextPO = findViewById<Button>(R.id.btn_next_po)
        btnNextPO.setOnClickListener {
            // Clears offerResponse with commit, which writes synchronously before the next screen
            // is started.
            val editor = sharedPrefs.edit()
            editor.putString("offerResponse", "")
            editor.commit()
            // For type "7" a non-blank voucher is required; the text is trimmed first, so input
            // made only of spaces counts as empty and only shows an alert.
            if (selectedIType.trim() == "7") {
                enteredEVoucher = eVoucherInput.text.toString()

                enteredEVoucher = enteredEVoucher.trim()
                if (enteredEVoucher == "") {
                    Fun.showAlert("Please enter E-Voucher number",this@SelectFranActivity)
                } else {
                    // This branch stores the voucher and selection keys but does not write
                    // stPOName, stPOAddress or stPOMobile.
                    val editor = sharedPrefs.edit()
                    editor.putString("stEnteredEVoucher", enteredEVoucher)
                    editor.putString("stSelectedIType", selectedIType)
                    editor.putString("stSelectedStateCode", stateCode)
                    editor.putString("stSelectedFranCode", selectedFranCode.trim())
                    editor.putString("stPackageType", packageType.trim())
                    editor.putString("stPOID", poId)
                    editor.putString("stPONID", ponId)
                    editor.apply()

                    val selStateIntent = Intent(this@SelectFranActivity, GeneratePOActivity::class.java)
                    startActivity(selStateIntent)
                    Fun.closeActivity(this@SelectFranActivity)
                }
            } else {
                // Other types store an empty voucher plus the distributor's name, address and
                // mobile from the validation reply.
                val editor = sharedPrefs.edit()
                editor.putString("stEnteredEVoucher", "")
                editor.putString("stSelectedIType", selectedIType)
                editor.putString("stSelectedStateCode", stateCode)
                editor.putString("stSelectedFranCode", selectedFranCode.trim())
                editor.putString("stPackageType", packageType.trim())
                editor.putString("stPOID", poId)
                editor.putString("stPONID", ponId)
                editor.putString("stPOName", poName.trim())
                editor.putString("stPOAddress", poAddress.trim())
                editor.putString("stPOMobile", poMobile)
                editor.apply()

                val selStateIntent = Intent(this@SelectFranActivity, GeneratePOActivity::class.java)
                startActivity(selStateIntent)
                Fun.closeActivity(this@SelectFranActivity)
            }
        }
        // On return from ProductList the saved voucher is put back into the input only when the
        // saved type is "7".
        if (comingFrom == "ProductList") {
            if (sharedPrefs.getString("stSelectedIType","").equals("7")) {
                val enteredEVoucher =sharedPrefs.getString("stEnteredEVoucher","")
                eVoucherInput.setText(enteredEVoucher)
            }
        }
    }

    /**
     * Builds the package adapter from the name list; on the ProductList path it also preselects
     * the saved package name.
     */
    private fun setupPackageSpinner(arrPackageType: ArrayList<String>) {
        var selIndex  = 0
        var itemCtr = 0
        if (comingFrom == "ProductList") {
            savedPackageType = sharedPrefs.getString("stPackageType","").toString()
            packageAdapter = ArrayAdapter(this@SelectFranActivity,
                android.R.layout.simple_spinner_dropdown_item, arrPackageType
            )
            // itemCtr equals i, and a later match replaces an earlier one: saved "B" in
            // ["A","B","C"] gives selIndex 1, and no match leaves 0.
            for (i in 0..arrPackageType.size - 1) {
                if (savedPackageType == arrPackageType[i]) {
                    selIndex = itemCtr
                }
                itemCtr = itemCtr + 1
            }
            val selCatType = findViewById<Spinner>(R.id.selCatType)
            selCatType.adapter = packageAdapter
            val sSelPackageType = findViewById<Spinner>(R.id.selCatType)
            sSelPackageType.setSelection(selIndex)
        } else {
            packageAdapter = ArrayAdapter(this@SelectFranActivity,
                android.R.layout.simple_spinner_dropdown_item, arrPackageType
            )
            val selCatType = findViewById<Spinner>(R.id.selCatType)
            selCatType.adapter = packageAdapter
        }
    }

    /**
     * arrFranchisee holds display names and arrFranCode the codes in the same order; stateMode
     * decides whether the state or the franchisee spinner gets them.
     */
    private fun setupSpinnerSelection( arrFranchisee :  ArrayList<String> ,  arrFranCode:  ArrayList<String> ) {
        var selState :Int
        var itemCtr = 0
        var selFranchisee :Int
        if (comingFrom == "ProductList") {
            // On the ProductList path the saved preference replaces the state from the validation
            // reply before matching.
            savedStateCode = sharedPrefs.getString("stSelectedStateCode","").toString()
            if (stateMode == "2") {
                stateAdapter = ArrayAdapter(this@SelectFranActivity,
                    android.R.layout.simple_spinner_dropdown_item, arrFranchisee
                )
                selState= 0
                // Finds the position whose code equals savedStateCode; with codes ["10","27","33"]
                // and saved "27", selState becomes 1, and with no match it stays 0.
                for (i in 0..arrFranchisee.size - 1) {
                    if (savedStateCode == arrFranCode[i]) {
                        selState = itemCtr
                    }
                    itemCtr += 1
                }
                val mSelState = findViewById<Spinner>(R.id.selState)
                mSelState.adapter = stateAdapter
                val sSelState = findViewById<Spinner>(R.id.selState)
                sSelState.setSelection(selState)
                // The lock follows State_enable from the validation reply, applied after the
                // selection is set.
                if (stateEnabled == "1") {
                    val sSelState1= findViewById<Spinner>(R.id.selState)
                    sSelState1.isEnabled =(false)
                } else {
                    val sSelState1 = findViewById<Spinner>(R.id.selState)
                    sSelState1.isEnabled =(true)
                }
            } else if (stateMode == "3") {
                // The saved franchisee code is matched the same way, so the previous choice is
                // shown again.
                savedFranCode = sharedPrefs.getString("stSelectedFranCode","").toString()
                franAdapter = ArrayAdapter(this@SelectFranActivity,
                    android.R.layout.simple_spinner_dropdown_item, arrFranchisee
                )
                selFranchisee = 0
                for (i in 0..arrFranchisee.size - 1) {
                    if (savedFranCode == arrFranCode[i]) {
                        selFranchisee = itemCtr
                    }
                    itemCtr += 1
                }
                val mFranchisee = findViewById<Spinner>(R.id.selFranchisee)
                mFranchisee.adapter = franAdapter
                val sFranchisee = findViewById<Spinner>(R.id.selFranchisee)
                sFranchisee.setSelection(selFranchisee)
            }
        } else {
            // Outside ProductList, savedStateCode still holds the state from the validation reply,
            // so the distributor's own state is preselected.
            if (stateMode == "2") {
                stateAdapter = ArrayAdapter(this@SelectFranActivity,
                    android.R.layout.simple_spinner_dropdown_item, arrFranchisee
                )
                selState =0
                for (i in 0..arrFranchisee.size - 1) {
                    if (savedStateCode == arrFranCode[i]) {
                        selState = itemCtr
                    }
                    itemCtr += 1
                }
                val mSelState = findViewById<Spinner>(R.id.selState)
                mSelState.adapter = stateAdapter
                val sSelState = findViewById<Spinner>(R.id.selState)
                sSelState.setSelection(selState)
                if (stateEnabled == "1") {
                    val sSelState1= findViewById<Spinner>(R.id.selState)
                    sSelState1.isEnabled =(false)
                } else {
                    val sSelState1 = findViewById<Spinner>(R.id.selState)
                    sSelState1.isEnabled =(true)
                }
            } else if (stateMode == "3") {
                // Outside ProductList the franchisee spinner gets no explicit selection.
                franAdapter= ArrayAdapter(this@SelectFranActivity,
                    android.R.layout.simple_spinner_dropdown_item, arrFranchisee)
                val mFranchisee = findViewById<Spinner>(R.id.selFranchisee)
                mFranchisee.adapter = franAdapter
            }
        }
    }

    /**
     * Fetches package names and type codes for the chosen franchisee and fills the category
     * spinner.
     */
    private fun fetchPackageTypes(urlStr: String, inputStr: String) {
        Log.d("stCatTypeURL3", urlStr)
        // Both lists are cleared before the request, so positions from a previous franchisee do
        // not carry over.
        packageList.clear()
        itypeList.clear()
        // A non-cancellable dialog with a transparent window background covers the screen until a
        // callback dismisses it.
        progressDialog =LoadingDialog(this@SelectFranActivity)
        progressDialog!!.window!!
            .setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        progressDialog!!.setCancelable(false)
        progressDialog.show()
        val postRequest: StringRequest = object : StringRequest(
            Method.POST,
            urlStr,
            Response.Listener { response ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                try {
                    // The reply must be a top-level JSON array of objects with "Package_" and
                    // "IType_" keys.
                    val jsonArray = JSONArray(response)
                    for (i in 0..jsonArray.length()-1) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        packageList!!.add(jsonObject.getString("Package_"))
                        itypeList.add(jsonObject.getString("IType_"))
                    }
                    setupPackageSpinner(packageList)
                } catch (e: Exception) {
                  Fun.showAlert("Something went wrong!",this@SelectFranActivity)
                }
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :" + error.toString())
                // Network and server errors are logged and passed to Fun.openErrorPage.
                Fun.openErrorPage(error,this@SelectFranActivity)
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getBody(): ByteArray? {
                try {
                    // Sends the prepared JSON text as UTF-8 bytes; if the encoding is unsupported
                    // it logs through VolleyLog and sends no body.
                    return if (inputStr == null) null else inputStr!!.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.wtf(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        inputStr, "utf-8"
                    )
                    return null
                }
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }
        }
        // Caching is off, and each attempt may take 10000 ms, with Volley's default retry count
        // and backoff multiplier.
        postRequest.setShouldCache(false)
        val socketTimeout = 10000 // 10 seconds
        postRequest.retryPolicy = DefaultRetryPolicy(
            socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // A new queue is made for every request, and the finished listener stops that queue once
        // its single request completes.
        val requestQueue = Volley.newRequestQueue(this@SelectFranActivity)
        requestQueue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<String> { requestQueue.stop() })
        requestQueue.add(postRequest)
    }

    /**
     * Shared by the state and franchisee lookups; the reply must be an object whose "list" array
     * holds entries with "name" and "id".
     */
    private fun fetchFranchiseList(urlStr: String, inputStr: String) {
        Log.d("inputData2", inputStr)
        Log.d("stStateListURL2", urlStr)
        progressDialog = LoadingDialog(this@SelectFranActivity)
        progressDialog!!.window!!
            .setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        progressDialog!!.setCancelable(false)
        progressDialog.show()
        val postRequest: StringRequest = object : StringRequest(
            Method.POST,
            urlStr,
            Response.Listener { response ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                try {
                    jsonResponse = JSONObject(response)
                    jsonArray = jsonResponse.getJSONArray("list")
                    for (i in 0..jsonArray.length()-1) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // stateMode is read when the reply arrives, not when the request was sent.
                        if(stateMode == "2")
                        {
                            // A state with an empty name is skipped for both lists, which keeps
                            // names and codes aligned.
                            if(jsonObject.getString("name")
                                    .toString().equals(""))
                            {

                            }else{
                                stateList!!.add(jsonObject.getString("name"))
                                stateCodeList.add(jsonObject.getString("id"))
                            }
                        }else if(stateMode == "3")
                        {
                            // Franchisee entries are added without a name check.
                            franList!!.add(jsonObject.getString("name"))
                            franCodeList.add(jsonObject.getString("id"))
                        }
                    }
                    // With stateMode neither "2" nor "3", the parsed entries are not shown.
                    if(stateMode == "2") {
                        setupSpinnerSelection(stateList, stateCodeList)
                    }
                    else if(stateMode == "3") {
                        setupSpinnerSelection(franList, franCodeList);
                    }
                } catch (e: Exception) {
                    Fun.showAlert("Something went wrong!",this@SelectFranActivity)
                }
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :" + error.toString())
                Fun.openErrorPage(error,this@SelectFranActivity)
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getBody(): ByteArray? {
                try {
                    return if (inputStr == null) null else inputStr!!.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.wtf(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        inputStr, "utf-8"
                    )
                    return null
                }
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }
        }
        postRequest.setShouldCache(false)
        val socketTimeout = 10000 // 10 seconds
        postRequest.retryPolicy = DefaultRetryPolicy(
            socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        val requestQueue = Volley.newRequestQueue(this@SelectFranActivity)
        requestQueue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<String> { requestQueue.stop() })
        requestQueue.add(postRequest)
    }

    /**
     * Posts the distributor ID for validation and, on success, stores the distributor's details
     * for later steps.
     */
    private fun fetchFranchiseDetails(urlStr: String, inputStr: String) {
        Log.d("stApiURL1", urlStr)
        progressDialog = LoadingDialog(this@SelectFranActivity)
        progressDialog!!.window!!
            .setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        progressDialog!!.setCancelable(false)
        progressDialog.show()
        val postRequest: StringRequest = object : StringRequest(
            Method.POST, urlStr,
            Response.Listener { response ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

                try {
                    jsonResponse = JSONObject(response)
                    // Status "1" shows the server's msg and changes nothing else on screen.
                    if(jsonResponse.getString("status")=="1")
                    {
                        Fun.showAlert(jsonResponse.getString("msg"),this@SelectFranActivity)
                    }else {
                        // getString throws when a key is missing, so a reply lacking any of these
                        // seven keys ends in the generic alert; fields read before the missing one
                        // keep their new values.
                        savedStateCode = jsonResponse.getString("state")
                        stateEnabled = jsonResponse.getString("State_enable")
                        eVoucherCode = jsonResponse.getString("evocher")
                        ponId = jsonResponse.getString("nid")
                        poName = jsonResponse.getString("name")
                        poAddress = jsonResponse.getString("address")
                        poMobile = jsonResponse.getString("mobile_number")
                        // Only a non-empty state moves on: the step-1 button is hidden, the ID
                        // field is locked, the selection layout is shown and the state list is
                        // requested. An empty state leaves the screen as it was.
                        if (savedStateCode != "") {
                            btnStep1!!.visibility = View.GONE
                            distributorIdInput!!.isEnabled = (false)
                            franchiseLayout!!.visibility = View.VISIBLE
                            fetchStateList()
                        }
                    }
                } catch (e: Exception) {
                    Fun.showAlert("Something went wrong!",this@SelectFranActivity)
                }
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Log.i("This is the error", "Error :" + error.toString())
                Fun.openErrorPage(error,this@SelectFranActivity)
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getBody(): ByteArray? {
                try {
                    return if (inputStr == null) null else inputStr!!.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.wtf(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        inputStr, "utf-8"
                    )
                    return null
                }
            }

            override fun getParamsEncoding(): String {
                return "utf-8"
            }
        }
        postRequest.setShouldCache(false)
        val socketTimeout = 10000 // 10 seconds
        postRequest.retryPolicy = DefaultRetryPolicy(
            socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        val requestQueue = Volley.newRequestQueue(this@SelectFranActivity)
        requestQueue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<String> { requestQueue.stop() })
        requestQueue.add(postRequest)
    }
}
