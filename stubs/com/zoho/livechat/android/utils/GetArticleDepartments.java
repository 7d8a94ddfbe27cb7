/*
 * Stand-in for the chat SDK's GetArticleDepartments (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: a thread that fetches the help article departments (<screen>/articledepartments.ls,
 * answering {"data": [{department_id, department_name, count}, ...]}) into SalesIQCache, then tells the fragment with
 * the "receivearticles" broadcast, message "depts".
 */
package com.zoho.livechat.android.utils;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.livechat.android.models.SalesIQArticleDepartments;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class GetArticleDepartments extends Thread {

    @Override
    public void run() {
        try {
            PEXResponse response = PEXResponse.fetch("GET", UrlUtil.getServiceUrl() + "/" + LiveChatUtil.getScreenName()
                    + "/articledepartments.ls", null, null);
            Object answer = HttpDataWraper.getObject(HttpDataWraper.getString(response.get()));
            if (response.getStatus() / 100 != 2 || !(answer instanceof Hashtable)) {
                return;
            }
            ArrayList<SalesIQArticleDepartments> departments = new ArrayList<>();
            for (Object department : (ArrayList) ((Hashtable) answer).get("data")) {
                departments.add(new SalesIQArticleDepartments((Hashtable) department));
            }
            SalesIQCache.setArticleDepartments(departments);
            Intent intent = new Intent("receivearticles");
            intent.putExtra("message", "depts");
            LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).sendBroadcast(intent);
        } catch (IOException e) {
            Log.e(DeviceConfig.getLogName(), "article departments: " + e.getMessage());
        }
    }
}
