/*
 * Builds a navigation drawer and toolbar for screens that extend this activity, and routes each
 * drawer tap to a screen, an external link or a contact-save flow. The "pageFrom" value stored in
 * shared preferences picks the drawer menu, the toolbar's target and the "comingFrom" extra.
 * selectIntent turns a tapped item into an Intent, and onNavigationItemSelected starts it. The
 * WhatsApp item and the download item can pause on a system result, which onActivityResult and
 * onRequestPermissionsResult then finish. setupViews must run before any drawer tap, because the
 * click path reads the preferences and pageFrom that it loads.
 */
package com.mitanor.galway_app_essential

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.mitanor.LogoutActivity
import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.downloadSection.DownloadSectionActivity
import com.mitanor.helperVideos.HelpVideosActivity
import com.mitanor.navigationMenus.AgreementPolicyActivity
import com.mitanor.navigationMenus.LegalSelData
import com.mitanor.navigationMenus.NavigationActivity
import com.mitanor.navigationMenus.ProductViewActivity
import com.mitanor.otherApp.OtherAppActivity
import com.mitanor.singleDeviceLogin.LoginPageActivity
import com.mitanor.utility.AppUtils
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/**
 * Subclasses must set a content view containing toolbar_login, drawer_layout and nav_view before
 * calling setupViews.
 */
open class MainDrawerActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var toolbar : Toolbar
    lateinit var drawerLayout : DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var preferences : SharedPreferences
    /**
     * Holds "Login", "NewLook" or another value from preferences. Only the first two give a menu,
     * a toolbar target or a help or download screen.
     */
    private var pageFrom:String = ""
    /**
     * Stays 0 until the download item asks for a permission. onRequestPermissionsResult compares
     * incoming request codes against it.
     */
    private var permissionRequestCode: Int = 0
    private var permissionGranted: Boolean = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Read from preferences only in the about branch. The other branches pass whatever value it
     * holds at that time.
     */
    private var selectedLanguage: String =""

    /**
     * Always returns true and always closes the drawer. The screen transition runs only when
     * selectIntent hands back an Intent, because items that start their own activity return null.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        var id: Int = item.itemId
        val intent : Intent? = selectIntent(id)

        if(intent!=null) {
            startActivity(intent)
            AppUtils.setActivityTransition(this)
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)

        return true
    }

    // Opens the activity's current intent as a fresh task.
    private fun withFlags(): Intent {
        // Relies on the calling branch having just replaced the activity's own intent. With
        // NEW_TASK and CLEAR_TASK, the target becomes the task root, so Back does not return to
        // this screen.
        this.intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return this.intent
    }

    // Returns the screen to open for a drawer item, or null when the item was handled here or opens nothing.
    private fun selectIntent(id:Int):Intent? {
        when (id) {
            R.id.abt_glaze ->{
                // The assignments to intent below replace this activity's own intent (setIntent),
                // which withFlags then reads back.
                selectedLanguage = preferences.getString("stSelectedLang","").toString()
                intent = Intent(this, NavigationActivity::class.java)
                intent.putExtra("aliasName", "about-glaze")
                intent.putExtra("language", selectedLanguage)
                intent.putExtra("pageFrom", pageFrom)
                return withFlags()
            }
            R.id.be_distributor -> {
                intent = Intent(this, NavigationActivity::class.java)
                intent.putExtra("aliasName", "how-to-start")
                intent.putExtra("language", selectedLanguage)
                intent.putExtra("pageFrom", pageFrom)
                return withFlags()
            }

            R.id.privacy_policy -> {
                intent = Intent(this, NavigationActivity::class.java)
                intent.putExtra("aliasName", "terms-privacy")
                intent.putExtra("language", selectedLanguage)
                intent.putExtra("pageFrom", pageFrom)
                return withFlags()
            }

            R.id.legal -> {
                // LegalSelData gets pageFrom through preferences rather than an extra. commit
                // writes synchronously, so the value is stored before the new screen starts.
                preferences = AppUtils.initializeSharedPref(this)
                intent = Intent(this, LegalSelData::class.java)
                preferences.edit().putString("pageFrom", pageFrom).commit()
                return withFlags()
            }

            R.id.agreement_policy -> {
                intent = Intent(this, AgreementPolicyActivity::class.java)
                intent.putExtra("pageFrom", pageFrom)
                return withFlags()
            }

            R.id.about_product -> {
                intent = Intent(this, ProductViewActivity::class.java)
                intent.putExtra("pageFrom",pageFrom)
                // Besides storing pageFrom, this clears "isApiCalled" to an empty string before
                // the product screen opens.
                preferences = AppUtils.initializeSharedPref(this)
                preferences.edit().putString("pageFrom", pageFrom).commit()
                preferences.edit().putString("isApiCalled", "").commit()
                return withFlags()
            }

            R.id.action_glaze_app ->{
                intent = Intent(this, OtherAppActivity::class.java)
                intent.putExtra("pageFrom", pageFrom)
                return withFlags()
            }

            R.id.montage -> {
                preferences = AppUtils.initializeSharedPref(this)
                // This local val shadows the activity's intent, so withFlags is not used. The help
                // screen opens on top of the current task.
                val intent: Intent?
                if(pageFrom.equals("Login")){
                    intent = Intent(this, HelpVideosActivity::class.java)
                    intent.putExtra("comingFrom", "Guest")
                    intent.putExtra("imback", "false")
                }else if (pageFrom.equals("NewLook")){
                    intent = Intent(this, HelpVideosActivity::class.java)
                    intent.putExtra("comingFrom", "User")
                    intent.putExtra("imback", "false")
                }else{
                    // With any pageFrom other than "Login" or "NewLook", the item does nothing.
                    return null
                }
                preferences.edit().putString("pageFrom", pageFrom).commit()
                return intent
            }

            R.id.action_download ->{
                preferences = AppUtils.initializeSharedPref(this)
                // Only the "Login" path checks this result. The "NewLook" path opens downloads
                // without a permission check.
                permissionGranted = AppUtils.checkRunTimePermission(this);
                val intent: Intent?
                if(pageFrom.equals("Login")){
                    if(permissionGranted){
                        intent = Intent(this, DownloadSectionActivity::class.java)
                        intent.putExtra("comingFrom", "Guest")
                        intent.putExtra("imback", "false")
                    }else{
                        // Returns null now. If the user grants the permission,
                        // onRequestPermissionsResult opens the download screen with the request
                        // code kept here.
                        permissionRequestCode = AppUtils.requestRunTimePermission(this);
                        return null
                    }
                }else if (pageFrom.equals("NewLook")){
                    intent = Intent(this, DownloadSectionActivity::class.java)
                    intent.putExtra("comingFrom", "User")
                    intent.putExtra("imback", "false")

                }else{
                    return null
                }
                preferences.edit().putString("pageFrom", pageFrom).commit()
                return intent
            }
            R.id.logout -> {
                intent = Intent(this, LogoutActivity::class.java)
                return withFlags()
            }

            R.id.whatsapp -> {
                firebaseAnalytics = Firebase.analytics
                firebaseAnalytics.logEvent("social_link_android") {
                    param("social_link", "whatsapp")
                }
                preferences = AppUtils.initializeSharedPref(this)
                // Once the contact has been saved, later taps skip the contact form and open the
                // chat link directly.
                if (preferences.getString("glazecontact", "").toString() == "saved") {
                    openWhatsappChat()

                    return null
                } else {
                    // Opens the system insert-contact form prefilled with a name and a number. Its
                    // outcome arrives in onActivityResult under request code 1007.
                    val contactIntent = Intent(ContactsContract.Intents.Insert.ACTION)
                    contactIntent.type = ContactsContract.RawContacts.CONTENT_TYPE
                    contactIntent
                        .putExtra(ContactsContract.Intents.Insert.NAME, "Example Whatsapp")
                        .putExtra(ContactsContract.Intents.Insert.PHONE, "5550100199")
                    startActivityForResult(contactIntent, 1007)
                }

                // Returns null in both cases because the chat or the contact form has already been
                // started here.
                return null

            }

            R.id.fb -> {
                firebaseAnalytics = Firebase.analytics
                firebaseAnalytics.logEvent("social_link_android") {
                    param("social_link", "fb")
                }
                // Each social branch logs one "social_link_android" event naming the network, then
                // opens its web link with ACTION_VIEW. It returns null, so no transition runs.
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.facebook.com/example.company")
                startActivity(intent)
                return null
            }

            R.id.twitter -> {
                firebaseAnalytics = Firebase.analytics
                firebaseAnalytics.logEvent("social_link_android") {
                    param("social_link", "twitter")
                }
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://twitter.com/examplecompany")
                startActivity(intent)
                return null
            }

            R.id.youtube -> {
                firebaseAnalytics = Firebase.analytics
                firebaseAnalytics.logEvent("social_link_android") {
                    param("social_link", "youtube")
                }
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.youtube.com/c/ExampleCompany")
                startActivity(intent)
                return null
            }

            R.id.linkedin -> {
                firebaseAnalytics = Firebase.analytics
                firebaseAnalytics.logEvent("social_link_android") {
                    param("social_link", "linkedin")
                }
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.linkedin.com/company/example-company")
                startActivity(intent)
                return null
            }

            else -> {
                return null
            }
        }
    }

    @SuppressLint("ResourceType")
    fun setupViews() {
        // This reads the "glazeapp" preferences file by name. Later branches reload preferences
        // through AppUtils.initializeSharedPref.
        preferences = getSharedPreferences("glazeapp", Context.MODE_PRIVATE)
        pageFrom = preferences.getString("pageFrom","").toString()
        toolbar = findViewById<Toolbar>(R.id.toolbar_login)
        // A toolbar tap goes to the login page for "Login" and to NewLookMenu for "NewLook". For
        // any other value the tap does nothing.
        toolbar.setOnClickListener {
            var intent: Intent
            if(getPageFrom()=="Login"){
                intent = Intent(this, LoginPageActivity::class.java)
            }else if(getPageFrom()=="NewLook") {
                intent = Intent(this, NewLookMenu::class.java)
            }else{
                return@setOnClickListener
            }
            startActivity(intent)
            AppUtils.setActivityTransition(this)
        }

        setSupportActionBar(toolbar)

        toolbar.setNavigationIcon(R.drawable.menu_icon)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // The toggle draws the hamburger state, and syncState aligns it with the drawer's current
        // open or closed state.
        drawerLayout.setDrawerListener(toggle)
        toggle.syncState()
        navigationView = findViewById<NavigationView>(R.id.nav_view)

        navigationView.setBackgroundResource(R.color.colorWhite)
        // A null tint list shows menu icons in their own colours instead of a uniform tint.
        navigationView.itemIconTintList = null
        // The menu is cleared first so items from a previous call or layout are not kept. If
        // pageFrom matches neither value, the drawer stays empty.
        navigationView.menu.clear()
        if(pageFrom=="Login"){
            navigationView.inflateMenu(R.menu.side_menu_login)
        } else if (pageFrom=="NewLook") {
            navigationView.inflateMenu(R.menu.side_menu_in_app)
        }
        navigationView.setNavigationItemSelectedListener(this)
    }

    fun setHeader(view: View) {

    }

    /**
     * Also replaces the activity's own intent with the chat-link intent before starting it.
     */
    fun openWhatsappChat() {
        intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://wa.link/example")
        startActivity(intent)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The name does not match its use: 1007 is the request code of the insert-contact form
        // started in the WhatsApp branch, not a permission request.
        val MY_PERMISSIONS_REQUEST_WRITE_CONTACTS = 1007
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_CONTACTS ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Log.d("contactd", "added");
                        Toast.makeText(this, "Contact added", Toast.LENGTH_SHORT)
                            .show()
                        // Marks the contact as saved so the next WhatsApp tap opens the chat at
                        // once, then opens it now.
                        preferences = AppUtils.initializeSharedPref(this)
                        preferences.edit()
                            .putString("glazecontact", "saved").commit()
                        openWhatsappChat()
                    }
                    // A cancelled form leaves "glazecontact" unset, so the next tap shows the
                    // contact form again.
                    Activity.RESULT_CANCELED -> {
                        Log.d("contactd", "cancel");
                        Toast.makeText(this, "Contact cancelled", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a request made from the download branch reaches this code. Only the "Login" path
        // requests, so a grant always opens downloads as "Guest".
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked. An empty array, for example an interrupted
            // request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true
                val intent = Intent(this, DownloadSectionActivity::class.java)
                intent.putExtra("comingFrom", "Guest")
                intent.putExtra("imback", "false")
                // Uses the preferences loaded when the download item was tapped.
                preferences.edit().putString("pageFrom", pageFrom).commit()
                startActivity(intent)
                AppUtils.setActivityTransition(this)
            } else {
                AppUtils.onPermissionDenied(this)
            }
        }
    }

    fun getPageFrom():String{
        return pageFrom
    }
}
