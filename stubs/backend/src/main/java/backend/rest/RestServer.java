// Stand-in for the app's server (backend stub): the REST API's dispatcher and request helpers.
package backend.rest;

import backend.Json;
import backend.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST server: one dispatcher over a route table; the handlers are grouped by area
 * (AccountApi, CatalogApi, BookingApi, PharmacyApi). Answers are bare JSON with a meaningful 2xx status, errors
 * {"message", "code"} with the HTTP status.
 */
public final class RestServer {

    /** An error answer: {"message": ..., "code": status}. */
    public static final class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (the payment page, stored images). */
    static final class Raw {
        final String type;
        final byte[] bytes;
        final String location;

        Raw(String type, byte[] bytes, String location) {
            this.type = type;
            this.bytes = bytes;
            this.location = location;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, String[] parts, Handler handler) {
    }

    final Store store;
    /** This server's own address, for the links it hands out (payment page, files). */
    final String base;
    private final List<Route> routes = new ArrayList<>();

    private RestServer(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    /** Starts the REST API on settings' host and rest.port (0 picks a free port); returns the running server. */
    public static HttpServer start(Properties settings, Store store) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(settings.getProperty("host", "127.0.0.1"),
                Integer.parseInt(settings.getProperty("rest.port", "18480"))), 0);
        RestServer rest = new RestServer(store, "http://localhost:" + server.getAddress().getPort() + "/");
        AccountApi.register(rest);
        CatalogApi.register(rest);
        BookingApi.register(rest);
        PharmacyApi.register(rest);
        // the web pages the app shows (rules, privacy policy, about us ...): a plain page titled with the page's name
        rest.route("GET", "pages/{name}", r -> new Raw("text/html; charset=utf-8", ("<html><head><title>" + r.params.get("name")
                + "</title></head><body><h1>" + r.params.get("name") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null));
        // the payment gateway's server callback: a paid bill (its number is a pharmacy order's id) marks the order paid
        rest.route("POST", "payments/callback", r -> {
            if (!"PAYED".equals(Json.s(r.json(), "status")) || !store.setPaid(Long.parseLong(required(r.json(), "bill_number"))))
                throw notFound("Paid bill");
            return null;
        });
        server.createContext("/", rest::dispatch);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("backend: REST API on " + rest.base);
        return server;
    }

    /** Adds a route; pattern segments in braces ("patient/doctor/{id}") are path parameters. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status;
        Object out;
        Req r = null;
        try {
            r = new Req(this, ex);
            Handler h = match(ex.getRequestMethod(), r);
            synchronized (store) {
                out = h.handle(r);
            }
            status = r.status;
        } catch (ApiError e) {
            status = e.status;
            out = Json.obj("message", e.getMessage(), "code", e.status);
        } catch (Exception e) {
            e.printStackTrace();
            status = e instanceof IllegalStateException || e instanceof com.google.gson.JsonParseException
                    || e instanceof NumberFormatException ? 400 : 500;
            out = Json.obj("message", String.valueOf(e.getMessage()), "code", status);
        }
        System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Raw raw) {
            if (raw.location != null) ex.getResponseHeaders().add("Location", raw.location);
            type = raw.type;
            bytes = raw.bytes;
        } else {
            bytes = Json.GSON.toJson(out == null ? new JsonObject() : Json.tree(out)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Handler match(String method, Req r) {
        String[] parts = r.path.split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.parts.length != parts.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = route.parts[i];
                if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), parts[i]);
                else ok = p.equals(parts[i]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (route.method.equals(method)) {
                r.params = params;
                return route.handler;
            }
        }
        throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found: " + r.path);
    }

    /** One request: path and query parameters, body, caller. The handler may set {@link #status}. */
    static final class Req {
        final RestServer server;
        final Store store;
        final String method, path, authorization, contentType;
        /** Query parameters in their order (sort keys come as bare parameters and their order is their priority). */
        final List<String[]> query = new ArrayList<>();
        final byte[] body;
        Map<String, String> params;
        int status = 200;
        private JsonObject json;

        Req(RestServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.store = server.store;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = p.replaceAll("^/+|/+$", "");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                query.add(new String[]{dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : dec(kv.substring(eq + 1))});
            }
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = ex.getRequestBody().readAllBytes();
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String q(String name) {
            for (String[] kv : query) if (kv[0].equals(name)) return kv[1];
            return null;
        }

        Long ql(String name) {
            String v = q(name);
            return v == null || v.isEmpty() ? null : Long.parseLong(v);
        }

        Double qd(String name) {
            String v = q(name);
            return v == null || v.isEmpty() ? null : Double.parseDouble(v);
        }

        Boolean qb(String name) {
            String v = q(name);
            return v == null || v.isEmpty() ? null : v.equals("true") || v.equals("1");
        }

        /** An array parameter sent as name[]=1,2,3 (one comma-joined value). */
        List<Long> qlist(String name) {
            List<Long> ids = new ArrayList<>();
            String v = q(name + "[]");
            if (v != null) for (String s : v.split(",")) if (!s.isBlank()) ids.add(Long.parseLong(s.trim()));
            return ids;
        }

        int page() {
            Long p = ql("page");
            return p == null || p < 1 ? 1 : p.intValue();
        }

        int perPage() {
            Long p = ql("per_page");
            return p == null || p < 1 ? 20 : p.intValue();
        }

        long id(String name) {
            return Long.parseLong(params.get(name));
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        private String token() {
            String t = authorization == null ? "" : authorization.trim();
            if (t.startsWith("Bearer ")) t = t.substring(7).trim();
            return t.isEmpty() || t.equals("token for replace") ? null : t;
        }

        /** The caller's account, or null when it sent no token; a token that is unknown or expired answers 401. */
        Store.Account optionalAccount() {
            String t = token();
            if (t == null) return null;
            Store.Account a = store.accountByAccessToken(t);
            if (a == null) throw new ApiError(401, "Token expired");
            return a;
        }

        /** The caller's account; 401 without a live token. */
        Store.Account account() {
            Store.Account a = optionalAccount();
            if (a == null) throw new ApiError(401, "Authorization required");
            return a;
        }

        String accessToken() {
            return token();
        }

        /** Multipart form parts by name: {filename-or-null, bytes}. */
        Map<String, Object[]> parts() {
            Map<String, Object[]> parts = new HashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = chunk.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = chunk.substring(0, head);
                var name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                var file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                String content = chunk.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null,
                        content.getBytes(StandardCharsets.ISO_8859_1)});
            }
            return parts;
        }
    }

    // ---- shared helpers

    static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + " not found");
    }

    static String required(JsonObject body, String key) {
        String v = Json.s(body, key);
        if (v == null || v.isBlank()) throw new ApiError(400, "Field " + key + " is required");
        return v;
    }

    /** Distance in metres between two points. */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static boolean contains(String text, String query) {
        return query == null || query.isBlank() || (text != null && text.toLowerCase().contains(query.trim().toLowerCase()));
    }

    /** The SMS answer: {ttl: seconds until a new code may be asked, message}; status 208 when the code was already sent. */
    static JsonObject smsAnswer(Req r, Store.Code c) {
        if (!c.fresh) r.status = 208;
        return Json.obj("ttl", r.store.resendIn(c), "message", c.fresh ? null : "The code has already been sent");
    }

    static JsonObject tokens(String[] t) {
        return Json.obj("token", t[0], "refresh_token", t[1], "message", null);
    }
}
