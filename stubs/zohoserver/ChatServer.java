/*
 * A plain stand-in for the chat server that the com.zoho library talks to (not rebuilt here). It runs on the JDK's own
 * HTTP server on this machine's loopback address only, at a free port (url() gives the address to hand to
 * PEXLibrary.connect and ZohoLiveChat.init), and keeps everything in memory.
 *
 * Messenger tasks (WMSPEXAdapter): POST /pex/<task> with JSON {uname, chid, ...}; the answer is
 * {"result": {...}, "events": [...]}, the events being those queued for that user since the last call (a message goes to
 * every member of the chat, its sender too). Refused tasks answer 400 {"error": "..."}.
 *
 * Live chat (LiveChatAdapter and the SDK's threads): /<screen>/<action>, answering {"d": [{"objType": "object",
 * "objString": {...}}]} (or objType "error") as the PXR* requests read it; connect.mls, getlibprops.ls,
 * articledepartments.ls and articlecss.ls answer in the forms their callers read. refuseLibrary makes getlibprops.ls
 * refuse the library (as the server refuses an unsupported version or an embed it does not allow).
 */
package zohoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatServer {

    /** A messenger chat: its kind (a BaseChatAPI.handlerType name), title and members with their display names. */
    private static class Room {
        final String htype;
        final String title;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> names = new HashMap<>();

        Room(String htype, String title) {
            this.htype = htype;
            this.title = title;
        }
    }

    /** A live chat: the visit id the server gave it, the visitor's question and its messages. */
    private static class Visit {
        final String visitId;
        final String question;
        final JSONArray messages = new JSONArray();

        Visit(String visitId, String question) {
            this.visitId = visitId;
            this.question = question;
        }
    }

    private static final Map<Integer, String> INFO_TYPES = Map.of(104, "typing", 105, "idle", 110, "entered");

    private final HttpServer http;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, List<JSONObject>> queues = new HashMap<>();
    private final Map<String, Visit> visits = new HashMap<>();
    private int counter;
    private String refusal;

    private ChatServer(HttpServer http) {
        this.http = http;
    }

    public static ChatServer start() throws IOException {
        ChatServer server = new ChatServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** From now on getlibprops.ls answers [{"objType": "error", "objString": {"exception": why}}]; null accepts again. */
    public synchronized void refuseLibrary(String why) {
        refusal = why;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String answer;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            answer = path.startsWith("/pex/") ? messenger(path.substring(5), request).toString()
                    : liveChat(path.substring(path.lastIndexOf('/') + 1), request);
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject messenger(String task, JSONObject request) throws JSONException {
        String user = request.getString("uname");
        String chid = request.optString("chid");
        Room room = rooms.get(chid);
        JSONObject result = new JSONObject().put("chid", chid);
        if (task.startsWith("create")) {
            if (room != null) {
                throw new IllegalArgumentException("chat exists: " + chid);
            }
            room = new Room(request.getString("htype"), request.optString("title", chid));
            rooms.put(chid, room);
            if (request.optBoolean("autojoin")) {
                join(room, chid, user, user);
            }
        } else if (room == null) {
            throw new IllegalArgumentException("no such chat: " + chid);
        } else if (task.startsWith("join")) {
            join(room, chid, user, request.optString("dname", user));
        } else if (!room.members.contains(user)) {
            throw new IllegalArgumentException(user + " is not in " + chid);
        } else if (task.equals("quit")) {
            room.members.remove(user);
            post(room.members, event(room, "status", chid, user).put("status", "offline"));
        } else if (task.equals("addmember") || task.equals("deletemember")) {
            List<String> users = Arrays.asList(request.getString("to").split(","));
            boolean add = task.equals("addmember");
            Set<String> told = new LinkedHashSet<>(room.members);
            if (add) {
                room.members.addAll(users);
                told.addAll(users);
            } else {
                room.members.removeAll(users);
            }
            post(told, event(room, add ? "useradd" : "userdelete", chid, user).put("users", String.join(",", users))
                    .put("members", new JSONArray(room.members)));
        } else if (task.equals("message")) {
            String msgid = "M" + (++counter);
            result.put("msgid", msgid);
            post(room.members, event(room, "message", chid, user).put("msgid", msgid).put("uniqueid", request.optString("msgid"))
                    .put("msg", request.getString("msg")).put("dname", room.names.getOrDefault(user, user)));
        } else if (task.equals("infomessage")) {
            String type = INFO_TYPES.get(request.getInt("itype"));
            Set<String> to = new LinkedHashSet<>(request.has("to") ? Arrays.asList(request.getString("to").split(",")) : room.members);
            to.remove(user);
            if (type != null) {
                post(to, event(room, type, chid, user));
            }
        } else {
            throw new IllegalArgumentException("unknown task: " + task);
        }
        List<JSONObject> events = queues.remove(user);
        return new JSONObject().put("result", result).put("events", new JSONArray(events == null ? new ArrayList<>() : events));
    }

    private void join(Room room, String chid, String user, String name) throws JSONException {
        Set<String> others = new LinkedHashSet<>(room.members);
        others.remove(user);
        room.members.add(user);
        room.names.put(user, name);
        post(Set.of(user), event(room, "join", chid, user).put("title", room.title).put("members", new JSONArray(room.members)));
        post(others, event(room, "status", chid, user).put("status", "online"));
    }

    private JSONObject event(Room room, String type, String chid, String sender) throws JSONException {
        return new JSONObject().put("type", type).put("htype", room.htype).put("chid", chid).put("sender", sender)
                .put("time", String.valueOf(System.currentTimeMillis()));
    }

    private void post(Set<String> users, JSONObject event) {
        for (String user : users) {
            queues.computeIfAbsent(user, u -> new ArrayList<>()).add(event);
        }
    }

    private String liveChat(String action, JSONObject request) throws JSONException {
        long now = System.currentTimeMillis();
        int n = ++counter;
        switch (action) {
            case "connect.mls":
                return new JSONObject().put("annonid", "V" + n).put("sid", "S" + n).put("zldt", "U" + n).put("cvuid", "C" + n).toString();
            case "getlibprops.ls":
                if (refusal != null) {
                    return new JSONArray().put(new JSONObject().put("objType", "error").put("objString",
                            new JSONObject().put("exception", refusal))).toString();
                }
                return new JSONObject().put("avuid", "A" + n).put("server_time", now).put("pushnotification_prd", false)
                        .put("conversation_enabled", true).put("articles_enabled", true).put("article_categories", false).toString();
            case "articledepartments.ls":
                return new JSONObject().put("data", new JSONArray().put(new JSONObject().put("department_id", "1")
                        .put("department_name", "Support").put("count", 2))).toString();
            case "articlecss.ls":
                return "body{font-family:sans-serif}";
            case "joinproactive.mls": {
                Visit visit = new Visit("VIS" + n, request.optString("msg"));
                visits.put(request.getString("chid"), visit);
                return found(new JSONObject().put("VISITID", visit.visitId).put("CUID", "CU" + n));
            }
            case "rejoinvisitor.wms":
                for (Map.Entry<String, Visit> chat : visits.entrySet()) {
                    if (chat.getValue().visitId.equals(request.optString("visitorid"))) {
                        return found(new JSONObject().put("chid", chat.getKey()).put("question", chat.getValue().question));
                    }
                }
                return missing("no chat for visitor " + request.optString("visitorid"));
            case "sendmessage.mls": {
                Visit visit = visits.get(request.optString("chid"));
                if (visit == null) {
                    return missing("no such chat: " + request.optString("chid"));
                }
                visit.messages.put(new JSONObject().put("msgid", request.getString("msgid")).put("sender", request.getString("sender"))
                        .put("dname", request.optString("dname")).put("msg", request.getString("msg")).put("time", now));
                return found(new JSONObject().put("msgid", request.getString("msgid")));
            }
            case "getvisitortranscript.ls": {
                Visit visit = visits.get(request.optString("chid"));
                JSONArray messages = new JSONArray();
                for (int i = 0; visit != null && i < visit.messages.length(); i++) {
                    if (visit.messages.getJSONObject(i).getLong("time") > request.optLong("fromtime")) {
                        messages.put(visit.messages.getJSONObject(i));
                    }
                }
                return found(new JSONObject().put("messages", messages));
            }
            case "leavesupport.ls":
                return visits.remove(request.optString("chid")) == null ? missing("no such chat: " + request.optString("chid"))
                        : found(new JSONObject());
            case "missedvisitor.mls":
            case "sendstatus.mls":
            case "sendprdctmsg.mls":
            case "transferchat.ls":
            case "registerpush.ls":
            case "upload.ls":
                return found(new JSONObject());
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
    }

    private static String found(JSONObject value) throws JSONException {
        return new JSONObject().put("d", new JSONArray().put(new JSONObject().put("objType", "object").put("objString", value))).toString();
    }

    private static String missing(String why) throws JSONException {
        return new JSONObject().put("d", new JSONArray().put(new JSONObject().put("objType", "error")
                .put("objString", new JSONObject().put("exception", why)))).toString();
    }
}
