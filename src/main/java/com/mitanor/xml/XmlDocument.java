package com.mitanor.xml;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * An XML feed turned into JSON for the screens that read product catalogues: each element becomes a
 * key of its parent object, an element that repeats becomes an array, an element holding only text
 * becomes that text, and attributes become keys too. getMessage() tells why parsing failed ("" when
 * it did not).
 */
public class XmlDocument {

    private final JSONObject json;
    private final String message;

    private XmlDocument(JSONObject json, String message) {
        this.json = json;
        this.message = message;
    }

    public String toJsonString() {
        return json.toString();
    }

    /** The document as JSON text. */
    public String getData() {
        return toJsonString();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    public static class XmlDocumentBuilder {

        private final String xml;

        public XmlDocumentBuilder(String xml) {
            this.xml = xml;
        }

        public XmlDocument build() {
            JSONObject root = new JSONObject();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                int event = parser.next();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    put(root, parser.getName(), readElement(parser));
                }
                return new XmlDocument(root, "");
            } catch (Exception e) {
                return new XmlDocument(root, String.valueOf(e.getMessage()));
            }
        }

        /** Reads the element the parser stands on (a START_TAG) up to its END_TAG. */
        private static Object readElement(XmlPullParser parser) throws Exception {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event = parser.next();
            while (event != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    put(object, parser.getName(), readElement(parser));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
                event = parser.next();
            }
            String content = text.toString().trim();
            if (object.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put("content", content);
            }
            return object;
        }

        private static void put(JSONObject parent, String name, Object value) throws JSONException {
            Object existing = parent.opt(name);
            if (existing == null) {
                parent.put(name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                parent.put(name, new JSONArray().put(existing).put(value));
            }
        }
    }
}
