// Backend replacement: the app's own server can't be had, so this small HTTP server on 127.0.0.1
// answers the paths of interfaces/RequestInterface with real work on its own in-memory state.
// Reference data is read from the JSON files in stubs/data (setting "backend.data" points elsewhere).
// Stub-only paths for the person at this machine: GET /_otp?mobile=N shows the last OTP sent to N
// (OTPs are also printed on the output), GET /_expire?sid=S ends that user's session, GET /_block?sid=S
// blocks that account (as an administrator would), GET /_lapse?sid=S&days=N (see Payments).
// Settings read at each device report (add/user/version): backend.maintenance and backend.notice
// (texts), backend.minBuild and backend.latestBuild (build numbers).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class Backend {

    /** A request's fields: form or multipart fields, and query parameters. */
    public static final class Req {
        public final Map<String, String> fields = new HashMap<>();
        /** The server address the request came to, as its Host header names it. */
        public String host;

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value.trim();
        }
    }

    static final Gson GSON = new Gson();
    private static Backend running;

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final String dataDir = System.getProperty("backend.data", "stubs/data");
    private HttpServer server;

    public Backend() {
        Users users = new Users(this);
        Reference reference = new Reference(this, users);
        new Promos(this, users);
        new Payments(this, users);
        Acts acts = new Acts(this, users);
        Forum forum = new Forum(this, users, reference);
        Profiles profiles = new Profiles(this, users, reference);
        new Members(this, users, forum, profiles);
        new Settings(this, users);
        Causelist causelist = new Causelist(this, users);
        Cases cases = new Cases(this, users, causelist);
        Judgements judgements = new Judgements(this, users, cases);
        Subscriptions subscriptions = new Subscriptions(this, users, causelist, cases);
        new Patterns(this, users, subscriptions);
        new Schedule(this, users, cases, subscriptions);
        new DisplayBoard(this, users, causelist);
        Notices notices = new Notices(this, users);
        new Favorites(this, users, cases, acts, judgements, notices);
        new Clients(this, users, cases);
        new Tags(this, users, cases);
        new CaseActs(this, users, cases, acts);
        new Attachments(this, users, cases);
    }

    /**
     * Starts one server for this JVM (unless "causelist.server" already names one) and points the
     * app's "causelist.server" setting at it.
     */
    public static synchronized String ensureStarted() {
        String url = System.getProperty("causelist.server");
        if (url == null) {
            running = new Backend();
            url = running.start(Integer.getInteger("backend.port", 0));
            System.setProperty("causelist.server", url);
        }
        return url;
    }

    public String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void route(String path, Function<Req, Object> handler) {
        if (routes.put(path, handler) != null)
            throw new IllegalStateException("Two handlers for " + path);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Req req = new Req();
        req.host = exchange.getRequestHeaders().getFirst("Host");
        parseForm(exchange.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data"))
            Multipart.parse(body, type, req);
        else
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        Function<Req, Object> handler = routes.get(path);
        Object answer;
        if (handler == null) {
            System.err.println("[backend] no such path: " + path);
            answer = status(0, "Unknown request");
        } else {
            answer = handler.apply(req);
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg" : answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parseForm(String form, Req req) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The {"status": n, "message": m} answer every endpoint starts from. */
    static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    /** Reads a JSON file of the reference data. */
    JsonElement data(String file) {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataDir, file))) {
            return GSON.fromJson(reader, JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + file + " from " + dataDir, e);
        }
    }

    public static void main(String[] args) {
        System.setProperty("backend.port", args.length > 0 ? args[0] : "8080");
        System.out.println("[backend] listening on " + ensureStarted());
    }
}
