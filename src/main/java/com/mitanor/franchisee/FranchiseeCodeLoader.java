/*
 * Downloads a JSON object from a URL and turns its Load_Franchisees_CodeResult array into an array
 * of prefixes, an array of names, or just its length. fetchJson opens the stream, and readAll
 * drains it into text that is then parsed. Each public method makes its own request, so prefixes
 * and names come from separate fetches. Responses, arrays and loop counters live in instance
 * fields that each call overwrites. loadPrefixes and loadNames signal failure by returning null,
 * while getCount throws.
 */
package com.mitanor.franchisee;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FranchiseeCodeLoader {

    String prefix;
    int prefixIndex;
    int nameIndex;

    String name;
    JSONObject response;
    JSONObject prefixResponse;
    JSONArray franchiseeArray;
    JSONArray prefixArray;

    String[] names;
    String[] prefixes;
    /**
     * Appends every value read() returns until it gives -1; values other than -1 lie in 0..65535,
     * so the char cast keeps each UTF-16 unit intact.
     */
    public static String readAll(Reader rd) throws IOException {

        try{
            StringBuilder sb = new StringBuilder();
            int cp;
            while ((cp = rd.read()) != -1) {
                sb.append((char) cp);
            }
            return sb.toString();
        }
        catch(Exception ex){
            return ex.toString();
        }

    }

    /**
     * The stream is closed in finally even when reading or parsing throws; a body that is not a
     * JSON object makes the constructor throw JSONException.
     */
    public static JSONObject fetchJson(String url) throws IOException, JSONException {

        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }

    public String[] loadPrefixes(String url) {
        try {
            prefixResponse = fetchJson(url);
            prefixArray = prefixResponse.getJSONArray("Load_Franchisees_CodeResult");
            // Sized before the loop so slot i holds the Prefix_ of element i; three elements give
            // three slots in the same order.
            prefixes=new String[prefixArray.length()];
            System.out.println(prefixArray.length());
            System.out.println(prefixArray.toString());

            prefixIndex = 0;
            while (prefixIndex < prefixArray.length()) {
                JSONObject jsonObject1 = prefixArray.getJSONObject(prefixIndex);
                prefix = jsonObject1.getString("Prefix_");
                prefixes[prefixIndex] = prefix;
                ++prefixIndex;
            }
        } catch (Exception ex) {
            // Any failure, including one element lacking Prefix_, discards the partly filled array
            // and returns null.
            System.out.println("Exception Rise: :" + ex);
            prefixes = null;
        }
        return prefixes;
    }

    /**
     * Parses the whole result array only to return its length, rethrowing failures as
     * IllegalStateException instead of returning a sentinel.
     */
    public int getCount(String url)
    {
        try {
            response = fetchJson(url);
            franchiseeArray=response.getJSONArray("Load_Franchisees_CodeResult");
        }
        catch(Exception ex)
        {
            System.out.println("Exception Rise: :"+ex);
            throw new IllegalStateException(ex);
        }
        return franchiseeArray.length();
    }
    /**
     * Walks the array the same way loadPrefixes does, but reads FName_.
     */
    public String[] loadNames(String url) {

        try {
            response = fetchJson(url);
            franchiseeArray=response.getJSONArray("Load_Franchisees_CodeResult");
            names=new String[franchiseeArray.length()];
            System.out.println(franchiseeArray.length());
            System.out.println(franchiseeArray.toString());
            nameIndex=0;
            while(nameIndex<franchiseeArray.length())
            {
                JSONObject jsonObject1=franchiseeArray.getJSONObject(nameIndex);
                name=jsonObject1.getString("FName_");
                names[nameIndex]=name;
                ++nameIndex;
            }
        }
        catch(Exception ex)
        {
            System.out.println("Exception Rise: :"+ex);
            names = null;
        }
        return names;
    }

}
