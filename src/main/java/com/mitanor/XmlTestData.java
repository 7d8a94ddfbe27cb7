/*
 * Fetches an XML feed over HTTP with Volley, strips stray byte order mark characters, and parses
 * the reply with XmlDocument. It then shows the parsed data, or a no-data message for an empty
 * reply; a request error shows the error text.
 */
package com.mitanor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mitanor.utility.AppUtils;
import com.mitanor.xml.XmlDocument;

public class XmlTestData extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        loadXml();
    }

    private void loadXml() {

        StringRequest mXmlRequest = new StringRequest(Request.Method.GET,
                "http://app.portal.example:81/SSL_PHP_API/portal/feed.xml", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // strip a misdecoded UTF-8 byte order mark
                response = response.replace("ï»¿", "");
                // Parsing runs before the emptiness check, so an empty reply is also passed to the
                // builder.
                XmlDocument xdoc = new XmlDocument.XmlDocumentBuilder(response).build();
                if (!response.equals("")) {
                    xdoc.getMessage();
                    xdoc.toString();
                    AppUtils.showMessage(xdoc.getData(), XmlTestData.this);
                } else {
                    AppUtils.showMessage("No data found", XmlTestData.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showMessage(error.toString(), XmlTestData.this);
            }
        });

        // Each call creates a new request queue.
        Volley.newRequestQueue(XmlTestData.this).add(mXmlRequest);
    }
}
