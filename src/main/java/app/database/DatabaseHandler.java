package app.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.data.GlazeDbHelper;
import app.data.StockVerifyRecord;

/**
 * The stock verification table of the app's local database (GlazeDbHelper's tblstockverify), as
 * rc_syndicate's StockVerification2 uses it: its rows come back as StockVerify.
 */
public class DatabaseHandler {

    private final GlazeDbHelper db;

    public DatabaseHandler(Context context) {
        db = new GlazeDbHelper(context);
    }

    public void insertStockVerify(StockVerify sv) {
        db.insertStockVerify(sv);
    }

    public List<StockVerify> getStockVerifyList() {
        List<StockVerify> list = new ArrayList<StockVerify>();
        for (StockVerifyRecord r : db.getStockVerifyList()) {
            list.add(new StockVerify(r.getPname(), r.getPcode(), r.getStock(), r.getItype(), r.getSventer()));
        }
        return list;
    }

    public int countStockVerifies() {
        return db.countStockVerifies();
    }

    public void markStockVerifyEnter(String pname) {
        db.markStockVerifyEnter(pname);
    }
}
