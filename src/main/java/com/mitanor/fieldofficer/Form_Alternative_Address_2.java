/*
 * Collects an alternate mailing address and a required Skype id, pre-filled from saved
 * preferences, and sends them in one GET request whose path segments carry the field values. The
 * next button's listener fills defaults for empty fields, builds the URL into a shared field and
 * starts SubmitAddressTask. The task fetches the URL and copies the reply into outer fields. On
 * success it saves the returned application id under the fo_app_id preference, then shows a dialog
 * that leads to the dashboard.
 */
package com.mitanor.fieldofficer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Alternative_Address_2 extends AppCompatActivity {
	
	List<String> states;
	/**
	 * skypeField is the only field that must be filled; the others fall back to defaults when
	 * empty.
	 */
	EditText houseNoField, streetField, villageField, cityField, pincodeField, phoneField, emailField, skypeField;
	Spinner stateSpinner;
	Button nextButton;
	
	ArrayAdapter<String> stateAdapter;
	SharedPreferences prefs;
	
	/**
	 * Values captured on each next tap, after the empty-field defaults are applied.
	 */
	String houseNo, street, village, city, state, pincode, phone, email;
	
	LoadingDialog progressDialog;
	/**
	 * Shared between the click listener, which sets url, and the task, which fills tokenStatus,
	 * message, status and appId from the reply.
	 */
	String url = "", tokenStatus="", message, status,appId;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goToDashboard();
	}
	
	/**
	 * Opens the dashboard and closes this screen.
	 */
	private void goToDashboard()
    {
		Intent addEducation = new Intent(Form_Alternative_Address_2.this, Field_officer_dashboard.class);
        startActivity(addEducation);
        AppUtils.closeActivity(Form_Alternative_Address_2.this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alternative_address_2);
		prefs=AppUtils.getAppPreferences(getApplicationContext());
		
		
		houseNoField = (EditText) findViewById(R.id.ed_house_no);
		streetField = (EditText) findViewById(R.id.ed_Street);
		villageField = (EditText) findViewById(R.id.ed_village);
		cityField = (EditText) findViewById(R.id.ed_city);
		pincodeField = (EditText) findViewById(R.id.ed_pincode);
		phoneField = (EditText) findViewById(R.id.ed_phone);
		emailField = (EditText) findViewById(R.id.ed_email);
		skypeField = (EditText) findViewById(R.id.ed_skype_id);
		stateSpinner = (Spinner) findViewById(R.id.spinner_state);
		nextButton = (Button) findViewById(R.id.bt_next);
		nextButton.setOnClickListener(nextClickListener);
		
		// The state list is fixed in code, and the selected entry goes into the URL without
		// Uri.encode.
		states = new ArrayList<String>();
		states.add("Delhi");
		states.add("UP");
		states.add("Jharkhand");
		stateAdapter=new ArrayAdapter<String>(Form_Alternative_Address_2.this, android.R.layout.simple_spinner_dropdown_item, states);
		stateSpinner.setAdapter(stateAdapter);
		fillSavedFields();	
	}
	
	/**
	 * Copies each non-empty stored value into its field; an empty stored value leaves the field
	 * unchanged. The state spinner and the Skype field are not restored.
	 */
	private void fillSavedFields(){
		
		String savedHouseNo = prefs.getString("st_house_no", "");
		String savedStreet = prefs.getString("st_street", "");
		String savedVillage = prefs.getString("st_village", "");
		String savedCity = prefs.getString("st_city", "");
		String savedPincode = prefs.getString("st_pincode", "");
		String savedPhone = prefs.getString("st_phone", "");
		String savedEmail = prefs.getString("st_email", "");
		
		if(!savedHouseNo.equals("") && savedHouseNo!=null){
			houseNoField.setText(savedHouseNo);
			
		}
		if(!savedStreet.equals("") && savedStreet!=null){ 
			streetField.setText(savedStreet);
		}
		
		if(!savedVillage.equals("") && savedVillage!=null ){ 
			villageField.setText(savedVillage);
		}
		if(!savedCity.equals("") && savedCity!=null ){ 
			cityField.setText(savedCity);
		}
		if(!savedPincode.equals("") && savedPincode!=null ){ 
			pincodeField.setText(savedPincode);
		}
		if(!savedPhone.equals("") && savedPhone!=null ){ 
			phoneField.setText(savedPhone);
		}
		if(!savedEmail.equals("") && savedEmail!=null ){ 
			emailField.setText(savedEmail);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.homemenu,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Home and logout open their screen and close this one, back goes to the dashboard, and other
	 * items fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
			Intent intent=null;
			switch (item.getItemId()) 
			{
			case R.id.menuHome:
				intent=new Intent(Form_Alternative_Address_2.this,NewLookMenu.class);
				break;
				
			case R.id.action_back:
				goToDashboard();
				return true;

			case R.id.menuLogout:
				intent=new Intent(Form_Alternative_Address_2.this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
			}
			startActivity(intent);
			AppUtils.closeActivity(Form_Alternative_Address_2.this);
			return true;
	}
	
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			houseNo=houseNoField.getText().toString();
			// Empty optional fields become "-" (pincode becomes "0"), so no path segment in the
			// URL is empty.
			if(houseNo.equals("")){
				houseNo="-";
			}
			street=streetField.getText().toString();
			if(street.equals("")){
				street="-";
			}
			village=villageField.getText().toString();
			if(village.equals("")){
				village="-";
			}
			city=cityField.getText().toString();
			if(city.equals("")){
				city="-";
			}
			
			pincode=pincodeField.getText().toString();
			if(pincode.equals("")){
				pincode="0";
			}
			
			phone=phoneField.getText().toString();
			if(phone.equals("")){
				phone="-";
			}
			
			email=emailField.getText().toString();
			if(email.equals("")){
				email="-";
			}
			
			state=stateSpinner.getSelectedItem().toString();
			String skypeId = skypeField.getText().toString();
			
			// Only the Skype id is checked; when it is empty no request is sent and focus moves to
			// that field.
			if(!skypeId.equals("")){
				
				String nid = prefs.getString("nid","");
				String uid = prefs.getString("uid","");
				String tokendata = prefs.getString("tokendata","");
				String total_income = prefs.getString("fo_total_income","");
				String total_time = prefs.getString("fo_total_time_glaze","");
				String applid = prefs.getString("st_fo_app_id_","");
				
				url="https://api.example/Management.svc/Load_fo_application_alternate_mailing_address_insert/";
				// Segment order is application id, nid, Skype id, phone, email, house no, street,
				// village, city, state, the fixed country India, pincode, total income, total
				// time, uid and token.
				url = url + applid+"/"+nid+"/"+Uri.encode(skypeId)+"/"+Uri.encode(phone)+"/"+Uri.encode(email)+"/"+Uri.encode(houseNo)+"/"+Uri.encode(street)+"/"+Uri.encode(village)+"/"+Uri.encode(city)+"/"+state+"/"+"India"+"/"+Uri.encode(pincode)+"/"+total_income+"/"+total_time+"/"+uid+"/"+tokendata;
				// User-typed segments are percent-encoded above; spaces in the remaining segments are encoded here.
				url = url.replaceAll(" ","%20");					
				// The task reads url from the field assigned above.
				new SubmitAddressTask().execute();
				
			}else{
				Toast.makeText(Form_Alternative_Address_2.this, "Must enter all * compulsory field", Toast.LENGTH_LONG).show();
				skypeField.requestFocus();
			}
		}
	};
	
	/**
	 * onPreExecute resets tokenStatus and shows a non-cancellable loading dialog, doInBackground
	 * sends the GET and parses the reply into the outer fields, and onPostExecute dismisses the
	 * dialog and acts on those fields.
	 */
	private class SubmitAddressTask extends AsyncTask<String, Void, String> {
		    
		    /**
		     * Shows the server message; OK opens the dashboard and closes this screen.
		     */
		    private void showStatusDialog(final String message)
		    {
		        try 
		        {
		            AlertDialog.Builder dialog = new AlertDialog.Builder(Form_Alternative_Address_2.this);
		            dialog.setTitle("Status");
		            dialog.setMessage(message);

		            dialog.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() 
		            {
		                @Override
		                public void onClick(DialogInterface dialog, int which)
		                {
		                    Intent intent = new Intent(Form_Alternative_Address_2.this, Field_officer_dashboard.class);
		                    startActivity(intent);
		                    AppUtils.closeActivity(Form_Alternative_Address_2.this);
		                }
		            });

		            AlertDialog alert = dialog.create();
		            alert.show();		       
		        }
		        catch(Exception ex)
		        {
		        
		        }}
		
		@Override
		protected String doInBackground(String... arg0) {
			
			HttpHelper request= new HttpHelper();
			// A null reply is logged and skips parsing, leaving tokenStatus empty.
			String jsonStr=request.request(url,HttpHelper.GET);
			
			if(jsonStr != null){
				
				try{
					JSONObject jsonObj =new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObj.getJSONArray("Load_fo_application_alternate_mailing_address_insertResult");
					for(int i=0; i<jsonArray.length();i++){
						
						JSONObject c = jsonArray.getJSONObject(0);
						tokenStatus = c.getString("TokenStatus_");
						
						// message, status and the returned application id are read only when the
						// token is accepted.
						if(tokenStatus.equals("1")){
							message=c.getString("msg_");
							status=c.getString("status_");
							appId=c.getString("fo_app_id_");
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result){
			
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();

			}

			// Token "1" with status "0" is success, and token "1" with any other status shows the
			// server message. A non-empty other token goes to the splash screen, and an empty
			// token means no reply was parsed.
			if(tokenStatus.equals("1")){

				if(status.equalsIgnoreCase("0")){
					
					// commit writes the returned id under fo_app_id synchronously, before the
					// dialog appears.
					SharedPreferences.Editor appEditor = prefs.edit();
					appEditor.putString("fo_app_id", appId);
					appEditor.commit();
					
					showStatusDialog(message);
					
				}else{
					AppUtils.showAlert(message,Form_Alternative_Address_2.this);
				}
				
			}else{
				if(!tokenStatus.equals("")){
					Intent intent =new Intent(Form_Alternative_Address_2.this,SplashActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(Form_Alternative_Address_2.this);
				}else{
					
					AppUtils.showAlert("Something wrong. Try Again",Form_Alternative_Address_2.this);
				}
			}

		}

		@Override
		protected void onPreExecute(){
			// Cleared so a failed request falls into the generic retry alert rather than a stale
			// result.
			tokenStatus = "";
			progressDialog = new LoadingDialog(Form_Alternative_Address_2.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}

	}

}
