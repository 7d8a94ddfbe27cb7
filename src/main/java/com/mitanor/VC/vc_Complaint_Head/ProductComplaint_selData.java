/*
 * Collects the bill number and bill date for a product complaint and keeps them in the app
 * preferences under TAG_billNo and TAG_billDate. Values saved there earlier are shown again when
 * the screen opens. The date comes from a picker dialog that stops at today, and the chosen date
 * is written into the date view as text. Next saves both values and moves on to
 * ProductComplaint_Details. Hardware back clears both values and returns to the complainer details
 * screen.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class ProductComplaint_selData extends AppCompatActivity {

    Calendar calendar;
    /**
     * Holds the date the picker opens on and the last date picked, with a zero-based month as in
     * Calendar.MONTH; onCreate replaces these starting values with today.
     */
    int year = 1, month = 2, day = 5;
    String monthName = "";
    /**
     * Created once in onCreateDialog and returned for later showDialog calls.
     */
    DatePickerDialog datePickerDialog;

    SharedPreferences prefs;
    Button selectDateButton, nextButton;


    TextView billDateView;
    EditText billNoEdit;

    @Override
    public void onBackPressed() {
        try {
            // Blanking both keys before leaving means the next visit starts with empty fields; the
            // menu back item does not do this.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("TAG_billNo", "");
            editor.putString("TAG_billDate", "");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openComplainerDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_product_seldata);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        billNoEdit = (EditText) findViewById(R.id.edit_bill_No);
        billDateView = (TextView) findViewById(R.id.tv_bill_date);



        // Missing keys default to empty, and only non-empty saved values replace the layout's own
        // text.
        String strBillNo = prefs.getString("TAG_billNo", "");
        String strBillDate = prefs.getString("TAG_billDate", "");

        if(!strBillNo.equals("") && strBillNo != null){
            billNoEdit.setText(strBillNo);
        }

        if(!strBillDate.equals("") && strBillDate != null){
            billDateView.setText(strBillDate);
        }

        nextButton = (Button) findViewById(R.id.btn_billNext);
        nextButton.setOnClickListener(nextClickListener);

        selectDateButton = (Button) findViewById(R.id.btn_select_billDate);
        selectDateButton.setOnClickListener(datePickerClickListener);


        // get the current date
        calendar = Calendar.getInstance();
        // Reads today so the picker's first appearance starts on the current date.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
    }

    // Next Button Click  Listener
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String billNo = billNoEdit.getText().toString().trim();
            String billDate = billDateView.getText().toString();

            if(!billNo.equals("") && !billDate.equals("")){
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("TAG_billNo", billNo);
                editor.putString("TAG_billDate", billDate);
                // commit writes synchronously, so the values are stored before the next screen
                // starts.
                editor.commit();

                Intent intent = new Intent(ProductComplaint_selData.this, ProductComplaint_Details.class);
                startActivity(intent);
                AppUtils.closeActivity(ProductComplaint_selData.this);
            }else {
                AppUtils.showAlert("Please Enter Bill No and Bill Date..", ProductComplaint_selData.this);
            }
        }

    };


    View.OnClickListener datePickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uses the activity's managed-dialog mechanism, which calls onCreateDialog with id 0
            // when it needs the dialog.
            showDialog(0);
        }
    };


    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
            // The maximum is the time when the dialog is built, which rules out future bill dates.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        return datePickerDialog;
    }


    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // Keeping the picked values in the shared fields lets the picker reopen on them
            // whenever it is rebuilt.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            updateDateField();


        }

        // updates the date in the TextView
        private void updateDateField() {

            // Maps the zero-based month index to a three-letter English name, so index 2 gives Mar
            // and index 11 gives Dec.
            switch (month) {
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

            // The day is not zero-padded, so day 5 with month index 2 gives text starting
            // "5-Mar-", followed by the four-digit year.
            formattedDate = day + "-" + monthName + "-" + year;
            billDateView.setText(formattedDate);
        }
    };

    /**
     * Last date text written to the view; Next reads the view itself, not this field.
     */
    String formattedDate;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // Home and Logout open their screen and close this one without touching the saved bill
        // values.
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            // Goes back like hardware back but leaves TAG_billNo and TAG_billDate as they are.
            case R.id.action_back:
                openComplainerDetails();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shared by hardware back and the back menu item; it opens the complainer details screen and
     * closes this one through AppUtils.
     */
    private void openComplainerDetails(){
        try {
            Intent intent = new Intent(ProductComplaint_selData.this, ComplaintRegistration_ComplainerDetails.class);
            startActivity(intent);
            AppUtils.closeActivity(ProductComplaint_selData.this);
        }catch (Exception e){}
    }

}
