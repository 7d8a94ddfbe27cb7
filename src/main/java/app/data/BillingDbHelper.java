package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name GroupBlllingActivity use for the group billing rows (tblgroup).
 */
public class BillingDbHelper extends GlazeDbHelper {

    public BillingDbHelper(Context context) {
        super(context);
    }
}
