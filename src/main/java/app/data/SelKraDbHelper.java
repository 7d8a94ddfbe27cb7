package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name SheriffAllocation2_selkra use for the KRAs picked for a sheriff allocation (tblselkra).
 */
public class SelKraDbHelper extends GlazeDbHelper {

    public SelKraDbHelper(Context context) {
        super(context);
    }
}
