/*
 * Stand-in for the chat SDK's HttpDataWraper (not served by any registry), written from its callers in com.zoho: it
 * turns Hashtable/ArrayList data into the JSON text sent to the server and back (getString(Hashtable)), and a response
 * body into text (getString(byte[])) and into Hashtable/ArrayList data (getObject(String)).
 */
package com.zoho.wms.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class HttpDataWraper {

    public static String getString(Hashtable data) {
        return new JSONObject((Map) data).toString();
    }

    public static String getString(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** JSON text to Hashtable (objects), ArrayList (arrays) and plain values; null for text that is not JSON. */
    public static Object getObject(String json) {
        try {
            return toData(new JSONTokener(json).nextValue());
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static Object toData(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Hashtable<String, Object> table = new Hashtable<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = toData(object.get(key));
                if (item != null) {
                    table.put(key, item);
                }
            }
            return table;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toData(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
