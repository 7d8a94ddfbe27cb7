/*
 * Shows a message passed in the "st_msg" extra after a PO attempt, and leaves the text empty when
 * that extra is missing or blank. The button, the back key and the menu's back item all go through
 * openFranchiseSelection. That method records where the user came from in preferences, opens
 * SelectFranActivity and finishes this screen. The menu's home and logout items open their own
 * screens and also finish this one.
 */
package com.mitanor.distributor.New.GeneratePO;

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
import com.mitanor.distributor.New.GeneratePO.enhancedPO.SelectFranActivity;
import com.mitanor.utility.AppUtils;

public class GeneratePOSplash extends AppCompatActivity {

    TextView errorText;
    Button goHomeButton;
    /**
     * Default text when no message arrives, so setText is never given null.
     */
    String message = "";
    SharedPreferences prefs;

    View.OnClickListener goHomeClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openFranchiseSelection();
        }
    };


    private void closeScreen()
    {
        finish();
    }

    private void openFranchiseSelection()
    {
        // Any exception in this sequence is swallowed, and the user stays on this screen.
        try
        {
            prefs = AppUtils.getAppPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();

            // commit() writes synchronously, so the value is stored before SelectFranActivity is
            // launched.
            editor.putString("st_coming_from", "HomePage");
            editor.commit();

            Intent intent  = new Intent(GeneratePOSplash.this, SelectFranActivity.class);
            startActivity(intent);
            // Finishing after startActivity keeps this screen from staying beneath
            // SelectFranActivity on the back stack.
            closeScreen();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does not simply finish; it takes the same route as the button.
        openFranchiseSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generateposplash);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        errorText     = (TextView) findViewById(R.id.txterrorpo);
        goHomeButton  = (Button) findViewById(R.id.btgohome);

        String error_msg = getIntent().getStringExtra("st_msg");

        String po_no = getIntent().getStringExtra("pono");

        // A null or empty extra leaves message as the empty default.
        if(error_msg != null && !error_msg.equals(""))
        {
            message = error_msg;
        }

        errorText.setText(message);

        goHomeButton.setOnClickListener(goHomeClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_back)
        {
            openFranchiseSelection();
            return true;
        }

        else if(id == R.id.menuHome)
        {
            Intent intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
            return true;
        }

        else if(id == R.id.menuLogout)
        {
            Intent intent = new Intent(this, LogoutActivity.class);
            startActivity(intent);
            closeScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
