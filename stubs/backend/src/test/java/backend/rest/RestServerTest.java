// Tests of the REST stand-in of the app's server.
package backend.rest;

import backend.Main;
import backend.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Properties;

import static org.junit.Assert.*;

/** The rules the app's jobs rest on: tokens, one-time codes, slots, duplicate reviews, cart sums, paging, billing. */
public class RestServerTest {

    private Store store;
    private HttpServer server;
    private String base;
    private final HttpClient http = HttpClient.newHttpClient();
    private int status;

    @Before
    public void start() throws Exception {
        Properties settings = Main.settings();
        settings.setProperty("rest.port", "0");
        store = Store.load(settings);
        server = RestServer.start(settings, store);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", "Bearer " + token);
        HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        String text = r.body().trim();
        if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        JsonObject o = new JsonObject();
        if (text.startsWith("[")) o.add("list", JsonParser.parseString(text));
        return o;
    }

    private JsonObject login() throws Exception {
        return call("POST", "patient/auth/login", null, "{\"login\":\"380501112233\",\"pass\":\"secret12\"}");
    }

    /** Epoch seconds of the next Monday-to-Friday day (doctor 1 receives at clinic 1 then, 09:00-13:00). */
    private static long nextWorkday() {
        LocalDate d = LocalDate.now().plusDays(1);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.plusDays(1);
        return d.atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    @Test
    public void accessTokenExpiresAndRefreshTokenWorksOnce() throws Exception {
        JsonObject t = login();
        assertEquals(200, status);
        call("GET", "patient/profile", t.get("token").getAsString(), null);
        assertEquals(200, status);
        store.advanceClock(3601);
        call("GET", "patient/profile", t.get("token").getAsString(), null);
        assertEquals(401, status);
        String refresh = "{\"refresh_token\":\"" + t.get("refresh_token").getAsString() + "\"}";
        JsonObject fresh = call("POST", "patient/auth/refresh_token", null, refresh);
        assertEquals(200, status);
        assertEquals("380501112233", call("GET", "patient/profile", fresh.get("token").getAsString(), null).get("phone").getAsString());
        call("POST", "patient/auth/refresh_token", null, refresh);
        assertEquals(401, status);
    }

    @Test
    public void signUpWrongCodeIs406AndProfileMustBeFilled() throws Exception {
        call("POST", "patient/register", null, "{\"login\":\"+38 (067) 000-11-22\"}");
        assertEquals(200, status);
        call("POST", "patient/register", null, "{\"login\":\"380670001122\"}");
        assertEquals(208, status);
        String code = store.lastSmsCode("380670001122");
        call("POST", "patient/register/confirm", null, "{\"login\":\"380670001122\",\"code\":\"" + (code.equals("0000") ? "1111" : "0000") + "\"}");
        assertEquals(406, status);
        JsonObject t = call("POST", "patient/register/confirm", null, "{\"login\":\"380670001122\",\"code\":\"" + code + "\"}");
        assertEquals(200, status);
        t = call("POST", "patient/register/password", t.get("token").getAsString(), "{\"pass\":\"secret34\"}");
        assertEquals(206, status);
        call("POST", "patient/profile", t.get("token").getAsString(), "{\"terms_and_conditions_accepted\":true,\"privacy_policy_accepted\":true}");
        assertEquals(206, status);
    }

    @Test
    public void bookedSlotIsTakenAndAnonymousBookingNeedsTheCode() throws Exception {
        String token = login().get("token").getAsString();
        long day = nextWorkday();
        String body = "{\"clinic_id\":1,\"time_slot\":{\"id\":1,\"start_time\":\"09:30\",\"finish_time\":\"10:00\"},\"date\":" + day
                + ",\"service\":{\"id\":\"d1-c1-consult\"},\"phone\":\"380671234567\",\"name\":\"Bo\",\"surname\":\"Lee\","
                + "\"patronymic\":\"K\",\"is_other_person\":false}";
        JsonObject slots = call("GET", "patient/timeslot?doctor_id=1&clinic_id=1&service_id=d1-c1-consult&date=" + day, null, null);
        assertTrue(slots.toString().contains("\"start_time\":\"09:30\""));
        call("POST", "patient/doctor/1/appoint", token, body);
        assertEquals(200, status);
        assertFalse(call("GET", "patient/timeslot?doctor_id=1&clinic_id=1&service_id=d1-c1-consult&date=" + day, null, null)
                .toString().contains("\"start_time\":\"09:30\""));
        call("POST", "patient/doctor/1/appoint", null, body);
        assertEquals(409, status);
        JsonObject pending = call("POST", "patient/doctor/1/appoint", null, body.replace("09:30", "10:00"));
        assertEquals(201, status);
        String confirm = "patient/doctor/1/appoint/" + pending.get("id").getAsLong() + "/confirm_sms";
        call("POST", confirm, null, "{\"login\":\"380671234567\",\"code\":\"x\"}");
        assertEquals(406, status);
        JsonObject t = call("POST", confirm, null, "{\"login\":\"380671234567\",\"code\":\"" + store.lastSmsCode("380671234567") + "\"}");
        assertEquals(1, call("GET", "patient/appoints?page=1&per_page=10", t.get("token").getAsString(), null)
                .getAsJsonArray("appointments").size());
    }

    @Test
    public void secondReviewOfTheSameDoctorIs409() throws Exception {
        String review = "{\"phone\":\"380660000001\",\"clinic\":{\"id\":1,\"rating\":5},\"doctor\":{\"id\":2,\"recommends\":true,"
                + "\"rating\":5,\"message\":\"great\"},\"extra_consult\":false}";
        call("PUT", "patient/feedback", null, review);
        assertEquals(201, status);
        call("POST", "patient/feedback/confirm", null, "{\"login\":\"380660000001\",\"code\":\"" + store.lastSmsCode("380660000001") + "\"}");
        assertEquals(200, status);
        assertEquals(2, call("GET", "patient/doctor/2/feedbacks?page=1&per_page=10&with_text=false", null, null).get("total").getAsInt());
        call("PUT", "patient/feedback", null, review);
        assertEquals(409, status);
    }

    @Test
    public void cartSumsFollowCityPricesAndCounts() throws Exception {
        JsonObject cart = call("PUT", "pharmacy/cart", null, "{\"drug_id\":1,\"cart_id\":null,\"city_id\":1,\"quantity\":2}");
        long id = cart.get("cart_id").getAsLong();
        call("PUT", "pharmacy/cart", null, "{\"drug_id\":4,\"cart_id\":" + id + ",\"city_id\":1,\"quantity\":1}");
        call("PATCH", "pharmacy/cart", null, "{\"drug_id\":4,\"cart_id\":" + id + ",\"city_id\":1,\"quantity\":3}");
        cart = call("GET", "pharmacy/cart?city_id=1&cart_id=" + id, null, null);
        assertEquals(2 * 8950 + 3 * 6200, cart.get("total_price_from").getAsLong());
        assertEquals(5, cart.get("total_quantity").getAsInt());
        cart = call("DELETE", "pharmacy/cart?city_id=1&drug_id=1&cart_id=" + id, null, null);
        assertEquals(3 * 6200, cart.get("total_price_from").getAsLong());
    }

    @Test
    public void doctorsArePagedAndSorted() throws Exception {
        JsonObject p1 = call("GET", "patient/doctors?city_id=1&date=" + nextWorkday() + "&score=desc&page=1&per_page=3", null, null);
        JsonObject p3 = call("GET", "patient/doctors?city_id=1&date=" + nextWorkday() + "&score=desc&page=3&per_page=3", null, null);
        assertEquals(7, p1.get("total").getAsInt());
        assertEquals(3, p1.getAsJsonArray("doctors").size());
        assertEquals(1, p3.getAsJsonArray("doctors").size());
        assertEquals(95, p1.getAsJsonArray("doctors").get(0).getAsJsonObject().get("score").getAsInt());
        assertEquals(76, p3.getAsJsonArray("doctors").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void orderStaysUnpaidUntilTheBillingSaysPaid() throws Exception {
        String token = login().get("token").getAsString();
        long cart = call("PUT", "pharmacy/cart", token, "{\"drug_id\":6,\"city_id\":1,\"quantity\":1}").get("cart_id").getAsLong();
        JsonObject receipt = call("POST", "pharmacy/cart/order", token, "{\"cart_id\":" + cart + ",\"city_id\":1,\"pharmacy_id\":1,"
                + "\"is_self_delivery\":true,\"is_courier\":false,\"is_pay_as_receive\":false,\"is_other_person\":false,"
                + "\"redirect_url\":\"https://medportal.example/\"}");
        assertEquals(200, status);
        long order = receipt.get("order_id").getAsLong();
        String pay = receipt.get("redirect_url").getAsString().substring(base.length());
        call("GET", pay, null, null);
        assertEquals(200, status);
        assertFalse(call("GET", "pharmacy/orders?page=1&per_page=5&order_ids[]=" + order, token, null)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("is_paid").getAsBoolean());
        assertTrue(store.setPaid(order));
        call("GET", pay, null, null);
        assertEquals(302, status);
    }
}
