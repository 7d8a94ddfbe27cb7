/*
 * Holds the statement LiveData for the report screen and forwards each request to the shared
 * repository. ensureRepository must be called before getBonusStatement, which otherwise has no
 * repository to call.
 */
package com.mitanor.mlm_reports.bonus_statement_report;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class BonusStatementViewModel extends AndroidViewModel {
    private BonusStatementRepository repository;
    private MutableLiveData<List<BonusStatementItem>> statementLiveData;

    public BonusStatementViewModel(Application application) {
        super(application);
    }

    private void loadStatement(String fm_dt, String to_dt, String type) {
        statementLiveData = repository.getStatement(getApplication(), fm_dt, to_dt, type);
    }

    public MutableLiveData<List<BonusStatementItem>> getBonusStatement(String fm_dt, String to_dt, String type) {
        if (statementLiveData == null) {
            statementLiveData = new MutableLiveData<>();
        }
        // The LiveData made above is replaced here by the one the repository returns, so each call
        // hands back a fresh LiveData.
        loadStatement(fm_dt, to_dt, type);
        return statementLiveData;
    }

    public void ensureRepository() {
        if (statementLiveData != null) {
            return;
        }
        repository = BonusStatementRepository.getInstance();
    }
}
