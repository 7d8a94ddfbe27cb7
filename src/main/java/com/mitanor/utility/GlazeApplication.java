/*
 * Application startup: forces light mode for AppCompat screens, initialises the LoginSession
 * singleton with the application before any screen runs, and obtains the Firebase Analytics
 * instance.
 */
package com.mitanor.utility;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GlazeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        LoginSession.getInstance().init(this);
        FirebaseAnalytics.getInstance(this);
        FirebaseAnalytics.getInstance(GlazeApplication.this);
    }

}
