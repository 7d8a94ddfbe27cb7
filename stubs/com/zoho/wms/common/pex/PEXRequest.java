/*
 * Stand-in for the chat SDK's PEXRequest (not served by any registry), written from its callers in com.zoho (the PXR*
 * requests): one call to a service's path with its parameters, a method (GET or POST) and headers, sent by
 * LiveChatAdapter.process.
 */
package com.zoho.wms.common.pex;

import com.zoho.wms.common.exception.WMSEventException;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PEXRequest extends PEXEvent {

    private final String service;
    private final String path;
    private final Hashtable params;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method = "GET";

    public PEXRequest(String service, String path, Hashtable params) {
        this.service = service;
        this.path = path;
        this.params = params;
        headers.put("X-Pex-Service", service);
    }

    public void setMethod(String method) throws PEXException {
        if (!"GET".equalsIgnoreCase(method) && !"POST".equalsIgnoreCase(method)) {
            throw new PEXException("unsupported method " + method);
        }
        this.method = method.toUpperCase();
    }

    public void addHeader(String name, String value) throws WMSEventException {
        if (name == null || value == null) {
            throw new WMSEventException("header without name or value: " + name);
        }
        headers.put(name, value);
    }

    public String getService() {
        return service;
    }

    public String getPath() {
        return path;
    }

    public Hashtable getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
