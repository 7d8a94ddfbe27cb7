/*
 * Lets the user pick a franchisee before generating a PO. onCreate checks the saved token, then
 * fills the spinner from franchisees cached in the local database. When the cache is empty it runs
 * LoadFranchiseesTask instead, which fetches names and codes from the service, stores them and
 * builds the adapter. The refresh button clears the cache and reruns the task. The next button
 * finds the chosen entry in codeToName, saves name and code to preferences and opens
 * GeneratePOActivity, while a text box filters the spinner through the adapter's filter.
 */
package com.mitanor.distributor.New.GeneratePO;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.mitanor.distributor.New.GeneratePO.enhancedPO.GeneratePOActivity;
import com.mitanor.franchisee.Franchisee;
import com.mitanor.franchisee.FranchiseeCodeLoader;
import com.mitanor.franchisee.FranchiseeDbHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectFranchisePOActivity extends AppCompatActivity
{
    Spinner franchiseSpinner;
    SharedPreferences prefs;
    String tokenData = "", userId = "";
    TextView errorView;
    Button nextButton;
    /**
     * Count reported by the service. It bounds the loop that pairs names[i] with codes[i] and
     * stays 0 until LoadFranchiseesTask sets it.
     */
    int franchiseeCount = 0;
    FranchiseeCodeLoader loader;
    String[] names;
    String[] codes;
    String selectedCode = "";
    /**
     * Static, so it is shared by every instance of this activity; onCreate rebuilds it from the
     * saved uid and token before any load.
     */
    private static String apiUrl = "";
    /**
     * LoadFranchiseesTask keys it by code with the name as value; the next button looks for the
     * spinner's text among the values and takes the matching key.
     */
    HashMap<String, String> codeToName;
    FranchiseeDbHelper franchiseeDao;
    /**
     * Rows read from the local database in onCreate; when this list is empty the service is called
     * instead.
     */
    List<Franchisee> savedFranchisees;
    List<String> spinnerItems;
    ArrayAdapter<String> spinnerAdapter;
    private LoadingDialog progressDialog;
    EditText filterEdit;
    ImageView refreshButton;
    Set entrySet;
    Map.Entry currentEntry;

    private void closeScreen()
    {
        finish();
    }

    private void goToMenu()
    {
        try
        {
            Intent intent  = new Intent(SelectFranchisePOActivity.this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        }
        catch (Exception e)
        {

        }
    }

    View.OnClickListener nextClickListener =  new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
          try
          {
              String frnch = "";

              // getSelectedItem() returns null when the spinner has no adapter or no items, so
              // toString() throws; the catch swallows it and the click does nothing.
              frnch = franchiseSpinner.getSelectedItem().toString();

              // The text must be non-empty and not the placeholder, and the comparison ignores
              // case, so "--Please Select--" also lands in the error branch.
              if(!frnch.equalsIgnoreCase("") && frnch.length() != 0 && !frnch.equalsIgnoreCase("--please select--"))
              {
                  // The map is keyed by code, so finding a code from the shown text needs a full
                  // scan of its entries. A match does not end the loop, so every entry carrying
                  // the same text is acted on.
                  entrySet = codeToName.entrySet();//Obtaining an iterator for the entry set
                  Iterator it = entrySet.iterator();

                  while(it.hasNext())
                  {
                      currentEntry = (Map.Entry)it.next();
                      String key = (String)currentEntry.getKey();
                      String val = (String)currentEntry.getValue();
                      System.out.println("Key : " + key + "= Value : " + val);
                      if(currentEntry.getValue().equals(frnch))
                      {
                          selectedCode = currentEntry.getKey().toString();
                          Toast.makeText(getApplicationContext(),
                                  "Franchisee Code:: "+ selectedCode + "\n" + " Franchisee Name::"+frnch, Toast.LENGTH_SHORT).show();

                          prefs = AppUtils.getAppPreferences(getApplicationContext());
                          SharedPreferences.Editor editor = prefs.edit();

                          // Both values are committed synchronously before GeneratePOActivity
                          // starts, so they are stored by the time that screen is created.
                          editor.putString("frnchnamepo", franchiseSpinner.getSelectedItem().toString());
                          editor.putString("frnchidpo", selectedCode);
                          editor.commit();
                          Intent intent  = new Intent(SelectFranchisePOActivity.this, GeneratePOActivity.class);
                          startActivity(intent);
                          closeScreen();
                      }
                  }
              }
              else
              {
                  errorView.setVisibility(View.VISIBLE);
                  errorView.setText("Please Select Frachisee");
                  Toast.makeText(getApplicationContext(), "Please Select Frachisee", Toast.LENGTH_SHORT).show();
              }
          }
          catch (Exception e)
          {

          }
      }
    };

    /* TASK THAT LOADS THE FRANCHISEES */
    private class LoadFranchiseesTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The dialog cannot be cancelled and has a transparent background, so the screen is
         * blocked until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new LoadingDialog(SelectFranchisePOActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // Three calls on the same URL return the count and two parallel arrays, where
                // names[i] belongs to codes[i].
                franchiseeCount = loader.getCount(apiUrl);
                names = loader.loadNames(apiUrl);
                codes = loader.loadPrefixes(apiUrl);

                // Built from the loaded names, so after a load the spinner lists names;
                // onPostExecute attaches it on the main thread.
                spinnerAdapter = new ArrayAdapter<>(SelectFranchisePOActivity.this, android.R.layout.simple_spinner_item, names);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Each franchisee is saved to the database for later launches and put in
                // codeToName. With a count of 3 it writes indexes 0 to 2. If the count exceeds an
                // array's length, the index error ends the loop, the catch swallows it, and rows
                // written so far stay.
                for(int i=0; i<franchiseeCount; i++)
                {
                    franchiseeDao.insert(new Franchisee(names[i], codes[i]));
                    codeToName.put(codes[i], names[i]);
                }
            }
            catch (Exception e)
            {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // Dismissed first, so a failure below cannot leave the blocking dialog on screen.
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            try
            {
                // The adapter is null when the load threw before creating it and empty when no
                // names came back; both cases show "No Data Available" instead of setting it.
                if(spinnerAdapter != null && spinnerAdapter.getCount() != 0)
                {
                    franchiseSpinner.setAdapter(spinnerAdapter);
                }
                else
                {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("No Data Available");
                    Toast.makeText(SelectFranchisePOActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Fills the spinner from cached rows without a network call. Here the spinner lists codes, and
     * codeToName gets each name as key with its code as value, so the next button's value search
     * matches the shown code.
     */
    public void populateSpinner()
    {
        for (Franchisee f : savedFranchisees)
        {
            String item = f.getName()+"  "+f.getCode();
            spinnerItems.add(f.getCode());
            codeToName.put(f.getName(), f.getCode());
        }
        spinnerAdapter = new ArrayAdapter<>(SelectFranchisePOActivity.this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        franchiseSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Only plays the slide transition; the request code, result code and data are not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves for NewLookMenu rather than returning to the previous screen.
        goToMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectfranchisepo);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        // finish() does not stop onCreate, so the method returns after the redirect to
        // SplashActivity.
        if(tokenData.equals("") || tokenData == null)
        {
            Intent intent  = new Intent(SelectFranchisePOActivity.this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
            return;
        }

        /* URL FOR THE FRANCHISEE LOAD FUNCTIONS */
        apiUrl = "https://service.example/Distributor.svc/Load_Franchisees_Code/" + userId + "/" + tokenData;

        /* INSTANCE OF LOAD FRANCHISEE CLASS */
        loader = new FranchiseeCodeLoader();

        // Created before either populateSpinner or LoadFranchiseesTask can write to them.
        spinnerItems = new ArrayList<>();
        codeToName = new HashMap<>();
        franchiseeDao = new FranchiseeDbHelper(this);
        savedFranchisees = franchiseeDao.getAll();

        // set array from count
        names = new String[franchiseeCount];
        // franchiseeCount is still 0 here, so both arrays start empty until the load task replaces
        // them.
        codes = new String[franchiseeCount];

        filterEdit = findViewById(R.id.filter_franchisee_edittext);
        refreshButton = findViewById(R.id.refresh_button);

        nextButton = (Button) findViewById(R.id.btstep2);
        nextButton.setOnClickListener(nextClickListener);

        errorView = (TextView) findViewById(R.id.tverror);
        errorView.setVisibility(View.GONE);
        errorView.setText("");

        /* SPINNER ITEM SELECT METHOD */
        franchiseSpinner = (Spinner) findViewById(R.id.spfranch);
        franchiseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                try
                {
                    String frnch = franchiseSpinner.getSelectedItem().toString();

                    if (!frnch.equalsIgnoreCase("--Please Select--"))
                    {
                        if (frnch.equals("Select Franchisee"))
                        {
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        try
        {
            filterEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                    // When filtering changes - use adapter filtering
                    if (spinnerAdapter != null)
                    {
                        // ArrayAdapter's filter runs asynchronously. It keeps items whose
                        // lowercased text starts with the typed prefix or has a space-separated
                        // word that does, so typing "sto" keeps "North Store". Before any adapter
                        // exists, typing does nothing.
                        spinnerAdapter.getFilter().filter(charSequence);
                        spinnerAdapter.notifyDataSetInvalidated();
                    }

                }

                @Override
                public void afterTextChanged(Editable editable)
                {

                }
            });
        }
        catch (Exception e)
        {

        }

        // When offline, this only shows a toast. When online, cached rows and spinnerItems are
        // cleared before the reload, so it starts from an empty cache.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkChecker checker = new NetworkChecker();
                if (!checker.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                } else {
                    franchiseeDao.clearAll();
                    spinnerItems.clear();
                    new LoadFranchiseesTask().execute();
                }
            }
        });

        // If the device is offline at start, the user goes back to NewLookMenu and nothing is
        // loaded; the else branch keeps any load from starting.
        NetworkChecker checker = new NetworkChecker();
        if(!checker.isOnline(getApplicationContext()))
        {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(SelectFranchisePOActivity.this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        }
        else
        {
            // The service is called only when the cache is empty or on refresh; otherwise the
            // spinner comes from saved rows.
            if(savedFranchisees.isEmpty())
            {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                tokenData = prefs.getString("tokendata", "");
                userId = prefs.getString("uid", "");
                if(tokenData.equals("") || tokenData == null)
                {
                    Intent intent  = new Intent(SelectFranchisePOActivity.this, SplashActivity.class);
                    startActivity(intent);
                    closeScreen();
                }

                new LoadFranchiseesTask().execute();
            }
            else
            {
                populateSpinner();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_back:
                // The menu's back item takes the same route as the back key.
                goToMenu();
                return true;

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
