/*
 * Stand-in server: a small local replacement for the maker's servers, which this program does not
 * have (the component library's content server first). It is not the maker's server and knows
 * nothing of it beyond what the app's own callers send and read.
 *
 * Run:  java stubs/server/StandInServer.java [port]   (port 0 or none: a free port)
 * It prints "stand-in server on http://127.0.0.1:<port>" once it listens, and serves until killed.
 *
 * Content lists (JsonViewModel.requestSplitData): any GET carrying key, page and size answers that
 * page of the list in data/<key>.json beside this file, as a JSON array (an unknown key: 404).
 *
 * Objects (CommonViewmodel.getPlanHttpData): a GET to /component/api/<name> answers data/<name>.json
 * as it is, whatever its query (the plan config: {backgroundImg, backgroundColor[start, end]}).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private static final Path DATA = Path.of(System.getProperty("standin.data", "stubs/server/data"));

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.matches("/component/api/[A-Za-z0-9_]+") && Files.exists(DATA.resolve(path.substring(15) + ".json"))) {
                send(exchange, 200, Files.readString(DATA.resolve(path.substring(15) + ".json")));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String key = query.get("key");
            if (key != null && key.matches("[A-Za-z0-9_]+")) {
                Path file = DATA.resolve(key + ".json");
                if (!Files.exists(file)) {
                    send(exchange, 404, "{\"error\":\"unknown key\"}");
                    return;
                }
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int size = Integer.parseInt(query.getOrDefault("size", "20"));
                send(exchange, 200, page(Files.readString(file), page, size));
                return;
            }
            send(exchange, 404, "{\"error\":\"no such path\"}");
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    /** Page [page] (from 1) of [size] items of a JSON array, as a JSON array. */
    static String page(String array, int page, int size) {
        List<String> items = items(array);
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(items.size(), from + size);
        return "[" + String.join(",", items.subList(from, to)) + "]";
    }

    /** The top-level elements of a JSON array of objects, each as its own text. */
    private static List<String> items(String array) {
        List<String> items = new ArrayList<>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < array.length(); i++) {
            char c = array.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '"') inString = true;
            else if (c == '{') {
                if (depth++ == 0) start = i;
            } else if (c == '}' && --depth == 0) {
                items.add(array.substring(start, i + 1));
            }
        }
        return items;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
