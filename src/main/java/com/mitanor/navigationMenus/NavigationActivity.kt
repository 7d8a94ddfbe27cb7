/*
 * Shows a server-provided HTML page in a WebView, picked by an alias and a language that arrive as
 * intent extras. Each onResume defaults the language to English and calls loadPageContent, which
 * posts a JSON body of alias and language through sendPostRequest; the success callback takes the
 * response's "postData" string and loads it as HTML. The language menu items change the language
 * and alias fields and call onResume again, so every switch fetches the page anew. One Volley
 * queue is made on the first request, reused after that and stopped in onDestroy, while the
 * pageFrom extra decides where back navigation leads.
 */
package com.mitanor.navigationMenus

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.galway_app_essential.ApiUrls
import com.mitanor.galway_app_essential.LoadingDialog
import com.mitanor.singleDeviceLogin.LoginPageActivity
import com.mitanor.utility.AppUtils
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class NavigationActivity : AppCompatActivity() {

    lateinit var progressDialog:LoadingDialog
    lateinit var webDetails: WebView
    var language:String=""
    var aliasName:String=""
    var pageFrom:String=""
    private var sharedRequestQueue: RequestQueue? = null

    /**
     * Builds a body such as {"alias":"how-to-start","language":"english"} from the current fields,
     * so both must be set before this is called.
     */
    fun loadPageContent(){
        val stInputData: String = JSONObject()
            .put("alias", aliasName)
            .put("language", language)
            .toString();
        Log.d("stInputData", stInputData);
        sendPostRequest(stInputData, ApiUrls.instance.getStaticDetailsUrl());
    }
    private fun sendPostRequest(data: String?, Url: String) {
        // A new dialog is made for each request. It cannot be cancelled, so only the success or
        // error callback below, or the next request, closes it.
        if (::progressDialog.isInitialized && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = LoadingDialog(this);
        progressDialog.getWindow()!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        );
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The queue is created lazily on first use and kept in sharedRequestQueue, so later
        // reloads add to that same queue until onDestroy clears it.
        val requestQueue: RequestQueue =
            sharedRequestQueue ?: Volley.newRequestQueue(this).also { sharedRequestQueue = it };
        // method 1 is POST
        val jsonObjectRequest: Request<String> =
            object : StringRequest(1, Url, object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    if (progressDialog!!.isShowing()) {
                        progressDialog!!.dismiss();
                    }

                    Log.d("Response::::", response.toString());

                    // A body that is not JSON, or that lacks "postData", is logged and leaves the
                    // page as it was.
                    val strPostData: String
                    try {
                        val responseResult: JSONObject = JSONObject(response);
                        strPostData = responseResult.getString("postData");
                    } catch (e: JSONException) {
                        Log.i("This is the error", "Error :" + e.toString())
                        return
                    }
                    // The doubled backslashes make this match literal backslash-r and backslash-n
                    // text, not real line breaks; only that one exact sequence is removed,
                    // wherever it occurs.
                    val strPostDataEdit =
                        strPostData!!.replace("\\r\\n\\r\\n\\r\\n    \\r\\n \\r\\n", "");
                    webDetails!!.loadDataWithBaseURL(
                        "",
                        strPostDataEdit,
                        "text/html",
                        "UTF-8",
                        ""
                    );
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(u1: VolleyError) {
                    if (progressDialog!!.isShowing()) {
                        progressDialog!!.dismiss();
                    }
                    Log.i(
                        "This is the error",
                        "Error :" + u1.toString()
                    )
                }
            }) {
                // The body is declared as UTF-8 JSON, matching the string built in
                // loadPageContent.
                override fun getBodyContentType(): String? {
                    return "application/json; charset=utf-8"
                }

                override fun getParamsEncoding(): String? {
                    return "utf-8"
                }

                @Throws(AuthFailureError::class)
                override fun getBody(): ByteArray? {
                    return try {
                        // A null argument sends the POST with no body; otherwise the string is
                        // encoded as UTF-8 bytes.
                        if (data == null) {
                            null
                        } else data!!.toByteArray(Charset.forName("utf-8"))
                    } catch (uee: UnsupportedEncodingException) {
                        VolleyLog.e(
                            "Unsupported Encoding while trying to get the bytes of %s using %s",
                            data,
                            "utf-8"
                        );
                        null
                    }
                }
            }
        // Caching is off, so each reload, including a language switch, goes to the server again.
        jsonObjectRequest.setShouldCache(false);
        val socketTimeOut = 10000 // u can change this .. here it is 10 seconds

        // Volley's default policy grows the timeout by timeout times multiplier on each retry, so
        // the first try waits 10000 ms and the single retry 20000 ms, about 30 seconds in all
        // before the error callback runs.
        val retryPolicy = DefaultRetryPolicy(
            socketTimeOut,
            1,
            1.0f
        );

        jsonObjectRequest.setRetryPolicy(retryPolicy);

        requestQueue.add(jsonObjectRequest);
    }

    override fun onBackPressed() {
        super.onBackPressed()
        returnToPreviousPage();
    }

    private fun returnToPreviousPage(){
        val intent: Intent
        // Only "Login" and "NewLook" lead somewhere; any other value returns without starting a
        // screen, so the back key then just finishes this one through the base handler.
        if(pageFrom=="Login") {
            intent =  Intent(this, LoginPageActivity::class.java);
        }else if(pageFrom=="NewLook"){
            intent = Intent(this, NewLookMenu::class.java);
        }else{
            return
        }
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        AppUtils.getAppPreferences(this);
        // All three extras are required; a missing one throws at the non-null assertion before the
        // WebView is set up.
        language=intent.getStringExtra("language")!!
        aliasName=intent.getStringExtra("aliasName")!!
        pageFrom=intent.getStringExtra("pageFrom")!!

        webDetails=findViewById<WebView>(R.id.web_details_nav)
        webDetails.settings.javaScriptEnabled=true;
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = getMenuInflater()
        inflater.inflate(R.menu.navigation_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_back) {
            returnToPreviousPage()
            return true
        }else if (itemId == R.id.engLang) {
            // English restores the alias from the launching intent, which undoes any Hindi alias
            // mapping made below.
            language="english"
            aliasName=intent.getStringExtra("aliasName")!!
            // Calling onResume directly reruns the language default and the page load.
            onResume()
            return true
        }else if (itemId == R.id.hindiLang) {
            language="hindi"
            // Three known aliases map to their Hindi pages, e.g. "terms-privacy" becomes
            // "terms-privacy-hindi"; other aliases are kept, and a second Hindi tap leaves an
            // already mapped alias as it is because it no longer matches.
            if(aliasName=="about-glaze"){
                aliasName="about-glaze-2";
            }else if(aliasName=="how-to-start"){
                aliasName="how-to-start-hindi";
            }else if(aliasName=="terms-privacy"){
                aliasName="terms-privacy-hindi";
            }
            onResume()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Stops the queue's dispatcher threads before the base teardown and drops the reference,
        // so a later request would build a new queue.
        sharedRequestQueue?.stop()
        sharedRequestQueue = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The fields start empty, so this default applies on the first resume; after a menu choice
        // the chosen language is kept.
        if(language==""){
            language="english";
        }
        loadPageContent();
    }
}
