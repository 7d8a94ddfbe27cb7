/*
 * Shows one legal document chosen on the selection screen, reading its address from the legalDoc
 * preference. An address containing .pdf is opened through an embedded online viewer in the
 * WebView; any other address is loaded as an image with Picasso. Back navigation, from the menu or
 * the system back key, returns to the selection screen.
 */
package com.mitanor.navigationMenus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class LegalDocView extends AppCompatActivity {
    ImageView docImage;
    WebView docWebView;
    String docUrl = "", pageFrom = "";
    SharedPreferences prefs;

    /**
     * Starts the selection screen and closes this one. Both the menu back item and the system back
     * key use it.
     */
    private void openLegalSelection(){
        startActivity(new Intent(LegalDocView.this,LegalSelData.class));
        AppUtils.closeActivity(LegalDocView.this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the selection screen is opened after it.
        super.onBackPressed();
        openLegalSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_doc_view);
        prefs = AppUtils.getAppPreferences(this);
        docUrl = prefs.getString("legalDoc","");
        pageFrom = prefs.getString("pageFrom","");
        docImage = findViewById(R.id.img_doc_view);
        docWebView = findViewById(R.id.pdf_viewer_nav);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater menuInflater = getMenuInflater();
        if(pageFrom.equals("Login")) {
            menuInflater.inflate(R.menu.menu_back_only,menu);
        }
        else if(pageFrom.equals("NewLook")) {
            menuInflater.inflate(R.menu.homemenu,menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_back:
                openLegalSelection();
                return true;
            case R.id.menuHome:
                startActivity(new Intent(LegalDocView.this, NewLookMenu.class));
                AppUtils.closeActivity(LegalDocView.this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(LegalDocView.this, LogoutActivity.class));
                AppUtils.closeActivity(LegalDocView.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so a document saved since onCreate is the one shown. An empty
        // value leaves both views untouched.
        docUrl = prefs.getString("legalDoc","");
        if(!docUrl.equalsIgnoreCase("")){
            // This is a substring test, so an address such as report.pdf?v=1 also takes the viewer
            // path. The address is appended as it is after url=.
            if(docUrl.contains(".pdf")){
                docImage.setVisibility(View.GONE);
                docWebView.getSettings().setJavaScriptEnabled(true);
                docWebView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url="+docUrl);
            }else {
                // Picasso shows the loading drawable while fetching and the profile drawable if
                // the image fails to load.
                RequestCreator imageRequest = Picasso.get().load(docUrl);
                imageRequest.placeholder(R.drawable.imageloading);
                imageRequest.error(R.drawable.profile);
                imageRequest.into(docImage);
            }
        }


    }
}
