/*
 * Shows a menu of service rows whose visibility is decided by a web service, after first sending
 * some member types to their own home screens. onCreate reads the member ids from app preferences.
 * For the matched ids it starts another home activity on a cleared task and returns. Otherwise it
 * binds 24 buttons, icons and table rows, builds a GET URL from stored preferences and starts
 * LoadResponsibilitiesTask, which collects the request numbers whose token status is "1".
 * onPostExecute then either reveals the matching rows through showResponsibilityRows or opens the
 * splash screen, and a revealed button routes by its label text to a target activity.
 */
package com.mitanor.sheriff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAction_SelData;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.CloseRegistration;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Training_Head.ScheduleTraining;
import com.mitanor.VC.vc_Training_Head.SwapTrainer1_Sel_Training;
import com.mitanor.VC.vc_Training_Head.TrainerApproval;
import com.mitanor.VC.vc_Verification_Head.Attendance_UploadActivity;
import com.mitanor.VC.vc_admin_head.Agri_Product_Register_Form;
import com.mitanor.VC.vc_admin_head.Builty_Entry_Form_SelData;
import com.mitanor.VC.vc_admin_head.CForm_Report;
import com.mitanor.VC.vc_admin_head.Cash_Record_Form;
import com.mitanor.VC.vc_admin_head.Credit_Report_SelData;
import com.mitanor.VC.vc_admin_head.FileManagement_selData;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.VC.vc_admin_head.Rejection_Report_SelData;
import com.mitanor.VC.vc_admin_head.Sale_Form_Dispatch_Report_selData;
import com.mitanor.VC.vc_admin_head.Sale_Projection_selData;
import com.mitanor.VC.vc_admin_head.Sales_Tax_Amedment_SelData;
import com.mitanor.VC.vc_admin_head.StockVerification1;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskList;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffResponsibilities extends AppCompatActivity {

    // Service button IDs
    int serviceButtonIds[] = {
            R.id.bt_1028, R.id.bt_1029, R.id.bt_1029_1, R.id.bt_1029_2,
            R.id.bt_1030, R.id.bt_1031, R.id.bt_1032, R.id.bt_1032_1,
            R.id.bt_1032_2, R.id.bt_1034, R.id.bt_1035, R.id.bt_1036,
            R.id.bt_1037, R.id.bt_1038, R.id.bt_1039, R.id.bt_1040,
            R.id.bt_1041, R.id.bt_1042, R.id.bt_1043, R.id.bt_1044,
            R.id.bt_1045, R.id.bt_1046, R.id.bt_1047, R.id.bt_1048
    };
    // Request numbers
    String[] requestCodes = {"1028", "1029", "1030",
            "1031", "1032", "1034", "1035",
            "1036", "1037", "1038", "1039", "1040", "1041",
            "1042", "1043", "1044", "1045", "1046", "1047",
            "1048"};

    /**
     * App preference store. onCreate reads memid, submemid, zone, nid, uid and tokendata from it,
     * and the click handlers write st_from and st_coming_from to it before navigating.
     */
    SharedPreferences prefs;
    /**
     * Built in onCreate with one entry per serviceButtonIds element; index k holds the button
     * whose icon and row sit at index k of imageViews and tableRows.
     */
    Button[] serviceButtons;
    /**
     * Four fixed buttons outside the numbered rows; each gets one of the listeners below in
     * onCreate, and showResponsibilityRows never changes them.
     */
    Button kraListButton;
    Button dashboardButton;
    Button taskListButton;
    Button taskReportButton;
    /**
     * Icon ids in the same order as serviceButtonIds: index 0 is the 1028 entry, 1 to 3 are 1029
     * and its two sub-entries, and 6 to 8 are 1032 and its two sub-entries. The button loop in
     * onCreate uses this array's length to bound serviceButtonIds, so both arrays must stay the
     * same length.
     */
    int[] imageViewIds = {
            R.id.imageForIcon1028, R.id.imageForIcon1029, R.id.imageForIcon1029_1,
            R.id.imageForIcon1029_2, R.id.imageForIcon1030, R.id.imageForIcon1031,
            R.id.imageForIcon1032, R.id.imageForIcon1032_1, R.id.imageForIcon1032_2,
            R.id.imageForIcon1034, R.id.imageForIcon1035, R.id.imageForIcon1036,
            R.id.imageForIcon1037, R.id.imageForIcon1038, R.id.imageForIcon1039,
            R.id.imageForIcon1040, R.id.imageForIcon1041, R.id.imageForIcon1042,
            R.id.imageForIcon1043, R.id.imageForIcon1044, R.id.imageForIcon1045,
            R.id.imageForIcon1046, R.id.imageForIcon1047, R.id.imageForIcon1048
    };

    /**
     * Row containers aligned by index with the button and icon arrays; showResponsibilityRows
     * reveals by index, so reordering any one of the three arrays would reveal the wrong service.
     */
    int[] tableRowIds = {
            R.id.tbl_rw1, R.id.tbl_rw2, R.id.tbl_rw3, R.id.tbl_rw4,
            R.id.tbl_rw5, R.id.tbl_rw6, R.id.tbl_rw7, R.id.tbl_rw8,
            R.id.tbl_rw9, R.id.tbl_rw10, R.id.tbl_rw11, R.id.tbl_rw12,
            R.id.tbl_rw13, R.id.tbl_rw14, R.id.tbl_rw15, R.id.tbl_rw16,
            R.id.tbl_rw17, R.id.tbl_rw18, R.id.tbl_rw19, R.id.tbl_rw20,
            R.id.tbl_rw21, R.id.tbl_rw22, R.id.tbl_rw23, R.id.tbl_rw24
    };

    /**
     * Filled in onCreate; they stay null on the redirect paths because onCreate returns before
     * binding.
     */
    ImageView[] imageViews;
    TableRow[] tableRows;

    /**
     * Built once in onCreate and read by LoadResponsibilitiesTask on its worker thread; it stays
     * empty on the redirect paths, where the task is never started.
     */
    String serviceUrl = "";
    /**
     * Overwritten by doInBackground for each array element, so after the loop it holds the status
     * of the last element read, and onPostExecute branches on that single value. It stays empty
     * when the request returns null, the array is empty or parsing fails before the first status
     * is read.
     */
    String tokenStatus = "";
    /**
     * Holds the last ReqNo_ read for an element with status "1"; it is only a temporary while
     * filling requestNumbers.
     */
    String requestNo = "";
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so onPostExecute depends on
     * onPreExecute having run first, an order AsyncTask keeps.
     */
    LoadingDialog progressDialog;
    /**
     * Request numbers, as strings, whose TokenStatus_ was "1". It is cleared in onPreExecute and
     * again before parsing, then walked by showResponsibilityRows; a duplicate number just reveals
     * the same rows again.
     */
    ArrayList<String> requestNumbers;
    /**
     * Only consulted when memberId is "2", to choose among the dedicated home screens.
     */
    private String subMemberId = "";
    private String memberId = "";
    /**
     * Opens KRAList without writing any preference, unlike the task list and task report
     * listeners.
     */
    View.OnClickListener kraListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(SheriffResponsibilities.this, KRAList.class);
            startActivity(i);
            AppUtils.closeActivity(SheriffResponsibilities.this);
        }
    };
    View.OnClickListener dashboardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(SheriffResponsibilities.this, Sheriff_Dashboard_Activity.class);
            startActivity(i);
            AppUtils.closeActivity(SheriffResponsibilities.this);
        }
    };
    /**
     * Marks the entry point as the task list before opening SheriffTaskList, and stores the same
     * st_from value that openSelectedService stores.
     */
    View.OnClickListener taskListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            prefs = AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Sheriff_Task_List");
            editor.putString("st_from", "sheriff_now");
            // commit writes synchronously, so both keys are stored before SheriffTaskList is
            // started.
            editor.commit();

            Intent i = new Intent(SheriffResponsibilities.this, SheriffTaskList.class);
            startActivity(i);
            AppUtils.closeActivity(SheriffResponsibilities.this);
        }
    };
    /**
     * Works like the task list listener but stores Show_to_sheriff under st_coming_from and opens
     * SheriffTaskReport.
     */
    View.OnClickListener taskReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            prefs = AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Show_to_sheriff");
            editor.putString("st_from", "sheriff_now");
            editor.commit();


            Intent i = new Intent(SheriffResponsibilities.this, SheriffTaskReport.class);
            startActivity(i);
            AppUtils.closeActivity(SheriffResponsibilities.this);
        }
    };

    /**
     * Routes a service button click by the button's visible text. The label is lower-cased and
     * compared with fixed lowercase strings, so any label that does not match one of them exactly
     * falls to the default branch and shows Coming Soon instead of opening a screen. For example,
     * a button reading "Cash Record" becomes "cash record" and opens Cash_Record_Form.
     */
    private void openSelectedService(String name) {
        Intent intent = null;

        // Save necessary data to shared preferences
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("st_from", "sheriff_now");
        // st_from is committed before the label is matched, so it is stored even when the click
        // ends in a Coming Soon alert.
        editor.commit();

        switch (name.toLowerCase()) {

            case "swap trainer":
                intent = new Intent(this, SwapTrainer1_Sel_Training.class);
                break;
            case "registration close":
                intent = new Intent(this, CloseRegistration.class);
                break;
            case "attendance sheet":
                intent = new Intent(this, Attendance_UploadActivity.class);
                break;
            case "schedule interview":
                intent = new Intent(this, ScheduleTraining.class);
                break;
            case "trainer approval":
                intent = new Intent(this, TrainerApproval.class);
                break;
            // This label has its own case but behaves like the default branch: it shows the alert
            // and leaves this screen open.
            case "trainer interview":
                AppUtils.showAlert("Coming Soon", this);
                return; // Not yet implemented

            case "file management":
                intent = new Intent(this, FileManagement_selData.class);
                break;

            case "cash record":
                intent = new Intent(this, Cash_Record_Form.class);
                break;
            case "builty entry form":
                intent = new Intent(this, Builty_Entry_Form_SelData.class);
                break;

            case "stock verification":
                intent = new Intent(this, StockVerification1.class);
                break;

            case "credit report":
                intent = new Intent(this, Credit_Report_SelData.class);
                break;

            case "sales projection":
                intent = new Intent(this, Sale_Projection_selData.class);
                break;

            // The hyphen and spacing must equal the lower-cased button text exactly for this case
            // to match.
            case "c-form pendency report":
                intent = new Intent(this, CForm_Report.class);
                break;

            case "agri product register":
                intent = new Intent(this, Agri_Product_Register_Form.class);
                break;

            case "complaint action":
                intent = new Intent(this, ComplaintAction_SelData.class);
                break;

            case "sale form rejection report":
                intent = new Intent(this, Rejection_Report_SelData.class);
                break;

            case "sale form dispatch report":
                intent = new Intent(this, Sale_Form_Dispatch_Report_selData.class);
                break;

            case "sale tax ammendment":
                intent = new Intent(this, Sales_Tax_Amedment_SelData.class);
                break;

            default:
                AppUtils.showAlert("Coming Soon", this);
                return; // Any other feature is not yet implemented
        }

        // Reached only through a case that assigned intent, because both alert branches return
        // first; the new activity is started before this screen is closed.
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    /**
     * Used by the back key; any exception while starting the menu is swallowed, which leaves this
     * screen open.
     */
    private void openNewLookMenu() {
        try {
            Intent i = new Intent(this, NewLookMenu.class);
            startActivity(i);
            AppUtils.closeActivity(this);
        } catch (Exception e) {
            // Navigation failure is ignored
        }
    }

    /**
     * Back does not return to whatever screen lies below; it opens NewLookMenu through
     * openNewLookMenu.
     */
    @Override
    public void onBackPressed() {
        openNewLookMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the member checks, so it is set even on the redirect paths
        // that leave at once.
        setContentView(R.layout.kra_responsibilities_new);

        // Shared preferences initialization
        prefs = AppUtils.getAppPreferences(
                getApplicationContext());
        // Both ids default to empty, which matches none of the branches below, so a missing id
        // leads to the normal responsibilities screen.
        memberId = prefs.getString("memid", "");
        subMemberId = prefs.getString("submemid", "");
        // Members with their own home screen are redirected there
        if (memberId.equalsIgnoreCase("2")) {
            // Only sub-member ids 16, 3, 5, 1 and 23 redirect; with memid "2" and any other
            // submemid, such as "7", no branch matches and the normal screen is built.
            if (subMemberId.equalsIgnoreCase("16")) {
                Intent i = new Intent(SheriffResponsibilities.this, VCResponsibility.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before the target
                // starts, so back from the target home screen cannot reach this activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return;
            } else if (subMemberId.equalsIgnoreCase("3")) {
                Intent i = new Intent(SheriffResponsibilities.this, HomeComplaintHead.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return;
            } else if (subMemberId.equalsIgnoreCase("5")) {
                Intent i = new Intent(SheriffResponsibilities.this, HomeAdminHead.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return;
            } else if (subMemberId.equalsIgnoreCase("1")) {
                Intent i = new Intent(SheriffResponsibilities.this, HomeTrainingHead.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return;
            } else if (subMemberId.equalsIgnoreCase("23")) {
                Intent i = new Intent(SheriffResponsibilities.this, HomeSalesAgriHead.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return;
            }
        } else if (memberId.equalsIgnoreCase("4")) {
            // memid "4" and "5" open the same activity and differ only in the st_coming_from
            // value, SYNDICATE or RC, which is committed before the activity is started.
            Intent i = new Intent(SheriffResponsibilities.this, HomeRCSyndicateActivity.class);
            prefs = AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "SYNDICATE");
            editor.commit();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            AppUtils.closeActivity(SheriffResponsibilities.this);
            return;
        } else if (memberId.equalsIgnoreCase("5")) {
            Intent i = new Intent(SheriffResponsibilities.this, HomeRCSyndicateActivity.class);
            prefs = AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "RC");
            editor.commit();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            AppUtils.closeActivity(SheriffResponsibilities.this);
            return;
        }
        // Each redirect above returns. Otherwise the rest of onCreate runs:
        // views are bound, listeners are set and the load task starts.
        imageViews = new ImageView[imageViewIds.length];
        // findViewById returns null for an id that is missing from kra_responsibilities_new, and
        // the setVisibility calls in showResponsibilityRows would then throw, so every id in these
        // arrays must exist in that layout.
        for (int i = 0; i < imageViewIds.length; i++) {
            imageViews[i] = (android.widget.ImageView) findViewById(imageViewIds[i]);
        }
        tableRows = new TableRow[tableRowIds.length];
        for (int i = 0; i < tableRowIds.length; i++) {
            tableRows[i] = (TableRow) findViewById(tableRowIds[i]);
        }

        // Must exist before the task starts, because onPreExecute clears it.
        requestNumbers = new ArrayList<String>();
        ArrayList<String> tokenNumbers;
        tokenNumbers = new ArrayList<String>();
        serviceButtons = new Button[serviceButtonIds.length];
        // The bound is imageViewIds.length, which equals serviceButtonIds.length at 24. The final
        // copy of i is captured so that each listener reads its own button.
        for (int i = 0; i < imageViewIds.length; i++) {
            final int position = i;
            serviceButtons[i] = (android.widget.Button) findViewById(serviceButtonIds[i]);
            serviceButtons[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text is read at click time, not at binding time, so the label shown when
                    // the user taps is what gets routed.
                    openSelectedService(serviceButtons[position].getText().toString());
                }
            });
        }
        // zone and nid default to empty, which would leave empty segments in the URL path.
        String zone = prefs.getString("zone", "");
        String ntid = prefs.getString("nid", "");
        // The path carries nid twice, then fixed segments, zone, more fixed segments, uid and
        // tokendata, in that order.
        serviceUrl = "https://wcf.service.example/Management.svc/Load_sherriff_application_kra_n_sherrif_search/" + ntid + "/" + ntid + "/0/"
                + zone + "/english/2/" + prefs.getString("uid", "") + "/"
                + prefs.getString("tokendata", "");
        // replaceAll treats its first argument as a regular expression, here a single space, and
        // only spaces are encoded: a zone of "North East" becomes North%20East.
        serviceUrl = serviceUrl.replaceAll(" ", "%20");

        // The fixed buttons are bound like the service buttons; onPostExecute only touches the
        // service arrays, which are already filled by this point.
        kraListButton = (android.widget.Button) findViewById(R.id.bt_kra_list);
        kraListButton.setOnClickListener(kraListClickListener);
        dashboardButton = (android.widget.Button) findViewById(R.id.bt_sheriff_dashboard);
        dashboardButton.setOnClickListener(dashboardClickListener);
        taskListButton = (android.widget.Button) findViewById(R.id.bt_sheriff_task_list);
        taskListButton.setOnClickListener(taskListClickListener);
        taskReportButton = (android.widget.Button) findViewById(R.id.bt_sheriff_task_report);
        taskReportButton.setOnClickListener(taskReportClickListener);

        // Started last, after every array is filled, because onPostExecute indexes serviceButtons,
        // imageViews and tableRows; the task instance is not kept, so nothing here can cancel it.
        new LoadResponsibilitiesTask().execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and the action bar back item both open NewLookMenu, and logout opens LogoutActivity.
     * The variable i, declared in the first case, is reused by the later cases because all cases
     * share the scope of the switch block.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent i = new Intent(SheriffResponsibilities.this, NewLookMenu.class);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return true;
            case R.id.menuLogout:
                i = new Intent(SheriffResponsibilities.this, LogoutActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return true;

            case R.id.action_back: // action bar back button
                i = new Intent(SheriffResponsibilities.this, NewLookMenu.class);
                startActivity(i);
                AppUtils.closeActivity(SheriffResponsibilities.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reveals rows for each number in requestNumbers by index into the three aligned arrays. Most
     * numbers map to one index, but 1029 reveals indexes 1 to 3 and 1032 reveals 6 to 8. A number
     * with no case, such as 1033, is ignored. Each entry must parse as an int, or Integer.parseInt
     * throws NumberFormatException on the main thread, where onPostExecute calls this method.
     */
    private void showResponsibilityRows() {
        Button serviceButton;
        ImageView imageView;
        TableRow tableRow;
        for (int i = 0; i < requestNumbers.size(); i++) {
            switch (Integer.parseInt(requestNumbers.get(i))) {
                case 1028:
                    // Only the row is changed for 1028; its button and icon keep whatever
                    // visibility the layout declares.
                    tableRow = tableRows[0];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1029:
                    /*
                     * 1029.1 1029.2 these would be part of 1029.
                     * So if 1029 is active, show 1029.1, 1029.2 and skip that condition*/
                    serviceButton = serviceButtons[1];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[1];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[1];
                    tableRow.setVisibility(View.VISIBLE);

                    serviceButton = serviceButtons[2];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[2];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[2];
                    tableRow.setVisibility(View.VISIBLE);

                    serviceButton = serviceButtons[3];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[3];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[3];
                    tableRow.setVisibility(View.VISIBLE);


                    break;
                // 1030 and 1031 follow the two 1029 sub-entries, so their index is the number
                // minus 1026: 1030 maps to index 4.
                case 1030:
                    serviceButton = serviceButtons[4];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[4];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[4];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1031:
                    serviceButton = serviceButtons[5];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[5];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[5];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1032:
                    /*
                     * 1032.1 1032.2 these would be part of 1032.
                     * So if 1032 is active, show 1032.1, 1032.2 and skip that condition*/
                    serviceButton = serviceButtons[6];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[6];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[6];
                    tableRow.setVisibility(View.VISIBLE);

                    serviceButton = serviceButtons[7];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[7];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[7];
                    tableRow.setVisibility(View.VISIBLE);

                    serviceButton = serviceButtons[8];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[8];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[8];
                    tableRow.setVisibility(View.VISIBLE);

                    break;
                // With the two 1032 sub-entries at 7 and 8 and no 1033 case, the index from here
                // on is the number minus 1025; for example, 1040 maps to index 15 and 1048 to
                // index 23.
                case 1034:
                    serviceButton = serviceButtons[9];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[9];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[9];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1035:
                    serviceButton = serviceButtons[10];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[10];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[10];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1036:
                    serviceButton = serviceButtons[11];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[11];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[11];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1037:
                    serviceButton = serviceButtons[12];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[12];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[12];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1038:
                    serviceButton = serviceButtons[13];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[13];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[13];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1039:
                    serviceButton = serviceButtons[14];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[14];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[14];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1040:
                    serviceButton = serviceButtons[15];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[15];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[15];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1041:
                    serviceButton = serviceButtons[16];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[16];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[16];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1042:
                    serviceButton = serviceButtons[17];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[17];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[17];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1043:
                    serviceButton = serviceButtons[18];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[18];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[18];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1044:
                    serviceButton = serviceButtons[19];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[19];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[19];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1045:
                    serviceButton = serviceButtons[20];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[20];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[20];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1046:
                    serviceButton = serviceButtons[21];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[21];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[21];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1047:
                    serviceButton = serviceButtons[22];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[22];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[22];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1048:
                    serviceButton = serviceButtons[23];
                    serviceButton.setVisibility(View.VISIBLE);
                    imageView = imageViews[23];
                    imageView.setVisibility(View.VISIBLE);
                    tableRow = tableRows[23];
                    tableRow.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Fetches the responsibility list off the main thread. doInBackground fills requestNumbers and
     * tokenStatus, and onPostExecute reads them on the main thread once the worker finishes.
     * doInBackground returns null and onPostExecute ignores its argument.
     */
    private class LoadResponsibilitiesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            // When the helper returns null, the failure is logged, requestNumbers stays empty from
            // onPreExecute and tokenStatus keeps its earlier value.
            String result2 = new HttpHelper().request(serviceUrl, HttpHelper.GET);
            if (result2 != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result2);
                    // Getting JSON Array
                    JSONArray responsibilities = jsonObj.getJSONArray("Load_sherriff_application_kra_n_sherrif_searchResult");
                    JSONObject responsibility;

                    requestNumbers.clear();

                    for (int i = 0; i < responsibilities.length(); i++) {
                        responsibility = responsibilities.getJSONObject(i);

                        // getString throws when TokenStatus_ is absent, which ends the loop
                        // through the catch and keeps the numbers gathered so far.
                        tokenStatus = responsibility.getString("TokenStatus_");

                        // Only status "1" entries are kept: statuses 1, 0, 1 with ReqNo_ 1030,
                        // 1031, 1040 add 1030 and 1040, and tokenStatus ends as "1" from the last
                        // element.
                        if (tokenStatus.equals("1")) {
                            requestNo = responsibility.getString("ReqNo_");
                            requestNumbers.add(requestNo);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // isShowing guards the dismiss, so a dialog that is no longer showing is not dismissed
            // again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only the last element's status decides. "1" reveals the collected rows, any other
            // non-empty value opens SplashActivity and closes this screen, and an empty value
            // leaves every row as the layout set it. For example, statuses 1, 1, 0 leave
            // tokenStatus as "0", so the splash branch runs even though two numbers were
            // collected.
            if (tokenStatus.equals("1")) {
                showResponsibilityRows();
            } else {
                if (!tokenStatus.equals("")) {
                    Intent i = new Intent(SheriffResponsibilities.this, SplashActivity.class);
                    startActivity(i);
                    AppUtils.closeActivity(SheriffResponsibilities.this);
                }
            }

        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progressDialog = new LoadingDialog(SheriffResponsibilities.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            // Clearing here, on the main thread before the worker starts, leaves the list empty if
            // the request then fails.
            requestNumbers.clear();
        }
    }

}
