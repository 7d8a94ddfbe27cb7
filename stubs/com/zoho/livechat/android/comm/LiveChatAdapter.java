/*
 * Stand-in for the chat SDK's LiveChatAdapter (not served by any registry), written from its callers in com.zoho (the
 * PXR* requests, JoinProActive): the visitor's connection to the live-chat server (connect registers the visitor and
 * keeps the ids the server gives; getStatus; disconnect) and process, which sends one PEXRequest to
 * <service url>/<path> on the caller's thread (its parameters as JSON with POST, as a query with GET) and tells the
 * request's handler how it went.
 */
package com.zoho.livechat.android.comm;

import android.content.SharedPreferences;
import android.net.Uri;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class LiveChatAdapter {

    public enum Status { CONNECTING, CONNECTED, DISCONNECTED }

    private static volatile Status status = Status.DISCONNECTED;

    public static Status getStatus() {
        return status;
    }

    /** Registers the visitor (<screen>/connect.mls); true when the server answered with the visitor's ids. */
    public static boolean connect() {
        status = Status.CONNECTING;
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("dname", LiveChatUtil.getVisitorName());
        try {
            PEXResponse response = PEXResponse.fetch("POST", UrlUtil.getServiceUrl() + "/" + LiveChatUtil.getScreenName() + "/connect.mls",
                    null, HttpDataWraper.getString(params));
            Object answer = HttpDataWraper.getObject(HttpDataWraper.getString(response.get()));
            if (response.getStatus() / 100 == 2 && answer instanceof Hashtable) {
                SharedPreferences.Editor editor = DeviceConfig.getPreferences().edit();
                for (Map.Entry<?, ?> value : ((Hashtable<?, ?>) answer).entrySet()) {
                    editor.putString(value.getKey().toString(), value.getValue().toString());
                }
                editor.apply();
                status = Status.CONNECTED;
                return true;
            }
        } catch (IOException e) {
            // not reachable: stays disconnected
        }
        status = Status.DISCONNECTED;
        return false;
    }

    public static void disconnect() {
        status = Status.DISCONNECTED;
    }

    public static void process(PEXRequest request) throws PEXException {
        if (request.getHandler() == null) {
            throw new PEXException("request without handler: " + request.getPath());
        }
        String url = UrlUtil.getServiceUrl() + "/" + request.getPath();
        String body = null;
        if ("POST".equals(request.getMethod())) {
            body = HttpDataWraper.getString(request.getParams());
        } else {
            Uri.Builder query = Uri.parse(url).buildUpon();
            for (Map.Entry<?, ?> param : ((Hashtable<?, ?>) request.getParams()).entrySet()) {
                query.appendQueryParameter(param.getKey().toString(), param.getValue().toString());
            }
            url = query.build().toString();
        }
        PEXResponse.exchange(request, request.getMethod(), url, request.getHeaders(), body);
    }
}
