// Stand-in for the app's server (backend stub): REST pharmacy catalogue, cart, delivery, orders, payment page.
package backend.rest;

import backend.Store;
import backend.Store.Account;
import backend.rest.RestServer.ApiError;
import backend.rest.RestServer.Raw;
import backend.rest.RestServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.*;
import static backend.rest.RestServer.*;

/**
 * Pharmacy: catalogue, cart, delivery ways, post offices, pharmacies with the cart's prices, orders with an SMS step.
 * Prices are in kopecks; a bonus point is worth 100 kopecks. The web payment page stands for the payment service and
 * declines: an order is paid only when a test calls {@link Store#setPaid}.
 */
final class PharmacyApi {

    private PharmacyApi() {
    }

    static void register(RestServer s) {
        s.route("GET", "pharmacy/catalogue", PharmacyApi::catalogue);
        s.route("GET", "pharmacy/categories", PharmacyApi::categories);
        s.route("GET", "pharmacy/catalogue/{id}", r -> {
            JsonObject m = r.store.find("medicaments", r.id("id"));
            if (m == null || offers(r.store, m, r.ql("city_id")).isEmpty()) throw notFound("Medicament");
            return medicament(r.store, m, r.ql("city_id"), 0);
        });
        s.route("PUT", "pharmacy/cart", r -> {
            JsonObject cart = openCart(r, l(r.json(), "cart_id"), cityOf(r.json()));
            add(r.store, cart, l(r.json(), "drug_id"), (int) Math.max(1, l0(r.json(), "quantity")));
            return cart(r.store, cart);
        });
        s.route("PATCH", "pharmacy/cart", PharmacyApi::setCount);
        s.route("GET", "pharmacy/cart", r -> {
            Long id = r.ql("cart_id");
            if (id == null) return cart(r.store, null);
            return cart(r.store, withCity(cartById(r.store, id), r.ql("city_id")));
        });
        s.route("GET", "pharmacy/cart/last", r -> {
            Account a = r.account();
            JsonObject last = null;
            for (JsonObject o : r.store.orders)
                if (l0(o, "_owner") == a.id && !b(o, "_pending")) last = r.store.carts.get(l(o, "_cart"));
            return cart(r.store, last == null ? null : withCity(last, r.ql("city_id")));
        });
        s.route("DELETE", "pharmacy/cart", r -> {
            JsonObject cart = cartById(r.store, r.ql("cart_id"));
            if (cart == null) throw new ApiError(400, "Field cart_id is required");
            if (b(cart, "_ordered")) throw new ApiError(400, "The cart is already ordered");
            Long drug = r.ql("drug_id");
            if (drug == null) cart.add("_items", new JsonObject());
            else o(cart, "_items").remove(drug.toString());
            return cart(r.store, withCity(cart, r.ql("city_id")));
        });
        s.route("GET", "pharmacy/cart/delivery", r -> deliveries(r, null));
        s.route("GET", "pharmacy/cart/delivery/way", r -> deliveries(r, r.ql("delivery_id")));
        s.route("GET", "pharmacy/cart/delivery/office", PharmacyApi::offices);
        s.route("GET", "pharmacy", PharmacyApi::pharmacies);
        s.route("POST", "pharmacy/cart/calc", r -> pub(calc(r, r.optionalAccount(), r.json())));
        s.route("GET", "pharmacy/cart/check", PharmacyApi::checkPromo);
        s.route("POST", "pharmacy/cart/order", PharmacyApi::order);
        s.route("POST", "pharmacy/cart/order/confirm_sms", PharmacyApi::confirm);
        s.route("POST", "pharmacy/cart/order/resend_sms", r -> {
            String phone = Store.digits(required(r.json(), "login"));
            Store.Code c = r.store.pendingCode("order", phone);
            if (c == null) throw new ApiError(400, "No order waits for a code on this number");
            return smsAnswer(r, r.store.sendCode("order", phone, c.payload));
        });
        s.route("GET", "pharmacy/orders", PharmacyApi::orders);
        s.route("GET", "pharmacy/orders/search", PharmacyApi::searchOrders);
        s.route("POST", "pharmacy/order/repeat", r -> {
            JsonObject cart = openCart(r, l(r.json(), "cart_id"), cityOf(r.json()));
            for (JsonObject d : objects(r.json().get("drugs"))) add(r.store, cart, l(d, "drug_id"), (int) Math.max(1, l0(d, "quantity")));
            return cart(r.store, cart);
        });
        s.route("DELETE", "pharmacy/order/{order_id}/cancel", PharmacyApi::cancel);
        s.route("GET", "pay/{id}", PharmacyApi::payPage);
    }

    // ---- medicaments

    /** Stock rows [drug_id, price, quantity] of the pharmacies of a city (all cities when null) for a medicament. */
    static List<JsonArray> offers(Store store, JsonObject m, Long city) {
        List<JsonArray> out = new ArrayList<>();
        for (JsonObject p : store.table("pharmacies"))
            if (city == null || city.equals(l(p, "city_id")))
                for (JsonElement row : p.getAsJsonArray("stock"))
                    if (row.getAsJsonArray().get(0).getAsLong() == l(m, "id")) out.add(row.getAsJsonArray());
        return out;
    }

    private static JsonArray stockRow(JsonObject pharmacy, long drug) {
        for (JsonElement row : pharmacy.getAsJsonArray("stock")) if (row.getAsJsonArray().get(0).getAsLong() == drug) return row.getAsJsonArray();
        return null;
    }

    /** The lowest price among the city's pharmacies that have it (any pharmacy when none has). */
    static long price(Store store, JsonObject m, Long city) {
        List<JsonArray> offers = offers(store, m, city);
        return offers.stream().filter(o -> o.get(2).getAsLong() > 0).mapToLong(o -> o.get(1).getAsLong()).min()
                .orElse(offers.stream().mapToLong(o -> o.get(1).getAsLong()).min().orElse(0));
    }

    static JsonObject medicament(Store store, JsonObject m, Long city, int quantity) {
        List<JsonArray> offers = offers(store, m, city);
        long available = offers.stream().filter(o -> o.get(2).getAsLong() > 0).count();
        boolean courier = store.table("deliveries").stream().anyMatch(d -> l0(d, "type") == 2 && longs(d.get("cities")).contains(city));
        return obj("id", l(m, "id"), "name", s(m, "name"), "category_id", l(m, "category_id"), "sku", s(m, "sku"),
                "reg_info", s(m, "reg_info"), "image", s(m, "image"), "manufacturer", s(m, "manufacturer"),
                "description", s(m, "description"), "is_delivery_today", courier && available > 0,
                "is_receipt_only", b(m, "is_receipt_only"), "is_child_applicable", b(m, "is_child_applicable"),
                "available_pharmacies", available, "price", price(store, m, city),
                "max_price", offers.stream().mapToLong(o -> o.get(1).getAsLong()).max().orElse(0), "quantity", quantity);
    }

    private static Long parentOf(Store store, Long category) {
        return l(store.find("pharmacy_categories", category), "parent_id");
    }

    /** Search, categories (with their subcategories), price range and availability; sort keys by_price / by_popularity = true (ascending) or false. */
    private static Object catalogue(Req r) {
        Long city = r.ql("city_id");
        List<Long> categories = r.qlist("category_ids");
        List<JsonObject> found = r.store.table("medicaments").stream()
                .filter(m -> !offers(r.store, m, city).isEmpty() && contains(s(m, "name") + " " + s(m, "manufacturer"), r.q("search")))
                .toList();
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject m : found) {
            counts.merge(l(m, "category_id"), 1, Integer::sum);
            Long parent = parentOf(r.store, l(m, "category_id"));
            if (parent != null) counts.merge(parent, 1, Integer::sum);
        }
        List<JsonObject> inCategories = found.stream().filter(m -> categories.isEmpty() || categories.contains(l(m, "category_id"))
                || categories.contains(parentOf(r.store, l(m, "category_id")))).map(m -> medicament(r.store, m, city, 0)).toList();
        long priceFrom = inCategories.stream().mapToLong(m -> l0(m, "price")).min().orElse(0);
        long priceTo = inCategories.stream().mapToLong(m -> l0(m, "price")).max().orElse(0);
        Long from = r.ql("price_from"), to = r.ql("price_to");
        boolean onlyAvailable = Boolean.TRUE.equals(r.qb("is_available"));
        List<JsonObject> rows = new ArrayList<>(inCategories.stream()
                .filter(m -> (from == null || l0(m, "price") >= from) && (to == null || l0(m, "price") <= to))
                .filter(m -> !onlyAvailable || l0(m, "available_pharmacies") > 0).toList());
        Comparator<JsonObject> order = Comparator.comparingLong(m -> 0);
        for (String[] kv : r.query) {
            Comparator<JsonObject> key = kv[0].equals("by_price") ? Comparator.comparingLong(m -> l0(m, "price"))
                    : kv[0].equals("by_popularity") ? Comparator.comparingLong(m -> l0(r.store.find("medicaments", l(m, "id")), "popularity"))
                    : null;
            if (key != null) order = order.thenComparing(kv[1].equals("false") || kv[1].equals("desc") ? key.reversed() : key);
        }
        rows.sort(order.thenComparingLong(m -> l0(m, "id")));
        List<JsonObject> cats = new ArrayList<>();
        counts.forEach((id, n) -> cats.add(obj("total", n, "id", id)));
        return obj("drug_name", obj("name", r.q("search") == null ? "" : r.q("search"), "total", rows.size(),
                "price_from", priceFrom, "price_to", priceTo, "drugs", page(rows, r.page(), r.perPage())), "categories", cats);
    }

    /** Ids of the categories under a parent (top level without one) that have medicaments in the city. */
    private static Object categories(Req r) {
        Long city = r.ql("city_id"), parent = r.ql("parent_id");
        boolean popular = Boolean.TRUE.equals(r.qb("is_popular"));
        List<Long> out = new ArrayList<>();
        for (JsonObject c : r.store.table("pharmacy_categories")) {
            Long id = l(c, "id");
            if (parent == null ? l(c, "parent_id") != null : !parent.equals(l(c, "parent_id"))) continue;
            if (popular && !b(c, "is_popular")) continue;
            boolean has = r.store.table("medicaments").stream().anyMatch(m -> (id.equals(l(m, "category_id"))
                    || id.equals(parentOf(r.store, l(m, "category_id")))) && !offers(r.store, m, city).isEmpty());
            if (has) out.add(id);
        }
        return out;
    }

    // ---- cart

    private static Long cityOf(JsonObject b) {
        Long city = l(b, "city_id");
        if (city == null) throw new ApiError(400, "Field city_id is required");
        return city;
    }

    private static JsonObject cartById(Store store, Long id) {
        JsonObject cart = id == null ? null : store.carts.get(id);
        if (id != null && cart == null) throw notFound("Cart");
        return cart;
    }

    private static JsonObject withCity(JsonObject cart, Long city) {
        if (cart != null && city != null) cart.addProperty("_city", city);
        return cart;
    }

    /** The cart of this id when it is still open, else a new one of the caller. */
    private static JsonObject openCart(Req r, Long id, Long city) {
        JsonObject cart = id == null ? null : r.store.carts.get(id);
        if (cart == null || b(cart, "_ordered")) {
            Account a = r.optionalAccount();
            cart = obj("cart_id", r.store.nextId(), "_owner", a == null ? null : a.id, "_items", new JsonObject(), "_ordered", false);
            r.store.carts.put(l(cart, "cart_id"), cart);
        }
        return withCity(cart, city);
    }

    private static void add(Store store, JsonObject cart, Long drug, int quantity) {
        JsonObject m = store.find("medicaments", drug);
        if (m == null || offers(store, m, l(cart, "_city")).isEmpty()) throw new ApiError(400, "The medicament is not sold in this city");
        JsonObject items = o(cart, "_items");
        items.addProperty(drug.toString(), l0(items, drug.toString()) + quantity);
    }

    private static List<JsonObject> drugs(Store store, JsonObject cart) {
        List<JsonObject> out = new ArrayList<>();
        for (var e : o(cart, "_items").entrySet())
            out.add(medicament(store, store.find("medicaments", Long.valueOf(e.getKey())), l(cart, "_city"), e.getValue().getAsInt()));
        return out;
    }

    static JsonObject cart(Store store, JsonObject cart) {
        if (cart == null) return obj("cart_id", null, "total_price_from", 0, "total_quantity", 0, "drugs", List.of());
        List<JsonObject> drugs = drugs(store, cart);
        return obj("cart_id", l(cart, "cart_id"), "total_price_from", drugs.stream().mapToLong(m -> l0(m, "price") * l0(m, "quantity")).sum(),
                "total_quantity", drugs.stream().mapToLong(m -> l0(m, "quantity")).sum(), "drugs", drugs);
    }

    /** Sets a medicament's count (0 removes it); answers the medicament with its count. */
    private static Object setCount(Req r) {
        JsonObject cart = withCity(cartById(r.store, l(r.json(), "cart_id")), cityOf(r.json()));
        if (cart == null) throw new ApiError(400, "Field cart_id is required");
        if (b(cart, "_ordered")) throw new ApiError(400, "The cart is already ordered");
        Long drug = l(r.json(), "drug_id");
        long quantity = l0(r.json(), "quantity");
        JsonObject m = r.store.find("medicaments", drug);
        if (m == null || !o(cart, "_items").has(drug.toString()) && quantity > 0 && offers(r.store, m, l(cart, "_city")).isEmpty())
            throw new ApiError(400, "The medicament is not sold in this city");
        if (quantity <= 0) o(cart, "_items").remove(drug.toString());
        else o(cart, "_items").addProperty(drug.toString(), quantity);
        return medicament(r.store, m, l(cart, "_city"), (int) Math.max(0, quantity));
    }

    // ---- delivery

    private static JsonObject deliveryInfo(JsonObject d) {
        return obj("id", l(d, "id"), "type", l(d, "type"), "type_name", s(d, "type_name"), "name", s(d, "name"),
                "logo", s(d, "logo"), "description", s(d, "description"), "cost", l0(d, "cost"), "cost_range", s(d, "cost_range"));
    }

    private static List<JsonObject> cityPharmacies(Store store, Long city) {
        return store.table("pharmacies").stream().filter(p -> city.equals(l(p, "city_id"))).toList();
    }

    /** Lines of the cart a pharmacy has in the asked quantity. */
    private static long linesAt(JsonObject pharmacy, JsonObject cart) {
        long n = 0;
        for (var e : o(cart, "_items").entrySet()) {
            JsonArray row = stockRow(pharmacy, Long.parseLong(e.getKey()));
            if (row != null && row.get(2).getAsLong() >= e.getValue().getAsLong()) n++;
        }
        return n;
    }

    /** Lines of the cart the city's pharmacies have together. */
    private static long linesInCity(Store store, JsonObject cart, Long city) {
        long n = 0;
        for (var e : o(cart, "_items").entrySet()) {
            long stock = offers(store, store.find("medicaments", Long.valueOf(e.getKey())), city).stream().mapToLong(o -> o.get(2).getAsLong()).sum();
            if (stock >= e.getValue().getAsLong()) n++;
        }
        return n;
    }

    /** Delivery dates of a way: from its first day 09:00 to 21:00 (wall clock, epoch seconds). */
    private static long[] dates(JsonObject d) {
        long from = (CatalogApi.day(null) + l0(d, "days")) * 86400 + 9 * 3600;
        return new long[]{from, from + 12 * 3600};
    }

    private static Object deliveries(Req r, Long only) {
        Long city = r.ql("city_id");
        JsonObject cart = cartById(r.store, r.ql("cart_id"));
        if (cart == null) throw new ApiError(400, "Field cart_id is required");
        cart.addProperty("_city", city);
        long total = l0(cart(r.store, cart), "total_price_from");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.store.table("deliveries")) {
            if (!longs(d.get("cities")).contains(city) || only != null && !only.equals(l(d, "id"))) continue;
            long available = l0(d, "type") == 1
                    ? cityPharmacies(r.store, city).stream().mapToLong(p -> linesAt(p, cart)).max().orElse(0)
                    : linesInCity(r.store, cart, city);
            long[] dates = dates(d);
            out.add(obj("total_sum", total, "date_from", dates[0], "date_to", dates[1], "delivery", deliveryInfo(d),
                    "drugs_count_total", o(cart, "_items").size(), "drugs_count_available", available));
        }
        return out;
    }

    /** Post offices of a delivery way in a city; distance from the point when given, nearest first when distance=true. */
    private static Object offices(Req r) {
        Long city = r.ql("city_id"), way = r.ql("delivery_method_id");
        Double lat = r.qd("lat"), lon = r.qd("lon");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.table("offices")) {
            if (!city.equals(l(o, "city_id")) || !way.equals(l(o, "delivery_id"))) continue;
            if (!contains(s(o, "name") + " " + s(o, "address"), r.q("search"))) continue;
            rows.add(obj("delivery_id", way, "office_id", l(o, "id"), "name", s(o, "name"), "schedule", s(o, "schedule"),
                    "address", s(o, "address"), "lat", d(o, "lat"), "lon", d(o, "lon"),
                    "distance", lat == null || lon == null ? null : distance(lat, lon, d(o, "lat"), d(o, "lon"))));
        }
        if (Boolean.TRUE.equals(r.qb("distance")) && lat != null && lon != null) rows.sort(Comparator.comparingLong(o -> l0(o, "distance")));
        return page(rows, r.page(), r.perPage());
    }

    /** The city's pharmacies with the cart at their own prices and stock. */
    private static Object pharmacies(Req r) {
        Long city = r.ql("city_id");
        JsonObject cart = cartById(r.store, r.ql("cart_id"));
        Double lat = r.qd("lat"), lon = r.qd("lon");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : cityPharmacies(r.store, city)) {
            if (!contains(s(p, "name") + " " + s(p, "address"), r.q("search"))) continue;
            List<JsonObject> drugs = new ArrayList<>();
            long total = 0;
            boolean all = true;
            if (cart != null) for (var e : o(cart, "_items").entrySet()) {
                JsonArray row = stockRow(p, Long.parseLong(e.getKey()));
                long want = e.getValue().getAsLong(), have = row == null ? 0 : Math.min(want, row.get(2).getAsLong());
                all &= have == want;
                if (have == 0) continue;
                JsonObject m = medicament(r.store, r.store.find("medicaments", Long.valueOf(e.getKey())), city, (int) have);
                m.addProperty("price", row.get(1).getAsLong());
                drugs.add(m);
                total += row.get(1).getAsLong() * have;
            }
            if (Boolean.TRUE.equals(r.qb("is_only_available")) && !all) continue;
            rows.add(obj("id", l(p, "id"), "name", s(p, "name"), "address", s(p, "address"), "image", s(p, "image"),
                    "schedule", s(p, "schedule"), "lat", d(p, "lat"), "lon", d(p, "lon"),
                    "distance", lat == null || lon == null ? null : distance(lat, lon, d(p, "lat"), d(p, "lon")),
                    "integration_id", l(p, "integration_id"), "booking_info", s(p, "booking_info"), "total_sum", total, "drugs", drugs));
        }
        if (Boolean.TRUE.equals(r.qb("distance")) && lat != null && lon != null) rows.sort(Comparator.comparingLong(p -> l0(p, "distance")));
        else if (Boolean.TRUE.equals(r.qb("price"))) rows.sort(Comparator.comparingLong(p -> l0(p, "total_sum")));
        return page(rows, r.page(), r.perPage());
    }

    // ---- orders

    private static JsonObject pharmacyPromo(Store store, String code, long itemsTotal) {
        JsonObject p = BookingApi.promo(store, code, "pharmacy");
        if (p == null) throw new ApiError(406, "The promo code is not valid");
        if (itemsTotal < l0(p, "min_sum")) throw new ApiError(400, "The promo code works from " + l0(p, "min_sum") / 100 + " UAH");
        return p;
    }

    private static Object checkPromo(Req r) {
        JsonObject p = pharmacyPromo(r.store, r.q("promocode"), l0(cart(r.store, cartById(r.store, r.ql("cart_id"))), "total_price_from"));
        return obj("status", "Discount " + l(p, "percent") + "%");
    }

    /** The order a checkout body makes (not stored): delivery way, prices of the pharmacy or the city, promo code, bonuses. */
    private static JsonObject calc(Req r, Account caller, JsonObject b) {
        JsonObject cart = cartById(r.store, l(b, "cart_id"));
        if (cart == null || o(cart, "_items").size() == 0) throw new ApiError(400, "The cart is empty");
        if (b(cart, "_ordered")) throw new ApiError(400, "The cart is already ordered");
        Long city = l(b, "city_id") != null ? l(b, "city_id") : l(cart, "_city");
        cart.addProperty("_city", city);
        JsonObject way = null;
        for (JsonObject d : r.store.table("deliveries")) {
            long type = l0(d, "type");
            if (l(b, "delivery_id") != null ? l(b, "delivery_id").equals(l(d, "id"))
                    : type == 1 && b(b, "is_self_delivery") || type == 2 && b(b, "is_courier") || type == 3 && l(b, "office_id") != null)
                way = d;
        }
        if (way == null || !longs(way.get("cities")).contains(city)) throw new ApiError(400, "This delivery way does not serve the city");
        long type = l0(way, "type");
        JsonObject pharmacy = null, address;
        if (type == 1) {
            pharmacy = r.store.find("pharmacies", l(b, "pharmacy_id"));
            if (pharmacy == null || !city.equals(l(pharmacy, "city_id"))) throw new ApiError(400, "Choose a pharmacy of the city");
            address = obj("id", null, "city_id", city, "address", s(pharmacy, "address"), "lat", d(pharmacy, "lat"), "lon", d(pharmacy, "lon"));
        } else if (type == 2) {
            JsonObject a = o(b, "address");
            if (a == null || s(a, "address") == null) throw new ApiError(400, "The courier needs an address");
            address = obj("id", null, "city_id", city, "address", s(a, "address"), "entrance", s(a, "building"), "floor", s(a, "floor"),
                    "apartment", s(a, "apartment"), "lat", d(a, "lat"), "lon", d(a, "lon"));
        } else {
            JsonObject office = r.store.find("offices", l(b, "office_id"));
            if (office == null || !city.equals(l(office, "city_id"))) throw new ApiError(400, "Choose a post office of the city");
            address = obj("id", l(office, "id"), "city_id", city, "address", s(office, "address"), "lat", d(office, "lat"), "lon", d(office, "lon"));
        }
        List<JsonObject> drugs = drugs(r.store, cart);
        if (pharmacy != null) {
            // A pharmacy that holds part of the cart takes the part it has: each line up to its stock, the rest left out.
            for (Iterator<JsonObject> lines = drugs.iterator(); lines.hasNext(); ) {
                JsonObject m = lines.next();
                JsonArray row = stockRow(pharmacy, l(m, "id"));
                if (row == null || row.get(2).getAsLong() == 0) {
                    lines.remove();
                    continue;
                }
                m.addProperty("price", row.get(1).getAsLong());
                m.addProperty("quantity", Math.min(l0(m, "quantity"), row.get(2).getAsLong()));
            }
            if (drugs.isEmpty()) throw new ApiError(400, "The pharmacy has none of the cart");
        }
        long items = drugs.stream().mapToLong(m -> l0(m, "price") * l0(m, "quantity")).sum(), cost = l0(way, "cost");
        String code = s(b, "promo_code");
        long discount = code == null || code.isBlank() ? 0 : items * l0(pharmacyPromo(r.store, code, items), "percent") / 100;
        long points = caller == null ? 0 : AccountApi.balance(r.store, caller), spent = 0;
        if (b(b, "use_bonus")) spent += Math.min(points, (items - discount) / 100);
        if (b(b, "use_bonus_shipment")) spent += Math.min(points - spent, cost / 100);
        JsonObject person = b(b, "is_other_person") || caller == null ? o(b, "person") : obj("phone", caller.phone,
                "name", caller.firstName, "surname", caller.lastName, "patronymic", caller.patronymic);
        long[] dates = dates(way);
        Long from = l(b, "date_from"), to = l(b, "date_to");
        return obj("order_id", 0, "status_id", 1, "delivery", deliveryInfo(way), "drugs", drugs, "total_sum", items,
                "bonus", spent * 100, "discount_sum", discount, "to_pay_sum", items + cost - discount - spent * 100,
                "address", address, "date", r.store.now(), "date_from", from != null ? from : dates[0], "date_to", to != null ? to : dates[1],
                "person", person == null ? null : obj("name", s(person, "name"), "surname", s(person, "surname"), "patronymic", s(person, "patronymic"),
                        "phone", Store.digits(s(person, "phone"))),
                "feedback_id", null, "doctor", null, "clinic_id", null, "comment", s(b, "comment"), "is_paid", false,
                "_cart", l(cart, "cart_id"), "_pharmacy", pharmacy == null ? null : l(pharmacy, "id"), "_spent", spent,
                "_pay_online", !b(b, "is_pay_as_receive"), "_return", s(b, "redirect_url"));
    }

    /** Stock of a self-pickup order leaves (or, when cancelled, returns to) its pharmacy. */
    private static void moveStock(Store store, JsonObject order, int sign) {
        JsonObject p = store.find("pharmacies", l(order, "_pharmacy"));
        if (p == null) return;
        for (JsonObject m : objects(order.get("drugs"))) {
            JsonArray row = stockRow(p, l(m, "id"));
            row.set(2, new JsonPrimitive(row.get(2).getAsLong() + sign * l0(m, "quantity")));
        }
    }

    /** Loyalty of a confirmed order: spent points are debited, 1 % of the sum to pay is expected. */
    private static void placed(Store store, Account owner, JsonObject order) {
        order.remove("_pending");
        order.addProperty("_owner", owner.id);
        String ref = "order " + l(order, "order_id");
        if (l0(order, "_spent") > 0) AccountApi.transaction(store, owner, "Payment for an order", l0(order, "_spent"), 2, ref);
        if (l0(order, "to_pay_sum") >= 10000) AccountApi.transaction(store, owner, "Bonus for an order", l0(order, "to_pay_sum") / 10000, 0, ref);
    }

    private static JsonObject receipt(Req r, JsonObject order) {
        JsonObject banner = r.store.table("order_banners").stream().findFirst().orElse(null);
        String pay = !b(order, "_pay_online") ? null : r.server.base + "pay/" + l(order, "order_id") + "?return="
                + URLEncoder.encode(s(order, "_return") == null ? "" : s(order, "_return"), StandardCharsets.UTF_8);
        return obj("order_id", l(order, "order_id"), "discount_banner", banner, "delivery", order.get("delivery"),
                "address", order.get("address"), "drugs", order.get("drugs"), "total_sum", l(order, "total_sum"),
                "bonus", l(order, "bonus"), "discount_sum", l(order, "discount_sum"), "to_pay_sum", l(order, "to_pay_sum"),
                "revenue", l0(order, "to_pay_sum") / 10000, "redirect_url", pay,
                "delivery_date", obj("date_from", l(order, "date_from"), "date_to", l(order, "date_to"),
                        "date", CatalogApi.day(l(order, "date_from")) * 86400, "interval_from_to",
                        CatalogApi.hhmm((int) Math.floorMod(l0(order, "date_from"), 86400) / 60) + "-"
                                + CatalogApi.hhmm((int) Math.floorMod(l0(order, "date_to"), 86400) / 60)));
    }

    /** A signed-in caller's order is placed at once (200); an anonymous one waits for the code sent to the recipient (201). */
    private static Object order(Req r) {
        Account caller = r.optionalAccount();
        JsonObject order = calc(r, caller, r.json());
        if (s(o(order, "person"), "phone") == null) throw new ApiError(400, "The recipient's phone is required");
        order.addProperty("order_id", r.store.nextId());
        r.store.carts.get(l(order, "_cart")).addProperty("_ordered", true);
        moveStock(r.store, order, -1);
        r.store.orders.add(order);
        if (caller != null) {
            placed(r.store, caller, order);
        } else {
            order.addProperty("_pending", true);
            r.store.sendCode("order", s(o(order, "person"), "phone"), l(order, "order_id"));
            r.status = 201;
        }
        return receipt(r, order);
    }

    private static Object confirm(Req r) {
        String phone = Store.digits(required(r.json(), "login"));
        Store.Code c = r.store.checkCode("order", phone, s(r.json(), "code"));
        if (c == null) throw new ApiError(406, "Wrong code");
        JsonObject order = r.store.orders.stream().filter(o -> c.payload.equals(l(o, "order_id"))).findFirst().orElseThrow();
        Account a = r.store.accountByPhone(phone);
        if (a == null) a = r.store.newAccount(phone);
        placed(r.store, a, order);
        JsonObject cart = r.store.carts.get(l(order, "_cart"));
        if (l(cart, "_owner") == null) cart.addProperty("_owner", a.id);
        return tokens(r.store.issueTokens(a));
    }

    private static List<JsonObject> myOrders(Req r) {
        Account a = r.account();
        List<JsonObject> out = new ArrayList<>();
        for (int i = r.store.orders.size() - 1; i >= 0; i--) {
            JsonObject o = r.store.orders.get(i);
            if (l0(o, "_owner") == a.id && !b(o, "_pending")) out.add(o);
        }
        return out;
    }

    private static Object orders(Req r) {
        List<Long> ids = r.qlist("order_ids");
        return page(myOrders(r).stream().filter(o -> ids.isEmpty() || ids.contains(l(o, "order_id"))).map(o -> pub(o)).toList(),
                r.page(), r.perPage());
    }

    /** Medicament names and addresses of the caller's orders that match, each with the orders it appears in. */
    private static Object searchOrders(Req r) {
        Map<String, List<Long>> names = new LinkedHashMap<>(), addresses = new LinkedHashMap<>();
        for (JsonObject o : myOrders(r)) {
            for (JsonObject m : objects(o.get("drugs")))
                if (contains(s(m, "name"), r.q("search"))) names.computeIfAbsent(s(m, "name"), k -> new ArrayList<>()).add(l(o, "order_id"));
            String address = s(o(o, "address"), "address");
            if (address != null && contains(address, r.q("search")))
                addresses.computeIfAbsent(address, k -> new ArrayList<>()).add(l(o, "order_id"));
        }
        List<JsonObject> n = new ArrayList<>(), a = new ArrayList<>();
        names.forEach((name, ids) -> n.add(obj("order_ids", ids, "name", name)));
        addresses.forEach((address, ids) -> a.add(obj("order_ids", ids, "address", address)));
        return obj("drug_names", page(n, r.page(), r.perPage()), "addresses", page(a, r.page(), r.perPage()));
    }

    private static Object cancel(Req r) {
        long id = r.id("order_id");
        JsonObject order = myOrders(r).stream().filter(o -> l0(o, "order_id") == id).findFirst().orElseThrow(() -> notFound("Order"));
        if (r.store.find("pharmacy_order_cancel_reasons", r.ql("reason_id")) == null) throw new ApiError(400, "Unknown reason");
        long status = l0(order, "status_id");
        if (status == 3 || status == 4) throw new ApiError(400, "The order can no longer be cancelled");
        order.addProperty("status_id", 3);
        moveStock(r.store, order, 1);
        r.account().transactions.removeIf(t -> ("order " + id).equals(s(t, "_ref")));
        return null;
    }

    /** The web payment page: the payment service of this stand-in declines; a paid order (set by a test) returns to the app. */
    private static Object payPage(Req r) {
        JsonObject order = r.store.orders.stream().filter(o -> l0(o, "order_id") == r.id("id")).findFirst()
                .orElseThrow(() -> notFound("Order"));
        String back = r.q("return");
        if (b(order, "is_paid") && back != null && !back.isEmpty()) {
            r.status = 302;
            return new Raw("text/html; charset=utf-8", new byte[0], back);
        }
        String html = "<html><body><h3>Order " + l(order, "order_id") + ": " + (b(order, "is_paid") ? "paid" : "payment declined")
                + "</h3><p>To pay: " + l0(order, "to_pay_sum") / 100.0 + " UAH</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }
}
