// Stand-in for the telemedicine server's logic: the 41 JSON-RPC methods over in-memory doctors, orders, payments, reviews and a medicine catalogue.
package backend.telemed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Loads the doctors, reviews and promo-code uses from the telemed.json resource and keeps them in
 * memory with the orders. Each JSON-RPC method is answered through the synchronized call, which
 * first stores the caller supplier and the host for the helpers it dispatches to. Failures leave
 * as RpcError codes, and status changes reach the user through the events callback. Medicament
 * carts and the pharmacy tables come from the REST part through the carts and tables functions.
 */
final class Telemed {

    /** Order statuses (the app's OrderStatus keys). */
    static final int NEW = 1, PAID = 2, READY = 3, IN_PROGRESS = 4, WAITING_RECOMMENDATION = 5, FINISHED = 8, CANCELED = 9;
    /** Promo code statuses: valid, unknown code, no uses left, issued for another phone. */
    static final int PROMO_VALID = 1, PROMO_UNKNOWN = 2, PROMO_USED_UP = 3, PROMO_OTHER_PHONE = 4;
    static final int ENGINE_DOCUA = 1, ENGINE_QUICKBLOX = 2;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An answer with a non-zero error_code (the app's RPCErrorCode). */
    static final class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Order {
        int id, doctorId, status = NEW, cancelReason, engine = ENGINE_QUICKBLOX;
        long userId, createdAt;
        double basePrice, price, discount;
        boolean paid, online, forOther, polled, reviewed;
        String startAt, endAt, note, firstName, lastName, birthDate, phone, email, promocode, patChatId, dialogId;
        String recommendation = "";
        Long startedAt, acceptEndAt, joinEndAt;
        JsonObject flags, payment;
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
    }

    final JsonObject seed;
    final Map<Integer, JsonObject> doctors = new LinkedHashMap<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, Long> pushTokens = new HashMap<>();
    final Map<String, Integer> promoUses = new HashMap<>();
    final Set<String> availabilitySubscriptions = new HashSet<>();
    final Map<String, Boolean> pushConfirmations = new HashMap<>();
    final List<JsonObject> log = new ArrayList<>();
    /** The QuickBlox calls the doctors placed that their patients' devices have not taken yet, by the patient's user id. */
    final Map<Long, List<JsonObject>> calls = new HashMap<>();
    int nextOrderId = 1, nextReviewId = 1, centrifugoPort;
    /** Sends {"event": ...} to the user's socket. */
    BiConsumer<Long, String> events = (user, event) -> { };
    /** The drugs of a medicament cart of the REST part (drug id to quantity), or null when there is no such cart. */
    Function<Long, Map<Integer, Integer>> carts = cart -> null;
    /** The REST part's seed tables: medicaments, pharmacies (stock rows [drug, price in kopecks, quantity]), pharmacy_categories, deliveries, offices. */
    Function<String, List<JsonObject>> tables = name -> List.of();
    private Supplier<TelemedServer.User> auth;
    /** The host (and port) the caller reached, for the URLs of the answers. */
    private String host;

    Telemed() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Telemed.class.getResourceAsStream("/data/telemed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement d : seed.getAsJsonArray("doctors")) doctors.put(id(d), d.getAsJsonObject().deepCopy());
        for (JsonElement r : seed.getAsJsonArray("reviews")) addReview(r.getAsJsonObject().deepCopy());
        for (JsonElement p : seed.getAsJsonArray("promocodes")) {
            promoUses.put(str(p, "code"), p.getAsJsonObject().get("uses").getAsInt());
        }
    }

    /** Runs one method; auth gives the caller or throws 13/14/401, and is asked only by the methods that need a user. */
    synchronized JsonElement call(String method, Supplier<TelemedServer.User> auth, JsonObject p, String host) {
        this.auth = auth;
        this.host = host;
        switch (method == null ? "" : method) {
            case "TelemedGetFilters":
            case "TelemedGetLobbyFilters": return filters(b(p, "is_child_doctor"), lang(p));
            case "TelemedListDoctors":
            case "TelemedGetDoctors": return listDoctors(p);
            case "TelemedGetDoctor": return doctorSlot(doctor(i(p, "doctor_id")), lang(p));
            case "GetReviewsDoctor": return doctorReviews(doctor(i(p, "doctor_id")), i(p, "limit"), i(p, "offset"));
            case "TelemedPollVariants": return obj("items", named(seed.getAsJsonArray("poll_variants"), lang(p)));
            case "TelemedCreateOrder": return obj("order", orderJson(createOrder(p), lang(p)));
            case "TelemedMakeOrder": return makeOrderJson(makeOrder(p));
            case "TelemedGetOrder": return obj("order", orderJson(order(p), lang(p)));
            case "TelemedGetOrderFullState": {
                Order o = order(p);
                return obj("order", makeOrderJson(o), "doctor_slot", doctorSlot(doctors.get(o.doctorId), lang(p)),
                        "paid", o.paid, "payment_parameters", o.payment);
            }
            case "TelemedGetClientOrders": {
                JsonArray list = new JsonArray();
                userOrders().sorted(Comparator.comparingInt((Order o) -> o.id).reversed())
                        .forEach(o -> list.add(consultationJson(o, lang(p))));
                return list;
            }
            case "TelemedGetOrders": return obj("orders", ordersJson(p));
            case "TelemedAcceptOrder": {
                Order o = order(p);
                if (o.status != READY) throw new RpcError(1, "the doctor is not ready for order " + o.id);
                o.startedAt = now();
                change(o, IN_PROGRESS, "telemed:starting");
                return obj("order_id", o.id);
            }
            case "TelemedClientDeclineOrder": return obj("success", cancel(order(p), 1));
            case "TelemedCancelOrder": {
                Order o = order(p);
                int reason = i(p, "reason");
                if (reason < 0 || reason > 9) throw new RpcError(1, "unknown cancel reason " + reason);
                return obj("success", cancel(o, reason));
            }
            case "TelemedFinishOrder": return finish(order(p), b(p, "confirm"));
            case "TelemedPing": {
                Order o = order(p);
                return obj("success", o.status == READY || o.status == IN_PROGRESS);
            }
            case "TelemedOrderPoll": return poll(order(p), p);
            case "TelemedReview": return review(order(p), p);
            case "TelemedCreateDoctorReview": {
                TelemedServer.User u = auth.get();
                JsonObject d = doctor(i(p, "doctor_id"));
                JsonObject r = addReview(obj("doctor_id", id(d), "name", os(p, "name") == null ? u.firstName : os(p, "name"),
                        "comment", Objects.toString(os(p, "comment"), ""), "rate", rate(p), "like", b(p, "will_recommend"),
                        "dislike", !b(p, "will_recommend"), "date", iso(now())));
                return obj("review_id", r.get("id"));
            }
            case "TelemedSubscribeForDoctorAvailability": {
                long user = auth.get().id;
                availabilitySubscriptions.add(user + ":" + id(doctor(i(p, "doctor_id"))));
                return obj("success", true);
            }
            case "telemedconfirmpush":
                auth.get();
                pushConfirmations.put(s(p, "push_id"), b(p, "success"));
                return obj("success", true);
            case "telemedpreviewpromocode": {
                double price = d(p, "price");
                String code = s(p, "promocode"), phone = os(p, "phone_number");
                int status = promoStatus(code, phone);
                double discount = status == PROMO_VALID ? discount(code, price) : 0;
                return obj("discount", discount, "phone_number", phone, "price", price - discount, "promocode", code, "status", status);
            }
            case "telemedapplypromocode": return applyPromocode(order(p), s(p, "promocode"));
            case "GetPaymentSystemsByProduct": {
                int product = i(p, "product");
                if (product != 1 && product != 2) throw new RpcError(1, "unknown product " + product);
                JsonArray list = new JsonArray();
                gateways(product).forEach(g -> list.add(pick(g, "payment_systems", "id", "logo_url", "name")));
                return list;
            }
            case "TelemedPrepareOrderPayment": {
                Order o = payable(order(p));
                JsonObject g = gateways(2).filter(x -> id(x) == i(p, "payment_gateway_id")).findFirst()
                        .orElseThrow(() -> new RpcError(1, "unknown payment gateway"));
                JsonObject system = stream(g.getAsJsonArray("payment_systems")).filter(x -> id(x) == i(p, "payment_system_id"))
                        .findFirst().orElseThrow(() -> new RpcError(1, "unknown payment system"));
                return o.payment = payment(o, g, system, i(p, "payment_response_type"));
            }
            case "TelemedPayOrder": {
                Order o = payable(order(p));
                int type = i(p, "response_type");
                JsonObject g = gateways(2).findFirst().orElseThrow(() -> new RpcError(1, "no payment gateway"));
                o.payment = payment(o, g, g.getAsJsonArray("payment_systems").get(0).getAsJsonObject(), type);
                // a free order is paid at once; a priced one stays unpaid until the billing service confirms it (a test's setPaid)
                if (o.price == 0) {
                    o.paid = true;
                    change(o, o.status == NEW ? PAID : o.status, "telemed:status:changed");
                }
                return obj("order_id", o.id, "response_type", type, "gateway_id", id(g),
                        "params", type == 0 ? o.payment.get("params") : null,
                        "redirect_url", type == 1 ? o.payment.get("redirect_url") : null);
            }
            case "TelemedGetEngineData": {
                auth.get();
                JsonObject e = seed.getAsJsonObject("engines").getAsJsonObject(String.valueOf(i(p, "engine_id")));
                if (e == null) throw new RpcError(19, "no such engine");
                String name = host.replaceAll(":\\d+$", "");
                return obj("api_url", "http://" + host + "/quickblox/api", "application_id", e.get("application_id"),
                        "authorization_key", e.get("authorization_key"), "authorization_secret", e.get("authorization_secret"),
                        "chat_url", name, "group_url", host + "/quickblox/group");
            }
            case "TelemedGetPushToken": {
                String token = UUID.randomUUID().toString();
                pushTokens.put(token, auth.get().id);
                return obj("connection_url", "ws://" + host.replaceAll(":\\d+$", "") + ":" + centrifugoPort + "/connection/websocket",
                        "token", token);
            }
            case "TelemedGetCurrentSlot": return slot(false);
            case "TelemedForceCloseSlot": return slot(true);
            case "MobMedicine": {
                JsonObject m = medicine(p), brief = medicineBrief(m, i(p, "city_id"));
                return obj("category", pick(category(m.get("category_id").getAsInt()), "id", "name"), "id", id(m),
                        "image_url", m.get("image"), "instruction", details(m).get("instruction"), "max_price", brief.get("max_price"),
                        "min_price", brief.get("min_price"), "name", m.get("name"), "is_available", brief.get("is_available"));
            }
            case "MobMedicineAnalogs": {
                JsonObject m = medicine(p);
                return obj("medicines", briefs(table("medicaments").filter(x -> id(x) != id(m)
                        && x.get("category_id").equals(m.get("category_id"))), i(p, "city_id")));
            }
            case "MobGetCategories": {
                JsonArray list = new JsonArray();
                List<JsonObject> all = table("pharmacy_categories").collect(Collectors.toList());
                for (JsonObject c : all) {
                    String parent = str(c, "parent_id");
                    list.add(obj("id", id(c), "image_url", c.get("image"), "name", c.get("name"), "parent_id", parent == null ? 0 : c.get("parent_id"),
                            "type", parent == null ? 1 : 2, "weight", list.size() + 1,
                            "has_children", all.stream().anyMatch(x -> String.valueOf(id(c)).equals(str(x, "parent_id")))));
                }
                return obj("categories", list);
            }
            case "MobMedicineFeatures": {
                JsonObject m = medicine(p), d = details(m);
                return obj("diseases", d.get("diseases"), "features", d.get("features"), "id", id(m), "symptoms", d.get("symptoms"));
            }
            case "MobCatalogMedicines": {
                String c = String.valueOf(id(category(i(p, "category_id"))));
                List<JsonObject> all = table("medicaments").filter(m -> str(m, "category_id").equals(c)
                        || c.equals(str(category(m.get("category_id").getAsInt()), "parent_id"))).collect(Collectors.toList());
                return obj("medicines", briefs(page(all, i(p, "limit"), i(p, "offset")).stream(), i(p, "city_id")));
            }
            case "MobPharmaciesWithMedicine": {
                JsonObject m = medicine(p);
                JsonArray list = new JsonArray();
                pharmacies(i(p, "city_id")).forEach(ph -> {
                    JsonArray row = stock(ph, id(m));
                    if (row != null && row.get(2).getAsInt() > 0) {
                        list.add(obj("address", ph.get("address"), "id", id(ph), "image_url", ph.get("image"), "lat", ph.get("lat"),
                                "lon", ph.get("lon"), "name", ph.get("name"), "price", money(row.get(1).getAsLong()),
                                "quantity", row.get(2).getAsString(), "schedule", ph.get("schedule")));
                    }
                });
                return obj("pharmacies", list);
            }
            case "MobGetCartInfo": return cartInfo(p);
            case "Log": {
                JsonObject entry = obj("message", s(p, "message"), "type", s(p, "type"), "platform", p.get("platform"),
                        "version", p.get("version"), "time", p.get("time"), "stack", p.get("stack"), "object", p.get("object"));
                entry.addProperty("id", log.size() + 1);
                log.add(entry);
                System.out.println("telemed: app log " + entry);
                return obj("id", entry.get("id"));
            }
            case "AnalyticsUserAction":
                log.add(obj("id", log.size() + 1, "action", i(p, "action"), "entity_id", p.get("entity_id")));
                return JsonNull.INSTANCE;
            default: throw new RpcError(20, "command not found: " + method);
        }
    }

    // ---- doctors, slots, reviews

    JsonObject doctor(int id) {
        JsonObject d = doctors.get(id);
        if (d == null) throw new RpcError(19, "doctor " + id + " not found");
        return d;
    }

    /** 0 offline, 1 online, 2 busy (online, in a consultation). */
    int status(JsonObject d) {
        int s = d.get("status").getAsInt();
        return s == 1 && orders.values().stream().anyMatch(o -> o.doctorId == id(d) && o.status == IN_PROGRESS) ? 2 : s;
    }

    JsonObject doctorJson(JsonObject d, int lang) {
        List<JsonObject> rs = reviewsOf(id(d));
        double rate = rs.stream().mapToInt(r -> r.get("rate").getAsInt()).average().orElse(0);
        JsonArray specs = new JsonArray();
        ints(d, "specialities").forEach(s -> specs.add(speciality(s, lang)));
        JsonObject o = pick(d, "id", "name", "last_name", "second_name", "image_url", "experience", "about");
        o.addProperty("rate", Math.round(rate * 10) / 10.0);
        o.addProperty("review_count", rs.size());
        o.add("specialities", specs);
        return o;
    }

    JsonObject doctorSlot(JsonObject d, int lang) {
        return obj("doctor", doctorJson(d, lang), "slots", slots(d), "types", d.get("types"), "status", status(d));
    }

    /** The doctor's schedule for today and the next two days (UTC); a slot is booked by a live order at its time. */
    JsonArray slots(JsonObject d) {
        JsonObject sc = d.getAsJsonObject("schedule");
        int minutes = sc.get("minutes").getAsInt();
        long now = now();
        JsonArray slots = new JsonArray();
        for (int day = 0; day < 3; day++) {
            long midnight = LocalDate.now(ZoneOffset.UTC).plusDays(day).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            for (int m = sc.get("from").getAsInt() * 60; m < sc.get("to").getAsInt() * 60; m += minutes) {
                String at = iso(midnight + m * 60L);
                boolean booked = orders.values().stream().anyMatch(o -> o.doctorId == id(d) && !o.online
                        && o.status != CANCELED && o.startAt.equals(at));
                slots.add(obj("booked", booked, "duration_seconds", minutes * 60, "enabled", midnight + m * 60L > now,
                        "error", false, "start_at", at));
            }
        }
        return slots;
    }

    JsonObject filters(boolean child, int lang) {
        Set<Integer> ids = new TreeSet<>();
        doctors.values().stream().filter(d -> d.get("child").getAsBoolean() == child).forEach(d -> ids.addAll(ints(d, "specialities")));
        JsonArray list = new JsonArray();
        ids.forEach(id -> list.add(speciality(id, lang)));
        return obj("specialities", list);
    }

    JsonObject listDoctors(JsonObject p) {
        int lang = lang(p);
        boolean child = b(p, "is_child_doctor"), onlineOnly = b(p, "online_only"), scheduleFirst = b(p, "schedule_first");
        Set<Integer> specs = new HashSet<>(ints(p, "specialities"));
        int[] rank = {2, 0, 1};
        List<JsonObject> list = doctors.values().stream()
                .filter(d -> d.get("child").getAsBoolean() == child && (!onlineOnly || status(d) != 0))
                .filter(d -> specs.isEmpty() || ints(d, "specialities").stream().anyMatch(specs::contains))
                .sorted(Comparator.comparingInt((JsonObject d) -> scheduleFirst && stream(slots(d)).noneMatch(s ->
                                s.get("enabled").getAsBoolean() && !s.get("booked").getAsBoolean()) ? 1 : 0)
                        .thenComparingInt(d -> rank[status(d)]).thenComparingInt(Telemed::id))
                .collect(Collectors.toList());
        JsonArray items = new JsonArray();
        page(list, i(p, "limit"), i(p, "offset")).forEach(d -> items.add(doctorSlot(d, lang)));
        return obj("total", list.size(), "items", items);
    }

    List<JsonObject> reviewsOf(int doctor) {
        return reviews.stream().filter(r -> r.get("doctor_id").getAsInt() == doctor)
                .sorted(Comparator.comparing((JsonObject r) -> r.get("date").getAsString()).reversed()).collect(Collectors.toList());
    }

    JsonObject doctorReviews(JsonObject d, int limit, int offset) {
        List<JsonObject> all = reviewsOf(id(d));
        JsonArray list = new JsonArray();
        page(all, limit, offset).forEach(r -> list.add(pick(r, "comment", "date", "date_update", "dislike", "doctor_id", "like", "name", "rate")));
        return obj("review", list, "total", all.size());
    }

    JsonObject addReview(JsonObject r) {
        r.addProperty("id", nextReviewId++);
        reviews.add(r);
        return r;
    }

    JsonObject speciality(int id, int lang) {
        JsonObject s = stream(seed.getAsJsonArray("specialities")).filter(x -> id(x) == id).findFirst()
                .orElseThrow(() -> new IllegalStateException("speciality " + id + " is not in the seed"));
        return obj("id", id, "alias", s.get("alias"), "name", name(s, lang));
    }

    // ---- orders

    Stream<Order> userOrders() {
        long user = auth.get().id;
        return orders.values().stream().filter(o -> o.userId == user);
    }

    /** The caller's order named by order_id (the jwt is checked first). */
    Order order(JsonObject p) {
        long user = auth.get().id;
        int id = i(p, "order_id");
        Order o = orders.get(id);
        if (o == null || o.userId != user) throw new RpcError(19, "order " + id + " not found");
        return o;
    }

    Order newOrder(TelemedServer.User u, JsonObject d, JsonObject type, JsonObject p, String birthDate) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.userId = u.id;
        o.doctorId = id(d);
        o.basePrice = o.price = type.get("price").getAsDouble();
        o.flags = type.getAsJsonObject("flags").deepCopy();
        o.phone = s(p, "phone_number");
        o.firstName = s(p, "first_name");
        o.lastName = s(p, "last_name");
        epoch(birthDate);
        o.birthDate = birthDate;
        o.email = os(p, "email");
        o.note = os(p, "note") == null ? "" : os(p, "note");
        o.forOther = b(p, "for_other_person");
        o.createdAt = now();
        o.patChatId = String.valueOf(70000 + u.id);
        o.dialogId = String.format("%024x", o.id);
        return o;
    }

    Order createOrder(JsonObject p) {
        TelemedServer.User u = auth.get();
        JsonObject d = doctor(i(p, "doctor_id"));
        if (!(p.get("slot_type") instanceof JsonObject)) throw new RpcError(1, "slot_type is required");
        JsonObject flags = p.getAsJsonObject("slot_type").getAsJsonObject("flags");
        JsonObject type = stream(d.getAsJsonArray("types")).filter(t -> t.get("flags").equals(flags)).findFirst()
                .orElseThrow(() -> new RpcError(1, "the doctor has no consultation of this kind"));
        String startAt = os(p, "start_at");
        if (startAt == null && status(d) == 0) throw new RpcError(1, "the doctor is not online");
        if (startAt != null) {
            String at = iso(epoch(startAt));
            JsonObject slot = stream(slots(d)).filter(s -> s.get("start_at").getAsString().equals(at)).findFirst()
                    .filter(s -> s.get("enabled").getAsBoolean()).orElseThrow(() -> new RpcError(1, "no free slot at " + at));
            if (slot.get("booked").getAsBoolean()) throw new RpcError(18, "the slot at " + at + " is booked");
            startAt = at;
        }
        Order o = newOrder(u, d, type, p, s(p, "birth_date"));
        o.online = startAt == null;
        o.startAt = o.online ? iso(o.createdAt) : startAt;
        o.acceptEndAt = epoch(o.startAt) + 600;
        orders.put(o.id, o);
        return o;
    }

    /** An order in a doctor's open online slot (the slot id a push names). */
    Order makeOrder(JsonObject p) {
        TelemedServer.User u = auth.get();
        int slot = i(p, "slot_id");
        JsonObject d = doctors.values().stream().filter(x -> x.get("slot_id").getAsInt() == slot).findFirst()
                .orElseThrow(() -> new RpcError(19, "slot " + slot + " not found"));
        if (status(d) == 0) throw new RpcError(19, "slot " + slot + " is closed");
        Order o = newOrder(u, d, d.getAsJsonArray("types").get(0).getAsJsonObject(), p, s(p, "birt_date"));
        JsonElement chat = p.get("engine_data") instanceof JsonObject ? p.getAsJsonObject("engine_data").get("chat_id") : null;
        if (chat != null && !chat.isJsonNull()) o.patChatId = chat.getAsString();
        o.online = true;
        o.startAt = iso(o.createdAt);
        o.acceptEndAt = o.createdAt + 600;
        orders.put(o.id, o);
        return o;
    }

    void change(Order o, int status, String event) {
        o.status = status;
        events.accept(o.userId, event);
    }

    boolean cancel(Order o, int reason) {
        if (o.status > READY) return false;
        o.cancelReason = reason;
        change(o, CANCELED, "telemed:canceled");
        return true;
    }

    JsonObject finish(Order o, boolean confirm) {
        boolean live = o.status == READY || o.status == IN_PROGRESS;
        if (live && confirm) {
            o.endAt = iso(now());
            change(o, WAITING_RECOMMENDATION, "telemed:status:changed");
        }
        return obj("slot_updated", live && confirm, "success", live, "can_create_review", live && confirm);
    }

    JsonObject poll(Order o, JsonObject p) {
        if (o.polled) throw new RpcError(18, "the poll of order " + o.id + " is answered");
        if (o.status != WAITING_RECOMMENDATION && o.status != FINISHED) throw new RpcError(1, "the consultation is not over");
        if (!b(p, "success")) {
            Integer variant = p.has("failure_variant_id") && !p.get("failure_variant_id").isJsonNull() ? i(p, "failure_variant_id") : null;
            if (variant == null && os(p, "failure_variant_other") == null) throw new RpcError(1, "a failure variant is required");
            if (variant != null && stream(seed.getAsJsonArray("poll_variants")).noneMatch(v -> id(v) == variant)) {
                throw new RpcError(1, "unknown failure variant " + variant);
            }
        }
        o.polled = true;
        return obj("success", true);
    }

    JsonObject review(Order o, JsonObject p) {
        if (o.reviewed) throw new RpcError(18, "order " + o.id + " is reviewed");
        if (o.status != WAITING_RECOMMENDATION && o.status != FINISHED) throw new RpcError(1, "the consultation is not over");
        addReview(obj("doctor_id", o.doctorId, "name", o.firstName, "comment", Objects.toString(os(p, "comment"), ""), "rate", rate(p),
                "like", b(p, "like"), "dislike", b(p, "dislike"), "date", iso(now())));
        o.reviewed = true;
        return obj("success", true);
    }

    JsonArray ordersJson(JsonObject p) {
        List<Integer> statuses = ints(p, "statuses");
        Long from = os(p, "date_from") == null ? null : epoch(os(p, "date_from"));
        Long to = os(p, "date_to") == null ? null : epoch(os(p, "date_to"));
        boolean withOnline = !p.has("with_online") || p.get("with_online").isJsonNull() || p.get("with_online").getAsBoolean();
        Comparator<Order> byStart = Comparator.comparingLong((Order o) -> epoch(o.startAt)).thenComparingInt(o -> o.id);
        List<Order> list = userOrders()
                .filter(o -> (statuses.isEmpty() || statuses.contains(o.status)) && (withOnline || !o.online))
                .filter(o -> (from == null || epoch(o.startAt) >= from) && (to == null || epoch(o.startAt) <= to))
                .sorted(b(p, "sort_asc") ? byStart : byStart.reversed()).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        page(list, i(p, "limit"), i(p, "offset")).forEach(o -> out.add(orderJson(o, lang(p))));
        return out;
    }

    JsonObject orderJson(Order o, int lang) {
        JsonArray files = new JsonArray();
        for (int k = 0; k < o.files.size(); k++) files.add(obj("url", fileUrl(o, k), "name", o.fileNames.get(k)));
        Integer age = o.birthDate == null ? 0 : Period.between(LocalDate.parse(o.birthDate.substring(0, 10)),
                LocalDate.now(ZoneOffset.UTC)).getYears();
        return obj("cancel_reason", o.cancelReason, "start_at", o.startAt, "started_at", o.startedAt, "id", o.id,
                "files", files, "doctor", doctorJson(doctors.get(o.doctorId), lang), "doctor_profit", null,
                "price", o.price, "is_paid", o.paid, "patient", obj("age_years", age, "last_name", o.lastName, "name", o.firstName),
                "status", o.status, "recommendation", o.recommendation, "note", o.note, "accept_end_at", o.acceptEndAt,
                "join_end_at", o.joinEndAt, "end_at", o.endAt, "engine_id", o.engine, "engine_data", engineData(o),
                "flags", o.flags, "is_accept_available", o.status == READY, "is_cancel_available", o.status <= READY,
                "is_poll_available", (o.status == WAITING_RECOMMENDATION || o.status == FINISHED) && !o.polled,
                "is_join_available", o.status == READY || o.status == IN_PROGRESS);
    }

    JsonObject consultationJson(Order o, int lang) {
        JsonArray files = new JsonArray();
        for (int k = 0; k < o.files.size(); k++) {
            files.add(obj("cdn_url", fileUrl(o, k), "id", k + 1, "order_id", o.id, "pretty_name", o.fileNames.get(k),
                    "user_order_id", o.id));
        }
        return obj("created_at", iso(o.createdAt), "id", o.id, "files", files, "doctor", doctorJson(doctors.get(o.doctorId), lang),
                "price", o.price, "doctor_id", o.doctorId, "is_paid", o.paid, "has_recommendations", !o.recommendation.isEmpty(),
                "patient_first_name", o.firstName, "patient_last_name", o.lastName, "telemed_order_status", o.status,
                "recommendations", o.recommendation, "note", o.note,
                "waiting_time_end", o.acceptEndAt == null ? null : iso(o.acceptEndAt), "time_end", o.endAt,
                "waiting_recommendations", o.status == WAITING_RECOMMENDATION, "engine_id", o.engine,
                "engine_data", engineData(o));
    }

    JsonObject makeOrderJson(Order o) {
        return obj("id", o.id, "price", o.price, "engine_id", o.engine, "engine_data", engineData(o));
    }

    JsonObject engineData(Order o) {
        // a DocUA consultation chats in a web page of its own
        return obj("url", o.engine == ENGINE_DOCUA ? "http://" + host + "/docua/chat/" + o.id : null, "doc_chat_id", doctors.get(o.doctorId).get("chat_id"), "pat_chat_id", o.patChatId,
                "dialog_id", o.dialogId, "host_chat_id", null);
    }

    /** The QuickBlox dialogs of the orders (the doctor's, with the doctor and the patient) that the chat user is in. */
    JsonObject dialogs(String occupant) {
        JsonArray items = new JsonArray();
        for (Order o : orders.values()) {
            String doctor = str(doctors.get(o.doctorId), "chat_id");
            if (!occupant.equals(doctor) && !occupant.equals(o.patChatId)) continue;
            JsonArray occupants = new JsonArray();
            occupants.add(Integer.parseInt(doctor));
            occupants.add(Integer.parseInt(o.patChatId));
            items.add(obj("_id", o.dialogId, "type", 2, "name", "Consultation #" + o.id, "user_id", Integer.parseInt(doctor),
                    "occupants_ids", occupants));
        }
        return obj("items", items);
    }

    /** The doctor of the order calls its patient in the order's dialog. */
    void placeCall(Order o, boolean video) {
        JsonArray opponents = new JsonArray();
        opponents.add(Integer.parseInt(o.patChatId));
        calls.computeIfAbsent(o.userId, u -> new ArrayList<>()).add(obj("type", video ? "video" : "audio",
                "caller", Integer.parseInt(str(doctors.get(o.doctorId), "chat_id")), "opponents", opponents, "dialog_id", o.dialogId));
    }

    /** The next call to the user who signs in to QuickBlox with the login (the app's user id), or null. */
    JsonObject takeCall(String login) {
        List<JsonObject> waiting = login.matches("\\d+") ? calls.get(Long.parseLong(login)) : null;
        return waiting == null || waiting.isEmpty() ? null : waiting.remove(0);
    }

    String fileUrl(Order o, int k) {
        return "http://" + host + "/equestria/files/" + o.id + "/" + k;
    }

    /** Keeps an uploaded file with the caller's order; the answer names where it is served. */
    synchronized JsonObject addFile(Supplier<TelemedServer.User> auth, String host, JsonObject p, String name, byte[] data) {
        this.auth = auth;
        this.host = host;
        Order o = order(p);
        o.fileNames.add(name);
        o.files.add(data);
        return obj("url", fileUrl(o, o.files.size() - 1), "name", name);
    }

    synchronized byte[] file(int orderId, int index) {
        Order o = orders.get(orderId);
        return o == null || index < 0 || index >= o.files.size() ? null : o.files.get(index);
    }

    /** The caller's own online slot, when the caller is one of the doctors (by phone). */
    JsonObject slot(boolean close) {
        String phone = digits(auth.get().phone);
        JsonObject d = doctors.values().stream().filter(x -> digits(str(x, "phone")).equals(phone)).findFirst()
                .orElseThrow(() -> new RpcError(16, "the caller is not a doctor"));
        if (status(d) == 0) throw new RpcError(19, "no open slot");
        JsonObject sc = d.getAsJsonObject("schedule"), type = d.getAsJsonArray("types").get(0).getAsJsonObject();
        JsonObject f = type.getAsJsonObject("flags");
        int flags = (f.get("video").getAsBoolean() ? 1 : 0) | (f.get("audio").getAsBoolean() ? 2 : 0) | (f.get("text").getAsBoolean() ? 4 : 0);
        if (close) d.addProperty("status", 0);
        return obj("end_at", iso(LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
                        + sc.get("to").getAsInt() * 3600L), "finished_at", close ? iso(now()) : "", "flags", String.valueOf(flags),
                "id", d.get("slot_id").getAsString(), "price", type.get("price"), "slot_length_minutes", sc.get("minutes"),
                "status", close ? "closed" : "open");
    }

    // ---- promo codes and payments

    JsonObject promo(String code) {
        return stream(seed.getAsJsonArray("promocodes")).filter(x -> str(x, "code").equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    int promoStatus(String code, String phone) {
        JsonObject promo = promo(code);
        if (promo == null) return PROMO_UNKNOWN;
        if (promoUses.get(str(promo, "code")) <= 0) return PROMO_USED_UP;
        return promo.has("phone") && !digits(str(promo, "phone")).equals(digits(phone)) ? PROMO_OTHER_PHONE : PROMO_VALID;
    }

    double discount(String code, double price) {
        JsonObject promo = promo(code);
        double off = promo.has("percent") ? price * promo.get("percent").getAsDouble() / 100 : promo.get("amount").getAsDouble();
        return Math.min(price, Math.round(off * 100) / 100.0);
    }

    JsonObject applyPromocode(Order o, String code) {
        if (o.promocode != null) throw new RpcError(18, "order " + o.id + " has a promo code");
        if (o.paid || o.status == CANCELED) throw new RpcError(1, "order " + o.id + " takes no promo code");
        int status = promoStatus(code, o.phone);
        if (status == PROMO_VALID) {
            o.promocode = str(promo(code), "code");
            o.discount = discount(code, o.basePrice);
            o.price = o.basePrice - o.discount;
            promoUses.merge(o.promocode, -1, Integer::sum);
        }
        return obj("discount", status == PROMO_VALID ? o.discount : 0, "order_id", o.id, "price", o.price, "promocode", code,
                "status", status);
    }

    Stream<JsonObject> gateways(int product) {
        return stream(seed.getAsJsonArray("payment_gateways")).filter(g -> ints(g, "products").contains(product));
    }

    Order payable(Order o) {
        if (o.paid) throw new RpcError(18, "order " + o.id + " is paid");
        if (o.status == CANCELED) throw new RpcError(1, "order " + o.id + " is canceled");
        return o;
    }

    /** The gateway's payment form for the order, signed with the gateway's secret; its page declines every payment. */
    JsonObject payment(Order o, JsonObject gateway, JsonObject system, int responseType) {
        JsonObject params = obj("amount", String.valueOf(Math.round(o.price * 100)), "currency", system.get("currency"),
                "delayed", null, "lang", "uk", "lifetime", "900", "merchant_data", String.valueOf(o.id),
                "merchant_id", gateway.get("merchant_id"), "order_desc", "Online consultation #" + o.id,
                "order_id", "telemed_" + o.id + "_" + System.nanoTime(), "preauth", null,
                "server_callback_url", "http://" + host + "/payment/callback");
        StringBuilder signed = new StringBuilder(str(gateway, "secret"));
        params.keySet().stream().sorted().filter(k -> !params.get(k).isJsonNull()).forEach(k -> signed.append('|').append(str(params, k)));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            params.addProperty("signature", hex.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return obj("order_id", o.id, "payment_response_type", responseType, "params", params,
                "redirect_url", "http://" + host + "/payment/" + o.id);
    }

    // ---- medicine catalogue: the REST part's pharmacy tables, with the instructions and features of the seed

    Stream<JsonObject> table(String name) {
        return tables.apply(name).stream();
    }

    JsonObject medicine(JsonObject p) {
        int id = p.has("medicine_id") ? i(p, "medicine_id") : i(p, "id");
        return table("medicaments").filter(m -> id(m) == id).findFirst().orElseThrow(() -> new RpcError(19, "medicine " + id + " not found"));
    }

    JsonObject details(JsonObject m) {
        JsonObject d = seed.getAsJsonObject("medicine_details").getAsJsonObject(String.valueOf(id(m)));
        return d != null ? d : obj("instruction", m.get("description"), "diseases", new JsonArray(), "features", new JsonArray(),
                "symptoms", new JsonArray());
    }

    JsonObject category(int id) {
        return table("pharmacy_categories").filter(c -> id(c) == id).findFirst()
                .orElseThrow(() -> new RpcError(19, "category " + id + " not found"));
    }

    Stream<JsonObject> pharmacies(int city) {
        return table("pharmacies").filter(ph -> ph.get("city_id").getAsInt() == city);
    }

    /** The pharmacy's stock row [drug, price in kopecks, quantity] of a medicine, or null. */
    static JsonArray stock(JsonObject pharmacy, int medicine) {
        for (JsonElement row : pharmacy.getAsJsonArray("stock")) if (row.getAsJsonArray().get(0).getAsInt() == medicine) return row.getAsJsonArray();
        return null;
    }

    /** Prices and availability of a medicine over the pharmacies of a city that have it. */
    JsonObject medicineBrief(JsonObject m, int city) {
        List<Long> prices = pharmacies(city).map(ph -> stock(ph, id(m))).filter(s -> s != null && s.get(2).getAsInt() > 0)
                .map(s -> s.get(1).getAsLong()).sorted().collect(Collectors.toList());
        long min = prices.isEmpty() ? 0 : prices.get(0), max = prices.isEmpty() ? 0 : prices.get(prices.size() - 1);
        return obj("id", id(m), "image_url", m.get("image"), "max_price", money(max), "min_price", money(min), "max_price_cents", max,
                "min_price_cents", min, "name", m.get("name"), "is_available", !prices.isEmpty(), "available_affiliates", prices.size());
    }

    JsonArray briefs(Stream<JsonObject> list, int city) {
        JsonArray out = new JsonArray();
        list.forEach(m -> out.add(medicineBrief(m, city)));
        return out;
    }

    /** What a pharmacy of the city can give of a cart, and the deliveries that serve the city (their offices as methods). */
    JsonObject cartInfo(JsonObject p) {
        long cartId = p.get("cart_id").getAsLong();
        Map<Integer, Integer> cart = carts.apply(cartId);
        if (cart == null) throw new RpcError(19, "cart " + cartId + " not found");
        int city = i(p, "city_id");
        JsonObject ph = pharmacies(city).filter(x -> id(x) == i(p, "pharmacy_id")).findFirst()
                .orElseThrow(() -> new RpcError(19, "pharmacy not found in the city"));
        int available = 0;
        long total = 0;
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
            JsonArray row = stock(ph, e.getKey());
            if (row != null && row.get(2).getAsInt() >= e.getValue()) {
                available++;
                total += row.get(1).getAsLong() * e.getValue();
            }
        }
        JsonArray deliveries = new JsonArray();
        table("deliveries").filter(d -> ints(d, "cities").contains(city)).forEach(d -> {
            JsonArray methods = new JsonArray();
            table("offices").filter(o -> o.get("delivery_id").getAsInt() == id(d) && o.get("city_id").getAsInt() == city)
                    .forEach(o -> methods.add(pick(o, "id", "name")));
            long cost = d.get("cost").getAsLong() / 100;
            deliveries.add(obj("description", d.get("description"), "high_price", cost, "id", id(d), "logo", d.get("logo"),
                    "low_price", cost, "name", d.get("name"), "type", d.get("type"), "type_name", d.get("type_name"), "methods", methods));
        });
        return obj("available_count", available, "deliveries", deliveries, "required_count", cart.size(), "total_price", total / 100.0);
    }

    // ---- helpers

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String iso(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).toString();
    }

    /** Epoch seconds of a date ("2024-03-01") or a date-time with an offset ("2024-03-01T10:00:00Z"). */
    static long epoch(String s) {
        try {
            return s.length() == 10 ? LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
                    : OffsetDateTime.parse(s).toEpochSecond();
        } catch (java.time.format.DateTimeParseException e) {
            throw new RpcError(1, "not a date: " + s);
        }
    }

    static String money(long kopecks) {
        return String.format(Locale.ROOT, "%.2f", kopecks / 100.0);
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static <T> List<T> page(List<T> list, int limit, int offset) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, limit <= 0 ? list.size() : Math.min(list.size(), from + limit));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    static Stream<JsonObject> stream(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list.stream();
    }

    static JsonArray named(JsonArray items, int lang) {
        JsonArray out = new JsonArray();
        stream(items).forEach(x -> out.add(obj("id", id(x), "name", name(x, lang))));
        return out;
    }

    static String name(JsonObject x, int lang) {
        JsonObject names = x.getAsJsonObject("name");
        return (names.has(String.valueOf(lang)) ? names.get(String.valueOf(lang)) : names.get("2")).getAsString();
    }

    static int id(JsonElement x) {
        return x.getAsJsonObject().get("id").getAsInt();
    }

    static String str(JsonElement x, String key) {
        JsonElement v = x.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static List<Integer> ints(JsonObject x, String key) {
        List<Integer> out = new ArrayList<>();
        if (x.get(key) instanceof JsonArray) x.getAsJsonArray(key).forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static int lang(JsonObject p) {
        JsonElement v = p.has("language") ? p.get("language") : p.get("language_id");
        return v == null || v.isJsonNull() ? 2 : v.getAsInt();
    }

    static int rate(JsonObject p) {
        int rate = i(p, "rate");
        if (rate < 1 || rate > 5) throw new RpcError(1, "rate must be 1 to 5");
        return rate;
    }

    static JsonElement required(JsonObject p, String key) {
        JsonElement v = p.get(key);
        if (v == null || v.isJsonNull()) throw new RpcError(1, key + " is required");
        return v;
    }

    static int i(JsonObject p, String key) {
        return required(p, key).getAsInt();
    }

    static double d(JsonObject p, String key) {
        return required(p, key).getAsDouble();
    }

    static boolean b(JsonObject p, String key) {
        JsonElement v = p.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    static String s(JsonObject p, String key) {
        String v = required(p, key).getAsString();
        if (v.isBlank()) throw new RpcError(1, key + " is required");
        return v;
    }

    static String os(JsonObject p, String key) {
        String v = str(p, key);
        return v == null || v.isBlank() ? null : v;
    }
}
