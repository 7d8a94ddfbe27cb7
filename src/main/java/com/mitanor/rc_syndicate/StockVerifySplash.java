/*
 * Displays a message stored in shared preferences under the key "stockverifysplash" and lets the
 * user leave the screen. The button, the system back action and the menu's back item all open
 * StockVerification1 and finish this screen. The menu can also open NewLookMenu or LogoutActivity.
 * Every exit starts the next activity first and then calls closeScreen, so this screen does not
 * stay on the back stack.
 */
package com.mitanor.rc_syndicate;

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

public class StockVerifySplash extends AppCompatActivity {

    TextView messageView;
    Button homeButton;
    SharedPreferences preferences;
    /**
     * The button held in homeButton returns to StockVerification1, not to the home menu, and
     * finishes this activity.
     */
    View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent i = new Intent(StockVerifySplash.this, StockVerification1.class);
            startActivity(i);
            closeScreen();
        }
    };

    private void closeScreen() {
        this.finish();
    }


    @Override
    public void onBackPressed() {

        try {
            Intent i = new Intent(StockVerifySplash.this, StockVerification1.class);
            startActivity(i);
            closeScreen();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockverifysplash);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = AppUtils.getAppPreferences(getApplicationContext());

        messageView = (TextView) findViewById(R.id.txtmsg);

        homeButton = (Button) findViewById(R.id.btgohome);
        homeButton.setOnClickListener(homeClickListener);
        // A missing key yields an empty string, so the message view is blank rather than null.
        messageView.setText(preferences.getString("stockverifysplash", ""));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(StockVerifySplash.this, StockVerification1.class);

                break;
            case R.id.menuHome:

                intent = new Intent(StockVerifySplash.this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(StockVerifySplash.this, LogoutActivity.class);
                break;

            default:
                // Items other than the three handled ids go to the superclass; each handled one
                // starts its target, finishes this screen and reports the event as consumed.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }
}
