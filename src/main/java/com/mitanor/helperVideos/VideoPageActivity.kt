/*
 * Plays a help video whose path and title are read from the app preferences, and routes back to
 * the help video list or on to the home and logout screens. Each onResume first arms the player
 * through startPlayback, then populateVideoDetails reads the title, the path and the "comingFrom"
 * extra and sets the path on the VideoView. The comingFrom value decides which options menu is
 * inflated and is forwarded when returning to HelpVideosActivity, so both depend on
 * populateVideoDetails having run.
 */
package com.mitanor.helperVideos

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.mitanor.LogoutActivity
import com.mitanor.NewLookMenu
import com.mitanor.R
import com.mitanor.ViewIds
import com.mitanor.utility.AppUtils

class VideoPageActivity : AppCompatActivity() {

    lateinit var sharedPreferences: SharedPreferences
    lateinit var progressBar: ProgressBar
    private var comingFrom="";

    private fun loadVideo(s:String?){
        val videoView: VideoView = findViewById<VideoView>(ViewIds.vimeoPlayer_video)
        videoView.setVideoPath(s)
    }
    private fun navigateToHelpVideos() {
        intent = Intent(this, HelpVideosActivity::class.java)
        // Forwards the origin value and an "imback" marker to the list screen, then closes this
        // screen through AppUtils.
        intent.putExtra("comingFrom",comingFrom)
        intent.putExtra("imback", "ImBack")
        startActivity(intent)
        AppUtils.closeActivity(this)
    }

    private fun populateVideoDetails() {
        val stVideoURL = sharedPreferences.getString("videoURL", "")
        val stTitle = sharedPreferences.getString("vidTitle", "")
        // A missing extra turns into the text "null" here, which matches neither "User" nor
        // "Guest", so onCreateOptionsMenu then inflates no menu.
        comingFrom=intent.getStringExtra("comingFrom").toString()
        Log.d("stComingFrom",comingFrom)
        findViewById<TextView>(ViewIds.tv_title_video_help).apply {
            text = stTitle
        }
        loadVideo(stVideoURL)
    }

    private fun startPlayback() {
        // The spinner stays up until the prepared callback below hides it; that callback is
        // registered before populateVideoDetails sets the path, so it is in place when preparation
        // finishes.
        progressBar.visibility=View.VISIBLE
        findViewById<VideoView>(ViewIds.vimeoPlayer_video).start()
        findViewById<VideoView>(ViewIds.vimeoPlayer_video).setOnPreparedListener { mp -> // Set the media controller
            progressBar.visibility=View.GONE
            // A new MediaController is built and attached each time the player reports a video
            // size, so controls appear only after the first size report rather than at
            // preparation.
            mp.setOnVideoSizeChangedListener { mp, width, height ->
                val mediaController = MediaController(this, true)
                findViewById<VideoView>(ViewIds.vimeoPlayer_video).setMediaController(mediaController)
                // Looks up the framework's own "mediacontroller_progress" id by name to reach the
                // controller's seek bar.
                val mediaControlsContainer =
                    mediaController.findViewById<View>(
                        resources.getIdentifier(
                            "mediacontroller_progress",
                            "id",
                            "android"
                        )
                    )
                val progress = mediaControlsContainer as SeekBar
            }
        }

    }

    override fun onBackPressed() {
        // The base handler runs first, then the help video list is started explicitly and this
        // screen closed.
        super.onBackPressed()
        navigateToHelpVideos()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_page)
        sharedPreferences = AppUtils.getAppPreferences(this);
        progressBar = findViewById<ProgressBar>(R.id.progressbar)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = getMenuInflater()
        // Menu follows comingFrom: "User" gets the home menu, "Guest" the help menu, and any other
        // value gets none.
        if (comingFrom=="User") {
            inflater.inflate(R.menu.homemenu, menu)
        }else if(comingFrom=="Guest"){
            inflater.inflate(R.menu.menu_for_help, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The back item goes to the help list like the back key; home and logout each start their
        // screen and close this one.
        if (itemId == R.id.action_back) {
            navigateToHelpVideos()
            return true
        }else if (itemId == R.id.menuHome) {
            val intentHome = Intent(this, NewLookMenu::class.java)
            startActivity(intentHome)
            AppUtils.closeActivity(this)
            return true
        }else if (itemId == R.id.menuLogout) {
            val intentLogout =
                Intent(
                    this,
                    LogoutActivity::class.java
                )
            startActivity(intentLogout)
            AppUtils.closeActivity(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        startPlayback()
        populateVideoDetails()
    }
}
