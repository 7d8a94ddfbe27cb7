package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name rc_syndicate SubmitStockVerification use for the stock verification rows (tblstockverify).
 */
public class DatabaseHelper extends GlazeDbHelper {

    public DatabaseHelper(Context context) {
        super(context);
    }
}
