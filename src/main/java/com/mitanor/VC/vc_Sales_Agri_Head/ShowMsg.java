/*
 * Displays the text stored in app preferences under showmsg and routes the user out of it. The
 * system back key and the menu's back item both go through goBack to HomeSalesAgriHead. The menu's
 * home and logout items open NewLookMenu and LogoutActivity. Each route starts the next screen,
 * then finishes this one.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class ShowMsg extends AppCompatActivity {
    SharedPreferences prefs;
    TextView tv;

    private void finishActivity() {
        finish();
    }

    private void goBack() {
        // Any exception is swallowed; because finishActivity runs after startActivity, a failed
        // start leaves this screen open.
        try {
            startActivity(new Intent(this, HomeSalesAgriHead.class));
            finishActivity();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onBackPressed() {
        // The default handler is not called, so leaving this screen depends on goBack finishing
        // it.
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.showmsg);
        // Keeps the keyboard closed on open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        this.tv = (TextView) findViewById(R.id.tvmsg);
        // A missing key shows empty text.
        this.tv.setText(this.prefs.getString("showmsg", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case  R.id.action_back:
                goBack();
                return true;
            case  R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                finishActivity();
                return true;
            case  R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
