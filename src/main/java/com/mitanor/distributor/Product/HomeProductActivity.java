/*
 * Shows a menu of nine product-line buttons under a collapsing toolbar and hands the chosen line
 * to ProDisplay_New. Each button writes the keys "productid" and "comingFrom" into the app's
 * shared preferences with a blocking commit. It then starts ProDisplay_New and finishes this
 * screen, so the choice travels through preferences rather than intent extras. Back, the toolbar
 * up arrow and the Home menu item all open NewLookMenu and finish this screen, while the Logout
 * item opens LogoutActivity. onCreate must assign the collapsing toolbar before applyTitleStyles
 * runs, because that method reads the field.
 */
package com.mitanor.distributor.Product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HomeProductActivity extends AppCompatActivity
{
    /**
     * Each button is looked up in onCreate and given a listener that selects one product line.
     */
    ImageButton kalkimButton, srigunamButton, dantauramButton, grihshoryamButton, rupabhamButton,
            krishamButton, nutriflowButton, galvedaButton, kitchenButton;
    SharedPreferences preferences;
    Class activityClass ;
    /**
     * This stays null until onCreate finds the view. applyTitleStyles dereferences it, so calling
     * that method any earlier would throw.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;


    private void closeScreen() {
        finish();
    }
    /**
     * Starts NewLookMenu and then finishes. Any exception is swallowed, and because closeScreen
     * runs after startActivity, a failed start leaves this screen open.
     */
    private void openHome() {
        try {
            startActivity(new Intent(HomeProductActivity.this, NewLookMenu.class));
            closeScreen();
        }catch (Exception ignored) {}
    }
    private void applyTitleStyles() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }
    /**
     * Replaces the default back behaviour: instead of returning to the screen underneath, it opens
     * NewLookMenu and closes this one.
     */
    @Override
    public void onBackPressed() {
        openHome();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, otherwise those lookups return
        // null.
        setContentView(R.layout.product_main);


        /***
         * getting shared preference and hide soft keyborad
         */
        preferences = AppUtils.getAppPreferences(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences.getString("pageFrom", "");
        // commit writes synchronously, so "nav_page" is already stored as "no" before the rest of
        // setup runs.
        preferences.edit().putString("nav_page", "no").commit();


        Toolbar toolbar = findViewById(R.id.toolbar11);
        setSupportActionBar(toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        collapsingToolbar.setTitle(getString(R.string.dash_product));
        // This must run after collapsingToolbar is assigned above; moving it earlier would throw
        // NullPointerException.
        applyTitleStyles();

        /***
         * getting button ID
         */
        kalkimButton=findViewById(R.id.btproductmain_kalkim);
        srigunamButton=findViewById(R.id.btproductmain_srigunam);
        dantauramButton=findViewById(R.id.btproductmain_dantauram);
        grihshoryamButton=findViewById(R.id.btproductmain_grihshoryam);
        rupabhamButton=findViewById(R.id.btproductmain_rupabham);
        krishamButton=findViewById(R.id.btproductmain_krisham);
        nutriflowButton = findViewById(R.id.btproductmain_nutriflow);
        galvedaButton=findViewById(R.id.btproductmain_galveda);
        kitchenButton=findViewById(R.id.btproductmain_kitchen);


        try {
            activityClass = Class.forName("com.mitanor.HomeProductActivity");
            activityClass = this.getClass();
            activityClass.getName();
        }catch (Exception e){}
        preferences=AppUtils.getAppPreferences(getApplicationContext());
        String name=preferences.getString("name","");
        if(name!=null)
        {
            if (name.equals(""))
            {

            }

        }

        /***
         * button click listener ...
         */

        kitchenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Every listener below follows this pattern: fetch the preferences again, store
                // the product line under "productid" and "comingFrom", commit, then navigate. For
                // this button both keys get the same text, "Galway Kitchen Shakti".
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("productid", "Galway Kitchen Shakti");


                editor.putString("comingFrom", "Galway Kitchen Shakti");
                // commit is used rather than apply, so both keys are saved before ProDisplay_New
                // is started.
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                // All nine buttons use request code 500, so a returned result cannot tell which
                // button launched the display.
                startActivityForResult(i, 500);
                // This is called right after starting the activity so that the slide animation
                // applies to this transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing straight after the launch removes this screen from the back stack.
                closeScreen();
            }
        });

        galvedaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // Like the kitchen button, this one stores identical text, "Galveda", under both
                // keys.
                editor.putString("productid", "Galveda");


                editor.putString("comingFrom", "Galveda");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();
            }
        });
        nutriflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // Here the two values differ only in case: "productid" gets "nutriflow" while
                // "comingFrom" gets "Nutriflow".
                editor.putString("productid", "nutriflow");


                editor.putString("comingFrom", "Nutriflow");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();
            }
        });
        dantauramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // The remaining buttons store a lower-case id under "productid" and a capitalised
                // form under "comingFrom", as Nutriflow does; for example, "dantauram" and
                // "Dantauram".
                editor.putString("productid", "dantauram");


                editor.putString("comingFrom", "Dantauram");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();
            }
        });
        grihshoryamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("productid", "grihshoryam");


                editor.putString("comingFrom", "Grihshoryam");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();
            }
        });

        kalkimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("productid", "kalkim");


                editor.putString("comingFrom", "Kalkim");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();
            }
        });

        krishamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("productid", "krisham");


                editor.putString("comingFrom", "Krisham");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();

            }
        });

        rupabhamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("productid", "rupabham");


                editor.putString("comingFrom", "Rupabham");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();

            }
        });
        srigunamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // This is the last of the nine listeners and is identical in shape to the others,
                // with "srigunam" and "Srigunam" as its values.
                editor.putString("productid", "srigunam");


                editor.putString("comingFrom", "Srigunam");
                editor.commit();

                Intent i = new Intent(HomeProductActivity.this, ProDisplay_New.class);
                startActivityForResult(i, 500);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                closeScreen();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // After menu_login is inflated, the return value is left to the superclass, so the menu is
        // shown as the default implementation decides.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        preferences.edit();

        // The toolbar up arrow, enabled in onCreate, behaves exactly like Back.
        if (id == android.R.id.home) {
            openHome();
            return true;
        }
        // This does what openHome does but without its try/catch, so a failure to start
        // NewLookMenu propagates out of this method.
        if (id == R.id.menuHome) {
            startActivity(new Intent(HomeProductActivity.this, NewLookMenu.class));
            closeScreen();
            return true;
        }

        // Opens LogoutActivity and leaves closing this screen to AppUtils.closeActivity instead of
        // calling finish directly.
        if (id==R.id.menuLogout) {
            startActivity(new Intent(this,LogoutActivity.class));
            AppUtils.closeActivity(this);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
