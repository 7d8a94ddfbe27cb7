package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name ProReportActivity use for the promotion report rows (tblpromotion).
 */
public class PromotionDbHelper extends GlazeDbHelper {

    public PromotionDbHelper(Context context) {
        super(context);
    }
}
