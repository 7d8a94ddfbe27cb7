/*
 * Fetches the library properties from the server on a background thread and applies them to stored
 * preferences and running state. A map reply is saved, drives push registration, the AVUID, the
 * clock offset and the article CSS refresh, clears earlier block flags, and is then passed to
 * handleLibraryProperties. A list reply carrying an error instead sets the unsupported or
 * embednotallowed flag, removes the chat view, broadcasts closeui and, when fcmid and pushstatus
 * are stored, starts RegisterUtil with false.
 */
package com.zoho.livechat.android.comm;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.livechat.android.utils.GetArticleCSSUtil;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.RegisterUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public class PXRGetEmbedProps extends Thread {
    /**
     * A Thread can be started only once, so each instance serves one request; a second call after
     * a start throws IllegalThreadStateException.
     */
    public void request() {
        if(LiveChatUtil.isSupportedVersion() && LiveChatUtil.getScreenName() != null) {
            start();
        }
    }

    @Override
    public void run() {
        InputStream is = null;
        BufferedReader reader;
        try {
            // With a chat language set, its string form becomes the lang parameter and is also
            // applied as the process default locale and the app resources' locale; without one,
            // only the default locale's language code is sent, e.g. "en".
            Locale locale = ZohoLiveChat.Chat.getLanguage();
            String lang = locale != null ? locale.toString() : Locale.getDefault().getLanguage();
            if(locale != null) {
                Locale arabic = new Locale(locale.toString());
                Locale.setDefault(arabic);
                Configuration config = new Configuration();
                config.locale = arabic;
                ZohoLiveChat.getApplicationManager().getApplication().getResources().updateConfiguration(config, null);
            }
            // For example, screen name "shop" with lang "fr" gives <service
            // url>/shop/getlibprops.ls?os=2&lang=fr, with &fetchavuid=true added while no AVUID is
            // stored.
            String URL = UrlUtil.getServiceUrl()+"/"+ LiveChatUtil.getScreenName()+"/getlibprops.ls?os=2&lang="+lang;
            if(LiveChatUtil.getAVUID() == null) {
                URL += "&fetchavuid=true";
            }
            URL url = new URL(URL);
            HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.addRequestProperty("X-Mobilisten-Version", LiveChatUtil.getVersion() + "");
            httpURLConnection.addRequestProperty("x-appkey", LiveChatUtil.getAppkey());
            httpURLConnection.addRequestProperty("x-accesskey", LiveChatUtil.getAccesskey());
            httpURLConnection.addRequestProperty("x-bundleid", ZohoLiveChat.getApplicationManager().getApplication().getPackageName());
            // Connect and read each time out after 30 seconds; a timeout raises an exception that
            // is caught below, before any preference is changed.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(true);
            // Any status other than 200 is ignored silently: no preference changes and nothing is
            // broadcast.
            if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                is = httpURLConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String JSON = sb.toString();
                Object object = JSON != null ? HttpDataWraper.getObject(JSON) : null;
                SharedPreferences preferences = DeviceConfig.getPreferences();
                // The top-level shape of the reply picks the path: a map is the property set, a
                // list carries an error entry, and any other shape is ignored.
                if(object instanceof Hashtable) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // The raw JSON is stored under emprops before any field is read.
                    editor.putString("emprops", JSON);
                    editor.apply();
                    Hashtable properties = (Hashtable) object;
                    // When push is allowed and pushstatus is absent, pushallowed is set to true
                    // and, if an fcmid is stored, RegisterUtil starts with the saved enablepush
                    // and istestdevice flags. When push is disallowed while pushstatus and fcmid
                    // are both stored, RegisterUtil starts with false. Other combinations change
                    // nothing.
                    if(properties.containsKey("pushnotification_prd")) {
                        Boolean pushallowed = (Boolean) properties.get("pushnotification_prd");
                        if (pushallowed && !preferences.contains("pushstatus")) {
                            SharedPreferences.Editor editor1 = DeviceConfig.getPreferences().edit();
                            editor1.putString("pushallowed", "true");
                            editor1.apply();

                            if (DeviceConfig.getPreferences().contains("fcmid")) {
                                Thread thread = new RegisterUtil(DeviceConfig.getPreferences().getBoolean("enablepush", false), DeviceConfig.getPreferences().getBoolean("istestdevice", false));
                                thread.start();
                            }

                        } else if (!pushallowed && preferences.contains("pushstatus") && DeviceConfig.getPreferences().contains("fcmid")) {
                            Thread thread = new RegisterUtil(false, DeviceConfig.getPreferences().getBoolean("istestdevice", false));
                            thread.start();
                        }
                    }
                    if(properties.containsKey("avuid")) {
                        LiveChatUtil.setAVUID(LiveChatUtil.getString(properties.get("avuid")));
                    }
                    // stime keeps device time minus server time; a device clock of 1,000,500 ms
                    // against a server_time of 1,000,000 stores "500". A server_time of zero or
                    // less is skipped.
                    if(properties.containsKey("server_time")) {
                        Long time = LiveChatUtil.getLong(properties.get("server_time"));
                        if(time > 0) {
                            SharedPreferences.Editor editorTime = DeviceConfig.getPreferences().edit();
                            editorTime.putString("stime", String.valueOf(System.currentTimeMillis() - time));
                            editorTime.apply();
                        }
                    }
                    // A good reply lifts any earlier unsupported or embednotallowed block.
                    SharedPreferences.Editor editor1 = DeviceConfig.getPreferences().edit();
                    editor1.remove("unsupported");
                    editor1.remove("embednotallowed");
                    editor1.apply();
                    // The new CSS version is saved first. The stylesheet is fetched when this
                    // version differs, ignoring case, from the previous one or when no article_css
                    // is cached. An empty version is ignored.
                    if(properties.containsKey("article_css_version")) {
                        String articleCSSVersion = LiveChatUtil.getString(properties.get("article_css_version"));
                        if(articleCSSVersion.length() > 0) {
                            String previousArticleCSSVersion = DeviceConfig.getPreferences().getString("article_css_version", "");
                            editor = preferences.edit();
                            editor.putString("article_css_version", articleCSSVersion);
                            editor.apply();
                            if (!previousArticleCSSVersion.equalsIgnoreCase(articleCSSVersion) || DeviceConfig.getPreferences().getString("article_css", null) == null) {
                                GetArticleCSSUtil getArticleCSSUtil = new GetArticleCSSUtil(articleCSSVersion);
                                getArticleCSSUtil.start();
                            }
                        }
                    }
                    LDChatConfig.getPexUtil().handleLibraryProperties(properties);
                }
                else if(object instanceof ArrayList) {
                    // The JSON is parsed again here, and only the first entry of the list is
                    // examined.
                    Hashtable errormap = (Hashtable)((ArrayList)HttpDataWraper.getObject(JSON)).get(0);
                    String d_objType = (String)errormap.get("objType");
                    if(d_objType != null && d_objType.equalsIgnoreCase("error")) {
                        String error = null;
                        if(errormap.containsKey("objString")) {
                            Hashtable errStringMap = (Hashtable)errormap.get("objString");
                            error = (String) errStringMap.get("exception");
                        }
                        // Only the exception text "UnSupported Version", compared ignoring case,
                        // records the current library version under unsupported; any other error,
                        // or none, clears it and sets embednotallowed. Both branches use commit so
                        // the flag is written before the chat view removal is posted to the app
                        // handler.
                        if (error != null && error.equalsIgnoreCase("UnSupported Version"))
                        {
                            SharedPreferences.Editor editor2 = DeviceConfig.getPreferences().edit();
                            editor2.putInt("unsupported",LiveChatUtil.getVersion());
                            editor2.commit();
                            ZohoLiveChat.getApplicationManager().getHandler().post(new Runnable() {
                                public void run()
                                {
                                    ZohoLiveChat.getApplicationManager().removeChatView(ZohoLiveChat.getApplicationManager().getCurrentActivity());
                                }
                            });
                        }
                        else {
                            SharedPreferences.Editor editor2 = DeviceConfig.getPreferences().edit();
                            editor2.remove("unsupported");
                            editor2.putBoolean("embednotallowed",true);
                            editor2.commit();
                            ZohoLiveChat.getApplicationManager().getHandler().post(new Runnable() {
                                public void run()
                                {
                                    ZohoLiveChat.getApplicationManager().removeChatView(ZohoLiveChat.getApplicationManager().getCurrentActivity());
                                }
                            });
                        }

                        // A closeui broadcast is sent for every error reply, whichever flag was
                        // set.
                        Intent liveChatIntent = new Intent("receivelivechat");
                        liveChatIntent.putExtra("message", "closeui");
                        LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(liveChatIntent);

                        if (DeviceConfig.getPreferences().contains("fcmid") && preferences.contains("pushstatus")) {
                            Thread thread = new RegisterUtil(false, DeviceConfig.getPreferences().getBoolean("istestdevice", false));
                            thread.start();
                        }

                    }
                }
            }
        } catch(Exception e) {
            // Every failure, including a malformed reply that breaks a cast, is printed and ends
            // the run without a retry.
            e.printStackTrace();
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
