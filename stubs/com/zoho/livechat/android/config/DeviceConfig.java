/*
 * Stand-in for the chat SDK's DeviceConfig (not served by any registry), written from its callers in com.zoho: the
 * live-chat preferences (where the session's ids and settings are kept), the log tag, the user agent sent in
 * X-Pex-Agent, the fonts, dp to px, and whether a chat screen is in front (set by ChatActivity).
 */
package com.zoho.livechat.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;

import com.zoho.livechat.android.ZohoLiveChat;

public class DeviceConfig {

    private static boolean uiLive;

    public static SharedPreferences getPreferences() {
        return ZohoLiveChat.getApplicationManager().getApplication().getSharedPreferences("livechat", Context.MODE_PRIVATE);
    }

    public static String getLogName() {
        return "LiveChat";
    }

    public static String getUserAgentDetails() {
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ") "
                + ZohoLiveChat.getApplicationManager().getApplication().getPackageName();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Typeface getRegularFont() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getMediumFont() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static boolean getUILive() {
        return uiLive;
    }

    public static void setUILive(boolean live) {
        uiLive = live;
    }
}
