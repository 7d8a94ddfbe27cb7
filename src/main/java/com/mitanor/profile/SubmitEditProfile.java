/*
 * Loads a user's profile from a web service as a numbered list of fields, shows each value
 * read-only, and lets the user unlock only the fields the server marks as editable before sending
 * back the ones that changed. onResume binds the views, reads the session values (nid, uid,
 * tokendata) from preferences and starts ProfileLoadTask, whose onPostExecute fills the form and
 * the parallel arrays valueArray, statusValues and editIdArray. The edit icons either enable a
 * text field or swap a spinner's one-item adapter for a full list, and the state and city icons
 * fetch their lists through StateLoadTask and CityLoadTask. On submit, the form values are
 * compared index by index with valueArray, and the differences go out through updateProfile as one
 * delimited string. All tasks share progressDialog, tokenStatus and itemCount, and submitting
 * needs a finished profile load, because that load allocates the arrays the compare loop reads.
 */
package com.mitanor.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.ApiClient;
import com.mitanor.galway_app_essential.CommonRetrofitInterface;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitEditProfile extends AppCompatActivity {

    /**
     * Shared by the three load tasks and updateProfile. Each of them replaces it with a new
     * LoadingDialog, so the timeout runnables and onPostExecute dismiss whichever dialog was
     * created last.
     */
    LoadingDialog progressDialog;
    ArrayAdapter<String> stateAdapter, cityAdapter;
    /**
     * Items of the last update response. Only the first item is read, for its message and token
     * fields.
     */
    List<ProfileResponse> responseItems;
    List<String> qualificationList,genderList,maritalList;
    ArrayAdapter<String> maritalAdapter,genderAdapter,qualificationAdapter;
    Calendar calendar;
    /**
     * These starting values are overwritten with today's date in onResume before the picker can
     * open. The month is zero-based, as Calendar and DatePicker use it, so 0 is January.
     */
    int selectedYear = 1;
    int selectedMonth = 2;
    int selectedDay = 5;
    String monthName = "";
    /**
     * The URL fields are rebuilt from preferences just before each request, so they always carry
     * the session values current at that moment.
     */
    String dateText = "", profileUrl = "", token = "", userId = "",firstNameValue="",lastNameValue="";
    String referenceNumber = "",zone="",errorMessage="";
    /**
     * stateCode is placed as a path segment in the city URL. It holds either the saved state value
     * from the profile load or the name of the state just picked.
     */
    String maritalStatus = "", stateUrl = "", cityUrl = "", selectedStateName = "", stateCode = "";
    String firstNameEditable="",lastNameEditable="",address1Editable="",address2Editable="",stateEditable="",cityEditable="";
    String fatherNameEditable="",middleNameEditable="",nomineeNameEditable="",nomineeRelationEditable="";
    String dobEditable="",occupationEditable="",qualificationEditable="",bloodEditable="",genderEditable="";
    String maritalEditable="",hwNameEditable="",PINEditable="",address1Value="",address2Value="";
    String stateValue="",cityValue="",fatherNameValue="",middleNameValue="",nomineeNameValue="",nomineeRelationValue="";
    String dobValue="",occupationValue="",qualificationValue="",bloodValue="",genderValue="";
    String maritalValue="",hwNameValue="",PINValue="",changedFields="",oldValue="",newValue="";
    String editId="",statusValue="",remarksValue="";
    String gender,qualification;
    EditText firstNameEdit,lastNameEdit,address1Edit,address2Edit,fatherNameEdit;
    EditText middleNameEdit,nomineeNameEdit,nomineeRelationEdit,occupationEdit;
    EditText bloodEdit,hwNameEdit,pinEdit,remarksEdit;
    Button firstNameEditIcon,lastNameEditIcon,address1EditIcon,address2EditIcon,fatherNameEditIcon,genderIconButton,bloodIconButton;
    Button middleNameEditIcon,nomineeNameEditIcon,nomineeRelationEditIcon,dobIconButton,occupationIconButton,qualificationIconButton;
    Button maritalIconButton,hwNameIconButton,pinIconButton,stateIconButton,cityIconButton,dobButton,submitButton;
    Spinner stateSpinner, citySpinner , qualificationSpinner,genderSpinner,maritalSpinner;

    /**
     * stateArray and cityArray start as one-element arrays holding the saved values and are
     * replaced by the state and city task results. genderOptions also serves as the marker that a
     * profile has been shown, which onResume checks.
     */
    String[] stateArray,cityArray,genderOptions,maritalOptions,qualificationOptions;
    /**
     * tokenStatus is written by whichever task ran last and is read in its onPostExecute. Because
     * it is overwritten for every result entry, the last entry's status decides the outcome.
     */
    String tokenStatus="",oldTrimmedValue="",newTrimmedValue="";
    /**
     * These parallel arrays are indexed by field position: 0 first name, 1 last name, 2 date of
     * birth, 3 gender, 4 marital status, 5 hwName, 6 occupation, 7 qualification, 8 blood, 9
     * father, 10 middle name, 11 nominee, 12 nominee relation, 13 and 14 address lines, 15 state,
     * 16 city, 17 PIN.
     */
    String[] editIdArray,valueArray,statusValues,submitValues;
    /**
     * Overwritten by each task with its own result count, so it only describes the most recent
     * response.
     */
    int itemCount;

    TextView hwNameLabel;

    CommonRetrofitInterface apiService;

    ProfileUpdate profileRequest;

    SharedPreferences preferences;

    DatePickerDialog datePickerDialog;
    /**
     * Stores the date picked in the dialog and formats it into dobButton, which is where submit
     * later reads the date of birth from.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            SubmitEditProfile.this.selectedYear = year;
            SubmitEditProfile.this.selectedMonth = month;
            SubmitEditProfile.this.selectedDay = dayOfMonth;

            updateDateText();
        }
    };
    /**
     * Id 0 is the only id onCreateDialog builds. The activity keeps the dialog it returns, so the
     * picker is created on the first tap and reused after that, with its own remembered date.
     */
    View.OnClickListener dobPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(0);
        }
    };
    /**
     * Enabling the field lets it be typed into. The colour change marks it as open for editing,
     * and focus moves there so the keyboard targets it. The other text-field listeners below
     * repeat this pattern for their own fields.
     */
    View.OnClickListener firstNameEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            firstNameEdit.setEnabled(true);
            firstNameEdit.setTextColor(getResources().getColor(R.color.oblack));
            firstNameEdit.requestFocus();
        }
    };
    /**
     * Visible only when statusValues[1] is "1", so the last name can be unlocked only when the
     * server allows it.
     */
    View.OnClickListener lastNameEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lastNameEdit.setEnabled(true);
            lastNameEdit.setTextColor(getResources().getColor(R.color.oblack));
            lastNameEdit.requestFocus();
        }
    };
    /**
     * Unlocks the first address line, which is compared at index 13 on submit.
     */
    View.OnClickListener address1EditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            address1Edit.setEnabled(true);
            address1Edit.setTextColor(getResources().getColor(R.color.oblack));
            address1Edit.requestFocus();
        }
    };
    /**
     * Unlocks the second address line, which is compared at index 14 on submit.
     */
    View.OnClickListener address2EditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            address2Edit.setEnabled(true);
            address2Edit.setTextColor(getResources().getColor(R.color.oblack));
            address2Edit.requestFocus();
        }
    };
    /**
     * Rereads the session values on each tap so the request uses the current token. It then builds
     * the state list URL with the fixed segments 1/0/0/0 and starts StateLoadTask only when a
     * connection is present.
     */
    View.OnClickListener stateLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            referenceNumber = preferences.getString("nid","");
            userId = preferences.getString("uid","");
            token = preferences.getString("tokendata","");
            stateUrl = "https://wcf.service.example/Management.svc/Load_state_city_search/1/0/0/0/"+ SubmitEditProfile.this.userId +"/"+ SubmitEditProfile.this.token +"";

            NetworkChecker networkChecker = new NetworkChecker();
            if(!networkChecker.isConnected(SubmitEditProfile.this))
            {
                AppUtils.showMessage("You are not Connected with Internet",SubmitEditProfile.this);
            }
            else {
                loadStates();
            }
        }
    };

    /**
     * stateCode is set when the profile load marks the city as editable and again when a state is
     * picked. Before that it is empty and the URL carries an empty path segment.
     */
    View.OnClickListener cityLoadListener = new View.OnClickListener() {
        // Like the state listener, except that the query is the city lookup (segment 5) filtered
        // by stateCode.
        @Override
        public void onClick(View v) {
            referenceNumber = preferences.getString("nid","");
            userId = preferences.getString("uid","");
            token = preferences.getString("tokendata","");
            cityUrl = "https://wcf.service.example/Management.svc/Load_state_city_search/5/"+stateCode+"/0/0/"+ SubmitEditProfile.this.userId +"/"+ SubmitEditProfile.this.token +"";
            // Characters in the second argument pass through unchanged, while the rest are
            // percent-encoded. For example, a space in the state segment becomes %20, so "New
            // State" is sent as "New%20State". Because '%' is in the allowed set, escapes that are
            // already present are not encoded twice.
            cityUrl = Uri.encode(cityUrl, "@#&=*+-_.,:!?()/~'%");
            // Without a connection only a message is shown, and the city spinner keeps its current
            // adapter.
            NetworkChecker networkChecker = new NetworkChecker();
            if(!networkChecker.isConnected(SubmitEditProfile.this))
            {
                AppUtils.showMessage("You are not Connected with Internet",SubmitEditProfile.this);
            }
            else {
                loadCities();
            }
        }
    };

    /**
     * Unlocks the father name field, which is compared at index 9 on submit.
     */
    View.OnClickListener fatherNameEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fatherNameEdit.setEnabled(true);
            fatherNameEdit.setTextColor(getResources().getColor(R.color.oblack));
            fatherNameEdit.requestFocus();
        }
    };
    /**
     * Unlocks the middle name field, which is compared at index 10 on submit.
     */
    View.OnClickListener middleNameEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            middleNameEdit.setEnabled(true);
            middleNameEdit.setTextColor(getResources().getColor(R.color.oblack));
            middleNameEdit.requestFocus();
        }
    };
    /**
     * Unlocks the nominee name field, which is compared at index 11 on submit.
     */
    View.OnClickListener nomineeNameEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            nomineeNameEdit.setEnabled(true);
            nomineeNameEdit.setTextColor(getResources().getColor(R.color.oblack));
            nomineeNameEdit.requestFocus();

        }
    };
    /**
     * Unlocks the nominee relation field, which is compared at index 12 on submit.
     */
    View.OnClickListener nomineeRelationEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            nomineeRelationEdit.setEnabled(true);
            nomineeRelationEdit.setTextColor(getResources().getColor(R.color.oblack));
            nomineeRelationEdit.requestFocus();

        }
    };

    View.OnClickListener dobEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The date button is enabled here, but the picker itself opens from dobPickListener.
            // If no date was ever set, "Choose Date" is shown as a hint, so submit still reads an
            // empty date of birth.
            dobButton.setEnabled(true);
            if(!dobButton.getText().toString().equalsIgnoreCase(""))
            {
                dobButton.setTextColor(getResources().getColor(R.color.oblack));
            }
            else
                dobButton.setHint("Choose Date");

            dobButton.requestFocus();

        }
    };

    /**
     * Unlocks the occupation field, which is compared at index 6 on submit.
     */
    View.OnClickListener occupationEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            occupationEdit.setEnabled(true);
            occupationEdit.setTextColor(getResources().getColor(R.color.oblack));
            occupationEdit.requestFocus();
        }
    };

    View.OnClickListener qualificationSpinnerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The spinner shows only the saved value until this point. After the full list
            // replaces it, the selection stays on the value shown (the first entry only if that
            // value is not in the list), so submitting without picking sends no change.
            String shownQualification = String.valueOf(qualificationSpinner.getSelectedItem());
            // For example, if "Graduate" is shown, getPosition returns 3 and the selection becomes
            // 3. A shown value not in the list gives -1, which Math.max turns into 0, so "Below
            // 10" is selected instead.
            qualificationAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,qualificationList);
            qualificationSpinner.setAdapter(qualificationAdapter);
            qualificationSpinner.setSelection(Math.max(0, qualificationAdapter.getPosition(shownQualification)));
            qualificationSpinner.setEnabled(true);
        }
    };

    /**
     * The blood value is trimmed on submit, so spaces typed around it do not count as a change.
     */
    View.OnClickListener bloodEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bloodEdit.setEnabled(true);
            bloodEdit.setTextColor(getResources().getColor(R.color.oblack));
            bloodEdit.requestFocus();

        }
    };

    /**
     * The gender spinner goes through the same swap as qualification. For example, a shown
     * "Female" maps to position 1 and stays selected. getPosition compares exactly, so a saved
     * "female" would fall back to 0, which is "Male".
     */
    View.OnClickListener genderSpinnerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String shownGender = String.valueOf(genderSpinner.getSelectedItem());
            genderAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,genderList);
            genderSpinner.setAdapter(genderAdapter);
            genderSpinner.setSelection(Math.max(0, genderAdapter.getPosition(shownGender)));
            genderSpinner.setEnabled(true);
        }
    };

    /**
     * The hwName row can be hidden by the marital spinner listener, in which case this icon is
     * hidden with it.
     */
    View.OnClickListener hwNameEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hwNameEdit.setEnabled(true);
            hwNameEdit.setTextColor(getResources().getColor(R.color.oblack));
            hwNameEdit.requestFocus();
        }
    };

    /**
     * The saved marital value was upper-cased during the profile load, so "Married" from the
     * server matches "MARRIED" at position 0 here. Setting the selection also runs the marital
     * item listener, which shows or hides the hwName row.
     */
    View.OnClickListener maritalSpinnerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String shownMarital = String.valueOf(maritalSpinner.getSelectedItem());
            maritalAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,maritalList);
            maritalSpinner.setAdapter(maritalAdapter);
            maritalSpinner.setSelection(Math.max(0, maritalAdapter.getPosition(shownMarital)));
            maritalSpinner.setEnabled(true);
        }
    };

    /**
     * Unlocks the PIN field, which is compared at index 17 on submit.
     */
    View.OnClickListener pinEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pinEdit.setEnabled(true);
            pinEdit.setTextColor(getResources().getColor(R.color.oblack));
            pinEdit.requestFocus();
        }
    };

    /**
     * Gathers every form value into submitValues in server field order and builds the change
     * string from the fields that differ. It then posts the string with the session values and the
     * remarks.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // submitValues is null before a profile load has finished or after its JSON failed to
            // parse. In that case the tap does nothing.
            if(submitValues == null)
                return;
            firstNameValue = firstNameEdit.getText().toString();
            submitValues[0]= firstNameValue;
            lastNameValue = lastNameEdit.getText().toString();
            submitValues[1]= lastNameValue;
            // The date of birth is read from the button label. This is either the saved date, as
            // the profile load set it, or the "d-Mon-yyyy" text written by updateDateText.
            dobValue = dobButton.getText().toString();
            submitValues[2]= dobValue;
            // Each spinner has an adapter from the profile load at this point, so getSelectedItem
            // returns the saved value unless the user picked another.
            genderValue = genderSpinner.getSelectedItem().toString();
            submitValues[3]= genderValue;
            maritalValue = maritalSpinner.getSelectedItem().toString();
            submitValues[4]= maritalValue;
            hwNameValue = hwNameEdit.getText().toString();
            submitValues[5]= hwNameValue;
            occupationValue = occupationEdit.getText().toString();
            submitValues[6]= occupationValue;
            qualificationValue = qualificationSpinner.getSelectedItem().toString();
            submitValues[7]= qualificationValue;
            bloodValue = bloodEdit.getText().toString().trim();
            submitValues[8]= bloodValue;
            fatherNameValue = fatherNameEdit.getText().toString();
            submitValues[9]= fatherNameValue;
            middleNameValue = middleNameEdit.getText().toString();
            submitValues[10]= middleNameValue;
            nomineeNameValue = nomineeNameEdit.getText().toString();
            submitValues[11]= nomineeNameValue;
            nomineeRelationValue = nomineeRelationEdit.getText().toString();
            submitValues[12]= nomineeRelationValue;
            address1Value = address1Edit.getText().toString();
            submitValues[13]= address1Value;
            address2Value = address2Edit.getText().toString();
            submitValues[14]= address2Value;
            // The state is sent as its display name, either the saved value or the name picked
            // from the loaded state list.
            stateValue = stateSpinner.getSelectedItem().toString();
            submitValues[15]= stateValue;
            cityValue = citySpinner.getSelectedItem().toString();
            submitValues[16]= cityValue;
            PINValue = pinEdit.getText().toString();
            submitValues[17]= PINValue;




            // Each changed field is sent as @editId@old@new@status, entries joined by "~"
            changedFields = "";
            // Only indexes 0 to 17 are compared, so the profile response must have had at least 18
            // entries.
            for (int i = 0; i < 18; i++) {
                oldTrimmedValue =valueArray[i].trim();
                newTrimmedValue = submitValues[i].trim();
                // The values are compared trimmed and without regard to case. For example,
                // "Graduate" against "graduate " counts as unchanged and adds nothing to the
                // string.
                if (!oldTrimmedValue.trim().equalsIgnoreCase(newTrimmedValue.trim())) {

                    // The untrimmed old and new values are the ones sent, together with the
                    // server's edit id and status for that index.
                    oldValue =valueArray[i];
                    newValue = submitValues[i];
                    editId = editIdArray[i];
                    statusValue = statusValues[i];

                    if(oldValue.equalsIgnoreCase(""))
                    {
                        oldValue = "";
                    }
                    if(newValue.equalsIgnoreCase(""))
                    {
                        newValue = "";
                    }
                    // For example, with edit id 7, old "A", new "B" and status 1, the first entry
                    // is "@7@A@B@1". A second change with edit id 9 makes the string
                    // "@7@A@B@1~@9@C@D@1".
                    if(changedFields.equalsIgnoreCase(""))
                        changedFields = "@"+editId+"@"+oldValue+"@"+newValue+"@"+statusValue;
                    else
                        changedFields = changedFields+"~@"+editId+"@"+oldValue+"@"+newValue+"@"+statusValue;

                }
            }


            // Preferences are reloaded here so the request carries the session values current at
            // submit time.
            preferences = AppUtils.getPreferences(getApplicationContext());
            referenceNumber = preferences.getString("nid","");
            userId = preferences.getString("uid","");
            zone = preferences.getString("zone","");
            token = preferences.getString("tokendata","");
            // The remarks are read as typed, with no trimming.
            remarksValue = remarksEdit.getText().toString();

            // Apart from the token, user id, change string, remarks, nid and zone, the arguments
            // are fixed values. An empty changedFields is still sent when nothing differs.
            SubmitEditProfile.this.updateProfile(token,userId,"0","","0","1","",changedFields,remarksValue,referenceNumber,"0","1",zone);
        }
    };

    /**
     * Shows the server message. OK opens NewLookMenu and closes this screen. If building the
     * dialog throws, the exception is swallowed and the user stays here with no message.
     */
    private void showStatusDialog(String result) {
        AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(SubmitEditProfile.this);
            builder.setTitle( "Status" );
            builder.setMessage( result );
            builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(SubmitEditProfile.this,NewLookMenu.class);
                    startActivity(intent);
                    AppUtils.finishScreen(SubmitEditProfile.this);
                }
            } );
            builder.create().show();
        } catch(Exception e) {

        }
    }

    /**
     * Shows a non-cancelable loading dialog and posts the request asynchronously. Retrofit on
     * Android delivers the callbacks on the main thread, which is why they can dismiss the dialog
     * and show UI directly.
     */
    private void updateProfile(String tokenData, String userId, String firstName, String lastName, String genderValue, String status, String statusMessage,String strModifyFields,String strRemarks,String strRefNo,String maritalStatus,String strType,String strZoneRefNo) {

        progressDialog = new LoadingDialog(SubmitEditProfile.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        profileRequest = new ProfileUpdate(tokenData,userId,firstName,lastName,genderValue,status,statusMessage,strModifyFields,strRemarks,strRefNo,maritalStatus,strType,strZoneRefNo);
        Call<ProfileUpdate> call = apiService.createUser(profileRequest);
        call.enqueue(new Callback<ProfileUpdate>() {
            @Override
            public void onResponse(Call<ProfileUpdate> call, Response<ProfileUpdate> response) {
                progressDialog.dismiss();
                // A missing body, as for a non-success HTTP status, leaves the user with the
                // dialog dismissed and no message.
                if(response.body() == null)
                    return;
                String strStatusCode = response.body().getStatus();
                responseItems = response.body().getResponseItems();
                // The status is compared as the string "200". Any other value ends the callback
                // silently.
                if(strStatusCode.equalsIgnoreCase("200"))
                {
                    // The list must have at least one item. The code value read here is not kept.
                    responseItems.get(0).getCode();
                    String strMsg = responseItems.get(0).getMsg();
                    String strTokenStatus = responseItems.get(0).getTokenStatus();
                    String strTokenMsg = responseItems.get(0).getTokenMsg();
                    // A token status of "1" shows the result dialog, and an empty one shows the
                    // token message. Any other value shows nothing.
                    if(strTokenStatus.equals("1")){
                        showStatusDialog(strMsg);}
                    else if(strTokenStatus.equals("")){
                        AppUtils.showMessage(strTokenMsg,SubmitEditProfile.this);}
                }
            }

            @Override
            public void onFailure(Call<ProfileUpdate> call, Throwable t) {
                // A network or conversion failure only dismisses the dialog and prints the stack
                // trace.
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * The same navigation as the dialog's OK button and the menu's back and home items. Any
     * exception thrown while starting the screen is swallowed.
     */
    private void returnToMenu(){
        try {
            Intent intent = new Intent(SubmitEditProfile.this,NewLookMenu.class);
            startActivity(intent);
            AppUtils.finishScreen(this);
        } catch(Exception e) {

        }
    }

    /**
     * Builds the label as day-month-year with a three-letter month. For example, day 5, month
     * index 2 and year 1990 give "5-Mar-1990". The day is not zero-padded, and a month outside 0
     * to 11 reuses the previous monthName.
     */
    private void updateDateText()
    {
        switch (selectedMonth)
        {
            case 0:
                monthName = "Jan";
                break;
            case 1:
                monthName = "Feb";
                break;
            case 2:
                monthName = "Mar";
                break;
            case 3:
                monthName = "Apr";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "Jun";
                break;
            case 6:
                monthName = "Jul";
                break;
            case 7:
                monthName = "Aug";
                break;
            case 8:
                monthName = "Sep";
                break;
            case 9:
                monthName = "Oct";
                break;
            case 10:
                monthName = "Nov";
                break;
            case 11:
                monthName = "Dec";
                break;
        }

        dateText = ""+selectedDay+"-"+monthName+"-"+selectedYear;
        dobButton.setText(dateText);
    }

    /**
     * Starts CityLoadTask and posts a 60-second check on the main thread. A task that has
     * finished, including its onPostExecute, is no longer RUNNING, so the check then does nothing.
     */
    public void loadCities() {
        final SubmitEditProfile.CityLoadTask task= new SubmitEditProfile.CityLoadTask();
        task.execute();
        // 60000ms = 1Minute
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    // cancel(true) interrupts the background request and stops onPostExecute from
                    // running. That is why the runnable has to dismiss the dialog itself before
                    // opening the connectivity error screen.
                    task.cancel(true);
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();}
                    
                    Intent intent = new Intent(SubmitEditProfile.this,InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000);
    }

    /**
     * The same 60-second watchdog wraps the profile load. If it fires, the form stays empty and
     * submit returns early.
     */
    public void loadProfile() {
        final SubmitEditProfile.ProfileLoadTask task= new SubmitEditProfile.ProfileLoadTask();
        task.execute();
        // 60000ms = 1Minute
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();}
                    Intent intent = new Intent(SubmitEditProfile.this,InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000);
    }

    /**
     * The same 60-second watchdog wraps the state list load.
     */
    public void loadStates() {
        final SubmitEditProfile.StateLoadTask task= new SubmitEditProfile.StateLoadTask();
        task.execute();
        // 60000ms = 1Minute
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();}
                    Intent intent = new Intent(SubmitEditProfile.this,InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000);
    }

    /**
     * Back always returns to NewLookMenu and closes this screen instead of popping to an earlier
     * screen.
     */
    @Override
    public void onBackPressed() {
        returnToMenu();
    }

    /**
     * Only the layout and the Retrofit service are set up here. The views are bound and the
     * profile is loaded in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_edit_new_profile);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        apiService = ApiClient.getRetrofit().create(CommonRetrofitInterface.class);

    }

    /**
     * The picker opens at the selected date, and its maximum is now, so a future date cannot be
     * chosen. For any other id the last picker is returned, which is null if none was built yet.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:

                this.datePickerDialog = new DatePickerDialog(this,
                        dateSetListener, selectedYear, selectedMonth, selectedDay);
                this.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return this.datePickerDialog;
        }
        return this.datePickerDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back and home both go to NewLookMenu. Logout opens LogoutActivity, and each of the three
     * items closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId())
        {
            case R.id.action_back:
                intent = new Intent(this,NewLookMenu.class);
                startActivity(intent);
                AppUtils.finishScreen(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(this,LogoutActivity.class);
                startActivity(intent);
                AppUtils.finishScreen(this);
                return true;
            case R.id.menuHome:
                intent = new Intent(this,NewLookMenu.class);
                startActivity(intent);
                AppUtils.finishScreen(this);
                return true;
        }
        return super.onOptionsItemSelected( item );
    }


    /**
     * Views are bound and the profile is fetched here instead of in onCreate. This means a resume
     * after a failed or skipped load tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A profile already shown is kept so typed edits survive a pause.
        if(genderOptions != null)
            return;

        // All text fields start disabled and the spinners start disabled, so only the edit icons
        // can unlock them.
        preferences = AppUtils.getPreferences(getApplicationContext());

        firstNameEdit=(EditText)findViewById(R.id.edit_firstName_profile);
        firstNameEdit.setEnabled(false);

        lastNameEdit=(EditText)findViewById(R.id.edit_lastName_profile);
        lastNameEdit.setEnabled(false);

        address1Edit=(EditText)findViewById(R.id.edit_address1_profile);
        address1Edit.setEnabled(false);

        address2Edit=(EditText)findViewById(R.id.edit_address2_profile);
        address2Edit.setEnabled(false);

        fatherNameEdit=(EditText)findViewById(R.id.edit_fName_profile);
        fatherNameEdit.setEnabled(false);

        middleNameEdit=(EditText)findViewById(R.id.edit_mName_profile);
        middleNameEdit.setEnabled(false);

        nomineeNameEdit=(EditText)findViewById(R.id.edit_nomName_profile);
        nomineeNameEdit.setEnabled(false);

        nomineeRelationEdit=(EditText)findViewById(R.id.edit_nomRelation_profile);
        nomineeRelationEdit.setEnabled(false);

        occupationEdit=(EditText)findViewById(R.id.edit_occupation_profile);
        occupationEdit.setEnabled(false);

        bloodEdit=(EditText)findViewById(R.id.edit_blood_profile);
        bloodEdit.setEnabled(false);

        hwNameEdit=(EditText)findViewById(R.id.edit_hwName_profile);
        hwNameEdit.setEnabled(false);

        pinEdit=(EditText)findViewById(R.id.edit_pin_profile);
        pinEdit.setEnabled(false);

        // Remarks stay enabled at all times, and their value is sent alongside the change string.
        remarksEdit = (EditText)findViewById(R.id.edit_remarks_profile);

        hwNameLabel = (TextView)findViewById(R.id.tv_hw_name);

        firstNameEditIcon=(Button)findViewById(R.id.bt_editFirstName_icon);
        firstNameEditIcon.setOnClickListener(firstNameEditListener);

        lastNameEditIcon=(Button)findViewById(R.id.bt_editLastName_icon);
        lastNameEditIcon.setOnClickListener(lastNameEditListener);

        address1EditIcon=(Button)findViewById(R.id.bt_editAddress1_icon);
        address1EditIcon.setOnClickListener(address1EditListener);

        address2EditIcon=(Button)findViewById(R.id.bt_editAddress2_icon);
        address2EditIcon.setOnClickListener(address2EditListener);

        fatherNameEditIcon=(Button)findViewById(R.id.bt_editFname_icon);
        fatherNameEditIcon.setOnClickListener(fatherNameEditListener);

        middleNameEditIcon=(Button)findViewById(R.id.bt_editMname_icon);
        middleNameEditIcon.setOnClickListener(middleNameEditListener);

        nomineeNameEditIcon=(Button)findViewById(R.id.bt_editNomname_icon);
        nomineeNameEditIcon.setOnClickListener(nomineeNameEditListener);

        nomineeRelationEditIcon=(Button)findViewById(R.id.bt_editNomrelation_icon);
        nomineeRelationEditIcon.setOnClickListener(nomineeRelationEditListener);

        dobIconButton = (Button)findViewById(R.id.bt_editDob_icon);
        dobIconButton.setOnClickListener(dobEditListener);

        occupationIconButton = (Button)findViewById(R.id.bt_editOccupation_icon);
        occupationIconButton.setOnClickListener(occupationEditListener);

        qualificationIconButton = (Button)findViewById(R.id.bt_editQualification_icon);
        qualificationIconButton.setOnClickListener(qualificationSpinnerListener);

        bloodIconButton = (Button)findViewById(R.id.bt_editBlood_icon);
        bloodIconButton.setOnClickListener(bloodEditListener);

        genderIconButton = (Button)findViewById(R.id.bt_editGender_icon);
        genderIconButton.setOnClickListener(genderSpinnerListener);

        maritalIconButton = (Button)findViewById(R.id.bt_editMaritalStatus_icon);
        maritalIconButton.setOnClickListener(maritalSpinnerListener);

        stateIconButton = (Button)findViewById(R.id.bt_editState_icon);
        stateIconButton.setOnClickListener(stateLoadListener);

        cityIconButton = (Button)findViewById(R.id.bt_editCity_icon);
        cityIconButton.setOnClickListener(cityLoadListener);

        hwNameIconButton = (Button)findViewById(R.id.bt_editHWname_icon);
        hwNameIconButton.setOnClickListener(hwNameEditListener);

        submitButton = (Button)findViewById(R.id.bt_submit_edited_profile);
        submitButton.setOnClickListener(submitListener);

        dobButton = (Button)findViewById(R.id.bt_dob_profile);
        dobButton.setOnClickListener(dobPickListener);


        pinIconButton = (Button)findViewById(R.id.bt_editPin_icon);
        pinIconButton.setOnClickListener(pinEditListener);


        stateSpinner = (Spinner)findViewById(R.id.spinner_state_profile);
        stateSpinner.setEnabled(false);

        citySpinner = (Spinner)findViewById(R.id.spinner_city_profile);
        citySpinner.setEnabled(false);

        genderSpinner = (Spinner)findViewById(R.id.spinner_gender_profile);
        genderSpinner.setEnabled(false);

        maritalSpinner = (Spinner)findViewById(R.id.spinner_marital_profile);
        maritalSpinner.setEnabled(false);

        qualificationSpinner = (Spinner)findViewById(R.id.spinner_qualification_profile);
        qualificationSpinner.setEnabled(false);

        // The order of these lists must match the position switches in the item listeners below.
        // The marital values are upper case to match the upper-cased saved value.
        qualificationList= new ArrayList<String>();
        qualificationList.add("Below 10");
        qualificationList.add("10");
        qualificationList.add("12");
        qualificationList.add("Graduate");
        qualificationList.add("Master Degree");


        genderList= new ArrayList<String>();
        genderList.add("Male");
        genderList.add("Female");

        maritalList= new ArrayList<String>();
        maritalList.add("MARRIED");
        maritalList.add("UNMARRIED");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Maps the selected position to a label using the full list's order. With the one-item
        // adapter, position 0 gives "Below 10" whatever is shown, and submit reads the spinner's
        // item rather than this field.
        qualificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                switch (arg2)
                {
                    case 0:
                        qualification = "Below 10";
                        break;
                    case 1:
                        qualification = "10";
                        break;
                    case 2:
                        qualification = "12";
                        break;
                    case 3:
                        qualification = "Graduate";
                        break;
                    case 4:
                        qualification = "Master Degree";
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Tracks the gender label by position in the same way. Submit does not use it and reads
        // the selected item instead.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                switch (arg2)
                {
                    case 0:
                        gender = "Male";
                        break;
                    case 1:
                        gender = "Female";
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Spinner also fires this for the initial selection once an adapter is set. The hwName row
        // is therefore shown only for "MARRIED", and its icon only when statusValues[5] is "1".
        maritalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(maritalSpinner.getSelectedItem().toString().equalsIgnoreCase("MARRIED"))
                {
                    hwNameEdit.setVisibility(View.VISIBLE);
                    hwNameLabel.setVisibility(View.VISIBLE);
                    hwNameIconButton.setVisibility(hwNameEditable.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
                }
                else
                {
                    hwNameEdit.setVisibility(View.GONE);
                    hwNameLabel.setVisibility(View.GONE);
                    hwNameIconButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The picker starts from today, not from the loaded date of birth, because the saved date
        // is never parsed into these fields.
        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(selectedYear, selectedMonth, selectedDay);

        referenceNumber = preferences.getString("nid","");
        userId = preferences.getString("uid","");
        token = preferences.getString("tokendata","");
        // The profile URL carries nid, uid and token as path segments, with no encoding applied.
        profileUrl = "https://wcf.service.example/Management.svc/Load_ir_edit_n_view_profile_search/"+referenceNumber+"/"+userId+"/" +token +"";



        // Without a connection only a message is shown. genderOptions stays null, so the next
        // resume tries again.
        NetworkChecker networkChecker = new NetworkChecker();
        if(!networkChecker.isConnected(SubmitEditProfile.this))
        {
            AppUtils.showMessage("You are not Connected with Internet",SubmitEditProfile.this);

        }
        else {
            loadProfile();
        }
    }

    /**
     * Fetches the profile on a background thread and fills the shared arrays. onPostExecute then
     * runs on the main thread and fills the form from those arrays.
     */
    private class ProfileLoadTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {

            progressDialog = new LoadingDialog(SubmitEditProfile.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {


            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(profileUrl, HttpHelper.GET);


            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray resultArray = jsonObj.getJSONArray("Load_ir_edit_n_view_profile_searchResult");

                    // The four arrays are sized by the response count. submitValues is allocated
                    // here, which is what enables the submit button's work.
                    itemCount = resultArray.length();
                    statusValues = new String[itemCount];
                    valueArray = new String[itemCount];
                    editIdArray = new String[itemCount];
                    submitValues = new String[itemCount];

                    // looping through all profile fields
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);


                        // The profile response uses the key "TokkenStatus_", while the state and
                        // city responses use "TokenStatus_".
                        tokenStatus = c.getString("TokkenStatus_");

                        // Entries whose status is not "1" leave null at their index in all three
                        // arrays.
                        if(tokenStatus.equals("1")){
                            statusValues[i] = c.getString("Status_");
                            valueArray[i] = c.getString("Value_");
                            editIdArray[i] = c.getString("EditID_");
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    tokenStatus = "";
                    submitValues = null;
                }

            } else {
                // On a null response tokenStatus keeps its previous value. On a first load that
                // value is "", so the no-data message appears.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }
        protected void onPostExecute(String result) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Indexes 0 to 17 of valueArray and statusValues are read below, so a successful
            // status needs at least 18 entries.
            if(tokenStatus.equals("1")) {
                stateArray = new String[1];
                cityArray = new String[1];
                genderOptions = new String[1];
                maritalOptions = new String[1];
                qualificationOptions = new String[1];

                // Upper-cased so that getPosition matches the full marital list when the user
                // unlocks the spinner.
                String strMaritalStatus = valueArray[4].toUpperCase();


                stateArray[0] = valueArray[15];
                cityArray[0] = valueArray[16];
                genderOptions[0] = valueArray[3];
                maritalOptions[0] = strMaritalStatus;
                qualificationOptions[0] = valueArray[7];


                // Each spinner starts with a one-item adapter holding the saved value. Submit then
                // reads the saved value back unless the user picks another from the full list.
                cityAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,cityArray);
                stateAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,stateArray);
                genderAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,genderOptions);
                maritalAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,maritalOptions);
                qualificationAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,qualificationOptions);

                firstNameEdit.setText(valueArray[0].trim());
                lastNameEdit.setText(valueArray[1].trim());
                dobButton.setText(valueArray[2].trim());
                genderSpinner.setAdapter(genderAdapter);
                maritalSpinner.setAdapter(maritalAdapter);
                // The adapter holds a single item, so the selection is the saved marital value.
                // The hwName rule below uses it.
                maritalStatus = maritalSpinner.getSelectedItem().toString();
                maritalStatus = maritalStatus.trim();
                hwNameEdit.setText(valueArray[5].trim());
                occupationEdit.setText(valueArray[6].trim());
                qualificationSpinner.setAdapter(qualificationAdapter);
                bloodEdit.setText(valueArray[8].trim());
                fatherNameEdit.setText(valueArray[9].trim());
                middleNameEdit.setText(valueArray[10].trim());
                nomineeNameEdit.setText(valueArray[11].trim());
                nomineeRelationEdit.setText(valueArray[12].trim());
                address1Edit.setText(valueArray[13].trim());
                address2Edit.setText(valueArray[14].trim());
                stateSpinner.setAdapter(stateAdapter);
                citySpinner.setAdapter(cityAdapter);
                pinEdit.setText(valueArray[17].trim());



                firstNameEditable = statusValues[0];
                lastNameEditable =  statusValues[1];
                dobEditable =  statusValues[2];
                genderEditable =  statusValues[3];
                maritalEditable =  statusValues[4];
                hwNameEditable =  statusValues[5];
                occupationEditable =  statusValues[6];
                qualificationEditable =  statusValues[7];
                bloodEditable =  statusValues[8].trim();
                fatherNameEditable =  statusValues[9];
                middleNameEditable =  statusValues[10];
                nomineeNameEditable =  statusValues[11];
                nomineeRelationEditable =  statusValues[12];
                address1Editable =  statusValues[13];
                address2Editable =  statusValues[14];
                stateEditable =  statusValues[15];
                cityEditable =  statusValues[16];
                PINEditable =  statusValues[17];


                // A status of "1" makes the matching edit icon visible. Other values leave the
                // icon at its layout visibility, and the field stays disabled.
                if(firstNameEditable.equalsIgnoreCase("1"))
                {
                    firstNameEditIcon.setVisibility(View.VISIBLE);
                }

                if(lastNameEditable.equalsIgnoreCase("1"))
                {
                    lastNameEditIcon.setVisibility(View.VISIBLE);
                }

                // The date button is enabled directly as well, so the picker can open without
                // pressing the date icon first.
                if(dobEditable.equalsIgnoreCase("1"))
                {
                    dobButton.setEnabled(true);
                    dobIconButton.setVisibility(View.VISIBLE);
                }

                if(genderEditable.equalsIgnoreCase("1"))
                {
                    genderIconButton.setVisibility(View.VISIBLE);
                }

                if(maritalEditable.equalsIgnoreCase("1"))
                {
                    maritalIconButton.setVisibility(View.VISIBLE);
                }

                // When hwName is editable, the row is shown unless the saved marital status is
                // "unmarried" in any case. When hwName is not editable, the row is hidden whatever
                // the marital status is.
                if(hwNameEditable.equalsIgnoreCase("1"))
                {
                    hwNameIconButton.setVisibility(View.VISIBLE);
                    if(!maritalStatus.equalsIgnoreCase("unmarried"))
                    {
                        hwNameEdit.setVisibility(View.VISIBLE);
                        hwNameLabel.setVisibility(View.VISIBLE);
                        hwNameIconButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        hwNameEdit.setVisibility(View.GONE);
                        hwNameLabel.setVisibility(View.GONE);
                        hwNameIconButton.setVisibility(View.GONE);
                    }
                }
                else {
                    hwNameEdit.setVisibility(View.GONE);
                    hwNameLabel.setVisibility(View.GONE);
                    hwNameIconButton.setVisibility(View.GONE);
                }

                if(occupationEditable.equalsIgnoreCase("1"))
                {
                    occupationIconButton.setVisibility(View.VISIBLE);
                }

                if(qualificationEditable.equalsIgnoreCase("1"))
                {
                    qualificationIconButton.setVisibility(View.VISIBLE);
                }

                if(bloodEditable.equalsIgnoreCase("1"))
                {
                    bloodIconButton.setVisibility(View.VISIBLE);
                }

                if(fatherNameEditable.equalsIgnoreCase("1"))
                {
                    fatherNameEditIcon.setVisibility(View.VISIBLE);
                }

                if(middleNameEditable.equalsIgnoreCase("1"))
                {
                    middleNameEditIcon.setVisibility(View.VISIBLE);
                }

                if(nomineeNameEditable.equalsIgnoreCase("1"))
                {
                    nomineeNameEditIcon.setVisibility(View.VISIBLE);
                }

                if(nomineeRelationEditable.equalsIgnoreCase("1"))
                {
                    nomineeRelationEditIcon.setVisibility(View.VISIBLE);
                }

                if(address1Editable.equalsIgnoreCase("1"))
                {
                    address1EditIcon.setVisibility(View.VISIBLE);
                }

                if(address2Editable.equalsIgnoreCase("1"))
                {
                    address2EditIcon.setVisibility(View.VISIBLE);
                }

                if(stateEditable.equalsIgnoreCase("1"))
                {
                    stateIconButton.setVisibility(View.VISIBLE);
                }

                // Seeds stateCode with the saved state value, so the city list can load for that
                // state without a state being picked first.
                if(cityEditable.equalsIgnoreCase("1"))
                {
                    stateCode = valueArray[15];
                    cityIconButton.setVisibility(View.VISIBLE);
                }

                if(PINEditable.equalsIgnoreCase("1"))
                {
                    pinIconButton.setVisibility(View.VISIBLE);
                }

            }
            else if(tokenStatus.equals("")) {
                // An empty status shows a message. Any other status that is not "1" sends the user
                // to SplashActivity and closes this screen.
                AppUtils.showMessage("No Data Available",SubmitEditProfile.this); }
            else {
                Intent intent = new Intent(SubmitEditProfile.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.finishScreen(SubmitEditProfile.this);
            }

        }

    }


    /**
     * Fetches the cities for the state in cityUrl and swaps them into the city spinner.
     */
    private class CityLoadTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {

            progressDialog = new LoadingDialog(SubmitEditProfile.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {


            HttpHelper sh = new HttpHelper();

            // Reset before the request so that a null, empty or unparsable response leads to "No
            // Data Available" instead of a stale "1".
            tokenStatus = "";
            // Making a request to url and getting response
            String jsonStr = sh.request(cityUrl, HttpHelper.GET);


            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray resultArray = jsonObj.getJSONArray("Load_state_city_searchResult");

                    itemCount = resultArray.length();
                    // Replaced on the background thread. Entries whose status is not "1" stay null
                    // in the new array.
                    cityArray = new String[itemCount];

                    // looping through all cities
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);


                        tokenStatus = c.getString("TokenStatus_");

                        if(tokenStatus.equals("1")){
                            cityArray[i] = c.getString("City_");

                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }
        protected void onPostExecute(String result) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(tokenStatus.equals("1")) {
                // The full city list replaces the one-item adapter. The selection stays on the
                // city shown if the list has it, else moves to its first entry, so that city is
                // sent unless the user picks another.
                cityAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,cityArray);

                // Read before the adapter swap, because afterwards the old one-item adapter is
                // gone.
                String shownCity = String.valueOf(citySpinner.getSelectedItem());
                citySpinner.setAdapter(cityAdapter);
                citySpinner.setSelection(Math.max(0, cityAdapter.getPosition(shownCity)));
                citySpinner.setEnabled(true);
                citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            else if(tokenStatus.equals("")) {
                AppUtils.showMessage("No Data Available",SubmitEditProfile.this); }
            else {
                Intent intent = new Intent(SubmitEditProfile.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.finishScreen(SubmitEditProfile.this);
            }

        }

    }


    /**
     * Fetches the state list and installs a listener that reloads the cities whenever a different
     * state is picked.
     */
    private class StateLoadTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {

            progressDialog = new LoadingDialog(SubmitEditProfile.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {


            HttpHelper sh = new HttpHelper();

            // Reset before the request for the same reason as in CityLoadTask.
            tokenStatus = "";
            // Making a request to url and getting response
            String jsonStr = sh.request(stateUrl, HttpHelper.GET);


            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray resultArray = jsonObj.getJSONArray("Load_state_city_searchResult");

                    itemCount = resultArray.length();
                    stateArray = new String[itemCount];

                    // looping through all states
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);


                        tokenStatus = c.getString("TokenStatus_");

                        if(tokenStatus.equals("1")){
                            stateArray[i] = c.getString("State_");

                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }
        protected void onPostExecute(String result) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(tokenStatus.equals("1")) {
                stateAdapter = new ArrayAdapter<String>(SubmitEditProfile.this,android.R.layout.simple_spinner_dropdown_item,stateArray);

                // Captured before the swap so the listener can tell the initial selection from a
                // real change. For example, a shown state found at index 9 is selected there, and
                // the event for 9 matches selectedStateName and returns. If the shown state is not
                // found, index 0 is selected, which differs, so the cities of the first state load
                // when the city is editable.
                selectedStateName = String.valueOf(stateSpinner.getSelectedItem());
                stateSpinner.setAdapter(stateAdapter);
                stateSpinner.setSelection(Math.max(0, stateAdapter.getPosition(selectedStateName)));
                stateSpinner.setEnabled(true);
                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        // String.valueOf turns a null entry into "null" rather than failing on
                        // equals.
                        if(String.valueOf(stateArray[arg2]).equals(selectedStateName))
                            return;
                        selectedStateName = stateArray[arg2];
                        // The picked state name also becomes stateCode, so a later tap on the city
                        // icon queries this state.
                        stateCode = selectedStateName;
                        // The city icon is disabled unless the city is editable. When it is
                        // editable, the icon is enabled again and the city list loads at once for
                        // the new state.
                        cityIconButton.setEnabled(false);
                        if(cityEditable.equalsIgnoreCase("1"))
                        {
                            cityIconButton.setEnabled(true);
                            referenceNumber = preferences.getString("nid","");
                            userId = preferences.getString("uid","");
                            token = preferences.getString("tokendata","");
                            // Here the chosen state name, also kept in stateCode, becomes the
                            // city query segment. The URL is then escaped as in cityLoadListener.
                            cityUrl = "https://wcf.service.example/Management.svc/Load_state_city_search/5/"+selectedStateName+"/0/0/"+ SubmitEditProfile.this.userId +"/"+ SubmitEditProfile.this.token +"";
                            cityUrl = Uri.encode(cityUrl, "@#&=*+-_.,:!?()/~'%");
                            NetworkChecker networkChecker = new NetworkChecker();
                            if(!networkChecker.isConnected(SubmitEditProfile.this))
                            {
                                AppUtils.showMessage("You are not Connected with Internet",SubmitEditProfile.this);
                            }
                            else {
                                loadCities();
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            else if(tokenStatus.equals("")) {
                AppUtils.showMessage("No Data Available",SubmitEditProfile.this); }
            else {
                Intent intent = new Intent(SubmitEditProfile.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.finishScreen(SubmitEditProfile.this);
            }

        }

    }
}
