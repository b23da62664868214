// Stand-in for the Velvetec payment gateway (a billing service): declines every payment unless a test sets paid.
package com.velvetec.gateway;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Charges a card or a card token of an earlier payment. Every charge is DECLINED until a test calls
 * {@link #setPaid}(true); then it is PAYED and a card charge issues a token for that card. A paid bill is
 * told to the merchant's server, as a gateway's server callback does: a JSON POST of bill_number, status,
 * amount and currency to callback.url of velvetec-gateway.properties (on the class path).
 */
public final class VelvetecGateway {

    public static final String PAYED = "PAYED";
    public static final String DECLINED = "DECLINED";

    private static final Map<String, String> maskByToken = new ConcurrentHashMap<>();
    private static final AtomicInteger nextToken = new AtomicInteger(1);
    private static volatile boolean paid;

    private VelvetecGateway() {
    }

    /** Only a test calls this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static Answer charge(String payeeId, String cardNumber, String currency, double amount) {
        String mask = cardNumber.length() < 10 ? cardNumber
                : cardNumber.substring(0, 6) + "******" + cardNumber.substring(cardNumber.length() - 4);
        if (!paid) return new Answer(DECLINED, null, mask, "Payment declined");
        String token = "vt" + nextToken.getAndIncrement();
        maskByToken.put(token, mask);
        return new Answer(PAYED, token, mask, null);
    }

    public static Answer chargeToken(String payeeId, String billNumber, String token, String currency, double amount) {
        String mask = token == null ? null : maskByToken.get(token);
        if (mask == null) return new Answer(DECLINED, token, null, "Unknown card token");
        if (!paid) return new Answer(DECLINED, token, mask, "Payment declined");
        if (billNumber != null) callback(billNumber, currency, amount);
        return new Answer(PAYED, token, mask, null);
    }

    /** Tells the merchant's server of a paid bill; a server that can't be reached is only logged. */
    private static void callback(String billNumber, String currency, double amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_number", billNumber);
        bill.addProperty("status", PAYED);
        bill.addProperty("amount", amount);
        bill.addProperty("currency", currency);
        try (InputStream in = VelvetecGateway.class.getResourceAsStream("/velvetec-gateway.properties")) {
            Properties settings = new Properties();
            if (in != null) settings.load(in);
            String url = settings.getProperty("callback.url");
            if (url == null) return;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bill.toString().getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("velvetec gateway: callback " + bill + " -> " + connection.getResponseCode());
        } catch (IOException e) {
            System.out.println("velvetec gateway: callback " + bill + " failed: " + e);
        }
    }

    /** A transfer charges the payer's card; this stand-in keeps no recipients' accounts. */
    public static Answer transfer(String payeeId, String cardNumber, String recipientCardNumber, String currency, double amount) {
        return charge(payeeId, cardNumber, currency, amount);
    }

    /** The answer to a call that did not reach the gateway. */
    public static Answer failed(String message) {
        return new Answer(DECLINED, null, null, message);
    }

    public static final class Answer {
        public final String status;
        public final String token;
        public final String cardMask;
        public final String message;

        Answer(String status, String token, String cardMask, String message) {
            this.status = status;
            this.token = token;
            this.cardMask = cardMask;
            this.message = message;
        }
    }
}
