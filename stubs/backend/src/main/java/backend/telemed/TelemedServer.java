// Stand-in for the telemedicine host: JSON-RPC on POST /, the file upload, the billing page, the Centrifugo events endpoint, and
// the QuickBlox server's side of the consultations (/quickblox/api: the orders' dialogs and the doctors' calls).
package backend.telemed;

import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class TelemedServer {

    /** The caller of a method: the account whose access token (the REST one) is the call's jwt. */
    public static final class User {
        public final long id;
        public final String phone, firstName, lastName, email;

        public User(long id, String phone, String firstName, String lastName, String email) {
            this.id = id;
            this.phone = phone;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }
    }

    private final Telemed telemed = new Telemed();
    private final Function<String, User> users;
    /** Tokens that were valid once: when the store rejects one of them it has expired (14), others are invalid (401). */
    private final Set<String> seenTokens = ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    private final Centrifugo centrifugo;

    private TelemedServer(Properties settings, Function<String, User> users) throws Exception {
        this.users = users;
        String host = settings.getProperty("host");
        centrifugo = new Centrifugo(new InetSocketAddress(host, Integer.parseInt(settings.getProperty("centrifugo.port"))),
                token -> {
                    synchronized (telemed) {
                        return telemed.pushTokens.get(token);
                    }
                });
        http = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(settings.getProperty("telemed.port"))), 0);
        http.createContext("/", this::rpc);
        http.createContext("/equestria/upload/telemed", this::upload);
        http.createContext("/equestria/files/", this::file);
        http.createContext("/docua/chat/", ex -> send(ex, 200, "text/html", "<html><body>DocUA chat " + ex.getRequestURI().getPath() + "</body></html>"));
        http.createContext("/quickblox/api/", this::quickblox);
        http.createContext("/payment/", ex -> send(ex, 402, "text/plain", "Payment declined: the billing stand-in takes no payments."));
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the telemed JSON-RPC host on telemed.port and the Centrifugo endpoint on centrifugo.port, both on host. */
    public static TelemedServer start(Properties settings, Store store) throws Exception {
        TelemedServer server = start(settings, token -> {
            Store.Account a = store.accountByAccessToken(token);
            return a == null ? null : new User(a.id, a.phone, a.firstName, a.lastName, a.email);
        });
        synchronized (server.telemed) {
            // the Mob* methods read the REST part's pharmacy catalogue and its carts ("_items": drug id to quantity)
            server.telemed.tables = name -> {
                synchronized (store) {
                    return store.table(name).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
                }
            };
            server.telemed.carts = id -> {
                synchronized (store) {
                    JsonObject cart = store.carts.get(id);
                    if (cart == null) return null;
                    Map<Integer, Integer> drugs = new HashMap<>();
                    cart.getAsJsonObject("_items").entrySet().forEach(e -> drugs.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt()));
                    return drugs;
                }
            };
        }
        return server;
    }

    /** As above, with the accounts given by their tokens (port 0 picks free ports: see port(), centrifugoPort()). */
    public static TelemedServer start(Properties settings, Function<String, User> users) throws Exception {
        TelemedServer server = new TelemedServer(settings, users);
        server.centrifugo.begin();
        server.telemed.centrifugoPort = server.centrifugo.getPort();
        server.telemed.events = (user, event) -> server.centrifugo.publish(user, Telemed.obj("event", event).toString());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int centrifugoPort() {
        return centrifugo.getPort();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        centrifugo.end();
    }

    // ---- test-facing API: what the billing service, the doctor and the REST part do

    /** The billing service's confirmation: the order is paid (a NEW one becomes PAID); the user's socket is told. */
    public void setPaid(int orderId) {
        synchronized (telemed) {
            Telemed.Order o = orderById(orderId);
            o.paid = true;
            telemed.change(o, o.status == Telemed.NEW ? Telemed.PAID : o.status, "telemed:status:changed");
        }
    }

    /** The doctor moves the order (the app's OrderStatus keys): READY opens joining, IN_PROGRESS starts, CANCELED cancels. */
    public void setOrderStatus(int orderId, int status) {
        synchronized (telemed) {
            Telemed.Order o = orderById(orderId);
            long now = Telemed.now();
            if (status == Telemed.READY) o.joinEndAt = now + 600;
            if (status == Telemed.IN_PROGRESS) o.startedAt = now;
            if (status == Telemed.WAITING_RECOMMENDATION) o.endAt = Telemed.iso(now);
            telemed.change(o, status, status == Telemed.CANCELED ? "telemed:canceled"
                    : status == Telemed.IN_PROGRESS ? "telemed:starting" : "telemed:status:changed");
        }
    }

    /** The order's consultation runs on an engine: Telemed.ENGINE_DOCUA (1) chats in the web page of its engine data's url. */
    public void setEngine(int orderId, int engine) {
        synchronized (telemed) {
            orderById(orderId).engine = engine;
        }
    }

    /** The doctor writes the recommendation: the order is FINISHED. */
    public void recommend(int orderId, String text) {
        synchronized (telemed) {
            Telemed.Order o = orderById(orderId);
            o.recommendation = text;
            telemed.change(o, Telemed.FINISHED, "telemed:recommended");
        }
    }

    /** The order's doctor calls its patient on QuickBlox (video, else audio): the patient's device takes the call. */
    public void callPatient(int orderId, boolean video) {
        synchronized (telemed) {
            telemed.placeCall(orderById(orderId), video);
        }
    }

    /** 0 offline, 1 online: the users on the realtime channel (the lobbies) and those subscribed to the doctor are told. */
    public void setDoctorStatus(int doctorId, int status) {
        synchronized (telemed) {
            telemed.doctor(doctorId).addProperty("status", status);
            Set<Long> told = new HashSet<>(telemed.pushTokens.values());
            telemed.availabilitySubscriptions.stream().filter(s -> s.endsWith(":" + doctorId))
                    .forEach(s -> told.add(Long.valueOf(s.substring(0, s.indexOf(':')))));
            told.forEach(user -> telemed.events.accept(user, "telemed:status:changed"));
        }
    }

    /** Sends {"event": event} to the user's sockets. */
    public void publish(long userId, String event) {
        telemed.events.accept(userId, event);
    }

    private Telemed.Order orderById(int id) {
        Telemed.Order o = telemed.orders.get(id);
        if (o == null) throw new IllegalArgumentException("no order " + id);
        return o;
    }

    // ---- HTTP

    private User user(String jwt) {
        if (jwt == null || jwt.isBlank()) throw new Telemed.RpcError(13, "jwt is missing");
        String token = jwt.startsWith("Bearer ") ? jwt.substring(7) : jwt;
        User u = users.apply(token);
        if (u != null) {
            seenTokens.add(token);
            return u;
        }
        throw seenTokens.contains(token) ? new Telemed.RpcError(14, "jwt has expired") : new Telemed.RpcError(401, "jwt is invalid");
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : ex.getLocalAddress().getHostString() + ":" + port();
    }

    private void rpc(HttpExchange ex) throws IOException {
        if (!"/".equals(ex.getRequestURI().getPath()) || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "application/json", "{\"message\":\"not found\"}");
            return;
        }
        long start = System.nanoTime();
        JsonElement data = JsonNull.INSTANCE;
        int code = 0;
        String message = null, stack = null;
        try {
            JsonObject req = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject param = req.get("param") instanceof JsonObject ? req.getAsJsonObject("param") : new JsonObject();
            String jwt = Telemed.str(req, "jwt");
            data = telemed.call(Telemed.str(req, "method_name"), () -> user(jwt), param, host(ex));
        } catch (Telemed.RpcError e) {
            code = e.code;
            message = e.getMessage();
        } catch (JsonParseException | IllegalStateException | ClassCastException | UnsupportedOperationException | NumberFormatException e) {
            code = 17;
            message = "mapping error: " + e.getMessage();
        } catch (RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            code = 2;
            message = e.toString();
            stack = trace.toString();
        }
        send(ex, 200, "application/json", Telemed.obj("host", host(ex), "timing", (System.nanoTime() - start) / 1_000_000,
                "data", data, "error_code", code, "error_message", message, "error_stack", stack).toString());
    }

    /**
     * The QuickBlox server as the consultations use it: GET chat/Dialog.json?occupant={chat user id} gives the orders' dialogs
     * the user is in; GET calls?login={login} takes the next call placed to the user who signs in with that login (the app's
     * user id), 204 when there is none.
     */
    private void quickblox(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/quickblox/api".length());
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        JsonElement answer;
        synchronized (telemed) {
            if (path.equals("/chat/Dialog.json") && query.containsKey("occupant")) answer = telemed.dialogs(query.get("occupant"));
            else if (path.equals("/calls") && query.containsKey("login")) answer = telemed.takeCall(query.get("login"));
            else answer = null;
        }
        if (answer == null && path.equals("/calls")) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        } else if (answer == null) {
            send(ex, 404, "application/json", "{\"message\":\"not found\"}");
        } else {
            send(ex, 200, "application/json", answer.toString());
        }
    }

    /** POST multipart parts jwt, order_id, file: the file is kept with the caller's order. */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, String[]> parts = multipart(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
        String[] jwt = parts.get("jwt"), order = parts.get("order_id"), file = parts.get("file");
        if (!"POST".equals(ex.getRequestMethod()) || order == null || file == null || file[0] == null) {
            send(ex, 400, "application/json", "{\"message\":\"parts jwt, order_id and file are required\"}");
            return;
        }
        try {
            JsonObject p = Telemed.obj("order_id", Integer.parseInt(text(order).trim()));
            String token = jwt == null ? null : text(jwt).trim();
            send(ex, 200, "application/json", telemed.addFile(() -> user(token), host(ex), p, file[0],
                    file[1].getBytes(StandardCharsets.ISO_8859_1)).toString());
        } catch (Telemed.RpcError e) {
            send(ex, e.code == 19 ? 404 : 401, "application/json", Telemed.obj("message", e.getMessage(), "code", e.code).toString());
        } catch (NumberFormatException e) {
            send(ex, 400, "application/json", "{\"message\":\"order_id is not a number\"}");
        }
    }

    /** GET /equestria/files/{order}/{index}: an uploaded file. */
    private void file(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/equestria/files/(\\d+)/(\\d+)").matcher(ex.getRequestURI().getPath());
        byte[] data = m.matches() ? telemed.file(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
        if (data == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    /** The parts of a multipart/form-data body: name to {file name or null, content as ISO-8859-1 text}. */
    static Map<String, String[]> multipart(byte[] body, String contentType) {
        Map<String, String[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new String[] {fileName.find() ? fileName.group(1) : null,
                        part.substring(head + 4, Math.max(head + 4, part.length() - 2))});
            }
        }
        return parts;
    }

    private static String text(String[] part) {
        return new String(part[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
