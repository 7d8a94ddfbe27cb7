/*
 * Drives a two-step training registration screen: the user first picks a franchisee, then a
 * program level, month and program, and the choices are saved to app preferences before
 * RegisterConfirmActivity opens. Franchisees come from the local FranchiseeDbHelper store, or from
 * a web service through FranchiseLoadTask when the store is empty or refreshed. Levels and
 * programs are fetched by LevelLoadTask and ProgramLoadTask. Each task is started by a load method
 * that posts a 60 second timeout, and the three tasks share the loadingDialog and status fields.
 * The flag field records which step is shown, and views and listeners are bound in onResume rather
 * than onCreate.
 */
package com.mitanor.distributor.Training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.franchisee.Franchisee;
import com.mitanor.franchisee.FranchiseeCodeLoader;
import com.mitanor.franchisee.FranchiseeDbHelper;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Register Form

public class RegisterFormActivity extends AppCompatActivity {
    Button gobtn;

    Spinner dropdown_1,dropdown_2,dropdown_3,dropdown_4;
    ImageView ll_refresh;
    Button  btn_calljson;
    TextView tvfranchise,tvtxtprolevel,tvtxtmonth,tvopt;
    private LoadingDialog loadingDialog;

    SharedPreferences apppref;

    /**
     * The three service URLs are static, so every instance of this activity shares them; each is
     * rebuilt from uid and tokendata just before its task is started.
     */
    private static String franchiseesUrl="";
    private static String levelsUrl="";
    private static String programsUrl="";

    String tokendata="";
    String uid="";

    /**
     * status is written by both ProgramLoadTask and LevelLoadTask and read in their onPostExecute.
     * It holds the TokenStatus_ of the last row parsed, so its value depends on which task wrote
     * it last.
     */
    String status="";
    FranchiseeCodeLoader FrLoader_object;

    JSONArray data = null;
    JSONArray programData = null;
    EditText filter_franchisee_edittext;

    /**
     * franchisesLoaded turns true once dropdown_1 gets an adapter, either from the store in
     * populateFranchiseSpinner or from a fetch. btn_calljson uses it to decide whether to re-read
     * tokendata.
     */
    Boolean franchisesLoaded;

    Boolean loadstatus;
    /**
     * count is the row total reported by FranchiseeCodeLoader.getCount. It starts at 0, so the
     * arrays sized from it in onResume are empty until a fetch has run.
     */
    int count = 0;

    String[] franchisee_names;
    String[] franchisee_prefixes;

    ArrayAdapter<String> dataAdapter;
    ArrayAdapter<String> dataAdapter2;
    ArrayAdapter<String> dataAdapter3;
    ArrayAdapter<String> monthAdapter;

    FranchiseeDbHelper fr_db;
    List<Franchisee> franchiseeslst;

    List<String> categories;

    /**
     * hashmap_id is filled two ways: populateFranchiseSpinner maps name to code, while
     * FranchiseLoadTask maps prefix to name. The dropdown_1 listener searches its values for the
     * selected text and takes the matching key.
     */
    HashMap<String, String> hashmap_id;
    Set franchiseEntries;
    Map.Entry mapElement;

    List<String> monthlist;

    String[] programNames;
    String[] objects_pro;
    String[] levelNames;
    String[] objects_prolevel;

    String selected_Franchisee_code="";
    String selected_level_code="";
    String level_txt_data="";
    String monthdata="";
    String selected_Program_code="";

    /**
     * flag is 0 while the franchisee step shows and 1 after LevelLoadTask switches to the program
     * step; handleBack reads it and resetForm and onResume set it back to 0.
     */
    int flag = 0;

    private  void finishActivity() {
        this.finish();
    }

    /**
     * Back from the franchisee step (flag 0) opens NewLookMenu and closes this screen. Back from
     * the program step (flag 1) only returns to the franchisee step, so the user stays on this
     * screen. Any exception is swallowed.
     */
    private void handleBack(){
        try {
            if (flag == 0) {
                Intent intent = new Intent(RegisterFormActivity.this, NewLookMenu.class);
                startActivity(intent);
                finishActivity();
            } else {
                resetForm();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returns the screen to the franchisee step and sets flag back to 0. The level, month and
     * program adapter fields end up null, while the spinners keep the adapters already attached to
     * them.
     */
    public  void resetForm(){
        dataAdapter2 = null;
        monthAdapter = null;
        dataAdapter3 = null;

        try {

            if (dataAdapter2 != null) {
                dataAdapter2.clear();
                dataAdapter2 = null;
            }

            if (monthAdapter != null) {
                monthAdapter.clear();
                monthAdapter = null;
            }

            if (dataAdapter3 != null) {
                dataAdapter3.clear();
                dataAdapter3 = null;
            }

            showFranchiseView();
            flag = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the franchisee label, filter box, refresh icon, spinner and search button, and hides
     * every level, month and program control and the register button. showProgramView does the
     * exact inverse.
     */
    public  void showFranchiseView(){

        tvfranchise.setVisibility(View.VISIBLE);
        filter_franchisee_edittext.setVisibility(View.VISIBLE);
        ll_refresh.setVisibility(View.VISIBLE);
        dropdown_1.setVisibility(View.VISIBLE);
        btn_calljson.setVisibility(View.VISIBLE);

        tvtxtprolevel.setVisibility(View.GONE);
        dropdown_2.setVisibility(View.GONE);
        tvtxtmonth.setVisibility(View.GONE);
        dropdown_3.setVisibility(View.GONE);
        tvopt.setVisibility(View.GONE);
        dropdown_4.setVisibility(View.GONE);
        gobtn.setVisibility(View.GONE);

    }

    /**
     * Starts FranchiseLoadTask and posts a check on the main thread 60000 ms later. If the task is
     * still RUNNING then, it is cancelled with interruption, the dialog is dismissed here because
     * a cancelled AsyncTask skips onPostExecute, and InternetConnectivityError is opened. A task
     * that already finished makes the check do nothing.
     */
    public void loadFranchises() {
        final FranchiseLoadTask task = new FranchiseLoadTask();
        task.execute();
        // Give up on the request if it is still running after 60 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent(RegisterFormActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000L);
    }

    /**
     * Same 60 second timeout as loadFranchises, applied to ProgramLoadTask. programsUrl must
     * already have been built by the dropdown_2 listener.
     */
    public void loadPrograms() {
        final ProgramLoadTask task = new ProgramLoadTask();
        task.execute();
        // Give up on the request if it is still running after 60 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent(RegisterFormActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000L);
    }

    /**
     * Same timeout for LevelLoadTask. levelsUrl is built by the btn_calljson listener just before
     * this is called.
     */
    public void loadLevels() {
        final LevelLoadTask task = new LevelLoadTask();
        task.execute();
        // Give up on the request if it is still running after 60 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent(RegisterFormActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000L);
    }

    //Category Show
    public void populateFranchiseSpinner() {
        // Fills the spinner from the stored franchisees: categories gets each code in store order,
        // and hashmap_id maps each name to its code. A name stored twice keeps only its last code
        // in the map, but both codes appear in the list.
        for (Franchisee franchise : franchiseeslst) {

            String franchisename = franchise.getName() + "  " + franchise.getCode();
            categories.add(franchise.getCode());
            hashmap_id.put(franchise.getName(), franchise.getCode());
        }

        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter <String> (this, android.R.layout.simple_spinner_dropdown_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        dropdown_1.setAdapter(dataAdapter);
        // Setting franchisesLoaded here makes the store path count as loaded in the same way as a
        // successful fetch.
        franchisesLoaded=true;
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the program step; LevelLoadTask calls this once levels have arrived.
     */
    public void showProgramView(){
        tvtxtprolevel.setVisibility(View.VISIBLE);
        dropdown_2.setVisibility(View.VISIBLE);
        tvtxtmonth.setVisibility(View.VISIBLE);
        dropdown_3.setVisibility(View.VISIBLE);
        tvopt.setVisibility(View.VISIBLE);
        dropdown_4.setVisibility(View.VISIBLE);
        gobtn.setVisibility(View.VISIBLE);
        tvfranchise.setVisibility(View.GONE);
        filter_franchisee_edittext.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.GONE);
        dropdown_1.setVisibility(View.GONE);
        btn_calljson.setVisibility(View.GONE);

    }

    /**
     * Hardware back goes through handleBack, so from the program step it first returns to the
     * franchisee step.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_register);
        // onCreate only sets the layout and keeps the keyboard hidden. All view lookups and
        // listeners are set up in onResume, so they are rebuilt each time the screen returns to
        // the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // Menu Code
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
        // The back item behaves like the hardware back button. Home and logout open their screen
        // and then close this one through AppUtils.closeActivity.
        switch (item.getItemId()) {
            case R.id.action_back:
                handleBack();
                return true;
            case R.id.menuHome:
                intent = new Intent(RegisterFormActivity.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(RegisterFormActivity.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        apppref = AppUtils.getAppPreferences(getApplicationContext());

        // A missing token starts SplashActivity and finishes this screen, but finish does not
        // return from onResume, so the code below still binds views and listeners.
        tokendata = apppref.getString("tokendata", "");
        uid = apppref.getString("uid", "");
        if (tokendata.equals("") || tokendata == null) {
            Intent intent = new Intent(RegisterFormActivity.this, SplashActivity.class);
            startActivity(intent);
            finishActivity();
        }

        // The franchisee URL carries uid and tokendata as path segments; FranchiseLoadTask reads
        // it from this static field.
        franchiseesUrl = "https://wcf.example/Distributor.svc/Load_Franchisees_Code/" + uid + "/" + tokendata;

        // Both flags are reset on every resume, so the loaded state starts over whenever the
        // screen returns.
        loadstatus=false;
        franchisesLoaded=false;

        gobtn = (Button) findViewById(R.id.btregister);
        dropdown_1=(Spinner) findViewById(R.id.spinnerfranchise);
        dropdown_4=(Spinner)findViewById(R.id.spinnerpro);
        dropdown_2=(Spinner)findViewById(R.id.spinnerprolevel);
        dropdown_3=(Spinner)findViewById(R.id.spinnermonth);

        filter_franchisee_edittext=(EditText)findViewById(R.id.filter_franchisee_edittext1);
        ll_refresh=(ImageView)findViewById(R.id.refresh_button); //Refresh button Image
        btn_calljson=(Button)findViewById(R.id.calljsonbutton);
        tvfranchise=(TextView)findViewById(R.id.tvfranchise);
        tvtxtprolevel=(TextView)findViewById(R.id.tvprolevel);
        tvtxtmonth=(TextView)findViewById(R.id.tvmonth);
        tvopt=(TextView)findViewById(R.id.tvopt);


        // Load Object
        FrLoader_object = new FranchiseeCodeLoader();
        // categories and hashmap_id are recreated on each resume, then refilled either from the
        // store or by a fetch.
        categories = new ArrayList<String>();

        hashmap_id = new HashMap<String, String>();

        fr_db = new FranchiseeDbHelper(this); // Object
        // franchiseeslst holds what FranchiseeDbHelper has stored. Whether it is empty decides
        // further down between a web fetch and filling the spinner from the store.
        franchiseeslst = fr_db.getAll(); // Object

        franchisee_names = new String[count];
        franchisee_prefixes = new String[count];


        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Registration is blocked only while the level text equals the placeholder,
                    // ignoring case. Otherwise the month, franchisee, level and program selections
                    // are written under the reg* keys with commit, which writes synchronously, so
                    // the values are stored before RegisterConfirmActivity starts.
                    if(level_txt_data.equalsIgnoreCase("---Please Select---")){
                        AppUtils.showAlert("Please select Program Level..!!!", RegisterFormActivity.this);
                    }else{
                        apppref = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editorfcode = apppref.edit();
                        editorfcode.putString("regmonth", monthdata);
                        editorfcode.putString("regfcode", selected_Franchisee_code);
                        editorfcode.putString("reglevelcode",selected_level_code );
                        editorfcode.putString("regprocode",selected_Program_code );
                        editorfcode.commit();

                        Intent intent = new Intent(RegisterFormActivity.this, RegisterConfirmActivity.class);
                        startActivity(intent);
                        finishActivity();
                    }

            }
        });

        // The program, level and month spinners start disabled. LevelLoadTask enables the level
        // spinner, and choosing a level enables program and month.
        dropdown_4.setEnabled(false);
        dropdown_2.setEnabled(false);
        dropdown_3.setEnabled(false);

        // Attaching data adapter to spinner
        try{
            filter_franchisee_edittext.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Typing narrows dropdown_1 through ArrayAdapter's filter, which keeps items
                    // whose text, or any word in it, starts with the typed text, ignoring case.
                    // Nothing happens until an adapter exists.
                    if (dataAdapter != null) {
                        dataAdapter.getFilter().filter(s);
                        dataAdapter.notifyDataSetInvalidated();
                    }
                }

            });
        }catch(Exception ex)
        {

        }

        //Refresh Icon Code
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh needs a network. It wipes the stored franchisees and the categories
                // list, then fetches again. A failed fetch therefore leaves the store empty, and
                // the next resume fetches again.
                new NetworkChecker();
                if (!NetworkChecker.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(),"No Internet Connection!!",Toast.LENGTH_SHORT).show();
                } else {
                    fr_db.clearAll();
                    categories.clear();
                    loadFranchises();
                }
            }
        });

        //search franchisee
            btn_calljson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                           try {
                               String filter_franchisee_name = "";
                               // With no selection, getSelectedItem returns null and toString
                               // throws, so the catch shows the same toast as the placeholder
                               // case. For a real choice, the listener re-reads the credentials,
                               // rebuilds levelsUrl and starts LevelLoadTask.
                               filter_franchisee_name = dropdown_1.getSelectedItem().toString();
                               if (filter_franchisee_name.equalsIgnoreCase("") || filter_franchisee_name.length() == 0 || filter_franchisee_name.equalsIgnoreCase("--please select--")) {
                                   Toast.makeText(getApplicationContext(), "Please Select Frachisee", Toast.LENGTH_SHORT).show();
                               } else {

                                   if (franchisesLoaded) {
                                       tokendata = apppref.getString("tokendata", "");
                                   }
                                   uid = apppref.getString("uid", "");
                                   if (tokendata.equals("") || tokendata == null) {
                                       Intent intent = new Intent(RegisterFormActivity.this, SplashActivity.class);
                                       startActivity(intent);
                                       finishActivity();
                                   }

                                   levelsUrl = "https://wcf.example/Distributor.svc/Load_Reporting/CallMasterCategorywithParam/%20/" + uid + "/" + tokendata;
                                   loadLevels();
                               }
                           } catch (Exception ex) {
                               Toast.makeText(getApplicationContext(), "Please Select Frachisee", Toast.LENGTH_SHORT).show();
                           }

                }
            });



        dropdown_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {

            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {

                String selectedName = "";
                try {
                    // Walks every entry of hashmap_id and, when a value equals the selected text,
                    // stores that entry's key in selected_Franchisee_code. If several entries
                    // match, the last one iterated wins; if none match, the previous code is kept.
                    // The placeholder only shows a toast.
                    selectedName = dropdown_1.getSelectedItem().toString();

                    if (selectedName.equalsIgnoreCase("") || selectedName.length() == 0 || selectedName.equalsIgnoreCase("--please select--")) {
                        Toast.makeText(getApplicationContext(), "Please Select Frachisee", Toast.LENGTH_SHORT).show();
                    } else {

                        franchiseEntries = hashmap_id.entrySet();

                        // Iterator

                        Iterator < Map.Entry > iterator = franchiseEntries.iterator();
                        //Display elements
                        while (iterator.hasNext()) {
                            mapElement = iterator.next();
                            String key = (String) mapElement.getKey();
                            String value = (String) mapElement.getValue();

                            System.out.println("Key : " + key + "= Value : " + value);
                            if (mapElement.getValue().equals(selectedName)) {
                                selected_Franchisee_code = mapElement.getKey().toString();
                            }
                        }
                    }
                }catch(Exception ex){

                }

            }

            @Override
            public void onNothingSelected(AdapterView <?> arg0) {
            }
        });

        dropdown_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {

                // user has selected an item from the Spinner
                selected_Program_code = objects_pro[dropdown_4.getSelectedItemPosition()];

                gobtn.setEnabled(true);

            }

            @Override
            public void onNothingSelected(AdapterView <?> parent) {

            }
        });


        // Check Data
        new NetworkChecker();
        // With no network the user is sent to NewLookMenu. Otherwise an empty store triggers a
        // fetch after a token check, and a non-empty store fills dropdown_1 directly without
        // contacting the server.
        if (!NetworkChecker.isNetworkAvailable(getApplicationContext())) {
           Toast.makeText(RegisterFormActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            finishActivity();
        } else {
            if (franchiseeslst.isEmpty()) {
                apppref =  AppUtils.getAppPreferences(getApplicationContext());
                tokendata = apppref.getString("tokendata", "");
                uid = apppref.getString("uid", "");
                if (tokendata.equals("") || tokendata == null) {
                    Intent intent = new Intent(RegisterFormActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finishActivity();
                } else {
                    loadFranchises();
                }

            } else {
                populateFranchiseSpinner();
            }
        }


        dropdown_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                // user has selected an item from the Spinner
                selected_level_code=objects_prolevel[dropdown_2.getSelectedItemPosition()];
                dropdown_4.setEnabled(true);
                dropdown_3.setEnabled(true);
                level_txt_data = dropdown_2.getSelectedItem().toString();
                if(!dropdown_2.getSelectedItem().toString().equalsIgnoreCase("---Please Select---") && !dropdown_3.getSelectedItem().toString().equalsIgnoreCase("---Select Month---")) {

                    apppref = AppUtils.getAppPreferences(getApplicationContext());
                    tokendata = apppref.getString("tokendata", "");
                    uid = apppref.getString("uid", "");
                    if (tokendata.equals("") || tokendata == null) {
                        Intent intent = new Intent(RegisterFormActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finishActivity();
                    }

                    programsUrl = "https://wcf.example/Distributor.svc/Load_Reporting_New_4/CallTrainingProgram_Level_Statewise/" + selected_level_code + "/0/0/0/"+uid+"/"+tokendata ;

                    try {

                        loadPrograms();
                    }catch(Exception e){
                        Toast.makeText(RegisterFormActivity.this,e.toString(),Toast.LENGTH_LONG).show();
                    }
                }

            }

                @Override
                public void onNothingSelected(AdapterView <?> parent) {

                }
            });


        // spinner2 months section

        monthlist = new ArrayList<String>();
        // Current month and the next one, as English abbreviations
        String item = new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date());

        // With Locale.ENGLISH the pattern yields one of the twelve abbreviations, so the list
        // always gets two entries. December wraps around: in Dec the list is Dec, Jan, and in Mar
        // it is Mar, Apr.
        switch (item) {
            case "Jan":
                monthlist.add("Jan");
                monthlist.add("Feb");

                break;
            case "Feb":
                monthlist.add("Feb");
                monthlist.add("Mar");

                break;
            case "Mar":
                monthlist.add("Mar");
                monthlist.add("Apr");
                break;
            case "Apr":
                monthlist.add("Apr");
                monthlist.add("May");
                break;
            case "May":

                monthlist.add("May");
                monthlist.add("Jun");
                break;
            case "Jun":
                monthlist.add("Jun");
                monthlist.add("Jul");
                break;
            case "Jul":
                monthlist.add("Jul");
                monthlist.add("Aug");
                break;
            case "Aug":
                monthlist.add("Aug");
                monthlist.add("Sep");
                break;
            case "Sep":
                monthlist.add("Sep");
                monthlist.add("Oct");
                break;
            case "Oct":
                monthlist.add("Oct");
                monthlist.add("Nov");
                break;
            case "Nov":
                monthlist.add("Nov");
                monthlist.add("Dec");
                break;
            case "Dec":
                monthlist.add("Dec");
                monthlist.add("Jan");
                break;
            default:
                break;
        }

        monthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, monthlist);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown_3.setAdapter(monthAdapter);

        dropdown_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                // monthdata is what the register button saves as regmonth. Choosing a month
                // enables the program spinner. Once loadstatus is true, it also re-checks the
                // stored token and sends the user to SplashActivity when the token is empty.
                monthdata = dropdown_3.getSelectedItem().toString();
                if (monthdata.equalsIgnoreCase("---Select Month---")) {

                } else {
                    dropdown_4.setEnabled(true);
                    if (loadstatus) {
                       apppref = AppUtils.getAppPreferences(getApplicationContext());
                        tokendata = apppref.getString("tokendata", "");
                        uid = apppref.getString("uid", "");
                        if (tokendata.equals("") || tokendata == null) {
                            Intent intent = new Intent(RegisterFormActivity.this, SplashActivity.class);
                            startActivity(intent);
                            finishActivity();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView <?> parent) {

            }
        });

        String name = AppUtils.getAppPreferences(getApplicationContext()).getString("name", "");
        if(name != null)
            name.equals("");
        // Every resume starts on the franchisee step with flag 0, so returning from another screen
        // drops any level or program step that was shown.
        showFranchiseView();
        flag = 0;

    }


    /**
     * Fetches franchise names and prefixes from franchiseesUrl, stores them locally and fills dropdown_1.
     * The fetch runs off the UI thread, and the adapter is attached in onPostExecute on the UI
     * thread.
     */
    private class FranchiseLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            try{
                // The loader is called three times with the same URL: once for the count and once
                // each for names and prefixes. Row i of both arrays is stored together in fr_db
                // and in hashmap_id under its prefix. hashmap_id is not cleared first, so a
                // repeated prefix overwrites its earlier name.
                count = FrLoader_object.getCount(franchiseesUrl);
                franchisee_names = FrLoader_object.loadNames(franchiseesUrl);
                franchisee_prefixes = FrLoader_object.loadPrefixes(franchiseesUrl);
                dataAdapter = new ArrayAdapter<String>(RegisterFormActivity.this, android.R.layout.simple_spinner_dropdown_item, franchisee_names);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The loop runs up to count from getCount, not up to the array lengths, so names
                // and prefixes must each hold at least count entries. A shortfall or load failure
                // is caught and leaves no adapter, so onPostExecute reports no data.
                for (int i = 0; i < count; i++) {
                    Franchisee oFranchise = new Franchisee(franchisee_names[i], franchisee_prefixes[i]);
                    fr_db.insert(oFranchise);
                    hashmap_id.put(franchisee_prefixes[i], franchisee_names[i]);
                }

            }catch(Exception ex){
                dataAdapter = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss The Progress Bar
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            try {

                // An empty or missing adapter shows a toast and leaves the spinner as it was. Any
                // exception here is caught and nothing is shown.
                if (dataAdapter != null && dataAdapter.getCount() != 0) {

                    // attaching data adapter to spinner
                    dropdown_1.setAdapter(dataAdapter);
                    franchisesLoaded = true;

                } else {
                    Toast.makeText(RegisterFormActivity.this, "No Data Available",  Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex)
            {

            }

        }

        @Override
        protected void onPreExecute() {
            // Each task creates its own non-cancelable dialog and stores it in the shared
            // loadingDialog field. The timeout check and onPostExecute dismiss whichever dialog
            // was created last.
            super.onPreExecute();

            // Showing progress dialog
            loadingDialog = new LoadingDialog(RegisterFormActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }
    }

    //ProgramName
    private class ProgramLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Fetches the programs for the selected level and fills dropdown_4 in onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // programsUrl is built by the dropdown_2 listener. A null reply leaves the arrays from the
            // previous run, and status is cleared first.
            status = "";
            String programsJson = new HttpHelper().request(programsUrl, HttpHelper.GET);

            if (programsJson != null) {
                try {
                    // Getting JSON Array node
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(programsJson);

                    // Rows are read from the Load_Reporting_New_4Result array. A missing array or
                    // key throws JSONException, which clears status, so onPostExecute shows the No
                    // Data Available alert.
                    programData = jsonObj.getJSONArray("Load_Reporting_New_4Result");

                    // Create Array object
                    programNames = new String[programData.length()];
                    objects_pro = new String[programData.length()];

                    // looping through All Contacts
                    for (int i = 0; i < programData.length(); i++) {
                        JSONObject c = programData.getJSONObject(i);
                        // A row whose TokenStatus_ is not "1" is skipped but keeps its index, so
                        // its slots in programNames and objects_pro stay null. The two arrays stay
                        // parallel by position for dropdown_4.
                        status=c.getString("TokenStatus_");

                        if(status.equals("1")) {

                            String ename = c.getString("ProgrameName_");
                            programNames[i] = c.getString("ProgrameName_");

                            String ecode = c.getString("ProgrameCode_");
                            objects_pro[i] =c.getString("ProgrameCode_");

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    status = "";
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss The Progress Bar
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // status holds the TokenStatus_ of the last row parsed in doInBackground. It is a
            // shared field that this task clears first and on a parse error, so a missing reply,
            // malformed JSON or an empty array leaves it "". "1" shows the programs, "" means no row set it, and
            // any other value sends the user to SplashActivity and closes this screen.
            if(status.equals("1")) {
                try {
                    dataAdapter3 = new ArrayAdapter<String>(RegisterFormActivity.this, android.R.layout.simple_spinner_dropdown_item, programNames);

                    // programNames has one slot per row, so the count is nonzero whenever the
                    // reply held any row, including rows skipped for their token status. For
                    // example, three rows whose last one has TokenStatus_ "1" give three entries.
                    if (dataAdapter3.getCount() != 0) {
                        // attaching data adapter to spinner
                        dropdown_4.setAdapter(dataAdapter3);
                        // loadstatus being true lets the month listener re-check the stored token.
                        loadstatus = true;
                    } else {
                        Toast.makeText(RegisterFormActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(RegisterFormActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }else if(status.equals("")){
                AppUtils.showAlert("No Data Available", RegisterFormActivity.this);
            }
            else {

                    Intent intent = new Intent(RegisterFormActivity.this,SplashActivity.class);
                    startActivity(intent);
                    finishActivity();

                }
            }

        @Override
        protected void onPreExecute() {
            // Same dialog setup as the other tasks; the dialog replaces whatever loadingDialog
            // held before.
            super.onPreExecute();

            // Showing progress dialog
            loadingDialog = new LoadingDialog(RegisterFormActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }
    }

    /**
     * Loads program levels from levelsUrl. On success it switches the screen to the program view.
     */
    private class LevelLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Unlike ProgramLoadTask, this task does not clear status before parsing or on a parse
            // error. A null reply, a JSON error or an empty array leaves the status written by an
            // earlier task, and onPostExecute acts on that value.
            String levelsJson = new HttpHelper().request(levelsUrl, HttpHelper.GET);

            if (levelsJson != null) {
                try {
                    // Getting JSON Array node
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(levelsJson);

                    data = jsonObj.getJSONArray("Load_ReportingResult");

                    // Create Array object
                    levelNames = new String[data.length()];
                    // levelNames and objects_prolevel are parallel by row index. A row whose
                    // TokenStatus_ is not "1" leaves null in both slots.
                    objects_prolevel = new String[data.length()];

                    // looping through All Contacts
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        status=c.getString("TokenStatus_");

                        if(status.equals("1")) {

                            String ename = c.getString("LevelName_");
                            levelNames[i] = c.getString("LevelName_");

                            String ecode = c.getString("LevelCode_");
                            objects_prolevel[i] =c.getString("LevelCode_");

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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss The Progress Bar
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // On status "1" with at least one row, the levels go into dropdown_2, the spinner is
            // enabled, the program view shows and flag becomes 1, so back returns to the
            // franchisee step. "" gives an alert, and any other status sends the user to
            // SplashActivity and closes this screen.
            if(status.equals("1")) {
                try {
                    dataAdapter2 = new ArrayAdapter <String>(RegisterFormActivity.this, android.R.layout.simple_spinner_dropdown_item, levelNames);
                    // Drop down layout style - list view with radio button
                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner

                    if (dataAdapter2.getCount() != 0) {
                        dropdown_2.setAdapter(dataAdapter2);
                        loadstatus = true;
                        dropdown_2.setEnabled(true);
                        showProgramView();
                        flag = 1;
                    } else {
                        Toast.makeText(RegisterFormActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(RegisterFormActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }else if(status.equals("")){
                AppUtils.showAlert("No Data Available", RegisterFormActivity.this);
            }
            else {

                Intent intent = new Intent(RegisterFormActivity.this,SplashActivity.class);
                startActivity(intent);
                finishActivity();

            }
        }

        @Override
        protected void onPreExecute() {
            // Same dialog setup as the other tasks; the timeout in loadLevels dismisses this
            // dialog if the request hangs.
            super.onPreExecute();

            // Showing progress dialog
            loadingDialog = new LoadingDialog(RegisterFormActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }
    }

}
