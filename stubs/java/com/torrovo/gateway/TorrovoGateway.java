// Stand-in for the Torrovo payment gateway (a billing service): checks each request's sign, answers declined unless a test sets paid.
package com.torrovo.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the SDK's form posts at its root address. A web request (key, sign) answers a JSON string
 * "result=...&status=...&trans_id=..."; a post request (action, client_key, hash) answers a JSON
 * object in snake_case. The sign is the MD5 hex of the signed fields joined, then the client
 * password: for web requests payment, data, url, card_token, amount, description, rc_id, rc_token,
 * initial_delay, period, times (those sent); for post requests every field but client_key and hash,
 * in the order sent. A wrong key or sign answers ERROR; GET_TRANS_STATUS / GET_TRANS_DETAILS answer
 * a stored transaction; anything else makes a transaction, DECLINED unless setPaid(true).
 */
public final class TorrovoGateway {
    private static final String[] WEB_SIGNED = {"payment", "data", "url", "card_token", "amount", "description",
            "rc_id", "rc_token", "initial_delay", "period", "times"};

    private final Properties settings;
    private final HttpServer server;
    private final Map<String, Map<String, String>> transactions = new ConcurrentHashMap<>();
    private final AtomicInteger nextTransId = new AtomicInteger(1);
    private volatile boolean paid;

    /** torrovo-gateway.properties from the classpath. */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = TorrovoGateway.class.getResourceAsStream("/torrovo-gateway.properties")) {
            settings.load(in);
        }
        return settings;
    }

    public TorrovoGateway(Properties settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(settings.getProperty("port"))), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Only a test's own call may make the gateway answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        boolean post = form.containsKey("action");
        Map<String, String> answer = post ? post(form) : web(form);
        String text;
        if (post) {
            text = new Gson().toJson(answer);
        } else {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : answer.entrySet()) {
                if (entry.getValue() != null) {
                    query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
                }
            }
            text = new Gson().toJson(query.toString());
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> web(Map<String, String> form) {
        StringBuilder signed = new StringBuilder();
        for (String name : WEB_SIGNED) {
            signed.append(form.getOrDefault(name, ""));
        }
        if (!settings.getProperty("client.key").equals(form.get("key")) || !sign(signed).equals(form.get("sign"))) {
            return error("Wrong key or sign");
        }
        String amount = form.get("amount");
        if (form.containsKey("data")) {
            try {
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement product : JsonParser.parseString(new String(Base64.getUrlDecoder().decode(form.get("data")), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    sum = sum.add(new BigDecimal(product.getAsJsonObject().get("amount").getAsString()));
                }
                amount = sum.toPlainString();
            } catch (RuntimeException e) {
                return error("Bad data");
            }
        }
        return transaction(form.getOrDefault("payment", form.containsKey("amount") ? "SCHEDULE" : "DESCHEDULE"), form.get("order"), amount, form.get("currency"));
    }

    private Map<String, String> post(Map<String, String> form) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!field.getKey().equals("client_key") && !field.getKey().equals("hash")) {
                signed.append(field.getValue());
            }
        }
        if (!settings.getProperty("client.key").equals(form.get("client_key")) || !sign(signed).equals(form.get("hash"))) {
            return error("Wrong client_key or hash");
        }
        String action = form.get("action");
        if (action.equals("GET_TRANS_STATUS") || action.equals("GET_TRANS_DETAILS")) {
            Map<String, String> transaction = transactions.get(String.valueOf(form.get("trans_id")));
            if (transaction == null) {
                return error("No such transaction");
            }
            Map<String, String> answer = new LinkedHashMap<>(transaction);
            answer.put("action", action);
            answer.put("result", "SUCCESS");
            return answer;
        }
        return transaction(action, form.get("order_id"), form.getOrDefault("order_amount", form.get("amount")),
                form.get("order_currency"));
    }

    private Map<String, String> transaction(String action, String orderId, String amount, String currency) {
        Map<String, String> transaction = new LinkedHashMap<>();
        transaction.put("action", action);
        transaction.put("result", paid ? "SUCCESS" : "DECLINED");
        transaction.put("status", paid ? "SETTLED" : "DECLINED");
        transaction.put("order_id", orderId);
        transaction.put("trans_id", String.valueOf(nextTransId.getAndIncrement()));
        transaction.put("amount", amount);
        transaction.put("currency", currency);
        if (!paid) {
            transaction.put("decline_reason", "Not paid");
        }
        transactions.put(transaction.get("trans_id"), transaction);
        return transaction;
    }

    private static Map<String, String> error(String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("result", "ERROR");
        answer.put("error_message", message);
        return answer;
    }

    private String sign(CharSequence fields) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((fields + settings.getProperty("client.password")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
