// The local stand-in for the app's outside services (the more-apps API, the VPN Gate server list, the IP echo
// and the IP place lookup), answering from the data files in stubs/data. JDK only (com.sun.net.httpserver).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * POST /console/api/api.php (form account_name) -> {"MESSAGE":..,"DATA":[the account's apps from apps.json]}
 * GET /api/iphone/ -> servers.csv;  GET /ip -> {"ip":"caller address"};
 * GET /json/IP -> that ip's entry of places.json, or {"status":"fail","query":IP}.
 */
public final class StubServer {
    private final HttpServer server;
    private final File dataDir;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/console/api/api.php", this::apps);
        server.createContext("/api/iphone/", ex -> send(ex, 200, "text/plain", read("servers.csv")));
        server.createContext("/ip", ex -> send(ex, 200, "application/json",
                "{\"ip\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}"));
        server.createContext("/json/", this::place);
        server.start();
    }

    /** Starts on port (0: a free one) with the data dir System.getProperty("stubs.data", "stubs/data"). */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubs.data", "stubs/data")));
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void apps(HttpExchange ex) throws IOException {
        String account = null;
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("account_name")) {
                account = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        String apps = topLevel(read("apps.json")).get(account);
        send(ex, 200, "application/json", apps == null
                ? "{\"MESSAGE\":\"No Data Found\",\"DATA\":[]}"
                : "{\"MESSAGE\":\"Success\",\"DATA\":" + apps + "}");
    }

    private void place(HttpExchange ex) throws IOException {
        String ip = ex.getRequestURI().getPath().substring("/json/".length());
        String place = topLevel(read("places.json")).get(ip);
        send(ex, 200, "application/json", place != null ? place : "{\"status\":\"fail\",\"query\":\"" + ip + "\"}");
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The raw JSON text of each member of a top-level JSON object (keys without escapes). */
    static Map<String, String> topLevel(String json) {
        Map<String, String> members = new HashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return members;
            }
            int keyEnd = json.indexOf('"', keyStart + 1);
            int valueStart = json.indexOf(':', keyEnd) + 1;
            while (Character.isWhitespace(json.charAt(valueStart))) {
                valueStart++;
            }
            int valueEnd = skipValue(json, valueStart);
            members.put(json.substring(keyStart + 1, keyEnd), json.substring(valueStart, valueEnd).trim());
            i = valueEnd;
        }
    }

    /** The index just past the JSON value starting at start. */
    private static int skipValue(String json, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return i + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) {
                    return i;
                }
                if (--depth == 0) {
                    return i + 1;
                }
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return json.length();
    }

    /** Runs the server on the port args[0] (default 0: a free one) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }
}
