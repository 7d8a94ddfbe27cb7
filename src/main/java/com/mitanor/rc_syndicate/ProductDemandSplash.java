/*
 * Shows the message that a successful sale-demand save stored under "pdemandsplash", and leads
 * back to ProductDemand1. onCreate fills in the message and labels the screen "Sale Demand". The
 * go-home button, the back key and the action-bar back item all open ProductDemand1 and close this
 * screen. The button also resets the "comingfrompd" marker when it is set.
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

public class ProductDemandSplash extends AppCompatActivity {

    SharedPreferences prefs;
    Button btgohome;
    TextView button1, txtmsg;

    /**
     * prefs is assigned in onCreate, so it is set before any click can reach this handler. Both
     * branches open ProductDemand1; only the first one clears the marker, which it writes with
     * commit before leaving.
     */
    View.OnClickListener goonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String comingfrom = prefs.getString("comingfrompd", "");
            if (comingfrom != null && !(comingfrom.equals(""))) {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("comingfrompd", "");
                editor.commit();
                Intent intent = new Intent(ProductDemandSplash.this, ProductDemand1.class);
                startActivity(intent);
                CloseCurrentScreen();
            } else {
                Intent intent = new Intent(ProductDemandSplash.this, ProductDemand1.class);
                startActivity(intent);
                CloseCurrentScreen();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Exceptions thrown while leaving are ignored.
        try {
            Intent intent = new Intent(this, ProductDemand1.class);
            startActivity(intent);
            CloseCurrentScreen();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the stockverifysplash layout and relabels its button1 text for this flow.
        setContentView(R.layout.stockverifysplash);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        button1 = (TextView) findViewById(R.id.button1);
        button1.setText("Sale Demand");

        btgohome = (Button) findViewById(R.id.btgohome);
        btgohome.setOnClickListener(goonclick);


        prefs = AppUtils.getAppPreferences(getApplicationContext());
        txtmsg = (TextView) findViewById(R.id.txtmsg);
        // Shows an empty message if the save screen stored none.
        txtmsg.setText(prefs.getString("pdemandsplash", ""));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        // Home, back and logout each start their activity and close this screen. Any other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.action_back:
                intent = new Intent(this, ProductDemand1.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        CloseCurrentScreen();
        return true;
    }

    /* below CloseCurrentScreen function close the current screen*/
    private void CloseCurrentScreen() {
        finish();
    }
}
