package com.mitanor.VC;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;

import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.Calendar;

/**
 * The entry forms of the VC heads' menus that have no screen of their own in the code: a date
 * (today at most), an id the entry is about and remarks, posted as JSON to the head's vc.svc form
 * service in the form Agri_Product_Register_Form posts (TokenData, TokenID, vcnid, zn, req_frm 1).
 * The answer's message ends on the screen back leads to.
 */
public abstract class VcEntryForm extends VcScreen {

    protected TextView dateView;
    protected EditText idInput, remarksInput;

    /** Title shown above the form. */
    protected abstract String title();

    /** The vc.svc service the entry is posted to. */
    protected abstract String service();

    /** Extra JSON members (starting with a comma) a form adds; called when all fields are filled. */
    protected String extraFields() {
        return "";
    }

    /** Called by Submit when every field is filled; a form that uploads first overrides it. */
    protected void submit() {
        post();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_entry_form);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((TextView) findViewById(R.id.tv_form_title)).setText(title());
        dateView = (TextView) findViewById(R.id.tv_entry_date);
        idInput = (EditText) findViewById(R.id.edit_entry_id);
        remarksInput = (EditText) findViewById(R.id.edit_entry_remarks);
        ((Button) findViewById(R.id.btn_select_date)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        ((Button) findViewById(R.id.btn_entry_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateView.getText().toString().equals("") || idInput.getText().toString().trim().equals("")
                        || remarksInput.getText().toString().trim().equals("")) {
                    AppUtils.showAlert("Plaese Fill Compulsory fileds...", VcEntryForm.this);
                } else {
                    submit();
                }
            }
        });
        readSession();
    }

    private void pickDate() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Months are zero-based in the picker; the date goes out as d-M-yyyy.
                dateView.setText(day + "-" + (month + 1) + "-" + year);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    protected void post() {
        String body = "{\"TokenData\":" + quote(tokenData) + ",\"TokenID\":" + quote(userId)
                + ",\"entry_date\":" + quote(dateView.getText().toString())
                + ",\"id\":" + quote(idInput.getText().toString().trim())
                + ",\"remarks\":" + quote(remarksInput.getText().toString().trim())
                + extraFields() + ",\"req_frm\":1,\"vcnid\":" + quote(prefs.getString("nid", ""))
                + ",\"zn\":" + quote(prefs.getString("zone", "")) + "}";
        send("https://wcf.registry.example/vc.svc/" + service(), body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String message = valuesMessage(response);
                    if (message != null) {
                        showStatus(message, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
