/*
 * Stand-in for the chat SDK's UrlUtil (not served by any registry), written from its caller PXRGetEmbedProps: the
 * live-chat server's address, as ZohoLiveChat.init stored it.
 */
package com.zoho.livechat.android.constants;

import com.zoho.livechat.android.config.DeviceConfig;

public class UrlUtil {

    public static String getServiceUrl() {
        return DeviceConfig.getPreferences().getString("serviceurl", null);
    }
}
