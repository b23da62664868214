package backend.telemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.centrifugal.centrifuge.Client;
import io.github.centrifugal.centrifuge.EventListener;
import io.github.centrifugal.centrifuge.Options;
import io.github.centrifugal.centrifuge.ServerPublicationEvent;
import io.github.centrifugal.centrifuge.ServerSubscribedEvent;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TelemedServerTest {

    private final Map<String, TelemedServer.User> tokens = new ConcurrentHashMap<>();
    private TelemedServer server;

    @Before
    public void start() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/backend.properties")) {
            settings.load(in);
        }
        settings.setProperty("telemed.port", "0");
        settings.setProperty("centrifugo.port", "0");
        tokens.put("token-a", new TelemedServer.User(1, "380501112233", "Anna", "Shevchenko", null));
        tokens.put("token-b", new TelemedServer.User(2, "380509998877", "Bohdan", "Lysenko", null));
        server = TelemedServer.start(settings, tokens::get);
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private JsonObject rpc(String method, String jwt, JsonObject param) throws Exception {
        JsonObject body = Telemed.obj("method_name", method, "jwt", jwt, "param", param);
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.port() + "/"))
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private int createOrder(String jwt) throws Exception {
        JsonObject flags = Telemed.obj("audio", true, "text", true, "video", true);
        JsonObject r = rpc("TelemedCreateOrder", jwt, Telemed.obj("doctor_id", 1, "phone_number", "380501112233",
                "first_name", "Anna", "last_name", "Shevchenko", "birth_date", "1990-05-01T00:00:00Z", "for_other_person", false,
                "note", "", "language", 2, "start_at", null, "slot_type", Telemed.obj("flags", flags, "specialities", new int[] {1})));
        assertEquals(r.toString(), 0, r.get("error_code").getAsInt());
        return r.getAsJsonObject("data").getAsJsonObject("order").get("id").getAsInt();
    }

    private static int code(JsonObject reply) {
        return reply.get("error_code").getAsInt();
    }

    @Test
    public void jwtErrorsAndUnknownCommand() throws Exception {
        JsonObject lang = Telemed.obj("language", 2);
        assertEquals(13, code(rpc("TelemedGetClientOrders", null, lang)));
        assertEquals(401, code(rpc("TelemedGetClientOrders", "forged", lang)));
        assertEquals(0, code(rpc("TelemedGetClientOrders", "token-a", lang)));
        tokens.remove("token-a");
        assertEquals(14, code(rpc("TelemedGetClientOrders", "token-a", lang)));
        assertEquals(20, code(rpc("TelemedNoSuchMethod", "token-b", lang)));
        assertEquals(0, code(rpc("TelemedGetDoctors", null, Telemed.obj("language", 2, "is_child_doctor", false, "limit", 10, "offset", 0))));
    }

    @Test
    public void unknownOrForeignOrderIsNotFound() throws Exception {
        int order = createOrder("token-a");
        assertEquals(19, code(rpc("TelemedGetOrder", "token-a", Telemed.obj("order_id", 999))));
        assertEquals(19, code(rpc("TelemedGetOrder", "token-b", Telemed.obj("order_id", order))));
        assertEquals(0, code(rpc("TelemedGetOrder", "token-a", Telemed.obj("order_id", order))));
    }

    @Test
    public void orderChangesReachOnlyTheOwnersSocket() throws Exception {
        int order = createOrder("token-a");
        BlockingQueue<String> a = connect("token-a"), b = connect("token-b");
        assertEquals("subscribed", a.poll(10, TimeUnit.SECONDS));
        assertEquals("subscribed", b.poll(10, TimeUnit.SECONDS));

        server.setPaid(order);
        assertEquals("{\"event\":\"telemed:status:changed\"}", a.poll(10, TimeUnit.SECONDS));
        assertEquals(0, code(rpc("TelemedCancelOrder", "token-a", Telemed.obj("order_id", order, "reason", 3))));
        assertEquals("{\"event\":\"telemed:canceled\"}", a.poll(10, TimeUnit.SECONDS));
        assertNull(b.poll(1, TimeUnit.SECONDS));
    }

    /** A centrifuge-java client as the app opens it, with TelemedGetPushToken's url and token. */
    private BlockingQueue<String> connect(String jwt) throws Exception {
        JsonObject push = rpc("TelemedGetPushToken", jwt, null).getAsJsonObject("data");
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        Options options = new Options();
        options.setToken(push.get("token").getAsString());
        new Client(push.get("connection_url").getAsString(), options, new EventListener() {
            @Override
            public void onSubscribed(Client client, ServerSubscribedEvent event) {
                events.add("subscribed");
            }

            @Override
            public void onPublication(Client client, ServerPublicationEvent event) {
                events.add(new String(event.getData(), StandardCharsets.UTF_8));
            }
        }).connect();
        return events;
    }

    @Test
    public void paymentStaysUnpaidUntilTheBillingConfirms() throws Exception {
        int order = createOrder("token-a");
        JsonObject pay = rpc("TelemedPayOrder", "token-a", Telemed.obj("order_id", order, "response_type", 1)).getAsJsonObject("data");
        assertTrue(pay.get("redirect_url").getAsString().endsWith("/payment/" + order));
        JsonObject state = Telemed.obj("order_id", order, "language", 2);
        assertFalse(rpc("TelemedGetOrderFullState", "token-a", state).getAsJsonObject("data").get("paid").getAsBoolean());

        server.setPaid(order);
        JsonObject o = rpc("TelemedGetOrder", "token-a", state).getAsJsonObject("data").getAsJsonObject("order");
        assertTrue(o.get("is_paid").getAsBoolean());
        assertEquals(Telemed.PAID, o.get("status").getAsInt());
        assertEquals(18, code(rpc("TelemedPayOrder", "token-a", Telemed.obj("order_id", order, "response_type", 1))));
    }

    @Test
    public void promoCodePreviewAndApply() throws Exception {
        JsonObject preview = rpc("telemedpreviewpromocode", null, Telemed.obj("phone_number", "380501112233", "price", 400,
                "promocode", "welcome10")).getAsJsonObject("data");
        assertEquals(Telemed.PROMO_VALID, preview.get("status").getAsInt());
        assertEquals(40, preview.get("discount").getAsDouble(), 0);
        assertEquals(360, preview.get("price").getAsDouble(), 0);
        assertEquals(Telemed.PROMO_UNKNOWN, rpc("telemedpreviewpromocode", null, Telemed.obj("phone_number", "380501112233",
                "price", 400, "promocode", "NOPE")).getAsJsonObject("data").get("status").getAsInt());
        assertEquals(Telemed.PROMO_OTHER_PHONE, rpc("telemedpreviewpromocode", null, Telemed.obj("phone_number", "380500000000",
                "price", 400, "promocode", "MINUS50")).getAsJsonObject("data").get("status").getAsInt());

        int order = createOrder("token-a");
        JsonObject apply = Telemed.obj("order_id", order, "promocode", "FREE100");
        JsonObject applied = rpc("telemedapplypromocode", "token-a", apply).getAsJsonObject("data");
        assertEquals(Telemed.PROMO_VALID, applied.get("status").getAsInt());
        assertEquals(0, applied.get("price").getAsDouble(), 0);
        assertEquals(18, code(rpc("telemedapplypromocode", "token-a", apply)));
        assertEquals(Telemed.PROMO_USED_UP, rpc("telemedpreviewpromocode", null, Telemed.obj("phone_number", "380501112233",
                "price", 400, "promocode", "FREE100")).getAsJsonObject("data").get("status").getAsInt());
    }
}
