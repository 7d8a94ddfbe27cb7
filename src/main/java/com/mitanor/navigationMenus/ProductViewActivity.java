/*
 * Shows a grid of product image buttons. Each button stores its product key in shared preferences
 * and opens ProDisplay_New, which reads that key. The "pageFrom" preference, read once in
 * onCreate, drives both which action bar menu is inflated and where back navigation leads. Back
 * navigation can go to the login screen, to NewLookMenu, or fall back to the default back
 * handling. Every exit path starts the next screen first and only then calls
 * AppUtils.closeActivity on this one.
 */
package com.mitanor.navigationMenus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.distributor.Product.ProDisplay_New;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

public class ProductViewActivity extends AppCompatActivity {
	SharedPreferences preferences;


	 /**
	  * Empty until onCreate copies the "pageFrom" preference into it. goBack compares it ignoring
	  * case, while onCreateOptionsMenu compares it exactly, so a value such as "login" routes back
	  * to the login screen but inflates no menu.
	  */
	 String pageFrom="";
	 
	 ImageButton srigunamButton;
	 ImageButton dantauramButton;
	 ImageButton grihshoryamButton;
	 ImageButton rupabhamButton;
	 ImageButton krishamButton;
	 ImageButton nutriflowButton;
	 ImageButton galvedaButton;
	 ImageButton kitchenButton;
	 ImageButton kalkimButton;
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	int id = item.getItemId();
	// The back item goes through goBack, so it behaves exactly like the hardware back key.
	if(id==R.id.action_back){
		goBack();
		return true;
	}
	else if (id == R.id.menuHome) {
		// Home opens NewLookMenu whatever pageFrom holds, unlike back navigation, which depends on
		// it.
		Intent homeIntent = new Intent(ProductViewActivity.this, NewLookMenu.class);
		startActivity(homeIntent);
		// The next screen is started before this one is closed, the same order used on every exit
		// path here.
		AppUtils.closeActivity(ProductViewActivity.this);
		return true;
	} else if (id == R.id.menuLogout) {
		Intent logoutIntent = new Intent(ProductViewActivity.this, LogoutActivity.class);
		startActivity(logoutIntent);
		AppUtils.closeActivity(ProductViewActivity.this);
		return true;
	}  
	else {
		// Ids not handled here, such as system items, are left to the superclass.
		return super.onOptionsItemSelected(item);
	}
}

// Returns to the screen this page was opened from, if it is known.
private void goBack() {
	 
	try{
		 
		   // This starting value is never used as such: the "Login" branch sets the same class
		   // again, and every other value returns before the intent is built.
		   Class cls = LoginPageActivity.class;
		 if(pageFrom.equalsIgnoreCase("Login")){
			 cls = LoginPageActivity.class;
		 }
		 else if(pageFrom.equalsIgnoreCase("NewLook")){
			 cls = NewLookMenu.class;
		 }
		 else{
			 
			 // Any other value, including the empty default, falls back to the default back
			 // handling.
			 super.onBackPressed();
			 // Returning here keeps the code below from starting a second screen and closing this
			 // one after the default back handling has already run.
			 return;
		 }
		
		
	
		
		// For example, pageFrom "NewLook" leads to NewLookMenu being started and this screen being
		// closed.
		Intent go = new Intent(ProductViewActivity.this, cls);
		 startActivity(go);
 
		 
		   
AppUtils.closeActivity(ProductViewActivity.this);
	
		
	}catch(Exception e){}
	

    }

/**
 * Back presses are routed through goBack so that the stored origin screen wins over the normal
 * back stack.
 */
@Override
public void onBackPressed(){
	// goBack() calls super.onBackPressed() only when no back target is known.
	goBack();
}

 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.productmain);
	 
	 
	 // The same preference store is read for pageFrom and is later written by every product
	 // button.
	 preferences = AppUtils.getAppPreferences(this);

	 
	 // Hides the soft keyboard whenever this window gets focus, since the screen has no text
	 // input.
	 getWindow().setSoftInputMode(
		       WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	 
	

		
		// Read here, during creation, so the value is in place when the options menu is built and
		// whenever back is pressed.
		pageFrom = preferences.getString("pageFrom", "");
		SharedPreferences.Editor editor = preferences.edit();
		// Sets the "nav_page" flag to "yes" on every creation of this screen; commit writes it
		// synchronously before the buttons are wired.
		editor.putString("nav_page", "yes");
		editor.commit();
		
		 // Each lookup must match an id in R.layout.productmain, or the setOnClickListener call
		 // below throws a NullPointerException.
		 kalkimButton=(ImageButton)findViewById(R.id.btproductmain_kalkim);
		 srigunamButton=(ImageButton)findViewById(R.id.btproductmain_srigunam);		
		 dantauramButton=(ImageButton)findViewById(R.id.btproductmain_dantauram);		 
		 grihshoryamButton=(ImageButton)findViewById(R.id.btproductmain_grihshoryam);		 
		 rupabhamButton=(ImageButton)findViewById(R.id.btproductmain_rupabham);		 
		 krishamButton=(ImageButton)findViewById(R.id.btproductmain_krisham);		 
		 nutriflowButton=(ImageButton)findViewById(R.id.btproductmain_nutriflow);
		 galvedaButton=(ImageButton)findViewById(R.id.btproductmain_galveda);
		 kitchenButton=(ImageButton)findViewById(R.id.btproductmain_kitchen);
		 
		 
		
		 // Reassigns the field to the store obtained through the application context; the click
		 // handlers below fetch it again the same way.
		 preferences = AppUtils.getAppPreferences(getApplicationContext());
			String name = preferences.getString("name", "");
			if (name == null || name.equals("")) {
			}
		
		 // Each of the nine handlers follows the same steps: store the product key, start
		 // ProDisplay_New with request code 500 and a right-to-left slide, then close this screen.
		 kitchenButton.setOnClickListener(new View.OnClickListener() {
				  
				  
				  public void onClick(View v) {
					  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

					  
					  SharedPreferences.Editor editor = preferences.edit();
					  // For this product, "productid" and "comingFrom" hold the identical string.
					  editor.putString("productid", "Galway Kitchen Shakti");					  	
					  editor.putString("comingFrom", "Galway Kitchen Shakti");					  	
					  editor.commit();
					  
						  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
						  // Request code 500 is used by every button. This class defines no
						  // onActivityResult, and it closes itself right after the launch.
						  startActivityForResult(productIntent,500);
						  // Must run right after the start call to replace the default transition
						  // for this launch.
						  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
					  
					 
					AppUtils.closeActivity(ProductViewActivity.this);
				  }
	
				  });
		 
		 galvedaButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "Galveda");					  	
				  editor.putString("comingFrom", "Galveda");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		  
		 // Here the two keys differ only in case: "productid" gets "nutriflow" and "comingFrom"
		 // gets "Nutriflow". The other lower-case products follow the same pattern.
		 nutriflowButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "nutriflow");					  	
				  editor.putString("comingFrom", "Nutriflow");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		 // The remaining handlers repeat the nutriflow pattern: a lower-case "productid" and a
		 // capitalised "comingFrom".
		 dantauramButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "dantauram");					  	
				  editor.putString("comingFrom", "Dantauram");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		 grihshoryamButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "grihshoryam");					  	
				  editor.putString("comingFrom", "Grihshoryam");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		 // kalkimButton is looked up first in onCreate but is wired in the same way as the others.
		 kalkimButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "kalkim");					  	
				  editor.putString("comingFrom", "Kalkim");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		 krishamButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "krisham");					  	
				  editor.putString("comingFrom", "Krisham");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		 rupabhamButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "rupabham");					  	
				  editor.putString("comingFrom", "Rupabham");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		 // srigunam is the last handler wired; a new product needs a layout button, a field, a
		 // lookup and a handler like this one.
		 srigunamButton.setOnClickListener(new View.OnClickListener() {
			  
			  
			  public void onClick(View v) {
				  preferences = AppUtils.getAppPreferences(ProductViewActivity.this.getApplicationContext());

				  
				  SharedPreferences.Editor editor = preferences.edit();
				  editor.putString("productid", "srigunam");					  	
				  editor.putString("comingFrom", "Srigunam");					  	
				  editor.commit();
				  
					  Intent productIntent = new Intent(ProductViewActivity.this, ProDisplay_New.class);
					  startActivityForResult(productIntent,500);
					  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				  
				 
				  AppUtils.closeActivity(ProductViewActivity.this);
			  }

			  });
		
	 }
	 /**
		 * Creating action bar.
		 * */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			MenuInflater inflater = getMenuInflater();
			
			// Exact match only: "Login" shows just a back item, "NewLook" shows the home menu, and
			// any other value, including the empty default, inflates nothing, so the action bar
			// shows no items from this class.
			if(pageFrom.equals("Login")){
				
				inflater.inflate(R.menu.menu_back_only, menu);
			}
			else if(pageFrom.equals("NewLook")){
			
			inflater.inflate(R.menu.homemenu, menu);
			}
			// The superclass result is returned in every case, so whether the menu is shown is
			// left to the default handling.
			return super.onCreateOptionsMenu(menu);
		}
	 
	

}
