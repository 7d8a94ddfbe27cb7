package com.mitanor.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;

/**
 * The helpers the Kotlin screens call as Fun.x: the same helpers as AppUtils under this name
 * (Kotlin cannot reach AppUtils' statics through a subclass, so each one hands on in one line).
 */
public class Fun {

    public static void closeActivity(Activity activity) {
        AppUtils.closeActivity(activity);
    }

    public static void showAlert(String msg, Context context) {
        AppUtils.showAlert(msg, context);
    }

    public static void showMessage(String msg, Context context) {
        AppUtils.showMessage(msg, context);
    }

    public static SharedPreferences initializeSharedPref(Context context) {
        return AppUtils.initializeSharedPref(context);
    }

    public static String DecodeStr(String strIn) {
        return AppUtils.decodeString(strIn);
    }

    public static void openErrorPage(VolleyError volleyError, Context context) {
        AppUtils.openErrorPage(volleyError, context);
    }

    public static void handleVolleyError(VolleyError volleyError, Context context) {
        AppUtils.handleVolleyError(volleyError, context);
    }
}
