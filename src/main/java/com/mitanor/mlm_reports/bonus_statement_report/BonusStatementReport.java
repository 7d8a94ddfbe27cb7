/*
 * Shows the bonus statement for the month range and type that the selection screen saved in app
 * preferences. onCreate reads those values, asks the ViewModel for a LiveData of items and
 * observes it; each change hides the progress bar and passes the list to showItems, which draws
 * rows or a no-data message by the first item's status. Back, the back menu entry, home and logout
 * each start another screen and then close this one.
 */
package com.mitanor.mlm_reports.bonus_statement_report;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;
import com.mitanor.databinding.BonusStatementBinding;

import java.util.List;

public class BonusStatementReport extends AppCompatActivity {
    BonusStatementBinding binding;
    BonusStatementViewModel viewModel;
    /**
     * Empty until onCreate reads them; an empty string is also what gets sent if a key was never
     * saved.
     */
    String fromDate = "", toDate = "";
    String statementType = "";
    //Observers
    Observer<List<BonusStatementItem>> bonusItemsObserver;

    /**
     * An empty list draws nothing. Otherwise the first item's status decides the view: "0" (data
     * rows) shows the whole list, and "1" (an error row) shows only the heading message.
     */
    private void showItems(List<BonusStatementItem> items) {
        if (!items.isEmpty()) {
            if (items.get(0).getStatus().equals("0")) {
                BonusStatementAdapter adapter = new BonusStatementAdapter(this, items);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
                binding.recyclerView.setLayoutManager(layoutManager);
                binding.recyclerView.setAdapter(adapter);
                // Set on the screen binding; executePendingBindings applies pending binding
                // changes at once instead of on the next frame.
                binding.setLifecycleOwner(this);
                binding.executePendingBindings();
                binding.headingText.setVisibility(View.GONE);
            } else {
                // Dropping the adapter clears rows left from an earlier data list before the error
                // row is bound.
                binding.recyclerView.setAdapter(null);
                BonusStatementItem item = items.get(0);
                binding.setItem(item);
                binding.headingText.setText("No Data found");
                binding.headingText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openSelectMonth() {
        Intent intent = new Intent(BonusStatementReport.this, BonusStatementReportSelMonth.class);
        startActivity(intent);
        AppUtils.closeActivity(BonusStatementReport.this);
    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed ends this screen, then the selection screen is started, so back
        // always leads to month selection.
        super.onBackPressed();
        openSelectMonth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bonus_statement_main);
        viewModel = ViewModelProviders.of(this).get(BonusStatementViewModel.class);
        // Must run before getBonusStatement, which uses the repository this sets.
        viewModel.ensureRepository();

        // These keys match the ones the selection screen commits before starting this activity.
        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        fromDate = prefs.getString("bonus_from_dt", "");
        toDate = prefs.getString("bonus_to_dt", "");
        statementType = prefs.getString("stType", "");
        //Create observers
        bonusItemsObserver = new Observer<List<BonusStatementItem>>() {
            @Override
            public void onChanged(List<BonusStatementItem> items) {
                //After getting statement progressbar goes off and initializes binding
                hideProgress();
                showItems(items);
            }
        };
        //Calling function that calls Repository.getStatement();
        showProgress();
        // The repository publishes an empty list at once and the filled list later, so onChanged
        // can fire first with no items; showItems draws nothing for that case.
        viewModel.getBonusStatement(fromDate, toDate, statementType).observe(this, bonusItemsObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Back returns to month selection directly; home and logout fall through to the shared
        // start-and-close below; other ids go to the default handling.
        switch (item.getItemId()) {
            case R.id.action_back:
                openSelectMonth();
                return true;
            case R.id.menuHome:
                intent = new Intent(BonusStatementReport.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(BonusStatementReport.this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(BonusStatementReport.this);
        return true;
    }
}
