/*
 * Shows a message saved in app preferences under kishan_jmsg and offers ways to leave it. onCreate
 * reads the message into kishanMsg and puts it in the text view. The back button opens
 * HomeSalesAgriHead, while the system back key and the menu's back item open
 * KishanGostiEntryFeedback. The menu's home and logout items open NewLookMenu and LogoutActivity.
 * The button and every menu route start the next screen first, then finish this one.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class SaveKisanGostiFeedback extends AppCompatActivity {
    /**
     * Message shown on screen; it is set only when the stored preference is non-empty, and
     * otherwise keeps its starting value of null.
     */
    String kishanMsg;
    Button backButton;
    TextView msgTextView;
    Intent nextIntent;
    SharedPreferences prefs;

    void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first and finishes this screen, then the entry feedback screen
        // is started in its place.
        super.onBackPressed();
        this.nextIntent = new Intent(this, KishanGostiEntryFeedback.class);
        startActivity(this.nextIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.save_kishan_gosthi_activity);
        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        String storedMsg = this.prefs.getString("kishan_jmsg", "");
        // An empty stored message leaves kishanMsg unset, so the text view is given a null message
        // rather than an empty string.
        if (!(storedMsg == null || storedMsg.equals(""))) {
            this.kishanMsg = storedMsg;
        }
        this.msgTextView = (TextView) findViewById(R.id.msg_textview);
        this.backButton = (Button) findViewById(R.id.back_kishan_gosti_button);
        this.msgTextView.setText(this.kishanMsg);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveKisanGostiFeedback.this.nextIntent = new Intent(SaveKisanGostiFeedback.this, HomeSalesAgriHead.class);
                SaveKisanGostiFeedback.this.startActivity(SaveKisanGostiFeedback.this.nextIntent);
                // The home screen is started first and this one is then finished, so this screen
                // does not stay in the back stack behind it.
                SaveKisanGostiFeedback.this.finishActivity();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate( R.menu.homemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent newIntent;
        // Each handled item picks its target intent and then reaches the shared start-and-finish
        // steps below; unknown items go to the default handler.
        switch (item.getItemId()) {
            case  R.id.action_back:
                this.nextIntent = new Intent(this, KishanGostiEntryFeedback.class);
                newIntent = this.nextIntent;
                break;
            case  R.id.menuHome:
                newIntent = new Intent(this, NewLookMenu.class);
                break;
            case  R.id.menuLogout:
                newIntent = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(newIntent);
        finishActivity();
        return true;
    }
}
