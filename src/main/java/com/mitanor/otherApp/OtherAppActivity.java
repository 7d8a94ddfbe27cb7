/*
 * Lists five companion apps, each with an image, a label and a button. Tapping the image or label
 * opens a promotion screen for that package and closes this one. The button launches the app if it
 * is installed and otherwise opens its store page. Back navigation, from the system back key or
 * the menu item, returns to the screen named by the pageFrom extra that onCreate reads.
 */
package com.mitanor.otherApp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.app_promo.AppPromotion;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

public class OtherAppActivity extends AppCompatActivity {

    Button btnMitaNor, btnGalwayKart, btnGalwayExam, btnGalwayFoundation, btnGalwayBt;
    ImageView imgMitaNor, imgGalwayKart, imgGalwayExam, imgGalwayFoundation, imgGalwayBt;
    TextView tvMitaNor, tvGalwayKart, tvGalwayExam, tvGalwayFoundation, tvGalwayBt;
    String pageFrom = "";

    /**
     * Treats the package as installed when the package manager returns info for it, and as absent
     * when the lookup throws NameNotFoundException.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Chooses the target from pageFrom: "Login" goes to the login page and "NewLook" to the menu.
     * Any other value returns without starting anything or closing this screen. pageFrom must not
     * be null here, since equals is called on it.
     */
    private void navigateBack(){
        Intent i = null;
        if (pageFrom.equals("Login")){
            i = new Intent(OtherAppActivity.this, LoginPageActivity.class);
        }else if(pageFrom.equals("NewLook")){
            i = new Intent(OtherAppActivity.this, NewLookMenu.class);
        }else{
            return;
        }

        startActivity(i);
        AppUtils.closeActivity(OtherAppActivity.this);
    }

    /**
     * Uses the local install check, so the action follows the install state at tap time even if
     * the button label set in onCreate is out of date.
     */
    private void openOrInstallApp(String appName){
        if (isAppInstalled(appName)){
            startActivity(getPackageManager().getLaunchIntentForPackage(appName));
        } else {
            try {
                // Opens the store listing through a market URI. If no app can handle it, the
                // exception is swallowed and the tap does nothing.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+appName)));
            } catch (Exception e){

            }
        }
    }

    /**
     * Passes the package name as the app_id extra so the promotion screen knows which app to show,
     * then closes this activity.
     */
    private void openPromotion(String appName){
        Intent i = new Intent(this, AppPromotion.class);
        i.putExtra("app_id", appName);
        startActivity(i);
        AppUtils.closeActivity(OtherAppActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity first. navigateBack then starts the screen
        // this one was opened from, if pageFrom names one.
        super.onBackPressed();
        navigateBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_app);

        Intent intent = getIntent();
        // Read only once, here. A missing extra leaves pageFrom null, and navigateBack would then
        // dereference it on back or menu navigation.
        pageFrom = intent.getStringExtra("pageFrom");

        RelativeLayout rel = findViewById(R.id.rel_cross_app_promo);

        imgMitaNor = findViewById(R.id.imageView_app_galway);
        tvMitaNor = findViewById(R.id.tv_app_galway);

        // The image and the label both open the promotion screen for the same package; the same
        // pairing repeats below for the other four apps.
        imgMitaNor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.glaze.admin");
            }
        });

        tvMitaNor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.glaze.admin");
            }
        });

        btnMitaNor = findViewById(R.id.btn_mitanor);

        // The label is computed only at creation, from the install state at that moment. It is not
        // refreshed when the user comes back after installing.
        btnMitaNor.setText(AppUtils.isPackageInstalled("com.glaze.admin", OtherAppActivity.this) ? "Open" : "Install");
        btnMitaNor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrInstallApp("com.glaze.admin");
            }
        });


        imgGalwayKart = findViewById(R.id.imageView_app_galwaykart);
        imgGalwayKart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.galwaykart");
            }
        });

        tvGalwayKart = findViewById(R.id.tv_app_galwaykart);

        tvGalwayKart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.galwaykart");
            }
        });

        btnGalwayKart = findViewById(R.id.btn_galwaykart);
        btnGalwayKart.setText(AppUtils.isPackageInstalled("com.galwaykart", OtherAppActivity.this) ? "Open" : "Install");

        btnGalwayKart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrInstallApp("com.galwaykart");
            }
        });

        imgGalwayExam = findViewById(R.id.imageView_app_galwayexam);
        imgGalwayExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.glaze.galwayexamsystem");
            }
        });

        tvGalwayExam = findViewById(R.id.tv_app_galwayexam);

        tvGalwayExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.glaze.galwayexamsystem");
            }
        });

        btnGalwayExam = findViewById(R.id.btn_galwayexam);
        btnGalwayExam.setText(AppUtils.isPackageInstalled("com.glaze.galwayexamsystem", OtherAppActivity.this) ? "Open" : "Install");

        btnGalwayExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrInstallApp("com.glaze.galwayexamsystem");
            }
        });

        imgGalwayFoundation = findViewById(R.id.imageView_app_galwayfoundation);
        imgGalwayFoundation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.galwayfoundation.galwayfoundation");
            }
        });

        tvGalwayFoundation = findViewById(R.id.tv_app_galwayfoundation);

        tvGalwayFoundation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.galwayfoundation.galwayfoundation");
            }
        });

        btnGalwayFoundation = findViewById(R.id.btn_galwayfoundation);
        btnGalwayFoundation.setText(AppUtils.isPackageInstalled("com.galwayfoundation.galwayfoundation", OtherAppActivity.this) ? "Open" : "Install");

        btnGalwayFoundation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrInstallApp("com.galwayfoundation.galwayfoundation");
            }
        });

        imgGalwayBt = findViewById(R.id.imageView_app_galwayBt);
        imgGalwayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.glaze.lms");
            }
        });

        tvGalwayBt = findViewById(R.id.tv_app_galwayBt);
        tvGalwayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion("com.glaze.lms");
            }
        });

        btnGalwayBt = findViewById(R.id.btn_galwayBt);
        btnGalwayBt.setText(AppUtils.isPackageInstalled("com.glaze.lms", OtherAppActivity.this) ? "Open" : "Install");

        btnGalwayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrInstallApp("com.glaze.lms");
            }
        });

    }

    /**
     * Inflates a menu with just a back item, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The menu back item calls navigateBack directly, without first finishing the activity
            // as the system back key does. navigateBack calls AppUtils.closeActivity only when
            // pageFrom matches.
            case R.id.action_back:
                navigateBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
