/*
 * Stand-in for the chat SDK's ResourceUtil (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: the theme's primary colour, for the spinner and the empty state's button.
 */
package com.zoho.livechat.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class ResourceUtil {

    public static int fetchPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            return value.data;
        }
        return Color.parseColor("#1565C0");
    }
}
