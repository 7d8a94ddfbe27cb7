/*
 * Stand-in for the chat SDK's RegisterUtil (not served by any registry), written from its caller PXRGetEmbedProps: a
 * thread that turns this device's push notifications on or off at the server (<screen>/registerpush.ls, with the
 * "fcmid" preference); once the server agrees, "pushstatus" is set (on) or removed (off).
 */
package com.zoho.livechat.android.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXResponse;

import java.io.IOException;
import java.util.Hashtable;

public class RegisterUtil extends Thread {

    private final boolean enablePush;
    private final boolean testDevice;

    public RegisterUtil(boolean enablePush, boolean testDevice) {
        this.enablePush = enablePush;
        this.testDevice = testDevice;
    }

    @Override
    public void run() {
        SharedPreferences preferences = DeviceConfig.getPreferences();
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("fcmid", preferences.getString("fcmid", ""));
        params.put("enable", enablePush);
        params.put("testdevice", testDevice);
        try {
            PEXResponse response = PEXResponse.fetch("POST", UrlUtil.getServiceUrl() + "/" + LiveChatUtil.getScreenName() + "/registerpush.ls",
                    null, HttpDataWraper.getString(params));
            if (response.getStatus() / 100 == 2) {
                if (enablePush) {
                    preferences.edit().putBoolean("pushstatus", true).apply();
                } else {
                    preferences.edit().remove("pushstatus").apply();
                }
            }
        } catch (IOException e) {
            Log.e(DeviceConfig.getLogName(), "push registration: " + e.getMessage());
        }
    }
}
