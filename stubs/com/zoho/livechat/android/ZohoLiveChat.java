/*
 * Stand-in for the chat SDK's ZohoLiveChat (not served by any registry), written from its callers in com.zoho: init
 * keeps the application and the live-chat settings (server, screen, keys); getApplicationManager() gives the
 * application, a main-thread Handler, the activity in front and removeChatView; Chat.getLanguage() the chat's language.
 */
package com.zoho.livechat.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.Locale;

public class ZohoLiveChat {

    private static ApplicationManager manager;

    public static void init(Application application, String serviceUrl, String screenName, String appKey, String accessKey) {
        manager = new ApplicationManager(application);
        DeviceConfig.getPreferences().edit().putString("serviceurl", serviceUrl).putString("screenname", screenName)
                .putString("appkey", appKey).putString("accesskey", accessKey).apply();
    }

    public static ApplicationManager getApplicationManager() {
        return manager;
    }

    public static class ApplicationManager implements Application.ActivityLifecycleCallbacks {

        private final Application application;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Activity currentActivity;

        ApplicationManager(Application application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }

        public Application getApplication() {
            return application;
        }

        public Handler getHandler() {
            return handler;
        }

        public Activity getCurrentActivity() {
            return currentActivity;
        }

        /** Closes the chat screen when it is the given activity (the server no longer allows the chat). */
        public void removeChatView(Activity activity) {
            if (activity instanceof ChatActivity) {
                activity.finish();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static class Chat {

        private static Locale language;

        public static Locale getLanguage() {
            return language;
        }

        public static void setLanguage(Locale locale) {
            language = locale;
        }
    }
}
