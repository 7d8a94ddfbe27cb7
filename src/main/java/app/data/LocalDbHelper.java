package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name SubmitProductDemandRetail1 use for the retail product demand rows (tblprodemandretail).
 */
public class LocalDbHelper extends GlazeDbHelper {

    public LocalDbHelper(Context context) {
        super(context);
    }
}
