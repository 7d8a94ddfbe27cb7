package offline.store;

import android.content.Context;

import app.data.GlazeDbHelper;

/**
 * The app's local database (GlazeDbHelper) under the name IncentiveActivity uses for the monthly
 * incentive rows it keeps for offline display (tblmincentive).
 */
public class OfflineDbHelper extends GlazeDbHelper {

    public OfflineDbHelper(Context context) {
        super(context);
    }
}
