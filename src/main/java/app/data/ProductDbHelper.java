package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name Products_POActivity use for the purchase-order cart (tblgpo).
 */
public class ProductDbHelper extends GlazeDbHelper {

    public ProductDbHelper(Context context) {
        super(context);
    }
}
