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
 *
 * The ad engine's servers (unnamed/AdConfigLoader and the other callers on UrlBuilder's host) get
 * the envelope the engine reads, {"code":0,"data":...}:
 *   GET  /commerce_xmustang_service/api/ad/position/config?positionId=<id>: the entry <id> of
 *        data/adPositionConfig.json (each position with one layer of one stand-in network); an
 *        unknown position answers {"code":-1,"msg":"unknown position"}.
 *   GET  /commerce_xmustang_service/api/ad/product/mapping: {"configs":[]} (no product ids).
 *   GET  /commerce_xmustang_service/api/ad/pool/config, .../api/ad/preload/config: {} (no pools, no
 *        preloads).
 *   POST the reports (/commerce_xmustang_service/api/ad/event/upload,
 *        /scenead_shence_service/api/event/track), attribution (/commerce_attribution_service/api/sdk/
 *        appStartNew, additionalInfo, prejudge, prejudgeNature, behavior/upload) and account status
 *        (/commerce_common_service/api/account/checkStatus, restoreAccount): the body is read and
 *        dropped, the answer is data {} (every field at the parser's default).
 * The signature black-list check (/commerce_common_service/blackSign/checkSign) is not answered.
 *
 * GDT's server-to-server bid (GdtBidder, an outside server in the app, here on the same host)
 * answers no bid: POST /server_bidding (JSON) {"seatbid":[]}, POST
 * /commerce_xmustang_service/api/pb/gdt (protobuf) an empty envelope (code 0, no data: no seat).
 * The engine's global config (CombinedConfigClient, protobuf): POST
 *   /commerce_adp_assist_service/api/pb/globalConfig answers the envelope (NetProtobuf.Response,
 *   code 0) around data/globalConfig.pb, a GlobalConfigBeanPb.Resp made with
 *   echo 'close_position_list: "99999"' | protoc --encode=unnamed.globalconfig.Resp
 *   -Isrc/main/proto global_config.proto (one closed position that no stand-in config has).
 *
 * The risk service (/publish_indicator_service, the engine's BaseNetRequest family, whose answers
 * come Base64-encoded like its requests) answers no risk: POST .../api/risk/queryUserRiskInfo
 * answers data/userRiskInfo.json (not black- or white-listed, score 0, the daily reward-video
 * limit), .../api/risk/queryAdRisk no risky platforms, .../api/indicator/queryIndicator no
 * indicators ([]), and the device report .../api/risk/reportDeviceInfo is read and dropped ({}).
 * The pay module's server (unnamed/ApiClient), POST, same envelope, data from data/<file>.json:
 *   /commerce_pay_service/api/commodity/list: payCommodities.json (one commodity);
 *   /commerce_pay_service/api/order/create: payOrder.json (an order, no pay info: the stand-in has
 *        none to give); /api/order/status: payOrderStatus.json (unpaid); /api/order/list: no orders;
 *        /api/user/info: no purchase account yet (userId 0).
 * The account's user (UserSessionManager.login): POST /commerce_common_service/api/user/info answers
 *        data/accountUser.json (a user with no WeChat or Alipay bound); its other user paths are not
 *        answered.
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
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private static final Path DATA = Path.of(System.getProperty("standin.data", "stubs/server/data"));
    private static final String AD_SERVICE = "/commerce_xmustang_service";
    private static final String RISK_SERVICE = "/publish_indicator_service";
    /** The ad engine's paths answered with empty data (reports accepted and dropped). */
    private static final Set<String> EMPTY_ANSWERS = Set.of(
            AD_SERVICE + "/api/ad/pool/config",
            AD_SERVICE + "/api/ad/preload/config",
            AD_SERVICE + "/api/ad/event/upload",
            "/scenead_shence_service/api/event/track",
            "/commerce_attribution_service/api/sdk/appStartNew",
            "/commerce_attribution_service/api/sdk/additionalInfo",
            "/commerce_attribution_service/api/sdk/prejudge",
            "/commerce_attribution_service/api/sdk/prejudgeNature",
            "/commerce_attribution_service/api/sdk/behavior/upload",
            "/commerce_common_service/api/account/checkStatus",
            "/commerce_common_service/api/account/restoreAccount");

    /** The pay module's and the account's paths and the data files they answer. */
    private static final Map<String, String> DATA_ANSWERS = Map.of(
            "/commerce_pay_service/api/commodity/list", "payCommodities",
            "/commerce_pay_service/api/order/create", "payOrder",
            "/commerce_pay_service/api/order/status", "payOrderStatus",
            "/commerce_pay_service/api/order/list", "payOrders",
            "/commerce_pay_service/api/user/info", "payUser",
            "/commerce_common_service/api/user/info", "accountUser");

    /** The game shell's first-eCPM upload: counted, the last body kept; a GET reports both. */
    private static final String FIRST_ECPM_UPLOAD = "/playlet-account/api/user/firstEcpmUpload";
    private static int firstEcpmUploads;
    private static String lastFirstEcpm = "null";

    private static synchronized void firstEcpm(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            lastFirstEcpm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            firstEcpmUploads++;
        }
        send(exchange, 200, envelope("{\"uploads\":" + firstEcpmUploads + ",\"last\":" + lastFirstEcpm + "}"));
    }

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
            if (path.equals(AD_SERVICE + "/api/ad/position/config")) {
                String position = positionConfig(query.get("positionId"));
                send(exchange, 200, position != null ? envelope(position)
                        : "{\"code\":-1,\"msg\":\"unknown position\"}");
                return;
            }
            if (path.equals(AD_SERVICE + "/api/ad/product/mapping")) {
                send(exchange, 200, envelope("{\"configs\":[]}"));
                return;
            }
            if (path.startsWith(RISK_SERVICE)) {
                exchange.getRequestBody().readAllBytes();
                String data = riskAnswer(path.substring(RISK_SERVICE.length()));
                send(exchange, data != null ? 200 : 404, data != null
                        ? Base64.getEncoder().encodeToString(envelope(data).getBytes(StandardCharsets.UTF_8))
                        : "{\"error\":\"no such path\"}");
                return;
            }
            if (path.equals("/commerce_adp_assist_service/api/pb/globalConfig")) {
                exchange.getRequestBody().readAllBytes();
                sendProtobuf(exchange, Files.readAllBytes(DATA.resolve("globalConfig.pb")));
                return;
            }
            if (path.equals("/server_bidding") || path.equals(AD_SERVICE + "/api/pb/gdt")) {
                exchange.getRequestBody().readAllBytes();
                send(exchange, 200, path.equals("/server_bidding") ? "{\"seatbid\":[]}" : "");
                return;
            }
            if (DATA_ANSWERS.containsKey(path)) {
                exchange.getRequestBody().readAllBytes();
                send(exchange, 200, envelope(Files.readString(DATA.resolve(DATA_ANSWERS.get(path) + ".json")).trim()));
                return;
            }
            if (EMPTY_ANSWERS.contains(path)) {
                exchange.getRequestBody().readAllBytes();
                send(exchange, 200, envelope("{}"));
                return;
            }
            if (path.equals(FIRST_ECPM_UPLOAD)) {
                firstEcpm(exchange);
                return;
            }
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

    /** The risk service's data for a path under it, or null. */
    static String riskAnswer(String path) throws IOException {
        switch (path) {
            case "/api/risk/queryUserRiskInfo":
                return Files.readString(DATA.resolve("userRiskInfo.json"));
            case "/api/risk/queryAdRisk":
                return "{\"riskPlatforms\":[]}";
            case "/api/indicator/queryIndicator":
                return "[]";
            case "/api/risk/reportDeviceInfo":
                return "{}";
            default:
                return null;
        }
    }

    /** {"code":0,"data":<data>}, the engine's answer envelope. */
    static String envelope(String data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }

    /** The entry [positionId] of data/adPositionConfig.json (a JSON object of positions), or null. */
    static String positionConfig(String positionId) throws IOException {
        if (positionId == null) return null;
        String all = Files.readString(DATA.resolve("adPositionConfig.json"));
        String name = "\"" + positionId + "\"";
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < all.length(); i++) {
            char c = all.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '{') depth++;
            else if (c == '}') depth--;
            else if (c == '"') {
                if (depth == 1 && all.startsWith(name, i)) {
                    int start = all.indexOf('{', i + name.length());
                    return start < 0 ? null : all.substring(start, end(all, start) + 1);
                }
                inString = true;
            }
        }
        return null;
    }

    /** The index of the brace closing the object that opens at [start]. */
    private static int end(String text, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '"') inString = true;
            else if (c == '{') depth++;
            else if (c == '}' && --depth == 0) return i;
        }
        return text.length() - 1;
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

    /** NetProtobuf.Response{code 0, data}: the message's bytes as field 3 (code 0 is not written). */
    private static void sendProtobuf(HttpExchange exchange, byte[] data) throws IOException {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(0x1a);
        for (int n = data.length; ; n >>>= 7) {
            if (n < 0x80) {
                body.write(n);
                break;
            }
            body.write((n & 0x7f) | 0x80);
        }
        body.write(data);
        byte[] bytes = body.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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
