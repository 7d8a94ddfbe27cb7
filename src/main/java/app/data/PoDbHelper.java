package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name SubmitPO use for the purchase-order cart (tblgpo).
 */
public class PoDbHelper extends GlazeDbHelper {

    public PoDbHelper(Context context) {
        super(context);
    }
}
