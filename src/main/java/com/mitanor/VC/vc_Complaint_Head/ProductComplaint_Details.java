package com.mitanor.VC.vc_Complaint_Head;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mitanor.R;
import com.mitanor.VC.VcScreen;

/**
 * A product complaint's details: the bill number and date that ProductComplaint_selData stored
 * (TAG_billNo, TAG_billDate). Next goes on to Submit_Complaint as ComplaintAgainstOthers_Details
 * does for a member; back returns to the bill screen, which keeps the values.
 */
public class ProductComplaint_Details extends VcScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_product_details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!readSession()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_product_bill_no)).setText(prefs.getString("TAG_billNo", ""));
        ((TextView) findViewById(R.id.tv_product_bill_date)).setText(prefs.getString("TAG_billDate", ""));
        ((Button) findViewById(R.id.btn_next4product_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Submit_Complaint.class);
            }
        });
    }

    @Override
    protected void goBack() {
        open(ProductComplaint_selData.class);
    }
}
