package com.mitanor.utility;

import android.content.Context;

/**
 * Whether a user is logged in on this device: login (LoginPageActivity.saveSession) writes
 * isLogin=Yes into the app preferences and logout blanks the session. GlazeApplication hands it the
 * application context at start.
 */
public class LoginSession {

    private static final LoginSession INSTANCE = new LoginSession();

    private Context appContext;

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean isLoggedIn() {
        return appContext != null
                && "Yes".equalsIgnoreCase(AppUtils.getAppPreferences(appContext).getString("isLogin", ""));
    }
}
