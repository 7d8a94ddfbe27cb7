package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name VC StockVerification2 use for the stock verification rows (tblstockverify).
 */
public class StockDbHelper extends GlazeDbHelper {

    public StockDbHelper(Context context) {
        super(context);
    }
}
