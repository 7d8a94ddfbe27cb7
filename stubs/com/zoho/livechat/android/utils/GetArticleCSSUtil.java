/*
 * Stand-in for the chat SDK's GetArticleCSSUtil (not served by any registry), written from its caller
 * PXRGetEmbedProps: a thread that fetches the style sheet of the given version for help articles
 * (<screen>/articlecss.ls) into the "article_css" preference, which PXRGetEmbedProps checks.
 */
package com.zoho.livechat.android.utils;

import android.net.Uri;
import android.util.Log;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXResponse;

import java.io.IOException;

public class GetArticleCSSUtil extends Thread {

    private final String version;

    public GetArticleCSSUtil(String version) {
        this.version = version;
    }

    @Override
    public void run() {
        try {
            PEXResponse response = PEXResponse.fetch("GET", UrlUtil.getServiceUrl() + "/" + LiveChatUtil.getScreenName()
                    + "/articlecss.ls?version=" + Uri.encode(version), null, null);
            if (response.getStatus() / 100 == 2) {
                DeviceConfig.getPreferences().edit().putString("article_css", HttpDataWraper.getString(response.get())).apply();
            }
        } catch (IOException e) {
            Log.e(DeviceConfig.getLogName(), "article css: " + e.getMessage());
        }
    }
}
