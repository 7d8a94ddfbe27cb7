/*
 * Stand-in for the chat SDK's PEXResponse (not served by any registry), written from its callers in com.zoho: get()
 * gives the body of the server's answer as bytes (the callers read it with HttpDataWraper.getString(byte[])). It also
 * holds the HTTP exchange that the stand-in adapters (LiveChatAdapter, WMSPEXAdapter) and the SDK's helper threads
 * share, and the order in which an event's handler hears of it.
 */
package com.zoho.wms.common.pex;

import com.zoho.wms.common.HttpDataWraper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PEXResponse {

    private final int status;
    private final byte[] body;

    public PEXResponse(int status, byte[] body) {
        this.status = status;
        this.body = body;
    }

    public byte[] get() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    /** One request: body (may be null) sent as JSON with POST; any answer, 2xx or not, comes back as a response. */
    public static PEXResponse fetch(String method, String url, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        connection.disconnect();
        return new PEXResponse(status, bytes.toByteArray());
    }

    /**
     * Sends an event's call and tells its handler: onBeforeSend, then onSuccess (a 2xx answer) or onFailure (another
     * answer, or none), or onTimeOut, and last onComplete. Returns the answer; null when none came.
     */
    public static PEXResponse exchange(PEXEvent event, String method, String url, Map<String, String> headers, String body) {
        PEXEventHandler handler = event.getHandler();
        handler.onBeforeSend(event);
        try {
            PEXResponse response = fetch(method, url, headers, body);
            boolean success = response.getStatus() / 100 == 2;
            if (success) {
                handler.onSuccess(response);
            } else {
                handler.onFailure(new PEXError(response.getStatus(), HttpDataWraper.getString(response.get())));
            }
            handler.onComplete(response, success);
            return response;
        } catch (SocketTimeoutException e) {
            handler.onTimeOut(event);
        } catch (IOException e) {
            handler.onFailure(new PEXError(-1, e.getMessage()));
        }
        handler.onComplete(null, false);
        return null;
    }
}
