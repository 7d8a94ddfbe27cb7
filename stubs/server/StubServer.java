/*
 * A plain stand-in for the company's backend (the WCF/PHP/upload hosts that the app calls at https://<host>.example/...),
 * which is not rebuilt here. It runs on the JDK's own HTTP(S) server, on this machine only: the JVM's hosts file
 * (-Djdk.net.hosts.file=stubs/server/hosts) points the hosts that the code names at 127.0.0.1, and a trust store made at
 * build time holds its certificate, so no URL in the code changes.
 *
 * Each path that a job calls answers from a plain data file, stubs/server/data/<path> (or <path>.json), in the form that
 * the calling code parses. Where the code branches on the answer, a variant file <path>[KEY=VALUE,...].json answers
 * instead when the request carries those values (e.g. the right password); the plain file is the refusal or the usual
 * answer. A VALUE ending in * asks only that the request's value begin with the part before it and go on past it
 * (KEY=* : any value that is present and not empty), so a save answers whatever a user entered and refuses a post
 * without it. A path with values in its last segments (/Load_x/11000001/2024) answers from the file of its longest leading
 * part that has one (Load_x.json), with those segments as the request values "1", "2", ... "{{KEY}}" in a data file is
 * filled in with the request's value of KEY. The request's values are read from the
 * query string, a form or JSON body, and the parts of a multipart body; uploaded files are kept in stub.uploads.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static boolean started;

    private final File data;
    private final File uploads;

    StubServer(File data, File uploads) {
        this.data = data;
        this.uploads = uploads;
    }

    /** Starts the stand-in once per JVM, on the ports the app's URLs use; one already serving there is used as it is. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        File data = new File(System.getProperty("stub.data", "stubs/server/data"));
        File uploads = new File(System.getProperty("stub.uploads", "target/stub-uploads"));
        StubServer stub = new StubServer(data, uploads);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        int httpsPort = Integer.getInteger("stub.https.port", 443);
        for (String port : (System.getProperty("stub.http.ports", "80,81") + "," + httpsPort).split(",")) { // PHP hosts use :81
            int number = Integer.parseInt(port);
            try {
                HttpServer server = number == httpsPort ? HttpsServer.create(new InetSocketAddress(loopback, number), 50)
                        : HttpServer.create(new InetSocketAddress(loopback, number), 50);
                if (server instanceof HttpsServer) {
                    ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                }
                server.createContext("/", stub::handle);
                server.start();
            } catch (BindException alreadyServing) {
                System.err.println("stub server: port " + port + " in use, taking the stand-in already there");
            }
        }
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: serving " + new File(System.getProperty("stub.data", "stubs/server/data")).getAbsolutePath());
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, values);
        }
        readBody(exchange.getRequestHeaders().getFirst("Content-Type"), body, values);
        String path = exchange.getRequestURI().getPath();
        File file = answerFile(path, values);
        byte[] answer;
        int status = 200;
        if (file == null) {
            status = 404;
            answer = ("{\"StatusCode\":\"404\",\"Message\":\"no stand-in data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            System.err.println("stub server: no data for " + path + " " + values);
        } else {
            answer = fill(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), values).getBytes(StandardCharsets.UTF_8);
        }
        String name = file == null ? ".json" : file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".xml") ? "text/xml; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * The data file for a path: the longest leading part of it that has one (the segments after it become the request
     * values "1", "2", ...), and of that, the variant whose every KEY=VALUE the request carries, else the plain file.
     */
    File answerFile(String path, Map<String, String> values) {
        String[] segments = path.split("/");
        for (int end = segments.length; end > 1; end--) {
            Map<String, String> withSegments = new HashMap<>(values);
            for (int i = end; i < segments.length; i++) {
                withSegments.put(String.valueOf(i - end + 1), URLDecoder.decode(segments[i], StandardCharsets.UTF_8));
            }
            File file = variantOrPlain(String.join("/", Arrays.copyOf(segments, end)), withSegments);
            if (file != null) {
                values.putAll(withSegments);
                return file;
            }
        }
        return null;
    }

    private File variantOrPlain(String path, Map<String, String> values) {
        File plain = new File(data, path);
        File folder = plain.getParentFile();
        String base = plain.getName();
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.startsWith(base + "[") && n.indexOf(']') > 0 && matches(n.substring(base.length() + 1, n.indexOf(']')), values)) {
                    return f;
                }
            }
        }
        if (plain.isFile()) {
            return plain;
        }
        File json = new File(data, path + ".json");
        return json.isFile() ? json : null;
    }

    private static boolean matches(String condition, Map<String, String> values) {
        for (String pair : condition.split(",")) {
            String[] kv = pair.split("=", 2);
            String got = values.get(kv[0]);
            if (kv.length < 2 || got == null || (kv[1].endsWith("*") ? got.length() < kv[1].length()
                    || !got.regionMatches(true, 0, kv[1], 0, kv[1].length() - 1) : !kv[1].equalsIgnoreCase(got))) {
                return false;
            }
        }
        return true;
    }

    static String fill(String template, Map<String, String> values) {
        Matcher m = Pattern.compile("\\{\\{(\\w+)\\}\\}").matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = values.getOrDefault(m.group(1), "");
            String quoted = JSONObject.quote(value);
            m.appendReplacement(out, Matcher.quoteReplacement(quoted.substring(1, quoted.length() - 1)));
        }
        m.appendTail(out);
        return out.toString();
    }

    private void readBody(String type, byte[] body, Map<String, String> values) throws IOException {
        if (body.length == 0) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body, values);
        } else if (text.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            } catch (Exception notJson) {
                values.put("body", text);
            }
        } else if (text.contains("=")) {
            readForm(text, values);
        }
    }

    private static void readForm(String form, Map<String, String> values) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** Keeps each uploaded file in the uploads folder; a plain part's text becomes a request value. */
    private void readMultipart(String boundary, byte[] body, Map<String, String> values) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find() && !file.group(1).isEmpty()) {
                uploads.mkdirs();
                File kept = new File(uploads, new File(file.group(1)).getName());
                Files.write(kept.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                values.put(name.find() ? name.group(1) : "file", kept.getName());
            } else if (name.find()) {
                values.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
