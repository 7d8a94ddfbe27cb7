package com.mitanor.galway_app_essential;

import common.network.ServiceHandler;

/**
 * Blocking HTTP call used from the screens' AsyncTasks: request(url, GET) returns the response body
 * as text, or null when the call fails (callers test the result for null before parsing it). The
 * same call as common.network.ServiceHandler.makeServiceCall, under the name most screens use.
 */
public class HttpHelper extends ServiceHandler {

    public String request(String url, int method) {
        return makeServiceCall(url, method);
    }
}
